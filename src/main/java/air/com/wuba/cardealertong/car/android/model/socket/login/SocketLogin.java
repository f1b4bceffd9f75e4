/*
 * Drives the IM socket login as a chain of asynchronous callbacks. startLogin tears down any
 * previous session and asks the IP/port generator for a server. On success the client connects,
 * and on a connected status it sends a login request built from the User's PPU and device id. A
 * 200000 response moves the status to LOGIN and starts the keep-alive and monitor services,
 * notification handling and message fetches. Failures move the status back to LOGINOUT, broadcast
 * a fail action and post an event. The shared status field and mLoginCount carry state between
 * callbacks, and connect or host failures are retried while the counter is positive.
 */
package air.com.wuba.cardealertong.car.android.model.socket.login;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.model.socket.interfacer.LoginImpl;
import air.com.wuba.cardealertong.car.android.model.socket.message.opt.MessageOpt;
import air.com.wuba.cardealertong.car.android.model.socket.message.opt.OffLineMessageOpt;
import air.com.wuba.cardealertong.car.android.model.socket.message.opt.SystemMessageOpt;
import air.com.wuba.cardealertong.car.android.model.socket.message.opt.VisitMessageOpt;
import air.com.wuba.cardealertong.car.android.presenter.common.CSTHomePageFragmentPresenter;
import air.com.wuba.cardealertong.common.login.LoginException;
import air.com.wuba.cardealertong.common.login.proxy.IService;
import air.com.wuba.cardealertong.common.login.proxy.SocketKeepAliveService;
import air.com.wuba.cardealertong.common.login.proxy.SocketMonitorService;
import air.com.wuba.cardealertong.common.login.proxy.SocketServerIpPortGenerator;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.imservice.IMServiceManager;
import air.com.wuba.cardealertong.common.model.newnotify.NewNotify;
import air.com.wuba.cardealertong.common.model.orm.Conversation;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Intent;

import com.belnotec.bean.BaseCallbackEntity;
import com.belnotec.bean.user.UserInfoValue;
import com.belnotec.bean.user.UserLoginRequest;
import com.belnotec.bean.user.UserQueryRequest;
import com.belnotec.bean.user.UserQueryResponse;
import com.belnotec.bean.user.UserQueryResults;
import com.belnotec.imview.IMLogicCallbackListener;
import com.belnotec.imview.IMLogicManager;
import com.belnotec.imview.ISocketConnectStatusListener;
import com.google.protobuf.ByteString;
import com.dortefen.android.library.common.eventbus.EventDispater;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description Socket登录类
 **/
public class SocketLogin implements LoginImpl {

    /**
     * SOCKET_LOGIN_SUCCESS and SOCKET_LOGIN_FAIL are used both as broadcast Intent actions and as
     * SocketLoginEvent tags.
     */
    public static final String SOCKET_LOGIN_SUCCESS = "com.dortefen.bangbang.common.login.success";

    public static final String SOCKET_LOGIN_FAIL = "com.dortefen.bangbang.common.login.fail";
    public static final String SOCKET_OFFLINE = "com.dortefen.bangbang.common.login.offline";

    private static SocketLogin mLogin;

    /**
     * Shared by every callback. LOGINNING blocks randomHost from issuing a second server lookup,
     * LOGIN follows a successful response, and LOGINOUT follows teardown or any failure.
     */
    private SocketStatus mStatus = SocketStatus.LOGINOUT;

    /**
     * When true, connect and lookup failures go straight to onLoginFail without retrying.
     */
    private boolean isLoginInBackground = false;

    /**
     * Remaining retries, shared by server lookup and socket connect. It is reset to 3 after a
     * successful lookup and after a successful connect. Retries happen at 3, 2 and 1, and the
     * failure that finds 0 ends the login, so a connect can be tried up to four times.
     */
    private int mLoginCount = 3;

    private SocketServerIpPortGenerator socketServerIpPortGenerator = new SocketServerIpPortGenerator();
    private IMLogicManager mLogicManager = IMLogicManager.getInstance();

