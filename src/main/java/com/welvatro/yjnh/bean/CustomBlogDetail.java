/*
 * Serializable detail record for one custom item, covering its identity and owner, name and type,
 * prices, shipping date, address and packaging, stock and sales counters, rating figures, flags,
 * two image lists, addition entries, tag types and shipping service items. Each plain getter and
 * setter stores or returns the reference with no copying or validation. img2Items is the one field
 * with two setters: a List overload, and a String overload that always resets the field to an
 * empty list.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 定制详情
 */
public class CustomBlogDetail implements Serializable{

	/**
	 * All scalar values are Strings, including price, oldprice, front_price, the counts, the
	 * scores and the flags, so any arithmetic or comparison needs parsing by the caller. None has
	 * an initializer, so each is null until set.
	 */
	private String
			id,client_id,name,price,yield_range,send_date,send_address,package_style,
			spec,content,saleflag,removeflag,regdate,imgurl,typename,
			imgurlbig,sellcount,replycount,topkeytype,starscore,starcount,topflag,score,
			good_unit,oldprice,collectflag,leftcount,front_price;
	private String memo;
	/**
	 * Unlike otherItems in CreditInfoBean, these lists have no initializer, so their getters
	 * return null on a bean whose setters were never called.
	 */
	private List<ImgItemsBean> imgItems,img2Items;
	private List<CustomAddition> addItems;
	private ArrayList<Type> tagItems;//商品标签列
	/**
	 * This field is read and written only through getShippingerviceItems and
	 * setShippingerviceItems, which keep the same spelling.
	 */
	private ArrayList<ShippingServiceItem> shippingerviceItems;
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClient_id() {
		return client_id;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getGood_unit() {
		return good_unit;
	}

	public void setGood_unit(String good_unit) {
		this.good_unit = good_unit;
	}

	public String getYield_range() {
		return yield_range;
	}

	public void setYield_range(String yield_range) {
		this.yield_range = yield_range;
	}

	public String getSend_date() {
		return send_date;
	}

	public void setSend_date(String send_date) {
		this.send_date = send_date;
	}

	public String getSend_address() {
		return send_address;
	}

	public void setSend_address(String send_address) {
		this.send_address = send_address;
	}

	public String getPackage_style() {
		return package_style;
	}

	public void setPackage_style(String package_style) {
		this.package_style = package_style;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSaleflag() {
		return saleflag;
	}

	public void setSaleflag(String saleflag) {
		this.saleflag = saleflag;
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

	public String getSellcount() {
		return sellcount;
	}

	public void setSellcount(String sellcount) {
		this.sellcount = sellcount;
	}

	public String getReplycount() {
		return replycount;
	}

	public void setReplycount(String replycount) {
		this.replycount = replycount;
	}

	public String getTopkeytype() {
		return topkeytype;
	}

	public void setTopkeytype(String topkeytype) {
		this.topkeytype = topkeytype;
	}

	public String getStarscore() {
		return starscore;
	}

	public void setStarscore(String starscore) {
		this.starscore = starscore;
	}

	public String getStarcount() {
		return starcount;
	}

	public void setStarcount(String starcount) {
		this.starcount = starcount;
	}

	public String getTopflag() {
		return topflag;
	}

	public void setTopflag(String topflag) {
		this.topflag = topflag;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this bean. The
	 * result is null if the list was never set.
	 */
	public List<ImgItemsBean> getImgItems() {
		return imgItems;
	}

	public void setImgItems(List<ImgItemsBean> imgItems) {
		this.imgItems = imgItems;
	}

	public String getCollectflag() {
		return collectflag;
	}

	public void setCollectflag(String collectflag) {
		this.collectflag = collectflag;
	}

	public List<ImgItemsBean> getImg2Items() {
		return img2Items;
	}

	/**
	 * In the String overload, the argument is never read and the field is replaced with a new
	 * empty ArrayList. After this call, getImg2Items returns an empty list whatever text was
	 * passed.
	 */
	public void setImg2Items(String img2Items) {
		this.img2Items = new ArrayList<>();
	}
	/**
	 * The List overload stores the given reference directly. Passing a null List leaves img2Items
	 * null, unlike the String overload.
	 */
	public void setImg2Items(List<ImgItemsBean> img2Items) {
		this.img2Items = img2Items;
	}

	public List<CustomAddition> getAddItems() {
		return addItems;
	}

	public void setAddItems(List<CustomAddition> addItems) {
		this.addItems = addItems;
	}

	public String getOldprice() {
		return oldprice;
	}

	public void setOldprice(String oldprice) {
		this.oldprice = oldprice;
	}

	public String getLeftcount() {
		return leftcount;
	}

	public void setLeftcount(String leftcount) {
		this.leftcount = leftcount;
	}

	public ArrayList<Type> getTagItems() {
		return tagItems;
	}

	/**
	 * This setter takes an ArrayList rather than a List, so a caller holding some other List type
	 * must copy it into an ArrayList first.
	 */
	public void setTagItems(ArrayList<Type> tagItems) {
		this.tagItems = tagItems;
	}

	public String getFront_price() {
		return front_price;
	}

	public void setFront_price(String front_price) {
		this.front_price = front_price;
	}

	public ArrayList<ShippingServiceItem> getShippingerviceItems() {
		return shippingerviceItems;
	}

	public void setShippingerviceItems(
			ArrayList<ShippingServiceItem> shippingerviceItems) {
		this.shippingerviceItems = shippingerviceItems;
	}

	/**
	 * memo is declared apart from the other scalar Strings but behaves the same way: it is null
	 * until set and returned exactly as stored.
	 */
	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
