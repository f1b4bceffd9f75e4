/*
 * Holds login event names and static login state, and builds LoginEvent objects that are posted
 * through EventDispater. sendLoginStatusEvent posts a sticky "login" event whose message is a
 * Boolean: true for login and false for logout.
 */
package air.com.wuba.cardealertong.car.android.view.login;

import com.dortefen.android.library.common.eventbus.AsyncEvent;
import com.dortefen.android.library.common.eventbus.EventDispater;
import com.dortefen.loginsdk.model.LoginSDKBean;

/**
 * 事件总线+观察者模式，解耦合
 */
public class LoginOpter {
    public static final String EVENT_LOGIN = "login";
    public static final String EVENT_LOGIN_OUT = "loginOut";
    public static final String EVENT_GET_USER = "getUserInfo";
    public static final String EVENT_CHECK_PPU = "checkPPU";
    public static boolean isLogin = false;
    public static LoginSDKBean mUser;

    /**
     * The message is stored untyped, so receivers must cast it; for EVENT_LOGIN sent by
     * sendLoginStatusEvent, it is a Boolean.
     */
    public static LoginEvent getLoginEvent(String type, Object message) {
        LoginEvent event = new LoginEvent(type);
        event.message = message;
        return event;
    }

    public static void sendLoginStatusEvent(boolean isLogin) {
        // 切换登录、注销message字段放true和false
        EventDispater.getDefault().postStickyEvent(getLoginEvent(LoginOpter.EVENT_LOGIN, isLogin));
    }

    public static class LoginEvent extends AsyncEvent {

        public LoginEvent(String type) {
            super(type);
        }

    }

}
