/*
 * Value object for one row of the conversation list. FirPagDBClient.select() builds it, and
 * FirPagDBClient.delete() takes it back and uses only its dxclientid. All fields are strings set
 * once in the constructor.
 */
package com.welvatro.hm_FrameWork.chat;

import xtom.frame.XtomObject;

/**
 * 对话列表（首页）中的一个对话：聊天对象、最后一条消息和未读条数（本地数据库first_page表中的一行）
 */
public class FirPagCount extends XtomObject {
	private String dxclientid;// 聊天对象的客户id
	private String dxclientname;// 聊天对象的昵称
	private String dxclientavatar;// 聊天对象的头像
	private String dxpacktype;// 最后一条消息的类型：1 文本，2 图片，3 语音，4 视频
	private String content;// 最后一条消息的内容
	private String time;// 最后一条消息的时间
	/**
	 * The unread number as decimal text, for example "3".
	 */
	private String count;// 未读条数

	public FirPagCount(String dxclientid, String dxclientname, String dxclientavatar,
			String dxpacktype, String content, String time, String count) {
		this.dxclientid = dxclientid;
		this.dxclientname = dxclientname;
		this.dxclientavatar = dxclientavatar;
		this.dxpacktype = dxpacktype;
		this.content = content;
		this.time = time;
		this.count = count;
	}

	public String getdxclientid() {
		return dxclientid;
	}

	public String getdxclientname() {
		return dxclientname;
	}

	public String getdxclientavatar() {
		return dxclientavatar;
	}

	public String getDxpacktype() {
		return dxpacktype;
	}

	public String getcontent() {
		return content;
	}

	public String gettime() {
		return time;
	}

	public String getcount() {
		return count;
	}

	@Override
	public String toString() {
		return "FirPagCount [dxclientid=" + dxclientid + ", dxclientname=" + dxclientname
				+ ", dxclientavatar=" + dxclientavatar + ", dxpacktype=" + dxpacktype
				+ ", content=" + content + ", time=" + time + ", count=" + count + "]";
	}
}
