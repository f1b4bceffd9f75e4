package com.common.gmacs.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.android.gmacs.utils.ScreenUtils;
import com.common.gmacs.parse.contact.ShopParams;
import com.common.gmacs.parse.pair.MessagePair;
import com.common.gmacs.parse.pair.TalkOtherPair;
import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.bean.InitParams;
import com.dortefen.wchat.api.bean.LoginPair;
import com.dortefen.wchat.api.internal.ClientInternal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One signed-in IM account: its core instance (ClientInternal) and the managers bound to it. The
 * clients are created once by initClients, one per SDKOptions, and reached by index.
 */
public class WChatClient {

    public static Context sAppContext;
    public static String sAppVersion = "";
    private static int serverEnvi;
    private static final List<WChatClient> clients = new ArrayList<>();

    /** A listener the client keeps for the core's pushes (commands, tunnel data). */
    public interface EngineReceiver {
    }

    private final int index;
    private final ClientInternal clientInternal;
    private String userId = "";
    private int source = -1;
    private String imToken = "";
    private String deviceId = "";
    private volatile boolean loggedIn;
    private Define.RegLoginStatusCb loginStatusCb;
    final List<EngineReceiver> receivers = new CopyOnWriteArrayList<>();

    final ClientManager clientManager;
    final MessageManager messageManager;
    final RecentTalkManager recentTalkManager;
    final ContactsManager contactsManager;
    final GroupManager groupManager;
    final MediaToolManager mediaToolManager;
    final BusinessManager businessManager;

    private WChatClient(int index, ClientInternal clientInternal) {
        this.index = index;
        this.clientInternal = clientInternal;
        boolean first = index == 0;
        clientManager = first ? ClientManager.getInstance() : new ClientManager();
        messageManager = first ? MessageManager.getInstance() : new MessageManager();
        recentTalkManager = first ? RecentTalkManager.getInstance() : new RecentTalkManager();
        contactsManager = first ? ContactsManager.getInstance() : new ContactsManager();
        groupManager = first ? GroupManager.getInstance() : new GroupManager();
        mediaToolManager = first ? MediaToolManager.getInstance() : new MediaToolManager();
        businessManager = first ? BusinessManager.getInstance() : new BusinessManager();
    }

    private void bindManagers(InitParams params) {
        clientManager.attachClient(this);
        messageManager.initWithClient(this);
        recentTalkManager.setupTalkChangeCallback(this);
        contactsManager.registerSdkCallbacks(this);
        groupManager.init(this);
        mediaToolManager.init(this);
        businessManager.attachClient(this);
        if (index == 0) {
            CommandManager.getInstance().bindClient(this);
            TunnelManager.getInstance().attachClient(this);
        }
        clientManager.initWithParams(sAppContext, params);
    }

    /** Creates one client per option; a core that can't be created leaves the client without one. */
    public static synchronized void initClients(Context context, List<SDKOptions> optionsList) {
        if (!clients.isEmpty() || optionsList == null || optionsList.isEmpty()) {
            return;
        }
        sAppContext = context.getApplicationContext();
        ScreenUtils.appContext = sAppContext;
        InitParams[] params = new InitParams[optionsList.size()];
        for (int i = 0; i < params.length; i++) {
            SDKOptions options = optionsList.get(i);
            InitParams p = new InitParams();
            p.app_id = options.getAppId();
            p.client_type = options.getClientType();
            p.app_version = sAppVersion;
            p.console_log_enable = options.isConsoleLogEnable();
            p.talk_limit = options.getTalkLimit();
            p.server_level = serverEnvi;
            p.data_path = sAppContext.getFilesDir().getAbsolutePath();
            params[i] = p;
        }
        ArrayList<ClientInternal> internals = ClientInternal.createClients(params, sAppContext);
        for (int i = 0; i < params.length; i++) {
            ClientInternal internal = internals != null && i < internals.size() ? internals.get(i) : null;
            clients.add(new WChatClient(i, internal));
        }
        for (int i = 0; i < params.length; i++) {
            clients.get(i).bindManagers(params[i]);
        }
    }

    public static WChatClient at(int index) {
        return getClient(index);
    }

    public static WChatClient getClient(int index) {
        synchronized (WChatClient.class) {
            return index >= 0 && index < clients.size() ? clients.get(index) : null;
        }
    }

