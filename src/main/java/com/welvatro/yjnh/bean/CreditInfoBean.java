/*
 * Serializable holder for one credit application record: the applicant's identity and contact
 * data, marriage, family and house proofs, guarantor details, several authret status fields, and a
 * list of optional extra-document entries held as CreditOtherInfoBean objects. Every field except
 * otherItems is a String, and each setter stores its input with no checks or conversion. Six
 * getters (realname, mobile, fm_count, guarantor, address, business_scope) return their value
 * through BaseUtil.filterNull. All the other getters return the raw field, which stays null until
 * it is set.
 */
package com.welvatro.yjnh.bean;

import com.welvatro.yjnh.BaseUtil;

import java.io.Serializable;
import java.util.ArrayList;

import xtom.frame.XtomObject;

/**
 * 贷款信息数据Bean
 * 
 */
public class CreditInfoBean extends XtomObject implements Serializable {

	/**
	 * This is a fixed serialization version that Java checks when reading a stored or transmitted
	 * instance. Changing it makes earlier serialized forms unreadable, while keeping it lets new
	 * fields be added without breaking them.
	 */
	private static final long serialVersionUID = -7350667131384430918L;
	private String id;
	private String client_id;
	private String realname;
	private String sex;
	private String ismarried;
	/**
	 * Images come as URL pairs, a plain URL and a matching big one, and proofs with a second
	 * picture add another pair whose names end in 2. Each setter stores its URL independently, so
	 * nothing keeps a pair in step.
	 */
	private String idimgurl;
	private String idimgurlbig;
	private String mobile;
	private String marry_authret;
	private String house_authret;
	/**
	 * The member count is kept as a String, not a number. getFm_count passes it through
	 * BaseUtil.filterNull, so code that parses it must handle whatever that call returns for an
	 * unset value.
	 */
	private String fm_count;
	private String familyimgurl;
	private String familyimgurlbig;
	private String familyimgurl2;
	private String familyimgurlbig2;
	private String marry_imgurl;
	private String marry_imgurlbig;
	private String marry_imgurl2;
	private String marry_imgurlbig2;
	private String house_imgurl;
	private String house_imgurlbig;
	private String house_imgurl2;
	private String house_imgurlbig2;
	private String guarantor;
	private String guarantor_idimgurl;
	private String guarantor_idimgurlbig;
	private String guarantor_idimgurl2;
	private String guarantor_idimgurlbig2;
	private String guarantor_authret;
	private String guarantor_protocol_imgurl;
	private String guarantor_protocol_imgurlbig;
	private String authret;
	private String regdate;
	private String business_scope;
	private String address;
	/**
	 * This is the getter for other_credit_id, which is declared further down. The class declares
	 * no setter for that field, so none of the methods shown here can fill it.
	 */
	public String getOther_credit_id() {
		return other_credit_id;
	}

	public String getIdimgurl() {
		return idimgurl;
	}

	public void setIdimgurl(String idimgurl) {
		this.idimgurl = idimgurl;
	}

	public String getFamilyimgurl() {
		return familyimgurl;
	}

	public void setFamilyimgurl(String familyimgurl) {
		this.familyimgurl = familyimgurl;
	}

	public String getIdimgurlbig() {
		return idimgurlbig;
	}

	public void setIdimgurlbig(String idimgurlbig) {
		this.idimgurlbig = idimgurlbig;
	}

	/**
	 * Unlike most getters here, this one passes the stored guarantor name through
	 * BaseUtil.filterNull instead of returning the field as is. setGuarantor stores raw input, so
	 * the filtering happens only on read.
	 */
	public String getGuarantor() {
		return BaseUtil.filterNull(guarantor);
	}

	public void setGuarantor(String guarantor) {
		this.guarantor = guarantor;
	}

	public String getIsmarried() {
		return ismarried;
	}

	public void setIsmarried(String ismarried) {
		this.ismarried = ismarried;
	}

	public String getHouse_imgurl() {
		return house_imgurl;
	}

	public void setHouse_imgurl(String house_imgurl) {
		this.house_imgurl = house_imgurl;
	}

