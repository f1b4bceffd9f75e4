/*
 * Holds one shared instance that stores three parsing callbacks: one for a whole message, one for
 * its extra payload and one for its refer payload, each turning a JSON string into an object.
 * Callers install all three together through init and later read them back through the getters.
 * Until init runs, every getter returns null.
 */
package com.common.gmacs.msg;

/**
 * 渠道消息解析工具类
 */
public class ChannelMsgParser {
    private static ChannelMsgParser instance;

    private ChannelMsgParser() {
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static ChannelMsgParser getInstance() {
        if (null == instance) {
            instance = new ChannelMsgParser();
        }
        return instance;
    }

    private IMMessageParser imMessageParser;
    private IMMessageExtraParser imMessageExtraParser;
    private IMMessageReferParser imMessageReferParser;

    public interface IMMessageParser {
        IMMessage parseImMessage(String jsonContent);
    }

    public interface IMMessageExtraParser {
        Object parseIMMessageExtra(String jsonContent);
    }

    public interface IMMessageReferParser {
        Object parseIMMessageRefer(String jsonContent);
    }

    /**
     * 初始化解析回调
     */
    public void init(IMMessageParser imMessageParser, IMMessageExtraParser imMessageExtraParser, IMMessageReferParser imMessageReferParser) {
        this.imMessageParser = imMessageParser;
        this.imMessageExtraParser = imMessageExtraParser;
        this.imMessageReferParser = imMessageReferParser;
    }

    public IMMessageParser getImMessageParser() {
        return imMessageParser;
    }

    public IMMessageExtraParser getImMessageExtraParser() {
        return imMessageExtraParser;
    }

    public IMMessageReferParser getImMessageReferParser() {
        return imMessageReferParser;
    }

}
