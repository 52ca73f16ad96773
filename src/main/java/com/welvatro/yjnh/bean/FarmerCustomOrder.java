/*
 * Models one farmer custom order as sent by the server and turns a JSON object into an in-memory
 * order with its child goods lines and added-service lines. The constructor reads each flat order
 * field from the JSON node. It then reparses the childItems and additionItems values, which are
 * JSON array text, and turns each element into a nested bean with Gson. Every field is kept as a
 * String, and the money fields are passed through uuUtils.formatAfterDot2 at parse time. After
 * construction the object is a plain holder: getters and setters read and write fields with no
 * cross-field checks.
 */
package com.welvatro.yjnh.bean;

import com.android.uu.utils.uuUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 农户-我的顾问定制订单model
 *
 */
public class FarmerCustomOrder extends XtomObject implements Serializable {
    private String id;//编号

    private String bill_sn;//订单号 若为多件商品拼在一起的，则保存其中一个订单号

    private String client_id;//买家编号

    private String pay_client_id;//支付方编号

    private String keytype;// 询价类型 （不通过，等待买家付款，买家付款，交易成功）

    private String confirmtype;// 管理员确定类型（待确定，审核通过，审核不通过（驳回））

    private String payflag;// 支付状态（0未支付，1已支付）

    private String other_payflag;//他人代付标志（0 不允许，1允许）

    private String tradetype;// 交易类型（0本人交易，1他人代付）

    private String sendflag;//发货状态（0等待发货，1已发货未收货，2已收货，3发货失败）

    private String statetype;// 单据状态：1正常，2已删除

    private String returnflag;// 退货状态：0无，1正在退货(未收到货前)，2已退款(未收到货前)，3拒绝退货(未收到货前)，4正常退款(收到货后)，

    private String consignee;//收货人

    private String phone;//收货人电话

    private String address;//地址

    private String personal_id;//身份证号

    private String zipcode;//邮政编码

    /**
     * When the order is built from JSON, this and the other four fee fields below hold the result
     * of uuUtils.formatAfterDot2, not the raw JSON text. Their setters store the argument
     * unchanged, so a value set later is not passed through that formatting.
     */
    private String goods_fee;//商品金额

    private String addition_fee;//增值金额

    private String shipping_fee;//运费金额

    private String total_fee;//总金额

    private String score_fee;//积分费用

    private String costcode;//代码： 商品订单为full_down_bill 、实物商品订单full_goods_bill、联合订单union_bill、积分商城full_goods_score

    private String memo;//备注

    private String shipping_name;//快递名

    private String shipping_num;//快递单号

    private String startdate;//开始时间

    private String regdate;//下单时间

    private String buydate;//购买时间

    private String senddate;//发货时间

    private String recvdate;//确认收货时间

    private String expect_senddate;//预计发货日期

    private String farmer_id;//所属农户编号

    /**
     * Both lists are created when the field is declared, and that runs before the constructor
     * body. They are therefore never null, even when the node is null or carries no items. They
     * stay empty in those cases and are filled only by the constructor.
     */
    private ArrayList<ChildItemsBean> childItems = new ArrayList<>();
    private ArrayList<AdditionItemsBean> additionItems = new ArrayList<>();

    /**
     * Raw text of the node's childItems value, as returned by get. The constructor parses it into
     * childItems. Changing this string later does not rebuild the list.
     */
    private String childStr;

    /**
     * Raw text of the node's additionItems value. The constructor parses it into additionItems,
     * just as childStr feeds childItems.
     */
    private String additionStr;

