package com.common.gmacs.core;

import com.common.gmacs.parse.clientconfig.ClientConfig;
import com.common.gmacs.parse.pair.Pair;
import java.util.List;

/** What callers reach ClientManager through. */
public interface IClientManager {

    void globalSearch(String keyword, int searchType, int offset, ClientManager.SearchResultCb cb);

    void pushReceivedMsg(String fromUid, int fromType, String msgContent, int msgType, long timeStamp);

    int getTalkLimit();

    ClientConfig getClientConfig();

    void addLoginStatusListener(ClientManager.LoginStatusListener listener);

    void removeLoginStatusListener(ClientManager.LoginStatusListener listener);

    void setExtendAbility(long value);

    void setSmartId(String smartId);

    void regConnectListener(ClientManager.ConnectListener connectListener);

    void unRegConnectListener(ClientManager.ConnectListener connectListener);

    int getConnectionStatus();

    void getLoginUserInfo(String loginId, int loginSource);

    boolean isLoggedIn();

    void getUserOnlineInfo(String userId, int userSource, ClientManager.GetUserOnlineInfoCb onGetUserOnlineInfoCb);

    long getLoginTimeStamp();

    void getXId(List<Pair> pairsList, ClientManager.GetXIdCb getXIdCb);

    void addLoginUserInfoListener(ClientManager.LoginUserInfoListener loginUserInfoListener);

    void removeLoginUserInfoListener(ClientManager.LoginUserInfoListener loginUserInfoListener);

    void checkUserHasMsgAsync(String userId, int userSource, ClientManager.CheckMergeCb checkMergeCb);

    void mergeUserAsync(String loginId, int loginSource, ClientManager.CallBack callBack);
}
