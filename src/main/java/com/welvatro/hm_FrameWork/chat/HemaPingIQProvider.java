/*
 * Turns an incoming ping IQ into a new HemaPingIQ without reading anything from the parser, so
 * every ping yields an identical packet.
 */
package com.welvatro.hm_FrameWork.chat;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * HemaPingIQProvider类对象负责解析接收的ping包
 *
 */
public class HemaPingIQProvider implements IQProvider {

    @Override
    public IQ parseIQ(XmlPullParser parser) throws Exception {
        HemaPingIQ result = new HemaPingIQ();
        return result;
    }
}
