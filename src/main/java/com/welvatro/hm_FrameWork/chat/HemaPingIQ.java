/*
 * Packet type for server pings. HemaChat registers a provider under ELEMENT and NAMESPACE, so
 * incoming ping elements become this type and a type filter routes them to its PingListener.
 * getChildElementXML returns the empty ping child element.
 */
package com.welvatro.hm_FrameWork.chat;

import org.jivesoftware.smack.packet.IQ;

/**
 * 服务器发来的ping包（XEP-0199 urn:xmpp:ping），由HemaPingIQProvider解析，HemaChat回复以保持连接
 */
public class HemaPingIQ extends IQ {
	public static final String ELEMENT = "ping";
	public static final String NAMESPACE = "urn:xmpp:ping";

	@Override
	public String getChildElementXML() {
		return "<" + ELEMENT + " xmlns='" + NAMESPACE + "'/>";
	}
}
