package com.solrino.base;

import android.content.Context;
import android.text.TextUtils;

import com.solrino.base.pojo.AuctionThirdBindBean;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.AuctionLoginDialogUtil;
import com.solrino.library.util.AppContext;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The auction module's account state: the host app's dealer account (from AuctionConfig), its
 * binding to an auction account, the auction session, and who listens for logins.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    private AuctionConfig config;
    private Context context;
    private final Account emptyAccount = new Account(null, null);
    private final List<AuctionLoginListener> loginListeners = new CopyOnWriteArrayList<>();
    private AuctionListener auctionListener;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void init(AuctionConfig config) {
        this.config = config;
    }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    private Context context() {
        return context != null ? context : AppContext.getContext();
    }

    /** Started from the host app with a dealer account. */
    public boolean isSdkEnabled() {
        return config != null && config.getAccount() != null;
    }

    public boolean isAccountLoaded() {
        return isSdkEnabled();
    }

    /** Signed in to the auction servers: an auction session is stored. */
    public boolean isLogin() {
        Context c = context();
        return c != null && !TextUtils.isEmpty(UserInfoHelper.getInstance(c).getSessionId());
    }

    /** Offers the sign-in (or binding) dialog of the auction module. */
    public void showAuctionLoginDialog(Context context, boolean isPersonal) {
        AuctionLoginDialogUtil.newInstance().showAuctionLoginDialog(context, isPersonal);
    }

    /** The dealer account is bound to an auction account (bussCode 1). */
    public boolean isAuctionBound() {
        AuctionThirdBindBean bind = getAccount().getThirdBindBean();
        return bind != null && bind.getBussCode() == 1;
    }

    public Account getAccount() {
        return isSdkEnabled() ? config.getAccount() : emptyAccount;
    }

    public Account getAccountInfo() {
        return getAccount();
    }

    public Account getAuctionInfo() {
        return getAccount();
    }

    public Account getAccountData() {
        return getAccount();
    }

    /** Binding happens in the host app: the callback is told to start it (code 0). */
    public void startBind(BindCallback callback) {
        if (callback != null) {
            callback.onBindResult(0, null);
        }
    }

    public void addLoginListener(AuctionLoginListener listener) {
        if (listener != null && !loginListeners.contains(listener)) {
            loginListeners.add(listener);
        }
    }

    public void removeLoginListener(AuctionLoginListener listener) {
        loginListeners.remove(listener);
    }

    public List<AuctionLoginListener> getLoginListeners() {
        return loginListeners;
    }

    public void addAuctionListener(AuctionListener listener) {
        auctionListener = listener;
    }

    public void removeAuctionListener() {
        auctionListener = null;
    }

    public AuctionListener getAuctionListener() {
        return auctionListener;
    }

    public void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    /** The host app's dealer account: its cookie, user and auction binding. */
    public static class Account {
        private final String cookie;
        private final UserInfo userInfo;
        private AuctionThirdBindBean thirdBindBean;

        public Account(String cookie, UserInfo userInfo) {
            this.cookie = cookie;
            this.userInfo = userInfo;
        }

        public String getCookie() {
            return cookie;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public AuctionThirdBindBean getThirdBindBean() {
            return thirdBindBean;
        }

        public void setThirdBindBean(AuctionThirdBindBean thirdBindBean) {
            this.thirdBindBean = thirdBindBean;
        }
    }

    public static class UserInfo {
        private final String phoneNumber;

        public UserInfo(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }
}