    private SocketLogin() {

    }

    private IService mSocketKeepAliveService = SocketKeepAliveService.getInstance();

    private IService mSocketMonitorService = SocketMonitorService.getInstance();

    public static SocketLogin getInstance() {
        if (mLogin == null) {
            synchronized (SocketLogin.class) {
                if (mLogin == null) {
                    mLogin = new SocketLogin();
                }
            }
        }
        return mLogin;
    }

    @Override
    public void startLogin() {
        // Teardown sets the status to LOGINOUT first, so the LOGINNING guard in randomHost passes
        // even when an earlier attempt was still in progress.
        destoryResource();
        randomHost();
    }

    private void randomHost() {
        // The status is set before the asynchronous lookup, so repeated calls during the lookup
        // are ignored.
        if (!isLoginning()) {
            mStatus = SocketStatus.LOGINNING;
            socketServerIpPortGenerator.getIpPort(new GetIpPortResultListener());
        }
    }

    private void connetSocket(String ip, int port) {
        mStatus = SocketStatus.LOGINNING;
        try {
            // The listener is registered before init and connServer so that the connect outcome is
            // delivered to it. It keeps ip and port for retries against the same server.
            mLogicManager.registerSocketConnectStatusListener(new SocketConnectListener(ip, port));
            mLogicManager.init(ip, port);
            mLogicManager.connServer();
        } catch (Exception e) {
            // Synchronous errors from init or connect end the login at once with code 3, without
            // using the retry counter.
            onLoginFail(new LoginException(3, e));
        }
    }

    private void doLogin() {
        //进入doLogin过程则判断为登录中
        mStatus = SocketStatus.LOGINNING;
        // The request is built when the login is sent, so it carries the PPU the User holds at
        // that moment.
        UserLoginRequest loginRequest = getUserLoginRequest();
        mLogicManager.mUserLogic.doLogin(loginRequest, new IMLoginCallback());
    }

    private UserLoginRequest getUserLoginRequest() {
        String releaseVsion = AndroidUtil.getVersionName(App.getApp());
        String pcCode = AndroidUtil.getDeviceId(App.getApp());
        // The device id is passed both as a string and as a UTF-8 ByteString, alongside the app
        // version name and fixed empty or zero values.
        UserLoginRequest loginRequest = new UserLoginRequest("", "", releaseVsion, pcCode, "", 1, ByteString.copyFromUtf8(""), ByteString.copyFromUtf8(pcCode), 0, ByteString.copyFromUtf8(""), "");
        loginRequest.setPPU(User.getInstance().getPPU());
        return loginRequest;
    }

    @Override
    public boolean isLoginning() {
        return mStatus == SocketStatus.LOGINNING;
    }


    @Override
    public boolean isLogin() {
        return mStatus == SocketStatus.LOGIN;
    }

    @Override
    public void stopLogin() {
        // Performs the same teardown sequence as destoryResource.
        mStatus = SocketStatus.LOGINOUT;
        User.getInstance().setOnline(false);
        SocketMonitorService.getInstance().stopService();
        SocketKeepAliveService.getInstance().stopService();
        IMLogicManager.getInstance().unregisterSocketConnectStatusListener();
        IMLogicManager.getInstance().mUserLogic.doLogout();
        IMLogicManager.getInstance().closeReceiveNotifyCallback();
        IMLogicManager.getInstance().closeSocket();
        IMLogicManager.getInstance().unregisterNotify();
    }

    @Override
    public void destoryResource() {
        mStatus = SocketStatus.LOGINOUT;
        User.getInstance().setOnline(false);
        mSocketMonitorService.stopService();
        mSocketKeepAliveService.stopService();
        mLogicManager.unregisterSocketConnectStatusListener();
        mLogicManager.mUserLogic.doLogout();
        mLogicManager.closeReceiveNotifyCallback();
        mLogicManager.closeSocket();
        mLogicManager.unregisterNotify();
    }

