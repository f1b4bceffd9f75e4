/*
 * Wraps one Message in a public field that the constructor sets as given, with no null check.
 */
package car.wuba.saas.wechat.imcore.event;

import com.common.gmacs.parse.message.Message;

public class WChatReportMessageEvent {
    public Message message;

    public WChatReportMessageEvent(Message message) {
        this.message = message;
    }
}
