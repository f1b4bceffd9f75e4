/*
 * Event with no fields whose private constructor means every instance comes from obtain, one new
 * object per call.
 */
package car.wuba.saas.wechat.imcore.event;

public class WChatMessageEvent {

    private WChatMessageEvent() {
    }

    public static WChatMessageEvent obtain() {
        return new WChatMessageEvent();
    }
}
