/*
 * Holds one after-sale request for a bought item (return reason, photos, shipping and spec
 * details) as a plain mutable bean of string fields. It has no constructor logic and no parser, so
 * every field starts null and callers fill it through the setters. No setter validates, converts
 * or cross-checks its input, so numeric values such as price, buycount and the fees stay exactly
 * as the text given.
 */
package com.welvatro.yjnh.bean;

public class AfterSale{

	/**
	 * Every field is a String and none is derived from another, so related values must be kept
	 * consistent by whoever sets them.
	 */
	private String id;
	/**
	 * The id fields are stored as plain text; nothing here looks up or links the bill, client,
	 * item or spec they name.
	 */
	private String bill_id;
	private String client_id;
	private String blog_id;
	private String specid;
	/**
	 * All addition ids share one string; this class neither splits nor joins it.
	 */
	private String addition_ids;
	private String addition_fee;
	private String reply_id;
	private String name;//产品名
	/**
	 * Price, score, buycount and the fees are text, so any arithmetic needs parsing by the caller,
	 * which must cope with null or non-numeric values.
	 */
	private String price;//商品单价
	/**
	 * The score and score_percent fields are set independently; neither is computed from price,
	 * buycount or the other here.
	 */
	private String score;//实得积分
	private String score_percent;//实得积分比例
	private String buycount;//购买数量
	/**
	 * The expressfee and shipping_fee fields have separate accessors, and setting one leaves the
	 * other unchanged.
	 */
	private String expressfee;//邮费
	private String shipping_fee;
	private String itemtype;
	private String confirmtype;
	private String servicetype;//售后类型
	private String replytype;//申请售后类型
	private String regdate;//购买日期
	private String applydate;//申请售后日期
	private String reason;//退货原因
	private String description;//退货退款说明
	private String handledate;
	private String memo;//退货申请时 的备注信息
	private String shipping_name;
	private String shipping_num;
	/**
	 * Four numbered image slots, each paired with a big variant; nothing keeps a slot and its big
	 * variant in step, so replace both together.
	 */
	private String imgurl0;//退货图片
	private String imgurl0big;
	private String imgurl1;//退货图片
	private String imgurl1big;
	private String imgurl2;//退货图片
	private String imgurl2big;
	private String imgurl3;//退货图片
	private String imgurl3big;
	/**
	 * Spec values and their display names form parallel pairs: one_spec with one_specname and
	 * two_spec with two_specname.
	 */
	private String one_spec;//一级规格
	private String two_spec;//二级规格
	private String one_specname;//一级规格名称
	private String two_specname;//二级规格名称
	private String blog_returnflag;//商品是否支持退货
	private String imgurl;
	private String sendflag;//退货物流状态
	private String bill_sn;
	/**
	 * The imgItems field is a single string next to the four numbered image slots, and the class
	 * does not relate the two.
	 */
	private String imgItems;
	


	public String getId() {
		return id;
	}
	/**
	 * Each setter overwrites its field with the argument as given, including null or empty text.
	 */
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
		this.addition_fee = addition_fee;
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
		this.price = price;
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
		// Updates only expressfee; shipping_fee must be set separately if both are used.
		this.expressfee = expressfee;
	}
	public String getShipping_fee() {
		return shipping_fee;
	}
	public void setShipping_fee(String shipping_fee) {
		this.shipping_fee = shipping_fee;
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
		// Set the name together with its one_spec value so the pair describes the same spec.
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
	/**
	 * The flag is stored as text; no value is interpreted or checked here.
	 */
	public void setBlog_returnflag(String blog_returnflag) {
		this.blog_returnflag = blog_returnflag;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getSendflag() {
		return sendflag;
	}
	public void setSendflag(String sendflag) {
		this.sendflag = sendflag;
	}
	public String getBill_sn() {
		return bill_sn;
	}
	public void setBill_sn(String bill_sn) {
		this.bill_sn = bill_sn;
	}
	/**
	 * Returns the raw string exactly as set, or null if it was never set.
	 */
	public String getImgItems() {
		return imgItems;
	}
	public void setImgItems(String imgItems) {
		this.imgItems = imgItems;
	}

	
}
