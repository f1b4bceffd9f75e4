/*
 * Defines a login event for the library's event dispatcher, with one tag for login and one for
 * logout; sendLoginOutEvent builds an event with LOGIN_OUT_TAG as its type and posts it through
 * the default dispatcher.
 */
package air.com.wuba.cardealertong.car.android.view.common.activity;

import com.dortefen.android.library.common.eventbus.AsyncEvent;
import com.dortefen.android.library.common.eventbus.EventDispater;

public class LoginEvent extends AsyncEvent {

    /**
     * The tag string is passed to the AsyncEvent constructor as the event's type.
     */
    public static final String LOGIN_OUT_TAG = "loginoutTAG";
    public static final String LOGIN_TAG = "loginTAG";

    public LoginEvent(String type) {
        super(type);
    }

    public static void sendLoginOutEvent() {
        LoginEvent loginEvent = new LoginEvent(LOGIN_OUT_TAG);
        EventDispater.getDefault().postEvent(loginEvent);
    }

}
