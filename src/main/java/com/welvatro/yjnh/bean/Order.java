/*
 * Parses one order record from a JSON object into string fields, plus a list of line items each
 * parsed by the inner BillChild class. The Order constructor reads every top-level key first,
 * passing the fee keys through uuUtils.formatAfterDot2. It then turns the childItems array into
 * BillChild objects in array order. A JSONException in either stage surfaces as
 * DataParseException. After construction only the child list can be changed, through setChildren;
 * every other field is reachable only through its getter.
 */
package com.welvatro.yjnh.bean;

import com.android.uu.utils.uuUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * Extends XtomObject for the get, isNull and log_i helpers used by both constructors; the childs
 * list holds BillChild items, which are also Serializable.
 */
public class Order extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Initialized at declaration so that an Order built from null, or from JSON without
	 * childItems, still returns an empty list rather than null from getChildren.
	 */
	private ArrayList<BillChild> childs = new ArrayList<>();

	/**
	 * Every field is a String, including ids, flags, counts and dates, so callers must parse any
	 * number or date themselves.
	 */
	private String id;
	private String bill_sn;
	private String client_id;
	private String pay_client_id;
	private String keytype;
	private String confirmtype;
	private String payflag;
	private String statetype;
	private String returnflag;
	private String other_payflag;
	private String tradetype;
	private String sendflag;
	/**
	 * Like shipping_fee, score_fee, goods_fee and addition_fee, this holds the output of
	 * uuUtils.formatAfterDot2, not the raw JSON value.
	 */
	private String total_fee;
	private String consignee;
	private String phone;// 联系方式
	private String address;
	private String personal_id;
	private String zipcode;
	private String shipping_fee;
	private String score_fee;
	private String goods_fee;
	private String costcode;
	private String memo;
	private String selfget;//邮寄方式
	private String startdate;// 起始时间？
	private String shipping_name;// 快递公司
	private String shipping_num;// 快递号
	private String regdate;
	private String buydate;
	private String senddate;
	private String recvdate;
	private String seller_id;
	private String expect_senddate;// 交货time
	private String return_enable;
	private String addition_fee;
	private String pay_client_nickname;
	private String pay_client_username;

	/**
	 * A null argument returns before the try, leaving every scalar field null and childs empty,
	 * without throwing.
	 */
	public Order(JSONObject obj) throws DataParseException {
		if (null == obj)
			return;
		try {
			{
				id = get(obj, "id");
				bill_sn = get(obj, "bill_sn");
				client_id = get(obj, "client_id");
				pay_client_id = get(obj, "pay_client_id");
				keytype = get(obj, "keytype");
				confirmtype = get(obj, "confirmtype");
				payflag = get(obj, "payflag");
				statetype = get(obj, "statetype");
				returnflag = get(obj, "returnflag");
				other_payflag = get(obj, "other_payflag");
				tradetype = get(obj, "tradetype");
				sendflag = get(obj, "sendflag");
				// The fee is formatted once here, so the getter returns the formatted text and the
				// raw value is not kept.
				total_fee = uuUtils.formatAfterDot2(get(obj, "total_fee"));
				consignee = get(obj, "consignee");

				phone = get(obj, "phone");
				address = get(obj, "address");
				personal_id = get(obj, "personal_id");
				zipcode = get(obj, "zipcode");
				shipping_fee = uuUtils.formatAfterDot2(get(obj, "shipping_fee"));
				score_fee = uuUtils.formatAfterDot2(get(obj, "score_fee"));
				goods_fee = uuUtils.formatAfterDot2(get(obj, "goods_fee"));
				costcode = get(obj, "costcode");
				memo = get(obj, "memo");

				selfget = get(obj, "selfget");
				startdate = get(obj, "startdate");
				shipping_name = get(obj, "shipping_name");// 快递公司
				shipping_num = get(obj, "shipping_num");// 快递编号

				regdate = get(obj, "regdate");
				buydate = get(obj, "buydate");
				senddate = get(obj, "senddate");
				recvdate = get(obj,"recvdate");
				seller_id = get(obj,"seller_id");
				expect_senddate = get(obj, "expect_senddate");//交货time
				return_enable = get(obj,"return_enable");
				addition_fee = uuUtils.formatAfterDot2(get(obj, "addition_fee"));
				pay_client_nickname = get(obj,"pay_client_nickname");
				pay_client_username = get(obj,"pay_client_username");
			}
			// Children are read only when childItems is present, not JSON null, and accepted by
			// the isNull helper in string form; a value that is not an array then makes
			// getJSONArray throw JSONException.
			if (!obj.isNull("childItems") && !isNull(obj.getString("childItems"))) {
				JSONArray gObj = obj.getJSONArray("childItems");
				// Items are appended in array order, so an empty array leaves childs empty.
				for (int i = 0; i < gObj.length(); i++) {
					childs.add(new BillChild((JSONObject) gObj.get(i)));
				}

			}

		} catch (JSONException e) {
			// The JSONException is kept as the cause. A DataParseException thrown by a BillChild
			// constructor inside the loop is not caught here and propagates unchanged.
			throw new DataParseException(e);
		}

	}

	/**
	 * Returns the live list, not a copy, so adding or removing items through it changes this
	 * order.
	 */
	public ArrayList<BillChild> getChildren() {
		return childs;
	}

	/**
	 * Replaces the list reference outright; passing null makes getChildren return null from then
	 * on.
	 */
	public void setChildren(ArrayList<BillChild> childs) {
		this.childs = childs;
	}

	public String getSelfget() {
		return selfget;
	}


	public String getExpect_senddate() {
		return expect_senddate;
	}


	/**
	 * As a non-static inner class, each BillChild holds a reference to the Order that created it
	 * and can only be built through an Order instance, as the childItems loop does.
	 */
	public class BillChild extends XtomObject implements Serializable{

		private String id;
		private String blog_id;
		private String seller_id;
		private String client_id;
		private String reply_id;
		private String name;
		private String price;
		private String front_price;
		private String score;

		private String buycount;
		private String imgurlbig;
		private String blog_returnflag;
		private String days;
		private String imgurl;
		private String bill_id;
		private String bill_sn;
		private String regdate;

		private String expressfee;
		private String shipping_fee;
		private String itemtype;
		private String servicetype;
		private String replytype;
		private String applydate;
		private String reason;
		private String description;
		private String handledate;
		private String memo;
		private String imgurl0;
		private String imgurl0big;
		private String imgurl1;
		private String imgurl1big;
		private String imgurl2;
		private String imgurl2big;
		private String imgurl3;
		private String imgurl3big;
		private String type;
		
		private String one_spec;
		private String one_specname;
		private String two_spec;
		private String two_specname;
		
		/**
		 * Follows the same null rule as Order: a null object yields a BillChild with every field
		 * null and nothing logged.
		 */
		public BillChild(JSONObject jsonObject) throws DataParseException{
			if (null == jsonObject)
				return;
			try {
				id = get(jsonObject, "id");
				blog_id = get(jsonObject, "blog_id");
				seller_id = get(jsonObject, "seller_id");
				client_id = get(jsonObject, "client_id");
				reply_id = get(jsonObject, "reply_id");
				name = get(jsonObject, "name");
				// price, front_price, score, expressfee and shipping_fee are formatted, while
				// buycount and days stay as raw strings.
				price = uuUtils.formatAfterDot2(get(jsonObject, "price"));
				front_price = uuUtils.formatAfterDot2(get(jsonObject, "front_price"));
				score = uuUtils.formatAfterDot2(get(jsonObject, "score"));
				buycount = get(jsonObject, "buycount");
				imgurlbig = get(jsonObject, "imgurlbig");
				blog_returnflag = get(jsonObject, "blog_returnflag");
				days = get(jsonObject, "days");
				imgurl = get(jsonObject, "imgurl");
				bill_id = get(jsonObject, "bill_id");
				bill_sn = get(jsonObject, "bill_sn");
				regdate = get(jsonObject, "regdate");

				expressfee = uuUtils.formatAfterDot2(get(jsonObject, "expressfee"));
				shipping_fee = uuUtils.formatAfterDot2(get(jsonObject, "shipping_fee"));
				itemtype = get(jsonObject, "itemtype");
				servicetype = get(jsonObject, "servicetype");
				replytype = get(jsonObject, "replytype");
				applydate = get(jsonObject, "applydate");
				reason = get(jsonObject, "reason");
				description = get(jsonObject, "description");
				handledate = get(jsonObject, "handledate");
				memo = get(jsonObject, "memo");
				// The four numbered image slots and their big variants are each read independently
				// by key.
				imgurl0 = get(jsonObject, "imgurl0");
				imgurl0big = get(jsonObject, "imgurl0big");
				imgurl1 = get(jsonObject, "imgurl1");
				imgurl1big = get(jsonObject, "imgurl1big");
				imgurl2 = get(jsonObject, "imgurl2");
				imgurl2big = get(jsonObject, "imgurl2big");
				imgurl3 = get(jsonObject, "imgurl3");
				imgurl3big = get(jsonObject, "imgurl3big");
				type = get(jsonObject, "type");

				one_spec = get(jsonObject, "one_spec");
				one_specname = get(jsonObject, "one_specname");
				two_spec = get(jsonObject, "two_spec");
				two_specname = get(jsonObject, "two_specname");
				// Logging runs last so that it sees every field already assigned; a JSONException
				// earlier skips it.
				log_i(toString());
			} catch (JSONException e) {
				// Wrapped the same way as in Order, so the enclosing Order constructor lets it
				// pass through unchanged.
				throw new DataParseException(e);
			}
		
		}

		
		
		/**
		 * front_price and price are read from separate keys and formatted separately; neither is
		 * derived from the other here.
		 */
		public String getFront_price() {
			return front_price;
		}



		/**
		 * The one_ and two_ spec pairs are stored as read, with no check that a value and its name
		 * are both present.
		 */
		public String getOne_spec() {
			return one_spec;
		}



		public String getOne_specname() {
			return one_specname;
		}



		public String getTwo_spec() {
			return two_spec;
		}



		public String getTwo_specname() {
			return two_specname;
		}



		public String getId() {
			return id;
		}
		public String getBlog_id() {
			return blog_id;
		}
		public String getSeller_id() {
			return seller_id;
		}
		public String getClient_id() {
			return client_id;
		}
		public String getReply_id() {
			return reply_id;
		}
		public String getName() {
			return name;
		}
		public String getPrice() {
			return price;
		}
		public String getBuycount() {
			return buycount;
		}
		public String getImgurl() {
			return imgurl;
		}
		public String getImgurlbig() {
			return imgurlbig;
		}
		
		/**
		 * Unlike the field and the other getters, this name drops the underscore.
		 */
		public String getBlogReturnflag() {
			return blog_returnflag;
		}
		public String getDays() {
			return days;
		}
		public String getBill_id() {
			return bill_id;
		}
		public String getBill_sn() {
			return bill_sn;
		}
		public String getRegdate() {
			return regdate;
		}
		public String getExpressfee() {
			return expressfee;
		}
		/**
		 * This is the per-item shipping fee, separate from the order-level value returned by
		 * Order.getShipping_fee; nothing here sums or compares them.
		 */
		public String getShipping_fee() {
			return shipping_fee;
		}
		public String getItemtype() {
			return itemtype;
		}
		public String getServicetype() {
			return servicetype;
		}
		public String getReplytype() {
			return replytype;
		}
		public String getApplydate() {
			return applydate;
		}
		public String getReason() {
			return reason;
		}
		public String getDescription() {
			return description;
		}
		public String getHandledate() {
			return handledate;
		}
		public String getMemo() {
			return memo;
		}
		public String getImgurl0() {
			return imgurl0;
		}
		public String getImgurl0big() {
			return imgurl0big;
		}
		public String getImgurl1() {
			return imgurl1;
		}
		public String getImgurl1big() {
			return imgurl1big;
		}
		public String getImgurl2() {
			return imgurl2;
		}
		public String getImgurl2big() {
			return imgurl2big;
		}
		public String getImgurl3() {
			return imgurl3;
		}
		public String getImgurl3big() {
			return imgurl3big;
		}
		public String getType() {
			return type;
		}
		/**
		 * score is formatted at construction like the other fee fields of a child.
		 */
		public String getScore() {
			return score;
		}
		
	}

	/**
	 * The Order getters return values fixed at construction, since this class has no setters for
	 * them.
	 */
	public String getId() {
		return id;
	}

	public String getBill_sn() {
		return bill_sn;
	}

	public String getClient_id() {
		return client_id;
	}

	public String getPay_client_id() {
		return pay_client_id;
	}

	public String getKeytype() {
		return keytype;
	}

	public String getConfirmtype() {
		return confirmtype;
	}

	public String getPayflag() {
		return payflag;
	}

	public String getOther_payflag() {
		return other_payflag;
	}

	public String getTradetype() {
		return tradetype;
	}

	public String getSendflag() {
		return sendflag;
	}

	public String getStatetype() {
		return statetype;
	}

	public String getReturnflag() {
		return returnflag;
	}

	/**
	 * total_fee is stored as read and formatted. This class neither computes it from, nor checks
	 * it against, goods_fee, shipping_fee, score_fee or addition_fee.
	 */
	public String getTotal_fee() {
		return total_fee;
	}

	public String getGoods_fee() {
		return goods_fee;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getPersonal_id() {
		return personal_id;
	}

	public String getZipcode() {
		return zipcode;
	}

	/**
	 * This is the order-level shipping fee, already formatted at construction.
	 */
	public String getShipping_fee() {
		return shipping_fee;
	}

	public String getCostcode() {
		return costcode;
	}

	public String getMemo() {
		return memo;
	}

	public String getStartdate() {
		return startdate;
	}

	public String getShipping_name() {
		return shipping_name;
	}

	public String getScore_fee() {
		return score_fee;
	}

	/**
	 * Stored as read from shipping_num with no formatting, unlike the fee fields.
	 */
	public String getShipping_num() {
		return shipping_num;
	}

	public String getRegdate() {
		return regdate;
	}

	public String getBuydate() {
		return buydate;
	}

	/**
	 * addition_fee is formatted at construction like the other order-level fees.
	 */
	public String getAddition_fee() {
		return addition_fee;
	}

	public String getSenddate() {
		return senddate;
	}

	public String getRecvdate() {
		return recvdate;
	}
	
	public String getSeller_id() {
		return seller_id;
	}

	
	/**
	 * Returned as the raw string from return_enable; no boolean conversion is done here.
	 */
	public String getReturn_enable() {
		return return_enable;
	}

	public String getPay_client_username() {
		return pay_client_username;
	}

	/**
	 * nickname and username come from separate keys and are not checked against each other.
	 */
	public String getPay_client_nickname() {
		return pay_client_nickname;
	}
}