    @Override
    public void onLoginSuccess() {
        // Status and the User's online flag are set before services start and messages are
        // fetched.
        mStatus = SocketStatus.LOGIN;
        User.getInstance().setOnline(true);
        mSocketMonitorService.startService();
        mSocketKeepAliveService.startService();
        // Notifications are registered before the receive callback is opened.
        mLogicManager.registerNotify(NewNotify.getInstance());
        IMServiceManager.getInstance().startService();
        mLogicManager.openReceiveNotifyCallback();
        // Offline and team messages are requested before the success broadcast and event go out;
        // unread messages are requested last.
        getOfflineMessages();
        getBangBangTeamMsg();
        sendLoginSuccessBroadCast(SOCKET_LOGIN_SUCCESS);
        queryVisitToggle();
        EventDispater.getDefault().postEvent(new SocketLoginEvent(SOCKET_LOGIN_SUCCESS));
        getUnReadMessages();
    }

    private void queryVisitToggle() {
        // Only logs the current visit-reminder state together with the user's industry id.
        String switchKey = new VisitMessageOpt().getVisitState();
        Logger.trace("common_visitor_remind_state", "", "industryid", String.valueOf(User.getInstance().getIndustryID()), "switchon", switchKey);
    }


    private void querySelfInfo(final Long uid) {
        // Queries a single uid for fields 2, 23 and 3 with a final argument of 3. The handler
        // ignores null and reads only the first result's field list.
        List<Long> userIdArray = new ArrayList<>(Arrays.asList(uid));
        List<Integer> fields = new ArrayList<>(Arrays.asList(2, 23, 3));
        UserQueryRequest userQueryRequest = new UserQueryRequest(userIdArray, fields, 1, null, null);
        mLogicManager.mUserLogic.doUserQuery(userQueryRequest, new IMLogicCallbackListener() {

            @Override
            public void responseCallback(BaseCallbackEntity entity) {
                if(null==entity)return;
                if (entity instanceof UserQueryResponse) {
                    UserQueryResponse userQueryResponse = (UserQueryResponse) entity;
                    List<UserQueryResults> list = userQueryResponse.getList();
                    if (list.size() > 0) {
                        UserQueryResults userQueryResults = list.get(0);
                        List<UserInfoValue> userInfoValue = userQueryResults.getFieldResults();
                        for (UserInfoValue value : userInfoValue) {
                            if (null==value)continue;
                            switch (value.getField()) {
                                default:
                                    break;
                            }
                        }
                    }
                }
            }

            @Override
            public void responseErrorCodeCallback(int errorcode) {

            }
        }, 3);

    }


    /**
     * 获取离线消息
     */
    private void getOfflineMessages() {
        OffLineMessageOpt offLineMessageOpt = new OffLineMessageOpt();
        // Offline messages are requested with both range arguments at 0L.
        offLineMessageOpt.getOffLineMessage(mLogicManager, 0L, 0L);
    }

    /**
     * 获取帮帮团队消息
     */
    private void getBangBangTeamMsg() {
        SystemMessageOpt systemMessageOpt = new SystemMessageOpt();
        systemMessageOpt.getBangBangTeamMessage(mLogicManager);
    }

    /**
     * 获取未读消息
     */
    private void getUnReadMessages() {
        MessageOpt messageOpt = new MessageOpt();
        // Asynchronous; the count is published from GetUnReadMessageListener.onSuccess.
        messageOpt.getUnReadMessage(new GetUnReadMessageListener());
    }

    private class GetUnReadMessageListener implements MessageOpt.GetContactListener {

        @Override
        public void onSuccess(List<Conversation> listConversations) {
            MessageOpt messageOpt = new MessageOpt();
            int count = messageOpt.getUnReadMessageCount(listConversations);
            // The unread total travels in arg1 of an event tagged "updateUnReadMessageTag", posted
            // as a sticky event.
            CSTHomePageFragmentPresenter.UpdateCountEvent event = new CSTHomePageFragmentPresenter.UpdateCountEvent("updateUnReadMessageTag");
            event.arg1 = count;
            EventDispater.getDefault().postStickyEvent(event);
        }

