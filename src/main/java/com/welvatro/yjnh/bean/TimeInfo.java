/*
 * Describes one flash-sale time slot. The start hour, the start and end time strings and the
 * server's current time come from JSON, while preTime records the device clock at parse time. The
 * status and pos fields are not parsed; callers set them later through their setters.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 限时抢购时间段
 */
public class TimeInfo extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String starthour;// 开始的整点(用于获取该时段的商品)
	private String start_time;// 开始时间 yyyy-MM-dd HH:mm:ss
	private String end_time;// 结束时间
	private String nowtime;// 服务器当前时间
	/**
	 * Paired with nowtime, the local time elapsed since parsing can be added to estimate the
	 * current server time. For example, 90000 ms after parsing, server time is about nowtime plus
	 * 90 seconds.
	 */
	private long preTime;// 取得服务器时间时的本地时间(毫秒)
	/**
	 * The constructor never assigns this, so it reads 0 (in progress) until setStatus runs.
	 */
	private int status;// 0：在活动期之中；-1：活动未开始；1：活动结束
	private int pos;// 在时间段列表中的位置

	public TimeInfo(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				starthour = get(jsonObject, "starthour");
				start_time = get(jsonObject, "start_time");
				end_time = get(jsonObject, "end_time");
				nowtime = get(jsonObject, "nowtime");
				// Assigned only when jsonObject is non-null; a null argument leaves preTime at 0.
				preTime = System.currentTimeMillis();

				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	@Override
	public String toString() {
		return "TimeInfo [starthour=" + starthour + ", start_time=" + start_time
				+ ", end_time=" + end_time + ", nowtime=" + nowtime + ", status="
				+ status + ", pos=" + pos + "]";
	}

	public String getStarthour() {
		return starthour;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getNowtime() {
		return nowtime;
	}

	public long getPreTime() {
		return preTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}
}
