/*
 * AsyncEvent carrying one public int connectState; the no-argument constructor leaves it at zero.
 */
package car.wuba.saas.wechat.imcore.event;

import car.wuba.saas.eventbus.AsyncEvent;

public class WChatConnectEvent extends AsyncEvent {
    public int connectState;

    public WChatConnectEvent() {
        super();
    }

    public WChatConnectEvent(int connectState) {
        this.connectState = connectState;
    }
}