        @Override
        public void onFail() {
        }
    }

    private void sendLoginSuccessBroadCast(String action) {
        //发送登录结果广播
        Intent intent = new Intent(action);
        App.getApp().sendBroadcast(intent);
    }

    @Override
    public void onLoginFail(LoginException e) {
        // The status returns to LOGINOUT, so a later startLogin or randomHost can begin a new
        // lookup.
        mStatus = SocketStatus.LOGINOUT;
        User.getInstance().setOnline(false);
        // Asks the generator to delete the server that was in use before any retry.
        socketServerIpPortGenerator.deleteCurrentIpPort();
        sendLoginSuccessBroadCast(SOCKET_LOGIN_FAIL);
        // The monitor service is started on failure as well as on success.
        mSocketMonitorService.startService();
        EventDispater.getDefault().postEvent(new SocketLoginEvent(SOCKET_LOGIN_FAIL));

    }

    private class IMLoginCallback implements IMLogicCallbackListener {

        private void ppuIsOut(final int errorcode) {

        }

        @Override
        public void responseCallback(BaseCallbackEntity entity) {
            // A null entity is handled as a failure with code -1.
            if (entity == null) {
                onLoginResponseFail(-1);
                return;
            }
            int responseCode = entity.getResponseCode();
            // 200000 completes the login, 401017 goes to ppuIsOut, and every other code becomes a
            // failure with LoginException code 4.
            switch (responseCode) {
                case 200000:    //单点登录成功
                    onLoginSuccess();
                    break;
                case 401017:    //PPU过期
                    ppuIsOut(responseCode);
                    break;
                default:
                    onLoginResponseFail(responseCode);
            }
        }

        @Override
        public void responseErrorCodeCallback(int errorcode) {
            onLoginResponseFail(errorcode);
        }

        private void onLoginResponseFail(int errcode) {
            // Both branches report the same LoginException code 4.
            if (isLoginInBackground) {
                onLoginFail(new LoginException(4));
            } else {
                onLoginFail(new LoginException(4));
            }
        }

    }

    private class SocketConnectListener implements ISocketConnectStatusListener {
        private String ip;
        private int port;

        public SocketConnectListener(String ip, int port) {
            this.ip = ip;
            this.port = port;
        }

        @Override
        public void connectStatus(int flag, String msg) {
            // Flag 1 means connected and triggers the login request; every other flag goes through
            // onConnectFail.
            switch (flag) {
                case 1:
                    // A successful connect restores the full retry budget for any later reconnect.
                    mLoginCount = 3;
                    doLogin();
                    break;
                default:
                    onConnectFail(flag);
            }
        }

        private void onConnectFail(int flag) {
            // Retries reconnect to the same ip and port. The caller gets onLoginFail with code 3
            // and the flag only in the background case or once the counter reaches 0.
            if (isLoginInBackground) {
                onLoginFail(new LoginException(3, flag));
            } else if (mLoginCount > 0) {
                mLoginCount--;
                connetSocket(ip, port);
            } else {
                onLoginFail(new LoginException(3, flag));
            }

        }
    }

    private class GetIpPortResultListener implements SocketServerIpPortGenerator.OnResultListenner {
        @Override
        public void onSuccess(String ip, int port) {
            // A new server resets the budget, so connect retries do not depend on how many lookups
            // failed.
            mLoginCount = 3;
            connetSocket(ip, port);
        }

        @Override
        public void onFail(LoginException e) {
            // Lookup failures decrement the same counter and call randomHost again, which only
            // starts a lookup when the status is not LOGINNING.
            if (isLoginInBackground) {
                onLoginFail(e);
            } else if (mLoginCount > 0) {
                mLoginCount--;
                randomHost();
            } else {
                onLoginFail(e);
            }
        }
    }
}
