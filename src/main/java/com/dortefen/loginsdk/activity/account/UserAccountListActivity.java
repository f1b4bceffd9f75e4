/*
 * Shows the locally saved accounts in a list and lets the user switch to one of them. Tapping any
 * row but the first backs up the global login name, token and tickets, copies the tapped account's
 * values into LoginConfig and TicketManager, and calls AccountHelper.checkPPU. loginCallback then
 * handles the outcome. On success it dispatches a result and finishes. On failure it restores the
 * backup, deletes that account from history and from the list, and launches a fresh login with the
 * name prefilled. The footer row starts that login flow directly. loginCallback is registered
 * before each check or launch and is unregistered in onDestroy.
 */
package com.dortefen.loginsdk.activity.account;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.actionlog.LoginActionLog;
import com.dortefen.loginsdk.activity.ActivityUtils;
import com.dortefen.loginsdk.activity.LoginBaseFragmentActivity;
import com.dortefen.loginsdk.external.LoginCallback;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.external.SimpleLoginCallback;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.internal.gateway.GatewayLoginChecker;
import com.dortefen.loginsdk.history.UserHistoryManager;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.loginsdk.model.TicketBean;
import com.dortefen.loginsdk.model.ticket.TicketManager;
import com.dortefen.loginsdk.model.UserAccount;
import com.dortefen.loginsdk.network.ImageLoader;
import com.dortefen.loginsdk.storage.AccountStore;
import com.dortefen.loginsdk.task.callback.ICallback;
import com.dortefen.loginsdk.utils.NetworkUtil;
import com.dortefen.loginsdk.utils.ToastUtils;
import com.dortefen.loginsdk.utils.StringUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dortefen.loginsdk.views.base.RecycleImageView;

import java.util.ArrayList;

/**
 * 账户列表页
 */
public class UserAccountListActivity extends LoginBaseFragmentActivity implements View.OnClickListener {

    /**
     * User id of the last account switched to. The failure branch of loginCallback uses it to
     * delete that account from history. It stays empty until a row other than the first is tapped.
     */
    private String selectedUserId = "";

    /**
     * Display name of the tapped account: the nickname, or the user name when the nickname is
     * empty. Both login requests built here pass it as the remembered login name, so it is still
     * empty if no switch was tried.
     */
    private String mUserName = "";

    /**
     * Starts as the request this page was opened with. Each login request built here replaces it,
     * and it is what dispatchCancel receives when the page closes.
     */
    Request mRequest;

    /**
     * Set on every in-range tap, including row 0. It is the object removed from the list when the
     * check fails.
     */
    private UserAccount selectedAccount;
    private ArrayList<UserAccount> accounts;