    /** Signs each client in with its account; callBack hears the core's answer once for the batch. */
    static void loginBatch(HashMap<WChatClient, LoginUser> users, final ClientManager.CallBack callBack) {
        final List<LoginPair> pairs = new ArrayList<>();
        final Map<WChatClient, LoginUser> pending = new HashMap<>(users);
        for (Map.Entry<WChatClient, LoginUser> entry : pending.entrySet()) {
            LoginPair pair = new LoginPair();
            pair.clientInternal = entry.getKey().clientInternal;
            pair.user_id = entry.getValue().userId;
            pair.user_source = entry.getValue().userSource;
            pair.user_sign = entry.getValue().userSign;
            pair.encrypt_str = entry.getValue().encryptStr;
            pairs.add(pair);
        }
        ClientInternal.loginBatch(pairs.toArray(new LoginPair[0]), new Define.LoginCallback() {
            @Override
            public void onLoginCallback(Define.ErrorInfo errorInfo) {
                boolean ok = errorInfo == null || errorInfo.getErrorCode() == 0;
                for (Map.Entry<WChatClient, LoginUser> entry : pending.entrySet()) {
                    WChatClient client = entry.getKey();
                    if (ok) {
                        client.userId = entry.getValue().userId;
                        client.source = entry.getValue().userSource;
                        client.imToken = entry.getValue().userSign;
                    }
                    client.notifyLoginStatus(ok);
                }
                if (callBack != null) {
                    callBack.done(errorInfo == null ? 0 : errorInfo.getErrorCode(),
                            errorInfo == null ? "" : errorInfo.getErrorMessage());
                }
            }
        });
    }

    static void logoutBatch(List<WChatClient> list) {
        List<ClientInternal> internals = new ArrayList<>();
        for (WChatClient client : list) {
            if (client.clientInternal != null) {
                internals.add(client.clientInternal);
            }
            client.notifyLoginStatus(false);
        }
        if (!internals.isEmpty()) {
            ClientInternal.logoutBatch(internals.toArray(new ClientInternal[0]));
        }
    }

    /** An id of digits and letters and a source above zero. */
    public static boolean checkUserValidate(String userId, int userSource) {
        return !TextUtils.isEmpty(userId) && userId.matches("[0-9A-Za-z_\\-]+") && userSource > 0;
    }

    /** The network as the core reads it: 0 none, 1 wifi, 2 mobile. */
    public static int setNetworkStatus() {
        if (sAppContext == null) {
            return 0;
        }
        ConnectivityManager cm = (ConnectivityManager) sAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        int status = info == null || !info.isConnected() ? 0
                : info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
        ClientInternal.setNativeNetworkStatus2(status);
        return status;
    }

    public static int getServerEnvi() {
        return serverEnvi;
    }

    public static void setServerEnvi(int envi) {
        serverEnvi = envi;
        Define.ServerLevel[] levels = Define.ServerLevel.values();
        ClientInternal.setServerLevel2(levels[Math.max(0, Math.min(envi, levels.length - 1))]);
    }

    public ClientInternal getClientInternal() {
        return clientInternal;
    }

    public Context getContext() {
        return sAppContext;
    }

    public String getUserId() {
        return userId;
    }

    public int getSource() {
        return source;
    }

    /** The device id the core signs this client in with; ClientManager.getDeviceId reads it here. */
    public String getDeviceId() {
        return deviceId;
    }

    public String getIMToken() {
        return imToken;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isSelf(String id, int userSource) {
        return userSource == source && TextUtils.equals(id, userId);
    }

    void setLoginStatusCb(Define.RegLoginStatusCb cb) {
        loginStatusCb = cb;
    }

    void notifyLoginStatus(boolean isLoggedIn) {
        loggedIn = isLoggedIn;
        if (loginStatusCb != null) {
            loginStatusCb.onLoginStatus(userId, source, isLoggedIn);
        }
    }

    void addReceiver(EngineReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    void removeReceiver(EngineReceiver receiver) {
        receivers.remove(receiver);
    }

    /** The id the core keeps the talk with the other party (and shop) under. */
    public String getTalkIdByOtherShop(TalkOtherPair pair) {
        ShopParams shop = pair.getShopParams();
        if (shop == null || TextUtils.isEmpty(shop.getShopId())) {
            return ClientInternal.getTalkIdBySenderTo(userId, source, pair.getOtherId(), pair.getOtherSource(), "", 0);
        }
        return ClientInternal.getTalkIdByOtherShop(shop.getShopId(), shop.getShopSource(), pair.getOtherId(), pair.getOtherSource(), "", 0);
    }

    /** The id the core keeps the talk between a message's sender and receiver under. */
    public String getTalkIdBySenderTo(MessagePair pair) {
        return ClientInternal.getTalkIdBySenderTo(pair.getSenderId(), pair.getSenderSource(), pair.getReceiverId(), pair.getReceiverSource(), "", 0);
    }

    public ClientManager getClientManager() {
        return clientManager;
    }

    public MessageManager getMessageManager() {
        return messageManager;
    }

    public IMessageManager getMessageManager(ShopParams shopParams) {
        return shopParams == null ? messageManager : new ShopMessageManager(this, shopParams);
    }

    public RecentTalkManager getRecentTalkManager() {
        return recentTalkManager;
    }

    public IRecentTalkManager getRecentTalkManager(ShopParams shopParams) {
        return shopParams == null ? recentTalkManager : new RecentShopTalkManager(this, shopParams);
    }

    public ContactsManager getContactsManager() {
        return contactsManager;
    }

    public GroupManager getGroupManager() {
        return groupManager;
    }

    public MediaToolManager getMediaToolManager() {
        return mediaToolManager;
    }

    public BusinessManager getBusinessManager() {
        return businessManager;
    }
}
