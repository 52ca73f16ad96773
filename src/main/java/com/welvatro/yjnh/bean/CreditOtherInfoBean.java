/*
 * Serializable record for one optional extra document attached to a credit record, holding an id,
 * the owning credit_id, a name, two image URL pairs, an authret status and a regdate, all as
 * Strings.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

/**
 * 其他证件图片数据Bean
 * 
 */
public class CreditOtherInfoBean implements Serializable {
	private String id;
	private String imgurl;
	private String imgurlbig;
	private String imgurl2;
	private String imgurlbig2;
	private String credit_id;
	private String name;
	private String authret;
	private String regdate;

	/**
	 * This full constructor copies all nine values as given. Argument order matters: every
	 * parameter is a String, so swapped arguments still compile.
	 */
	public CreditOtherInfoBean(String id, String imgurl, String imgurlbig,
			String imgurl2, String imgurlbig2, String credit_id, String name,
			String authret, String regdate) {
		this.id = id;
		this.imgurl = imgurl;
		this.imgurlbig = imgurlbig;
		this.imgurl2 = imgurl2;
		this.imgurlbig2 = imgurlbig2;
		this.credit_id = credit_id;
		this.name = name;
		this.authret = authret;
		this.regdate = regdate;
	}

	/**
	 * This short constructor sets id, the two plain image URLs, credit_id and name, and leaves
	 * imgurlbig, imgurlbig2, authret and regdate null until their setters run. There is no
	 * no-argument constructor, so every instance must come from one of these two.
	 */
	public CreditOtherInfoBean(String id, String imgurl, String imgurl2,
			String credit_id, String name) {
		this.id = id;
		this.imgurl = imgurl;
		this.imgurl2 = imgurl2;
		this.credit_id = credit_id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getImgurl2() {
		return imgurl2;
	}

	public void setImgurl2(String imgurl2) {
		this.imgurl2 = imgurl2;
	}

	public String getImgurlbig2() {
		return imgurlbig2;
	}

	public void setImgurlbig2(String imgurlbig2) {
		this.imgurlbig2 = imgurlbig2;
	}

	public String getCredit_id() {
		return credit_id;
	}

	public void setCredit_id(String credit_id) {
		this.credit_id = credit_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAuthret() {
		return authret;
	}

	public void setAuthret(String authret) {
		this.authret = authret;
	}

	public String getRegdate() {
		return regdate;
	}

	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}
}