    private ListView listView;
    private UserAccountListAdapter accountAdapter;
    private View footerView = null;
    /**
     * Snapshot of the global login state, taken just before a switch. hasSavedLoginState marks it
     * as valid, so restoreLoginState acts at most once per backup.
     */
    private String savedLoginName;
    private String savedLoginToken;
    private ArrayList<TicketBean> savedTickets;
    private boolean hasSavedLoginState;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The network check comes first, so no global login state is changed while offline.
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtils.showToast(R.string.net_unavailable_exception_msg);
                return;
            }
            // Positions at or past the end of the list belong to the footer and are ignored here.
            // For example, with 3 accounts the footer sits at position 3.
            if (position >= accounts.size())
                return;
            selectedAccount = accounts.get(position);
            // Row 0, which the adapter marks with the red point, only records selectedAccount and
            // starts no switch.
            if (position != 0) {
                selectedUserId = selectedAccount.userId;
                String name = selectedAccount.nickName;
                if (!TextUtils.isEmpty(name)) {
                    mUserName = name;
                } else {
                    mUserName = selectedAccount.userName;
                }
                // The backup must come before applySelectedAccount overwrites LoginConfig.
                // Otherwise restoreLoginState would bring back the tapped account's values instead
                // of the previous ones.
                backupLoginState();
                applySelectedAccount(selectedAccount);
                if (!TextUtils.isEmpty(mUserName)) {
                    AccountStore.setLastLoginName(mUserName);
                }
                // Registered before the check so that its result reaches loginCallback.
                LoginClient.register(loginCallback);
                AccountHelper.checkPPU(true, true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        // Drops the saved fragment state before super.onCreate, so the support library does not
        // recreate fragments from the bundle.
        if (bundle != null) {
            bundle.remove("android:support:fragments");
        }
        super.onCreate(bundle);
        setContentView(R.layout.loginsdk_account_userlist);
        LoginActionLog.writeClientLog(this, "account", "show", LoginConfig.logSource);
        mRequest = ResultDispatcher.getRequest(getIntent());
        ImageButton backbtn = (ImageButton) findViewById(R.id.title_left_btn);
        backbtn.setOnClickListener(this);

        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.login_useraccount_list);
        // Builds the list asynchronously. listView and accountAdapter stay null until the history
        // query calls back.
        loadAccounts();
        GatewayLoginChecker.prepare();
    }

    /**
     * 加载本地保存的用户信息
     */
    private void loadAccounts() {
        // The footer is inflated before the query so it is ready to attach in the callback. Its
        // clicks go to onClick.
        footerView = LayoutInflater.from(this).inflate(R.layout.loginsdk_account_usernew_login, listView, false);
        footerView.setOnClickListener(this);
        UserHistoryManager.getInstance().queryAccounts(new ICallback() {
            @Override
            public void call(Object obj) {
                // Replaces the field with the queried list. The adapter holds this same list
                // object, so removing an item later affects both.
                ArrayList<UserAccount> accounts = (ArrayList<UserAccount>)obj;
                UserAccountListActivity.this.accounts = accounts;
                accountAdapter = new UserAccountListAdapter(accounts);
                listView = (ListView) findViewById(R.id.useraccount_listview);
                listView.setOnItemClickListener(itemClickListener);
                // The footer is added before setAdapter, because older Android versions reject
                // addFooterView once an adapter is set.
                listView.addFooterView(footerView);
                listView.setAdapter(accountAdapter);
                listView.setSelector(R.drawable.loginsdk_personal_list_selector);
                listView.setBackgroundColor(UserAccountListActivity.this.getResources().getColor(R.color.white));
            }
        });
    }

    /**
     * Copies only the non-empty fields. An account with an empty token or no tickets leaves the
     * previous global value in place for that field.
     */
    private void applySelectedAccount(UserAccount account) {
        if (selectedAccount == null) {
            return;
        }
        if (!StringUtils.isEmpty(account.loginName)) {
            LoginConfig.loginName = account.loginName;
        }
        if (!StringUtils.isEmpty(account.loginToken)) {
            LoginConfig.loginToken = account.loginToken;
        }
        if (account.tickets != null && !account.tickets.isEmpty()) {
            TicketManager.getInstance().saveTickets(account.tickets);
        }
    }

    private void backupLoginState() {
        savedLoginName = LoginConfig.loginName;
        savedLoginToken = LoginConfig.loginToken;
        // Tickets are looked up by the login name that is active before the switch, so the
        // snapshot matches the name and token saved alongside it.
        savedTickets = TicketManager.getInstance().getTickets(LoginConfig.loginName);
        hasSavedLoginState = true;
    }

    /**
     * Name, token and tickets are restored even when empty. The backup is then cleared so a
     * second call does nothing.
     */
    private void restoreLoginState() {
        if (!hasSavedLoginState) {
            return;
        }
        hasSavedLoginState = false;
        LoginConfig.loginName = savedLoginName;
        savedLoginName = "";
        LoginConfig.loginToken = savedLoginToken;
        savedLoginToken = "";
        TicketManager.getInstance().saveTickets(savedTickets);
        savedTickets = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports a cancel with the current request after the default back handling closes the
        // page.
        ResultDispatcher.dispatchCancel("账户管理关闭", mRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops callbacks from reaching the destroyed activity, since register
        // is called on every switch or launch.
        LoginClient.unregister(loginCallback);
        UserHistoryManager.getInstance().release();
    }

    @Override
    public void onClick(View v) {
        // The title back button closes the page with the dialog transition and reports the same
        // cancel as the system back key.
        if (v.getId() == R.id.title_left_btn) {
            this.finish();
            ActivityUtils.closeDialogAcitvityTrans(this);
            ResultDispatcher.dispatchCancel("账户管理关闭", mRequest);
        } else if (v.getId() == R.id.loginsdk_account_view) {
            LoginActionLog.writeClientLog(this, "account", "changelogin", LoginConfig.logSource);
            // Login request for the footer row: operate 1, remembered name cleared and replaced by
            // mUserName, fingerprint entry hidden.
            Request.Builder builder = new Request.Builder().setOperate(1)
                    .setIsNeedClearRemember(true).setIsNeedHideFinger(true).setLoginRememberName(mUserName);
            if (LoginConfig.launchParams != null) {
                // The entrance id from the launch params is forwarded only when it is non-empty.
                String entranceId = LoginConfig.launchParams.getString("com.dortefen:loginsdk:entrance_id", null);
                if (!TextUtils.isEmpty(entranceId)) {
                    builder.setEntranceId(entranceId);
                }
            }
            mRequest = builder.create();
            // Registered before launch so that the login outcome comes back to loginCallback.
            LoginClient.register(loginCallback);
            LoginClient.launch(this, mRequest);
        }
    }

    private LoginCallback loginCallback = new SimpleLoginCallback() {
        @Override
        public void onCheckPPUFinished(boolean success, String errMsg, @Nullable LoginSDKBean loginSDKBean) {
            super.onCheckPPUFinished(success, errMsg, loginSDKBean);
            if (success) {
                // A successful check reports result type 0 with the account data and closes the
                // list.
                ResultDispatcher.dispatchResult(0, true, "切换成功", loginSDKBean);
                finish();
            } else {
                // Restoring first puts the global state back to the pre-switch account before the
                // failed one is deleted and a new login starts.
                restoreLoginState();
                LoginActionLog.writeClientLog(UserAccountListActivity.this, "account", "ppushow", LoginConfig.logSource);
                UserHistoryManager.getInstance().deleteAccount(selectedUserId);
                // The list is only touched once the adapter exists, meaning the history query has
                // already filled accounts.
                if (accountAdapter != null) {
                    accounts.remove(selectedAccount);
                    accountAdapter.setAccounts(accounts);
                    accountAdapter.notifyDataSetChanged();
                }
                // Same as the footer's request except that the fingerprint entry is not hidden.
                Request.Builder builder = new Request.Builder().setOperate(1)
                        .setIsNeedClearRemember(true).setLoginRememberName(mUserName);
                // 入口信息
                if (LoginConfig.launchParams != null) {
                    String entranceId = LoginConfig.launchParams.getString("com.dortefen:loginsdk:entrance_id", null);
                    if (!TextUtils.isEmpty(entranceId)) {
                        builder.setEntranceId(entranceId);
                    }
                }
                mRequest = builder.create();
                LoginClient.register(loginCallback);
                LoginClient.launch(UserAccountListActivity.this, mRequest);
            }
        }

        @Override
        public void onLoginFinished(boolean success, String msg, @Nullable LoginSDKBean loginSDKBean) {
            super.onLoginFinished(success, msg, loginSDKBean);
            // The isFinishing check avoids finishing a page that is already closing, for example
            // after a successful check.
            if (success && !isFinishing()) {
                finish();
            }
            // A failed login with code 101 reloads the account list from history and refreshes the
            // adapter.
            if (!success && loginSDKBean != null && loginSDKBean.getCode() == 101) {
                if (accountAdapter != null) {
                    UserHistoryManager.getInstance().queryAccounts(new ICallback() {
                        @Override
                        public void call(Object obj) {
                            ArrayList<UserAccount> accounts = (ArrayList<UserAccount>)obj;
                            UserAccountListActivity.this.accounts = accounts;
                            accountAdapter.setAccounts(accounts);
                            accountAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }
    };


    /**
     * 加载头像通用方法
     *
     * @param head      头像
     * @param headImage 头像url
     */
    private void loadAvatar(final CircleImageView head, final String headImage) {
        // The result is applied only if the view's tag still equals this URL. If a recycled row
        // was rebound to another account before the download finished, its tag now holds the other
        // URL and the late bitmap is dropped.
        if (!TextUtils.isEmpty(headImage)) {
            ImageLoader.loadBitmap(headImage, new ICallback() {
                @Override
                public void call(Object obj) {
                    Bitmap bitmap = (Bitmap)obj;
                    if (headImage.equals(head.getTag())) {
                        // A null or recycled bitmap falls back to the default avatar instead of
                        // being drawn.
                        if ((bitmap != null) && !bitmap.isRecycled()) {
                            head.setImageBitmap(bitmap);
                        } else {
                            head.setImageResource(R.drawable.login_fill_default_avatar);
                        }
                    }
                }
            });
        } else {
            head.setImageResource(R.drawable.login_fill_default_avatar);
        }
    }

    /**
     * Binds each UserAccount to a row, reusing inflated rows through AccountViewHolder.
     */
    private class UserAccountListAdapter extends BaseAdapter {

        ArrayList<UserAccount> accounts;

        public UserAccountListAdapter(ArrayList<UserAccount> accounts) {

            this.accounts = accounts;

        }

        public void setAccounts(ArrayList<UserAccount> accounts) {
            this.accounts = accounts;
        }

        @Override
        public int getCount() {
            // A null list gives 0 rows. getItem then returns 0 and getItemId returns 0.
            return accounts == null ? 0 : accounts.size();
        }

        @Override
        public Object getItem(int position) {
            return accounts == null ? 0 : accounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return accounts == null ? 0 : position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UserAccount account = accounts.get(position);
            AccountViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(UserAccountListActivity.this, R.layout.loginsdk_account_userlist_item, null);
                holder = new AccountViewHolder();
                holder.avatarView = (CircleImageView) convertView.findViewById(R.id.loginsdk_user_head);
                holder.nameView = (TextView) convertView.findViewById(R.id.loginsdk_user_name);
                holder.redPointView = (RecycleImageView) convertView.findViewById(R.id.user_red_point);
                convertView.setTag(holder);
            } else {
                holder = (AccountViewHolder) convertView.getTag();
            }
            // Only the first row shows the red point. INVISIBLE rather than GONE keeps the row
            // layout the same for every account.
            if (position == 0) {
                holder.redPointView.setVisibility(View.VISIBLE);
            } else {
                holder.redPointView.setVisibility(View.INVISIBLE);
            }
            String name = !TextUtils.isEmpty(account.nickName) ? account.nickName : account.userName;
            holder.nameView.setText(name);
            // The tag must be set before loadAvatar, because the loader's callback compares
            // against it.
            holder.avatarView.setTag(account.headUrl);
            loadAvatar(holder.avatarView, account.headUrl);
            return convertView;
        }

    }

    /**
     * Caches the row's child views in the row's tag, so reused rows skip findViewById.
     */
    private static class AccountViewHolder {
        public CircleImageView avatarView;
        public TextView nameView;
        public RecycleImageView redPointView;
    }
}
