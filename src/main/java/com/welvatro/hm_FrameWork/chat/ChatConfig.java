package com.welvatro.hm_FrameWork.chat;

/**
 * 聊天配置（登录前由应用设置）
 * <p>
 * 用户的聊天帐号为 LOGIN_CID@SERVER_IP（帐号即客户id，密码即登录密码）。
 */
public class ChatConfig {
	/** 聊天服务器地址（同时是聊天帐号的域名） */
	public static String SERVER_IP;
	/** 聊天服务器端口 */
	public static int SERVER_PORT = 5222;
	/** 当前登录的客户id */
	public static String LOGIN_CID;
	/** 当前登录的密码 */
	public static String LOGIN_PWD;
	/** 新消息提示音（raw资源id，0为不播放） */
	public static int noticeringid;
	/** 登录资源名：同一帐号在别处用同一资源名登录时，本处被挤掉线 */
	public static final String RESOURCE = "android";
}
