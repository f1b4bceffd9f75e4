/*
 * Manages the left navigation drawer inside an Activity's DrawerLayout. init looks up its views
 * once and routes clicks on the menu entries and labels through one listener, which opens a screen
 * and then toggles the drawer. updateUserInfo fills the name, VIP and honesty labels and the logo
 * from the User singleton. Red-dot counts arrive through updateNews and are kept as the drawer
 * view's tag. Opening the coupon or activity entry zeroes that count, saves the counts as JSON in
 * preferences and posts an UpdateCountEvent carrying them.
 */
package air.com.wuba.cardealertong.car.android.presenter.common;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.bean.HomeRedPotBean;
import air.com.wuba.cardealertong.car.android.utils.GlideDisplayerUtils;
import air.com.wuba.cardealertong.car.android.utils.VipPromptDialog;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTActiveActivity;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTFeedbackActivity;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTSettingActivity;
import air.com.wuba.cardealertong.car.android.view.user.activity.CouponActivity;
import air.com.wuba.cardealertong.car.android.widgets.CircularImageView;
import air.com.wuba.cardealertong.car.android.widgets.PotImageView;
import air.com.wuba.cardealertong.common.model.SimpleBackPage;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.UIHelper;
import air.com.wuba.cardealertong.common.view.activity.WebRechargeActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import com.dortefen.android.library.common.eventbus.EventDispater;
import com.dortefen.android.library.common.json.JsonParser;
import car.wuba.saas.image.GlideLoader;

public class CSTMainDrawerOpt {


    private DrawerLayout mDrawerView;
    private Context mCtx;
    private CircularImageView mHeaderIcon;
    private TextView mYHQNew;
    private TextView mActiveNew;
    private TextView userName;
    private TextView mVersion;
    private ImageView mVipLable;
    private ImageView mHonstLable;
    private PotImageView mYHQImage;
    private PotImageView mActiveImage;
    private View mMenuView;
    private HomeRedPotBean.HomeRedPot mPotData;


    /**
     * ctx must be an Activity whose layout contains drawerLayout, because every view is looked up
     * under it.
     */
    public CSTMainDrawerOpt(Context ctx) {
        mCtx = ctx;
        mDrawerView = (DrawerLayout) ((Activity) mCtx).findViewById(R.id.drawerLayout);
        init();
    }

    private void init() {

        DrawerMenuClickListener clickListener = new DrawerMenuClickListener();
        mMenuView = mDrawerView.findViewById(R.id.leftDrawerLayout);
        mYHQImage = (PotImageView) mDrawerView.findViewById(R.id.yhqIcon);
        mActiveImage = (PotImageView) mDrawerView.findViewById(R.id.activeIcon);
        mDrawerView.findViewById(R.id.myMoneyView).setOnClickListener(clickListener);
        mDrawerView.findViewById(R.id.conpunView).setOnClickListener(clickListener);
        mDrawerView.findViewById(R.id.activeView).setOnClickListener(clickListener);
        mDrawerView.findViewById(R.id.feekbackView).setOnClickListener(clickListener);
        mDrawerView.findViewById(R.id.settingIcon).setOnClickListener(clickListener);
        mDrawerView.findViewById(R.id.settingText).setOnClickListener(clickListener);

        mVipLable = (ImageView) mDrawerView.findViewById(R.id.vipLable);
        mHonstLable = (ImageView) mDrawerView.findViewById(R.id.honestLable);
        mVersion = (TextView) mDrawerView.findViewById(R.id.version);
        mHeaderIcon = (CircularImageView) mDrawerView.findViewById(R.id.headerView);
        userName = (TextView) mDrawerView.findViewById(R.id.userName);
        mYHQNew = (TextView) mDrawerView.findViewById(R.id.yhpNew);
        mActiveNew = (TextView) mDrawerView.findViewById(R.id.activeNew);
        mVipLable.setOnClickListener(clickListener);
        mHonstLable.setOnClickListener(clickListener);

        // The version text is set only here; updateUi does not refresh it.
        mVersion.setText(AndroidUtil.getVersionName(mCtx));
    }