    /**
     * Builds the order from one JSON object, in three steps. First it copies each scalar key, then
     * the five fee keys in formatted form, then the two nested arrays. Any JSONException raised
     * while reading or parsing is rethrown as DataParseException, so callers handle one checked
     * type.
     */
    public FarmerCustomOrder(JSONObject node) throws DataParseException {
        super();
        // A null node is not an error. The object is returned with every String field null and
        // both item lists empty, and callers must be ready for that.
        if (node != null) {
            try {
                id = get(node, "id");
                bill_sn = get(node, "bill_sn");
                client_id = get(node, "client_id");
                pay_client_id = get(node, "pay_client_id");
                keytype = get(node, "keytype");
                confirmtype = get(node, "confirmtype");
                payflag = get(node, "payflag");
                other_payflag = get(node, "other_payflag");
                tradetype = get(node, "tradetype");
                sendflag = get(node, "sendflag");
                statetype = get(node, "statetype");
                returnflag = get(node, "returnflag");
                consignee = get(node, "consignee");
                phone = get(node, "phone");
                address = get(node, "address");
                personal_id = get(node, "personal_id");
                zipcode = get(node, "zipcode");
                // Each fee goes through uuUtils.formatAfterDot2 once, here, so the getters return
                // the formatted form. Keep this call if the key names change, or the displayed
                // amounts will change format.
                goods_fee = uuUtils.formatAfterDot2(get(node, "goods_fee"));
                addition_fee = uuUtils.formatAfterDot2(get(node, "addition_fee"));
                shipping_fee = uuUtils.formatAfterDot2(get(node, "shipping_fee"));
                total_fee = uuUtils.formatAfterDot2(get(node, "total_fee"));
                score_fee = uuUtils.formatAfterDot2(get(node, "score_fee"));
                costcode = get(node, "costcode");
                memo = get(node, "memo");
                shipping_name = get(node, "shipping_name");
                shipping_num = get(node, "shipping_num");
                startdate = get(node, "startdate");
                regdate = get(node, "regdate");
                buydate = get(node, "buydate");
                senddate = get(node, "senddate");
                recvdate = get(node, "recvdate");
                expect_senddate = get(node, "expect_senddate");
                farmer_id = get(node, "farmer_id");
                // The nested arrays are first fetched as strings through get and only then
                // reparsed with JSONArray. This requires the node's value to be JSON array text.
                childStr = get(node, "childItems");
                additionStr = get(node, "additionItems");

                // isNull decides whether there is anything to parse. When it is true the step is
                // skipped and childItems stays empty.
                if(!isNull(childStr)) {
                    // new JSONArray(String) throws JSONException when the text is not an array,
                    // such as an object or a bare word. That exception leaves the constructor as
                    // DataParseException, and no order is built.
                    JSONArray jsons = new JSONArray(childStr);
                    for(int i = 0; i < jsons.length(); i++){
                        // getJSONObject throws JSONException if an element is not an object. For
                        // example, "[{\"id\":\"7\",\"price\":\"12.5\"}]" has length 1. Index 0
                        // yields an object with id "7", and it becomes one ChildItemsBean. An
                        // empty array "[]" adds nothing.
                        JSONObject child = jsons.getJSONObject(i);
                        // Gson fills fields by matching JSON keys to field names through
                        // reflection and does not call the setters. So price, expressfee,
                        // shipping_fee and addition_fee keep the raw server text here; "12.5"
                        // stays "12.5". A Gson parse failure is not a JSONException, so the catch
                        // below does not wrap it.
                        childItems.add(new Gson().fromJson(child.toString(),ChildItemsBean.class));
                    }
                }
                if(!isNull(additionStr)) {
                    // Same procedure as for childItems. The additionItems text must be a JSON
                    // array of objects, and an absent or null-like value leaves the list empty.
                    JSONArray jsons = new JSONArray(additionStr);
                    for(int i = 0; i < jsons.length(); i++){
                        JSONObject child = jsons.getJSONObject(i);
                        // Each element becomes an AdditionItemsBean through Gson field reflection.
                        // As with child items, setPrice is not called, so price holds the
                        // unformatted JSON value.
                        additionItems.add(new Gson().fromJson(child.toString(), AdditionItemsBean.class));
                    }
                }
            } catch (JSONException e) {
                // Wraps only JSON parsing errors. The original JSONException is passed as the
                // cause so the failing key or element can still be traced.
                throw new DataParseException(e);
            }
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBill_sn() {
        return bill_sn;
    }

    public void setBill_sn(String bill_sn) {
        this.bill_sn = bill_sn;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getPay_client_id() {
        return pay_client_id;
    }

    public void setPay_client_id(String pay_client_id) {
        this.pay_client_id = pay_client_id;
    }

    public String getKeytype() {
        return keytype;
    }

    public void setKeytype(String keytype) {
        this.keytype = keytype;
    }

    public String getConfirmtype() {
        return confirmtype;
    }

    public void setConfirmtype(String confirmtype) {
        this.confirmtype = confirmtype;
    }

    public String getPayflag() {
        return payflag;
    }

    public void setPayflag(String payflag) {
        this.payflag = payflag;
    }

    public String getOther_payflag() {
        return other_payflag;
    }

    public void setOther_payflag(String other_payflag) {
        this.other_payflag = other_payflag;
    }

    public String getTradetype() {
        return tradetype;
    }

    public void setTradetype(String tradetype) {
        this.tradetype = tradetype;
    }

    public String getSendflag() {
        return sendflag;
    }

    public void setSendflag(String sendflag) {
        this.sendflag = sendflag;
    }

    public String getStatetype() {
        return statetype;
    }

    public void setStatetype(String statetype) {
        this.statetype = statetype;
    }

    public String getReturnflag() {
        return returnflag;
    }

    public void setReturnflag(String returnflag) {
        this.returnflag = returnflag;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPersonal_id() {
        return personal_id;
    }

    public void setPersonal_id(String personal_id) {
        this.personal_id = personal_id;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getGoods_fee() {
        return goods_fee;
    }

    /**
     * Stores the given text as is. Callers passing a raw amount must format it themselves if it
     * should match the formatted value the constructor stores.
     */
    public void setGoods_fee(String goods_fee) {
        this.goods_fee = goods_fee;
    }

    public String getAddition_fee() {
        return addition_fee;
    }

    public void setAddition_fee(String addition_fee) {
        this.addition_fee = addition_fee;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getScore_fee() {
        return score_fee;
    }

    public void setScore_fee(String score_fee) {
        this.score_fee = score_fee;
    }

    public String getCostcode() {
        return costcode;
    }

    public void setCostcode(String costcode) {
        this.costcode = costcode;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public void setShipping_name(String shipping_name) {
        this.shipping_name = shipping_name;
    }

    public String getShipping_num() {
        return shipping_num;
    }

    public void setShipping_num(String shipping_num) {
        this.shipping_num = shipping_num;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getBuydate() {
        return buydate;
    }

    public void setBuydate(String buydate) {
        this.buydate = buydate;
    }

    public String getSenddate() {
        return senddate;
    }

    public void setSenddate(String senddate) {
        this.senddate = senddate;
    }

    public String getRecvdate() {
        return recvdate;
    }

    public void setRecvdate(String recvdate) {
        this.recvdate = recvdate;
    }

    public String getExpect_senddate() {
        return expect_senddate;
    }

    public void setExpect_senddate(String expect_senddate) {
        this.expect_senddate = expect_senddate;
    }

    public String getFarmer_id() {
        return farmer_id;
    }

    public void setFarmer_id(String farmer_id) {
        this.farmer_id = farmer_id;
    }

    /**
     * Returns the internal list itself, not a copy. Adding or removing items through the result
     * changes this order's contents. There is no setter, so the list object is the one created
     * with the order.
     */
    public ArrayList<ChildItemsBean> getChildItems() {
        return childItems;
    }

    /**
     * Returns the live internal list, like getChildItems. Changes made by a caller stay in this
     * order.
     */
    public ArrayList<AdditionItemsBean> getAdditionItems() {
        return additionItems;
    }


    /**
     * One goods line of the order, built by Gson from an element of the childItems array. Field
     * names act as the JSON keys, so renaming a field stops that key from being read unless a
     * mapping is added. Serializable lets the outer order, which holds a list of these, be
     * serialized along with its items.
     */
    public static class ChildItemsBean implements Serializable{
        private String id;//编号

        private String bill_id;//定单编号

        private String client_id;//买家编号

        private String blog_id;//营销记录

        private String specid;//规格编号

        private String addition_ids;//增值服务包 增值服务包，为编号:名称:费用,编号:名称:费用的串

        private String addition_fee;//增值服务包费用

        private String front_price;//前台显示价格（特卖或打折商品等）

        private String reply_id;//营销回复编号（商家）

        private String name;//货物名

        private String imgurl;

        private String imgurlbig;

        private String price;//单价

        private String score;//增送积分

        private String score_percent;//产品积分累计百分比

        private String buycount;//购买个数

        private String expressfee;//快递费

        private String shipping_fee;//物流费用

        private String itemtype;//购买类型（0个人购买）

        private String confirmtype;//退货操作：（0 ：拒绝，1：同意，2：已发货，3： 商家拒绝延长收货期，4：延长七日，5：确认收货，6：缺货，7：撤销,110：用户撤销-自动，用户接收信息：0：有拒绝，1：同意，2：联系电话，3：联系地址与编号，4：交易成功，5：退货撤销）

        private String servicetype;//服务态度（1：很满意，2：满意，3：待改进，  2:不满意）

        private String replytype;//（0：客户评价（默认），1：客户评价  2：商家回复（追加））

        private String regdate;//下单日期

        private String applydate;//申请操作时间

        private String reason;//申请退货原因

        private String description;//问题描述

        private String handledate;//处理时间(商家处理时间)

        private String memo;//备注（首次确定时，输入详细快递信息（例如：快递名字，快递单号等））

        private String shipping_name;//快递名

        private String shipping_num;//快递号

        private String imgurl0;

        private String imgurl0big;

        private String imgurl1;

        private String imgurl1big;

        private String imgurl2;

        private String imgurl2big;

        private String imgurl3;

        private String imgurl3big;
        /**
         * These spec, return-flag and unit fields have no comments of their own. They are filled
         * by Gson from JSON keys with exactly the same names and read through the getters and
         * setters below.
         */
        private String one_spec;
        private String two_spec;
        private String one_specname;
        private String two_specname;
        private String blog_returnflag;
        private String good_unit;
        /**
         * Gson fills this field from the "type" key like the others, but this class gives it no
         * getter or setter.
         */
        private String type;

        // 1： 待退货 2：待退款 3：拒绝退货 4：已退款

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBill_id() {
            return bill_id;
        }

        public void setBill_id(String bill_id) {
            this.bill_id = bill_id;
        }

        public String getClient_id() {
            return client_id;
        }

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }

        public String getBlog_id() {
            return blog_id;
        }

        public void setBlog_id(String blog_id) {
            this.blog_id = blog_id;
        }

        public String getSpecid() {
            return specid;
        }

        public void setSpecid(String specid) {
            this.specid = specid;
        }

        public String getAddition_ids() {
            return addition_ids;
        }

        public void setAddition_ids(String addition_ids) {
            this.addition_ids = addition_ids;
        }

        public String getAddition_fee() {
            return addition_fee;
        }

        public void setAddition_fee(String addition_fee) {
            // Unlike most setters here, this one passes the value through uuUtils.formatAfterDot2
            // before storing it. The formatting happens only when code calls the setter, never
            // during Gson parsing.
            this.addition_fee = uuUtils.formatAfterDot2(addition_fee);
        }

        /**
         * There is no matching setter. front_price can only be filled by Gson from the
         * "front_price" key, or else it stays null.
         */
        public String getFront_price() {
            return front_price;
        }

        public String getReply_id() {
            return reply_id;
        }

        public void setReply_id(String reply_id) {
            this.reply_id = reply_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            // Formats the unit price on write. A price that came from Gson parsing is not
            // formatted, so getPrice can return either form depending on how the value arrived.
            this.price = uuUtils.formatAfterDot2(price);
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getScore_percent() {
            return score_percent;
        }

        public void setScore_percent(String score_percent) {
            this.score_percent = score_percent;
        }

        public String getBuycount() {
            return buycount;
        }

        public void setBuycount(String buycount) {
            this.buycount = buycount;
        }

        public String getExpressfee() {
            return expressfee;
        }

        public void setExpressfee(String expressfee) {
            // Formats on write, like setPrice. The value Gson puts in expressfee from JSON is
            // stored without this step.
            this.expressfee = uuUtils.formatAfterDot2(expressfee);
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public void setShipping_fee(String shipping_fee) {
            // Formats the line's shipping fee on write only. Compare with the order-level
            // shipping_fee, which the outer constructor formats while parsing and whose setter
            // does not.
            this.shipping_fee = uuUtils.formatAfterDot2(shipping_fee);
        }

        public String getItemtype() {
            return itemtype;
        }

        public void setItemtype(String itemtype) {
            this.itemtype = itemtype;
        }

        public String getConfirmtype() {
            return confirmtype;
        }

        public void setConfirmtype(String confirmtype) {
            this.confirmtype = confirmtype;
        }

        public String getServicetype() {
            return servicetype;
        }

        public void setServicetype(String servicetype) {
            this.servicetype = servicetype;
        }

        public String getReplytype() {
            return replytype;
        }

        public void setReplytype(String replytype) {
            this.replytype = replytype;
        }

        public String getRegdate() {
            return regdate;
        }

        public void setRegdate(String regdate) {
            this.regdate = regdate;
        }

        public String getApplydate() {
            return applydate;
        }

        public void setApplydate(String applydate) {
            this.applydate = applydate;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getHandledate() {
            return handledate;
        }

        public void setHandledate(String handledate) {
            this.handledate = handledate;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getShipping_name() {
            return shipping_name;
        }

        public void setShipping_name(String shipping_name) {
            this.shipping_name = shipping_name;
        }

        public String getShipping_num() {
            return shipping_num;
        }

        public void setShipping_num(String shipping_num) {
            this.shipping_num = shipping_num;
        }

        public String getImgurl0() {
            return imgurl0;
        }

        public void setImgurl0(String imgurl0) {
            this.imgurl0 = imgurl0;
        }

        public String getImgurl0big() {
            return imgurl0big;
        }

        public void setImgurl0big(String imgurl0big) {
            this.imgurl0big = imgurl0big;
        }

        public String getImgurl1() {
            return imgurl1;
        }

        public void setImgurl1(String imgurl1) {
            this.imgurl1 = imgurl1;
        }

        public String getImgurl1big() {
            return imgurl1big;
        }

        public void setImgurl1big(String imgurl1big) {
            this.imgurl1big = imgurl1big;
        }

        public String getImgurl2() {
            return imgurl2;
        }

        public void setImgurl2(String imgurl2) {
            this.imgurl2 = imgurl2;
        }

        public String getImgurl2big() {
            return imgurl2big;
        }

        public void setImgurl2big(String imgurl2big) {
            this.imgurl2big = imgurl2big;
        }

        public String getImgurl3() {
            return imgurl3;
        }

        public void setImgurl3(String imgurl3) {
            this.imgurl3 = imgurl3;
        }

        public String getImgurl3big() {
            return imgurl3big;
        }

        public void setImgurl3big(String imgurl3big) {
            this.imgurl3big = imgurl3big;
        }

        public String getOne_spec() {
            return one_spec;
        }

        public void setOne_spec(String one_spec) {
            this.one_spec = one_spec;
        }

        public String getTwo_spec() {
            return two_spec;
        }

        public void setTwo_spec(String two_spec) {
            this.two_spec = two_spec;
        }

        public String getOne_specname() {
            return one_specname;
        }

        public void setOne_specname(String one_specname) {
            this.one_specname = one_specname;
        }

        public String getTwo_specname() {
            return two_specname;
        }

        public void setTwo_specname(String two_specname) {
            this.two_specname = two_specname;
        }

        public String getBlog_returnflag() {
            return blog_returnflag;
        }

        public void setBlog_returnflag(String blog_returnflag) {
            this.blog_returnflag = blog_returnflag;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getImgurlbig() {
            return imgurlbig;
        }

        public void setImgurlbig(String imgurlbig) {
            this.imgurlbig = imgurlbig;
        }

        public String getGood_unit() {
            return good_unit;
        }

        public void setGood_unit(String good_unit) {
            this.good_unit = good_unit;
        }
    }

    /**
     * One added-service entry, built by Gson from an element of the additionItems array. Its field
     * names must match the JSON keys exactly. It is Serializable so the outer order's
     * additionItems list can be serialized with it.
     */
    public static class AdditionItemsBean implements Serializable{
        private String id;//增值项编号

        private String good_id;//商品编号

        private String content;//增值服务内容

        private String price;//增值服务费用

        private String removeflag;//删除标记（0正常，1已删除）

        private String regdate;//申请增值服务日期

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGood_id() {
            return good_id;
        }

        public void setGood_id(String good_id) {
            this.good_id = good_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            // Formats the service price when set through code. Values loaded from JSON by Gson
            // skip this and keep the server's text.
            this.price = uuUtils.formatAfterDot2(price);
        }

        public String getRemoveflag() {
            return removeflag;
        }

        public void setRemoveflag(String removeflag) {
            this.removeflag = removeflag;
        }

        public String getRegdate() {
            return regdate;
        }

        public void setRegdate(String regdate) {
            this.regdate = regdate;
        }
    }

}
