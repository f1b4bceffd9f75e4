/*
 * Bundles a list of Message objects with one IMMessage and a send-type string. The list is stored
 * by reference, not copied, so later changes to the caller's list show through getMessages; unlike
 * the other two fields, it has no setter.
 */
package car.wuba.saas.wechat.imcore.event;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.parse.message.Message;

import java.util.List;

public class LoadHistoryMsgForReferEvent {
    List<Message> messages;
    private IMMessage iMMessage;
    private String sendType;

    public LoadHistoryMsgForReferEvent(List<Message> messages, IMMessage iMMessage, String sendType) {
        this.messages = messages;
        this.sendType = sendType;
        this.iMMessage = iMMessage;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public IMMessage getiMMessage() {
        return iMMessage;
    }

    public void setiMMessage(IMMessage iMMessage) {
        this.iMMessage = iMMessage;
    }
}
