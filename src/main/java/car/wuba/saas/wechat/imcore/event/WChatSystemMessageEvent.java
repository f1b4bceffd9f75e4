/*
 * Holds a single Message in a public field, assigned as given by the constructor.
 */
package car.wuba.saas.wechat.imcore.event;

import com.common.gmacs.parse.message.Message;

public class WChatSystemMessageEvent {
    public Message message;

    public WChatSystemMessageEvent(Message message) {
        this.message = message;
    }
}