	public String getClient_id() {
		return client_id;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public String getGuarantor_protocol_imgurl() {
		return guarantor_protocol_imgurl;
	}

	public void setGuarantor_protocol_imgurl(String guarantor_protocol_imgurl) {
		this.guarantor_protocol_imgurl = guarantor_protocol_imgurl;
	}

	public String getAuthret() {
		return authret;
	}

	public void setAuthret(String authret) {
		this.authret = authret;
	}

	public String getGuarantor_protocol_imgurlbig() {
		return guarantor_protocol_imgurlbig;
	}

	public void setGuarantor_protocol_imgurlbig(String guarantor_protocol_imgurlbig) {
		this.guarantor_protocol_imgurlbig = guarantor_protocol_imgurlbig;
	}

	public String getFamilyimgurlbig() {
		return familyimgurlbig;
	}

	public void setFamilyimgurlbig(String familyimgurlbig) {
		this.familyimgurlbig = familyimgurlbig;
	}

	public String getHouse_authret() {
		return house_authret;
	}

	public void setHouse_authret(String house_authret) {
		this.house_authret = house_authret;
	}

	public String getMarry_imgurl() {
		return marry_imgurl;
	}

	public void setMarry_imgurl(String marry_imgurl) {
		this.marry_imgurl = marry_imgurl;
	}

	public String getMarry_imgurl2() {
		return marry_imgurl2;
	}

	public void setMarry_imgurl2(String marry_imgurl2) {
		this.marry_imgurl2 = marry_imgurl2;
	}

	public String getGuarantor_idimgurl() {
		return guarantor_idimgurl;
	}

	public void setGuarantor_idimgurl(String guarantor_idimgurl) {
		this.guarantor_idimgurl = guarantor_idimgurl;
	}

	public String getFm_count() {
		return BaseUtil.filterNull(fm_count);
	}

	public void setFm_count(String fm_count) {
		this.fm_count = fm_count;
	}

	public String getFamilyimgurlbig2() {
		return familyimgurlbig2;
	}

	public void setFamilyimgurlbig2(String familyimgurlbig2) {
		this.familyimgurlbig2 = familyimgurlbig2;
	}

	public String getGuarantor_authret() {
		return guarantor_authret;
	}

	public void setGuarantor_authret(String guarantor_authret) {
		this.guarantor_authret = guarantor_authret;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGuarantor_idimgurlbig() {
		return guarantor_idimgurlbig;
	}

	public void setGuarantor_idimgurlbig(String guarantor_idimgurlbig) {
		this.guarantor_idimgurlbig = guarantor_idimgurlbig;
	}

	public String getMarry_authret() {
		return marry_authret;
	}

	public void setMarry_authret(String marry_authret) {
		this.marry_authret = marry_authret;
	}

	public String getHouse_imgurl2() {
		return house_imgurl2;
	}

	public void setHouse_imgurl2(String house_imgurl2) {
		this.house_imgurl2 = house_imgurl2;
	}

	/**
	 * The address is filtered on read in the same way as getGuarantor, and the stored value itself
	 * stays exactly as it was given to the setter.
	 */
	public String getAddress() {
		return BaseUtil.filterNull(address);
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getFamilyimgurl2() {
		return familyimgurl2;
	}

	public void setFamilyimgurl2(String familyimgurl2) {
		this.familyimgurl2 = familyimgurl2;
	}

	public String getGuarantor_idimgurl2() {
		return guarantor_idimgurl2;
	}

	public void setGuarantor_idimgurl2(String guarantor_idimgurl2) {
		this.guarantor_idimgurl2 = guarantor_idimgurl2;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getMobile() {
		return BaseUtil.filterNull(mobile);
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMarry_imgurlbig() {
		return marry_imgurlbig;
	}

	public void setMarry_imgurlbig(String marry_imgurlbig) {
		this.marry_imgurlbig = marry_imgurlbig;
	}

	public String getHouse_imgurlbig2() {
		return house_imgurlbig2;
	}

	public void setHouse_imgurlbig2(String house_imgurlbig2) {
		this.house_imgurlbig2 = house_imgurlbig2;
	}

	/**
	 * realname is filtered on read, as are mobile and business_scope. getSex and getIsmarried, by
	 * contrast, return raw values that may be null.
	 */
	public String getRealname() {
		return BaseUtil.filterNull(realname);
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getBusiness_scope() {
		return BaseUtil.filterNull(business_scope);
	}

	public void setBusiness_scope(String business_scope) {
		this.business_scope = business_scope;
	}

	public String getMarry_imgurlbig2() {
		return marry_imgurlbig2;
	}

	public void setMarry_imgurlbig2(String marry_imgurlbig2) {
		this.marry_imgurlbig2 = marry_imgurlbig2;
	}

	public String getGuarantor_idimgurlbig2() {
		return guarantor_idimgurlbig2;
	}

	public void setGuarantor_idimgurlbig2(String guarantor_idimgurlbig2) {
		this.guarantor_idimgurlbig2 = guarantor_idimgurlbig2;
	}

	public String getRegdate() {
		return regdate;
	}

	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}

	public String getHouse_imgurlbig() {
		return house_imgurlbig;
	}

	public void setHouse_imgurlbig(String house_imgurlbig) {
		this.house_imgurlbig = house_imgurlbig;
	}

	private String other_credit_id;
	/**
	 *  选填展开
	 */
	private ArrayList<CreditOtherInfoBean> otherItems = new ArrayList<>();

	/**
	 * Returns the bean's own list, not a copy, so items a caller adds or removes change this
	 * record directly. A fresh bean starts with an empty list, so iterating it needs no null check
	 * unless setOtherItems was given null.
	 */
	public ArrayList<CreditOtherInfoBean> getOtherItems() {
		return otherItems;
	}

	/**
	 * Replaces the list reference outright, so the caller's list is shared with the bean
	 * afterwards. Passing null makes getOtherItems return null.
	 */
	public void setOtherItems(ArrayList<CreditOtherInfoBean> otherItems) {
		this.otherItems = otherItems;
	}
}
