/*
 * Connects a message view to the socket login state. The view registers the presenter on the event
 * dispatcher and asks it to start a socket login when the user is not online. The outcome arrives
 * through onLoginEvent, which maps the event tag to a success or failure callback on the view.
 * registEvent has to run before login events are wanted, and unRegistEvent is its counterpart.
 */
package air.com.wuba.cardealertong.car.android.presenter.message;

import air.com.wuba.cardealertong.car.android.model.socket.login.SocketLogin;
import air.com.wuba.cardealertong.car.android.model.socket.login.SocketLoginEvent;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.interfaces.MessageView;
import air.com.wuba.cardealertong.common.model.bean.user.User;

import com.dortefen.android.library.common.eventbus.EventDispater;

import org.greenrobot.eventbus.Subscribe;

public class MessagePresenter extends BasePresenter<MessageView> {

    public void registEvent() {
        EventDispater.getDefault().register(this);
    }

    public void unRegistEvent() {
        EventDispater.getDefault().unRegister(this);
    }


    public void startLoginSocket() {
        // Skips the login when the user is already online.
        if (!User.getInstance().isOnline()) {
            SocketLogin.getInstance().startLogin();
        }
    }

    @Subscribe
    public void onLoginEvent(SocketLoginEvent socketLoginEvent) {
        // The constant is compared first, so a null tag does not throw. Tags other than the two
        // known ones are ignored.
        if ("loginFailTAG".equals(socketLoginEvent.tag)) {
            getView().onLoginFail();
        } else if ("loginSuccessTAG".equals(socketLoginEvent.tag)) {
            getView().onLoginSuccess();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
    }
}
