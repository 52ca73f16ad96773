/*
 * Holds one tracking step, a time string and a station description, read from the capitalized
 * AcceptTime and AcceptStation keys.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 物流轨迹
 */
public class OrderLogisticsTraces extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String acceptTime;// 时间
	private String acceptStation;// 描述

	/**
	 * Null input leaves both fields null. A JSONException becomes DataParseException and, when
	 * thrown inside OrderLogistics, aborts that whole parse.
	 */
	public OrderLogisticsTraces(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				acceptTime = get(jsonObject, "AcceptTime");
				acceptStation = get(jsonObject, "AcceptStation");

				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	@Override
	public String toString() {
		return "OrderLogisticsTraces ["
			+ "acceptTime=" + acceptTime
			+ ", acceptStation=" + acceptStation
			+ "]";
	}

	public String getAcceptTime() {
		return acceptTime;
	}

	public String getAcceptStation() {
		return acceptStation;
	}
}
