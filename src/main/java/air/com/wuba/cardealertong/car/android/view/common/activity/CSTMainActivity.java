/*
 * Main screen whose content is driven by BasePresenter2, which receives onCreate, onPause and
 * onActivityResult from here. A DragBackHelper with dragging turned off follows the lifecycle and
 * is a second place to look up views. A Bundle in onNewIntent can exit the app or force a logout,
 * and otherwise the login state is checked again. The back key asks for confirmation before
 * exiting.
 */
package air.com.wuba.cardealertong.car.android.view.common.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.CstApplication;
import air.com.wuba.cardealertong.car.android.presenter.common.BasePresenter2;
import air.com.wuba.cardealertong.car.android.presenter.common.ConnectStateHandler;
import air.com.wuba.cardealertong.car.android.router.RouterJumpHelper;
import air.com.wuba.cardealertong.car.contract.MainView;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.login.LoginManager;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.ReLoginDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;
import car.wuba.saas.ui.loading.VaryViewHelperController;

import com.android.gmacs.dragback.DragBackHelper;
import com.car.wuba.saas.business.utils.StatusBarUtil;
import com.dortefen.android.library.network.http.cookie.CookieUtil;
import com.dortefen.auction.WubaAuction;

public class CSTMainActivity extends BaseActivity implements MainView {
    public static String TAG = "CSTMainActivity";
    /**
     * Created in onCreate; onPostCreate, scrollToFinishActivity and onDestroy use it without a
     * null check, so they rely on onCreate having run.
     */
    private DragBackHelper mHelper;
    public static final String EXTRA_DATA = "data";
    /**
     * Read with a default of true, so only an explicit false forces a logout.
     */
    public static final String EXTRA_LOGIN_STATUS = "loginStatus";
    VaryViewHelperController mVaryViewHelperController;

    @Override
    public BasePresenter createPresenter() {
        // onCreate, onPause and onActivityResult cast mPresenter to BasePresenter2, so this must
        // keep returning that type.
        return createCommonPresenter();
    }

    public static void start(Context from) {
        Intent intent = new Intent(from, CSTMainActivity.class);
        from.startActivity(intent);
    }

    public static void startWithData(Context from, Bundle data) {
        if (from != null) {
            Intent intent = new Intent(from, CSTMainActivity.class);
            intent.putExtra(EXTRA_DATA, data);
            from.startActivity(intent);
        }
    }

    public BasePresenter2 createCommonPresenter() {
        return new BasePresenter2();
    }

    /**
     * Writes nothing to outState and skips super, so the framework saves no view or fragment state
     * for this activity.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.immersive(this);

        Log.d(TAG, "exe CSTMainActivity.onCreate() method");
        CstApplication.aHasKickOut = false;//复位登录标识
        ReLoginDialog.getInstance().removeLoginNotification(this);
        getWindow().setBackgroundDrawableResource(R.color.white);
        super.onCreate(savedInstanceState);

        mHelper = new DragBackHelper(this);
        mHelper.setDragBackEnabled(false);
        setContentView(R.layout.cst_main_activity_layout);
        // The content view is found through the overridden findViewById, and the presenter starts
        // only once the views exist.
        mVaryViewHelperController = new VaryViewHelperController(findViewById(R.id.content));
        ((BasePresenter2) mPresenter).onCreate();

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    /**
     * Looks in this window first and falls back to the helper; returns null when both miss or
     * before the helper is created.
     */
    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);
        if (view != null) {
            return view;
        }
        if (mHelper != null) {
            return mHelper.findViewById(id);
        }
        return null;
    }

    public void scrollToFinishActivity() {
        mHelper.scrollToFinishActivity();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "exe onResume() method");
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "exe onNewIntent() method");
        // Null when the intent carries no EXTRA_DATA, which skips straight to the login check
        // below.
        Bundle lunchData = intent.getBundleExtra(EXTRA_DATA);
        if (lunchData != null) {
            // Exit takes precedence: with exitApp true the login status is never read, and a
            // missing exitApp key counts as false.
            if (lunchData.containsKey("exitApp") && lunchData.getBoolean("exitApp")) {
                CstApplication.exitApp();
                return;
            }

            // Example: a Bundle with loginStatus false resets the flag, clears notifications and
            // cookies, then logs out and returns; an empty Bundle falls through.
            if (!lunchData.getBoolean(EXTRA_LOGIN_STATUS, true)) {
                //重置KickOutActivity跳转标识
                CstApplication.aHasKickOut = false;

                //移除所有通知
                RouterJumpHelper.removeAllNotifications();

                CookieUtil.getInstance().clearCookie();

                Log.d(TAG, "exe doLogout() method");
                LoginManager.getInstance().doLogout(this);
                return;
            }
        }
        // Reached with no Bundle, or with loginStatus true or absent: a logged-in user is marked
        // online, and otherwise the same cleanup and logout run.
        if (LoginManager.getInstance().isLogin(CstApplication.getApp())) {
            ConnectStateHandler.getInstance().setOnline(true);
        } else {
            Log.d(TAG, "exe doLogout1() method");

            //重置KickOutActivity跳转标识
            CstApplication.aHasKickOut = false;

            CookieUtil.getInstance().clearCookie();
            //移除所有通知
            RouterJumpHelper.removeAllNotifications();

            LoginManager.getInstance().doLogout(this);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so this screen never closes directly on back; other keys keep
        // their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirmDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The negative button only dismisses the dialog; the positive button exits the whole app
     * through CstApplication.exitApp.
     */
    private void showExitConfirmDialog() {
        GeneralDialog dialog = new GeneralDialog(this);
        dialog.setTitle(this.getString(R.string.cst_publish_dialog_alert));
        SpannableString content = new SpannableString("真的要离开我吗?");
        dialog.setContent(content);
        dialog.setNegativeButton("再待一会", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("残忍离开", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View view) {
                CstApplication.exitApp();
            }
        });

        dialog.setPositiveButtonTextColor(Color.parseColor("#FF552E"));
        dialog.show();
    }

    @Override
    protected void onPause() {
        ((BasePresenter2) mPresenter).onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the login manager, the auction listener and the notifications, and lets the
        // helper tear down before super.onDestroy.
        LoginManager.getInstance().onDestroy();
        WubaAuction.getInstance().removeAuctionListener();
        RouterJumpHelper.removeAllNotifications();
        mHelper.onActivityDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((BasePresenter2) mPresenter).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLoading(String title) {
        // The status bar is in dark mode while loading shows; hideLoading turns it off and
        // restores the original content.
        car.wuba.saas.tools.StatusBarUtil.darkMode(this, true);
        mVaryViewHelperController.showLoading(title);
    }

    @Override
    public void hideLoading() {
        car.wuba.saas.tools.StatusBarUtil.darkMode(this, false);
        mVaryViewHelperController.restore();
    }

    /**
     * Empty-view and retry callbacks are no-ops, so such MainView requests have no visible effect.
     */
    @Override
    public void showEmptyView(String message) {
    }

    @Override
    public void hideEmptyView() {
    }

    @Override
    public void finishActivity() {
        this.finish();
    }

    @Override
    public void onRetry() {
    }

    @Override
    public Context getContext() {
        return this;
    }

}
