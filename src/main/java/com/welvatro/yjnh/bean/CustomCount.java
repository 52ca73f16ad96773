/*
 * Plain, non-serializable holder for two counts, onsale_count and leftcount, both kept as Strings
 * and null until their setters run.
 */
package com.welvatro.yjnh.bean;

/**
 * 店铺滚动内容数据Bean
 * 
 */
public class CustomCount {
	private String onsale_count;
	private String leftcount;
	public CustomCount() {
	}

	public String getOnsale_count() {
		return onsale_count;
	}

	public void setOnsale_count(String onsale_count) {
		this.onsale_count = onsale_count;
	}

	public String getLeftcount() {
		return leftcount;
	}

	public void setLeftcount(String leftcount) {
		this.leftcount = leftcount;
	}
}
