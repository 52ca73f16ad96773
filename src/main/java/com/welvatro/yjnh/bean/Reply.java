/*
 * Holds one reply record read from a JSON object, including nested sub-replies and image items.
 * The JSON constructor copies each string field through the inherited get helper. It then turns
 * the reply_from_data array into ReplyChild objects and the imgItems array into ImgItemsBean
 * objects through Gson. Any JSONException raised on the way is rethrown as DataParseException, so
 * callers handle one checked failure type. The no-argument constructor leaves every string null
 * and both lists empty.
 */
package com.welvatro.yjnh.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 回复信息
 */
public class Reply extends XtomObject implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String id;
	private String client_id;
	private String nickname;
	private String avatar;
	private String goodflag;
	private String content;
	private String district_name;
	private String goodcount;
	private String starsore;
	private String regdate;
	private String sellerflag;
	private String imgurl0;
	private String imgurl0big;
	private String imgurl1;
	private String imgurl1big;
	private String imgurl2;
	private String imgurl2big;
	private String imgurl3;
	private String imgurl3big;
	
	private String reply_from_data;
	/**
	 * Both lists are created at declaration, so getChilds and getItems return an empty list rather
	 * than null when the JSON has no array or the object passed in is null.
	 */
	private ArrayList<ReplyChild> childs = new ArrayList<>();
	private ArrayList<ImgItemsBean> items = new ArrayList<>();
	public Reply(){
		
	}

	public Reply(JSONObject jsonObject) throws DataParseException {
		if (null != jsonObject) {
			try {
				id = get(jsonObject, "id");
				client_id = get(jsonObject, "client_id");
				nickname = get(jsonObject, "nickname");
				avatar = get(jsonObject, "avatar");
				goodflag = get(jsonObject, "goodflag");
				content = get(jsonObject, "content");
				district_name = get(jsonObject, "district_name");
				goodcount = get(jsonObject, "goodcount");
				starsore = get(jsonObject, "starsore");
				regdate = get(jsonObject, "regdate");
				sellerflag = get(jsonObject, "sellerflag");
				imgurl0 = get(jsonObject, "imgurl0");
				imgurl0big = get(jsonObject, "imgurl0big");
				imgurl1 = get(jsonObject, "imgurl1");
				imgurl1big = get(jsonObject, "imgurl1big");
				imgurl2 = get(jsonObject, "imgurl2");
				imgurl2big = get(jsonObject, "imgurl2big");
				imgurl3 = get(jsonObject, "imgurl3");
				imgurl3big = get(jsonObject, "imgurl3big");
				reply_from_data = get(jsonObject, "reply_from_data");
				// reply_from_data is kept as raw text above and also parsed here. The array is
				// read only when the key is present and its string form passes isNull. If the
				// value is present but is not an array, getJSONArray throws and the constructor
				// fails with DataParseException.
				if (!jsonObject.isNull("reply_from_data")&&!isNull(jsonObject.getString("reply_from_data"))){
					JSONArray gObj = jsonObject.getJSONArray("reply_from_data");
					for (int i = 0;  i< gObj.length(); i++) {
						// Each element is cast straight to JSONObject. An element that is not an
						// object raises ClassCastException, which the catch below does not
						// convert.
						childs.add(new ReplyChild((JSONObject)gObj.get(i)));
					}
				}
				if (!jsonObject.isNull("imgItems")&&!isNull(jsonObject.getString("imgItems"))){
					JSONArray jsons = jsonObject.getJSONArray("imgItems");
					for (int i = 0; i < jsons.length(); i++) {
						JSONObject child = jsons.getJSONObject(i);
						// Each element is written back to a string and bound by Gson, so
						// ImgItemsBean fields are matched by name rather than read one by one.
						items.add(new Gson().fromJson(child.toString(),ImgItemsBean.class));
					}
				}
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	public String getReply_from_data() {
		return reply_from_data;
	}

	@Override
	public String toString() {
		// Only the identity, content, date and image URL fields are printed. The flags, counts,
		// district and both nested lists are left out.
		return "Reply [id=" + id + ", client_id=" + client_id + ", nickname="
				+ nickname + ", avatar=" + avatar + ", content=" + content
				+ ", regdate=" + regdate + ", imgurl0=" + imgurl0
				+ ", imgurl0big=" + imgurl0big + ", imgurl1=" + imgurl1
				+ ", imgurl1big=" + imgurl1big + ", imgurl2=" + imgurl2
				+ ", imgurl2big=" + imgurl2big + ", imgurl3=" + imgurl3
				+ ", imgurl3big=" + imgurl3big + "]";
	}

	public String getStarsore() {
		return starsore;
	}

	public void setGoodflag(String goodflag) {
		this.goodflag = goodflag;
	}

	public String getGoodflag() {
		return goodflag;
	}

	public String getDistrict_name() {
		return district_name;
	}

	public String getGoodcount() {
		return goodcount;
	}

	public String getId() {
		return id;
	}

	public void setGoodcount(String goodcount) {
		this.goodcount = goodcount;
	}

	public String getClient_id() {
		return client_id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getContent() {
		return content;
	}

	public String getRegdate() {
		return regdate;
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

	public String getSellerflag() {
		return sellerflag;
	}

	/**
	 * Returns the live list, so changes a caller makes to it are seen by this Reply.
	 */
	public ArrayList<ReplyChild> getChilds(){
		return this.childs;
	}

	public ArrayList<ImgItemsBean> getItems() {
		return items;
	}

	/**
	 * Non-static inner class: every ReplyChild holds a reference to the Reply that built it, and
	 * serialising a child also writes that enclosing Reply.
	 */
	public class ReplyChild extends XtomObject implements Serializable{

		private static final long serialVersionUID = 1L;
		private String regdate;
		private String content;
		/**
		 * Reads only regdate and content. A null object leaves both null, and JSON errors become
		 * DataParseException.
		 */
		public ReplyChild(JSONObject jsonObject) throws DataParseException {
			if (null != jsonObject) {
				try {
					regdate = get(jsonObject, "regdate");
					content = get(jsonObject, "content");
				} catch (JSONException e) {
					throw new DataParseException(e);
				}
			}
		}

		public String getRegdate() {
			return regdate;
		}

		public String getContent() {
			return content;
		}
	}


}
