package com.welvatro.hm_FrameWork.chat;

/**
 * 聊天消息发送结果监听器
 *
 */
public interface ChatSendListener {

	/**
	 * 初始化消息失败
	 */
	void noStart(ChatMessage chatMessage);

	/**
	 * 发送消息失败
	 */
	void failed(ChatMessage chatMessage);

	/**
	 * 发送消息成功
	 */
	void sucess(ChatMessage chatMessage);

	/**
	 * 网络断开
	 */
	void noConnect(ChatMessage chatMessage);
}
