/*
 * AsyncEvent subclass with no fields; its constructor only calls super().
 */
package car.wuba.saas.wechat.imcore.event;

import car.wuba.saas.eventbus.AsyncEvent;

public class WChatTalkChangeEvent extends AsyncEvent {

    public WChatTalkChangeEvent() {
        super();
    }
}