    private void updateUi() {

        // The name falls back in order: the company name if it is non-empty, else the real name if
        // it is non-empty, else a fixed default label.
        userName.setText(TextUtils.isEmpty(User.getInstance().mSetCompnyName) ?
                (TextUtils.isEmpty(User.getInstance().getUserRealName()) ? "58二手车商家" : User.getInstance().getUserRealName()) :
                User.getInstance().mSetCompnyName);
        // The VIP label is selected only when isVip() returns exactly 1.
        mVipLable.setSelected(User.getInstance().isVip() == 1);
        mHonstLable.setSelected(User.getInstance().isHonest());
        GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getHeadPicDisplayer()).displayImage(mHeaderIcon, User.getInstance().mCompanyLogo);
    }

    /**
     * Opens the menu when it is closed and closes it when it is open. It is called after every
     * drawer click, so choosing an entry closes the open drawer.
     */
    public void toggle() {
        if (mDrawerView.isDrawerOpen(mMenuView)) {
            mDrawerView.closeDrawer(mMenuView);
        } else {

            mDrawerView.openDrawer(mMenuView);

        }
    }

    /**
     * data must be non-null. A count above zero shows the matching "new" label: couponCount 3
     * shows it, and 0 hides it. Storing data as the drawer's tag is what lets updatePotData edit
     * it later.
     */
    public void updateNews(HomeRedPotBean.HomeRedPot data) {
        mYHQNew.setVisibility(data.getCouponCount() > 0 ? View.VISIBLE : View.GONE);
        mActiveNew.setVisibility(data.getActivityCount() > 0 ? View.VISIBLE : View.GONE);
        mDrawerView.setTag(data);
    }


    public void updateUserInfo(){
        updateUi();
    }


    /**
     * 监听事件
     */
    private class DrawerMenuClickListener extends OnAnalyticsClickListener {

        @Override
        protected void doClick(View v) {
            switch (v.getId()) {
                case R.id.vipLable:
                    skipToVipWeb(mCtx);
                    break;
                case R.id.honestLable:
                    skipToHonestWeb(mCtx);
                    break;
                case R.id.myMoneyView:
                    goMoneyView();
                    break;
                case R.id.conpunView:
                    // The count is cleared and saved before leaving, so the red dot stays off when
                    // the user comes back.
                    updatePotData(true);
                    mYHQNew.setVisibility(View.GONE);
                    goConpunView();
                    break;
                case R.id.activeView:
                    // The same steps as for coupons, applied to the activity count and its label.
                    updatePotData(false);
                    mActiveNew.setVisibility(View.GONE);
                    goActiveView();
                    break;
                case R.id.feekbackView:
                    goFeekbackView();
                    break;
                case R.id.settingIcon:
                case R.id.settingText:
                    goSettingView();
                    break;
            }

            toggle();
        }

        /**
         * Returns null for the VIP, honesty, coupon and feedback entries. Ids not listed fall back
         * to the superclass.
         */
        @Override
        protected String eventId(View view) {
            String eventid = null;
            switch (view.getId()) {
                case R.id.myMoneyView:
                    eventid = "wd_money";
                    break;
                case R.id.settingIcon:
                case R.id.settingText:
                    eventid = "wd_set";
                    break;
                case R.id.activeView:
                    eventid = "wd_act";
                    break;
                case R.id.vipLable:
                case R.id.honestLable:
                case R.id.conpunView:
                case R.id.feekbackView:
                    break;
                default:
                    eventid = super.eventId(view);
                    break;

            }
            return eventid;
        }
    }


    /**
     * Opens the simple back page without extras. skipToHonestWeb opens the same page with a url
     * and name bundle.
     */
    private void skipToVipWeb(Context context) {
        UIHelper.showSimpleBack(context, SimpleBackPage.CAR_COLLECT_XIANSUO_TUIGUANG);
    }

    private void skipToHonestWeb(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://apply.vip.example/productinfo/qc");
        bundle.putString("name", "汽车网临通申请");
        UIHelper.showSimpleBack(context, SimpleBackPage.CAR_COLLECT_XIANSUO_TUIGUANG, bundle);

    }

    /**
     * Marks the per-user key as 1 the first time through, then opens the recharge web screen.
     */
    private void goMoneyView() {
        User user = User.getInstance();
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(mCtx);
        String key = "MyMoneyNewIcon" + String.valueOf(user.getUid());
        // The key is written only while it is still 0, so repeat visits leave it unchanged.
        if (sharedPreferencesUtil.getInt(key, 0) == 0) {
            sharedPreferencesUtil.setInt(key, 1);
        }
        Intent intent = new Intent();
        intent.setClass(mCtx, WebRechargeActivity.class);
        mCtx.startActivity(intent);
    }

    private void goConpunView() {
        // Any isVip() value above zero opens the coupon screen. Zero or below shows the VIP prompt
        // dialog instead.
        if (User.getInstance().isVip() > 0) {
            Intent intent = new Intent();
            intent.setClass(mCtx, CouponActivity.class);
            mCtx.startActivity(intent);
        } else {
            VipPromptDialog.showVipPromptDialog(mCtx);
        }
    }

    private void goSettingView() {
        CSTSettingActivity.goSettingActivity(mCtx);
    }

    private void goActiveView() {
        CSTActiveActivity.goActiveActivity(mCtx);
    }

    private void goFeekbackView() {
        CSTFeedbackActivity.goFeedbackActivity(mCtx);
    }

    /**
     * Does nothing until updateNews has stored data as the tag. Otherwise it zeroes the coupon
     * count when isConpun is true, or the activity count when it is false. The tagged object is
     * changed in place.
     */
    private void updatePotData(boolean isConpun) {
        if (mDrawerView.getTag() != null) {

            HomeRedPotBean.HomeRedPot data = (HomeRedPotBean.HomeRedPot) mDrawerView.getTag();
            if (isConpun) {
                data.setCouponCount(0);
            } else {
                data.setActivityCount(0);
            }
            // The whole object is serialized, so the saved JSON keeps the count that was not
            // cleared. For example, coupon 2 and activity 5 are saved as coupon 0 and activity 5
            // after a coupon click.
            String json = JsonParser.parseToJson(data);
            mDrawerView.setTag(data);
            SharedPreferencesUtil.getInstance(mCtx).setString("sp_red_point_key", json);

            // The event's message is the same edited object, so receivers see the cleared count.
            CSTHomePageFragmentPresenter.UpdateCountEvent event = new CSTHomePageFragmentPresenter.UpdateCountEvent("updateCountTag");
            event.message = data;
            EventDispater.getDefault().postEvent(event);
        }
    }
}
