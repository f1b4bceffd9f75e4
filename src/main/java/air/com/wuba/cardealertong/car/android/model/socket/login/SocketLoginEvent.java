/*
 * Async event tagged with a string. SocketLogin in this document posts it with its
 * SOCKET_LOGIN_SUCCESS and SOCKET_LOGIN_FAIL action strings.
 */
package air.com.wuba.cardealertong.car.android.model.socket.login;

import com.dortefen.android.library.common.eventbus.AsyncEvent;

public class SocketLoginEvent extends AsyncEvent {

    public final static String LOGIN_FAIL_TAG = "loginFailTAG";

    public final static String LOGIN_SUCCESS_TAG = "loginSuccessTAG";

    public SocketLoginEvent(String tag) {
        super(tag);
    }
}
