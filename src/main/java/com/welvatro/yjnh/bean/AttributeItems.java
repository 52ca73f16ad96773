/*
 * Parses one attribute record of a post (name, content and sort order) from a JSON object into
 * five string fields, read back through getters. A null object gives an instance with every field
 * null, and JSON errors surface as DataParseException.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**属性 */
public class AttributeItems extends XtomObject implements Serializable {
	private String id;//主键
	private String blog_id;//帖子id
	private String content;//内容   
	private String name;//属性名
	private String orderby;//排序

	public AttributeItems(JSONObject jsonObject) throws DataParseException {
		if (null != jsonObject) {
			try {
				this.id = get(jsonObject, "id");
				this.blog_id = get(jsonObject, "blog_id");
				this.name = get(jsonObject, "name");
				this.content = get(jsonObject, "content");
				this.orderby=get(jsonObject, "orderby");

			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	/**
	 * Unlike the other beans, these getters keep the field name in lowercase after get.
	 */
	public String getid() {
		return id;
	}

	public String getblog_id() {
		return blog_id;
	}
	public String getcontent() {
		return content;
	}
	public String getname() {
		return name;
	}
	public String getorderby() {
		return orderby;
	}

}
