/*
 * Tears down the IM socket session in a fixed order. The user is marked offline and the monitor
 * and keep-alive services are stopped first, so no trigger starts a reconnect while the link
 * closes. Then listeners are dropped, logout is sent, and the receive queue and socket are closed.
 */
package air.com.wuba.cardealertong.common.login.proxy;

import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import com.belnotec.imview.IMLogicManager;

public class SocketLogoutProxy {

    private static final String TAG = "IMSocket.LogoutProxy";

    public void logout() {

        // 提前将自己的Socket在线状态置为false，避免触发重连逻辑
        Logger.d(TAG, "登出服务器");
        User.getInstance().setOnline(false);

        // 关闭网络及Socket监控服务，避免触发重连逻辑
        SocketMonitorService.getInstance().stopService();

        // 关闭Socket心跳保活服务
        SocketKeepAliveService.getInstance().stopService();

        // 注销连接监听
        IMLogicManager.getInstance().unregisterSocketConnectStatusListener();

        // 发送用户登出逻辑给服务器
        IMLogicManager.getInstance().mUserLogic.doLogout();

        // 关闭报文接收列队
        IMLogicManager.getInstance().closeReceiveNotifyCallback();

        // 关闭Socket连接
        IMLogicManager.getInstance().closeSocket();

        // 注销报文接收监听
        IMLogicManager.getInstance().unregisterNotify();

    }
}
