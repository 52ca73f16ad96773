/*
 * Holds the stored fields of one chat message plus two screen flags, voicePlaying and
 * timeVisiable, which are never written to the database. ChatDBClient builds instances from rows
 * and saves them, and ChatReceiver builds them from incoming packets. HemaChat reads them to build
 * outgoing packets and writes back packetid and issend. Every stored field is a string, including
 * the id and the status codes.
 */
package com.welvatro.hm_FrameWork.chat;

import xtom.frame.XtomObject;

/**
 * 一条聊天消息（本地数据库chat_message表中的一行）
 * <ul>
 * <li>dxpacktype 消息类型：1 文本，2 图片，3 语音，4 视频
 * <li>stanza 消息内容：文本，或图片（小图）、语音、视频文件的网址
 * <li>dxdetail 附加内容：图片的大图网址，语音、视频的时长（秒）
 * <li>dxnickname、dxavatar 发送者的昵称、头像
 * <li>issend 发送状态：1 已发送（收到的消息也为1），2 发送中，0 发送失败
 * </ul>
 */
public class ChatMessage extends XtomObject {
	/**
	 * Stays null until ChatDBClient.insert sets it to the new row id.
	 */
	private String id;// 本地记录id
	private String packetid;// 消息包id
	private String fromjid;// 发送者的客户id
	private String tojid;// 接收者的客户id
	private String stanza;// 消息内容
	private String dxpacktype;// 消息类型
	private String dxdetail;// 附加内容
	private String dxnickname;// 发送者的昵称
	private String dxavatar;// 发送者的头像
	private String regdatedatetime;// 发送时间 yyyy-MM-dd HH:mm:ss
	private String issend;// 发送状态

	private boolean voicePlaying = false;// 语音是否正在播放
	private boolean timeVisiable = false;// 是否显示时间

	/**
	 * The argument order matches COLUMNS in ChatDBClient, which fills this constructor by cursor
	 * position.
	 */
	public ChatMessage(String id, String packetid, String fromjid, String tojid, String stanza,
			String dxpacktype, String dxdetail, String dxnickname, String dxavatar,
			String regdatedatetime, String issend) {
		this.id = id;
		this.packetid = packetid;
		this.fromjid = fromjid;
		this.tojid = tojid;
		this.stanza = stanza;
		this.dxpacktype = dxpacktype;
		this.dxdetail = dxdetail;
		this.dxnickname = dxnickname;
		this.dxavatar = dxavatar;
		this.regdatedatetime = regdatedatetime;
		this.issend = issend;
	}

	/**
	 * 聊天对象的客户id（相对于当前登录的客户）
	 */
	public String getDxclientid() {
		// Depends on LOGIN_CID at call time. With LOGIN_CID "a", a message from "a" to "b" gives
		// "b", and a message from "b" to "a" also gives "b". A null fromjid gives null.
		return fromjid != null && fromjid.equals(ChatConfig.LOGIN_CID) ? tojid : fromjid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPacketid() {
		return packetid;
	}

	/**
	 * HemaChat.sendMessage sets this to the outgoing packet id, which ChatDBClient.failed later
	 * matches against a returned error.
	 */
	public void setPacketid(String packetid) {
		this.packetid = packetid;
	}

	public String getFromjid() {
		return fromjid;
	}

	public String getTojid() {
		return tojid;
	}

	public String getStanza() {
		return stanza;
	}

	public void setStanza(String stanza) {
		this.stanza = stanza;
	}

	public String getdxpacktype() {
		return dxpacktype;
	}

	public String getdxdetail() {
		return dxdetail;
	}

	public void setdxdetail(String dxdetail) {
		this.dxdetail = dxdetail;
	}

	public String getdxnickname() {
		return dxnickname;
	}

	public String getdxavatar() {
		return dxavatar;
	}

	public String getRegdatedatetime() {
		return regdatedatetime;
	}

	public String getIssend() {
		return issend;
	}

	public void setIssend(String issend) {
		this.issend = issend;
	}

	public boolean isVoicePlaying() {
		return voicePlaying;
	}

	public void setVoicePlaying(boolean voicePlaying) {
		this.voicePlaying = voicePlaying;
	}

	public void setTimeVisiable(boolean timeVisiable) {
		this.timeVisiable = timeVisiable;
	}

	@Override
	public String toString() {
		return "ChatMessage [id=" + id + ", packetid=" + packetid + ", fromjid=" + fromjid
				+ ", tojid=" + tojid + ", stanza=" + stanza + ", dxpacktype=" + dxpacktype
				+ ", dxdetail=" + dxdetail + ", dxnickname=" + dxnickname + ", dxavatar="
				+ dxavatar + ", regdatedatetime=" + regdatedatetime + ", issend=" + issend + "]";
	}
}
