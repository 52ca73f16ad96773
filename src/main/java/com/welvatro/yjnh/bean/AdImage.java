/*
 * Models one advertising image entry, built either from a server JSON object or locally from a
 * type, an int resId and a keytype. The JSON constructor copies sixteen named string fields
 * through the inherited get helper and wraps any JSONException in a DataParseException. The local
 * constructor sets only type, keytype and resId. There are no setters, so an instance keeps the
 * values it was given at construction.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/** 广告图 */
public class AdImage extends XtomObject implements Serializable {
	private String id;// id
	private String keytype;// 参数
	private String role;// 用户权限
	private String type;
	private String keyid;
	private String imgurl_detail;//商品详情地址
	private String imgurl;// 图片地址
	private String orderby;// 排序
	private String regdate;
	private String model;// 模块
	private String district_name;// 区域
	private String parent_typeid;// 父级分类
	private String typeid;
	private String removeflag;
	private String starttime;
	private String endtime;

	/**
	 * All JSON-backed fields other than type and keytype stay null when this constructor is used.
	 */
	public AdImage(String type, int resId,String keytype) {
		this.type=type;
		this.resId = resId;
		this.keytype=keytype;
	}

	/**
	 * Field initializers run before any constructor body, whatever their position in the source,
	 * so this -1 applies first and the local constructor then overwrites it; the JSON constructor
	 * never touches it, so JSON-built entries keep -1.
	 */
	private int resId = -1;

	/**
	 * A null jsonObject is not an error: the object is still built, with every string field null
	 * and resId at -1. Only JSONException is caught and rethrown wrapped, so the caller gets no
	 * partly filled object when a field fails.
	 */
	public AdImage(JSONObject jsonObject) throws DataParseException {
		if (null != jsonObject) {
			try {
				this.id = get(jsonObject, "id");
				this.parent_typeid = get(jsonObject, "parent_typeid");
				this.typeid = get(jsonObject, "typeid");
				this.keytype=get(jsonObject, "keytype");
				this.type=get(jsonObject, "type");
				this.keyid=get(jsonObject, "keyid");
				this.role=get(jsonObject, "role");
				this.imgurl=get(jsonObject, "imgurl");
				this.imgurl_detail=get(jsonObject, "imgurl_detail");
				this.regdate=get(jsonObject, "regdate");
				this.orderby=get(jsonObject, "orderby");
				this.model=get(jsonObject, "model");
				this.district_name=get(jsonObject, "district_name");
				this.removeflag=get(jsonObject, "removeflag");
				this.starttime=get(jsonObject, "starttime");
				this.endtime=get(jsonObject, "endtime");

			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	public String getId() {
		return id;
	}
	public String getKeytype() {
		return keytype;
	}

	public String getRole() {
		return role;
	}

	public String getType() {
		return type;
	}

	public String getKeyid() {
		return keyid;
	}

	public String getImgurl_detail() {
		return imgurl_detail;
	}
	public String getImgurl() {
		return imgurl;
	}

	/**
	 * Returns the same orderby value as getOrderby below; the two getters differ only in
	 * capitalisation, so either can be used.
	 */
	public String getOrderBy() {
		return orderby;
	}

	public String getRegdate() {
		return regdate;
	}

	public String getOrderby() {
		return orderby;
	}

	public String getModel() {
		return model;
	}

	public String getDistrict_name() {
		return district_name;
	}

	public String getParent_typeid() {
		return parent_typeid;
	}

	public String getTypeid() {
		return typeid;
	}


	public String getRemoveflag() {
		return removeflag;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getEndtime() {
		return endtime;
	}


}
