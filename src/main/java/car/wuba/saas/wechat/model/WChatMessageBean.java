/*
 * Wraps a gmacs Message in a BaseMessage subtype, alongside WXMessageBean.
 */
package car.wuba.saas.wechat.model;

import com.common.gmacs.parse.message.Message;

public class WChatMessageBean extends BaseMessage {
    /**
     * Public and unchecked: the constructor stores whatever Message it receives, null included.
     */
    public Message mMessage;

    public WChatMessageBean(Message message) {
        mMessage = message;
    }
}
