/*
 * Carries a single large-image URL for the full-size viewer; a plain Serializable holder with no
 * JSON parsing.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

/**
 * 查看大图用的图片
 */
public class Img implements Serializable {
	private static final long serialVersionUID = 1L;

	private String imgurlbig;// 大图地址

	public Img(String imgurlbig) {
		this.imgurlbig = imgurlbig;
	}

	public String getImgurlbig() {
		return imgurlbig;
	}

	@Override
	public String toString() {
		return "Img [imgurlbig=" + imgurlbig + "]";
	}
}
