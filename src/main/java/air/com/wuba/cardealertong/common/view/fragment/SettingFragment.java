/*
 * Runs the "my" screen: a header with the user's company name and logo, above a list of setting
 * entries whose clicks open account recharge, the activity area, cache clearing, coupons, common
 * settings or a support call. SettingProxy builds the list and sends the async requests, and its
 * results come back through onResponse, which picks a branch by action string. Those branches
 * update the header, add a recommend entry, refresh badges or store a timestamp. onResume
 * re-applies the logo, adds or removes the prize entry using advertisement values read in
 * onCreate, and recomputes the "new" badges. The badge states live in shared preferences, under a
 * per-user key or a fixed key.
 */
package air.com.wuba.cardealertong.common.view.fragment;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.analytics.impl.CstAnalyticsImpl;
import air.com.wuba.cardealertong.car.android.view.user.activity.CouponActivity;
import air.com.wuba.cardealertong.common.model.SimpleBackPage;
import air.com.wuba.cardealertong.common.model.bean.common.SettingEntity;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.newnotify.NewNotify;
import air.com.wuba.cardealertong.common.model.newnotify.NotifyEntity;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.proxy.SettingProxy;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.UIHelper;
import air.com.wuba.cardealertong.common.utils.http.HttpCacheUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.utils.operations.Advertisement;
import air.com.wuba.cardealertong.common.utils.operations.CSTAdvertisementList;
import air.com.wuba.cardealertong.common.utils.operations.Industry;
import air.com.wuba.cardealertong.common.utils.operations.OperationsUtils;
import air.com.wuba.cardealertong.common.view.activity.CommonSettingActivity;
import air.com.wuba.cardealertong.common.view.activity.WebRechargeActivity;
import air.com.wuba.cardealertong.common.view.adapter.MySettingAdapter;

import com.solrino.base.utils.DensityUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.belnotec.bean.user.GetUserStateResponse;
import com.dortefen.android.library.network.imageloader.GlideDisplayer;
import com.dortefen.android.library.network.imageloader.GlideLoader;
import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.IMRelativeLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;

import java.util.ArrayList;

/**
 * Handles two kinds of click: clicks on the header layout (onClick) and clicks on list rows
 * (onItemClick).
 */
public class SettingFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String ACCOUNT_EXIT = "account_exit";
    public static String DORR_TEXTTIP = "";
    private IMListView mListView;
    private View mLayoutRoot;
    private MySettingAdapter mSettingAdapter;
    FragmentTransaction mTransaction;
    /**
     * Set only when the host activity implements IFragmentCallbackListener, and used to send the
     * hide-unread action to that activity.
     */
    private IFragmentCallbackListener mListener;

    /**
     * Keeps the host as the callback target only if it implements the interface; otherwise
     * mListener stays null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof IFragmentCallbackListener) {
            mListener = (IFragmentCallbackListener) activity;
        }
    }

    private GlideDisplayer mGlideDisplayer;
    private SettingProxy mSettingProxy;
    private IMButton mBtnExit;

    /**
     * This is the list instance returned by the proxy in onCreate, and the adapter wraps the same
     * instance. Proxy changes such as addRecommendSetting and addOrRemovePrize therefore show up
     * once notifyDataSetChanged runs.
     */
    private ArrayList<SettingEntity> mSettingListData;

    private IMRelativeLayout mSettingJobLayout;
    private IMImageView mSettingCompanyLogo;
    private IMTextView mSettingCompanName;
    private IMTextView mSettingCompanyer;
    private IMTextView mSettingUserName;
    private IMImageView mSetCompnyArrowIV;

    /**
     * Prize entry settings passed to addOrRemovePrize on each resume; onCreate overwrites them
     * with advertisement values, or with an on flag of "1" and empty strings when no advertisement
     * exists.
     */
    private String mLotteryTextTip = "";
    private String mLotteryOn = "0";
    private String mLotteryUrl = "";

    public static final String ACTION_HUODONG_UNREAD_SHOW = "action_huodong_unread_show";
    public static final String ACTION_HUODONG_UNREAD_HIDDEN = "action_huodong_unread_hidden";

    /**
     * Chooses a branch by exact string match on the action; an action matching no branch is
     * ignored.
     */
    @Override
    protected void onResponse(ProxyEntity entity) {
        String action = entity.getAction();
        if (action.equals("air.com.wuba.cardealertong.common.proxy.SettingProxy.action_get_job_data")) {
            // Boolean.valueOf yields true only for the text "true" in any letter case, so any
            // other payload leaves the header untouched.
            boolean result = Boolean.valueOf(entity.getData().toString());
            User user = User.getInstance();
            if (result) {
                handleCompanyName(user);
                setCompanyLogo(user);

            }
        } else if (action.equals("air.com.wuba.cardealertong.common.proxy.SettingProxy.action_get_user_state")) {
            GetUserStateResponse resp = (GetUserStateResponse) entity.getData();
            // The recommend entry is added only in broker state, but the adapter is notified
            // either way.
            if (resp.isBrokerState()) {
                mSettingProxy.addRecommendSetting(mSettingListData);
            }
            mSettingAdapter.notifyDataSetChanged();
        } else if ("air.com.wuba.cardealertong.common.proxy.SettingProxy.refresh_listdata_SettingFragment"
                .equals(action)) {
            refreshListData();
        } else if ("SettingProxy.action_get_company_info".equals(action)) {
            updateCompanyInfo();
        } else if ("get_huodong_timestamp_result".equals(action)){
            // Null data or an empty timestamp stores nothing, so the value saved earlier under the
            // same key stays in place.
            if (entity.getData() != null) {
                final CSTAdvertisementList list = (CSTAdvertisementList) entity.getData();
                String searthTimestamp = list.getSearthTimestamp();
                if (!TextUtils.isEmpty(searthTimestamp)) {
                    Log.e(mTag, "保存本次时间戳：" + searthTimestamp);
                    // 先存储本次的时间戳到本地
                    SharedPreferencesUtil.getInstance(mActivity).setString("cst_addv_huodong_gettime", searthTimestamp);
                }
            }
        }
    }

    /**
     * 更新公司信息
     */
    private void updateCompanyInfo() {
        // Redraws the header name and logo from the current User singleton.
        User user = User.getInstance();
        handleCompanyName(user);
        setCompanyLogo(user);
    }

    /**
     * Only industry 1 has a logo URL (mCompanyLogo). Every other industry keeps a null URL and
     * shows the default drawable, which the Glide displayer built in onCreate also uses as
     * placeholder and error image.
     */
    private void setCompanyLogo(User user) {
        String imageUrl = null;
        switch (user.getIndustryID()) {
            case 1:
                imageUrl = user.mCompanyLogo;
                Logger.d(getTag(), "TYPE_CAR imageUrl=" + imageUrl);
                break;
            default:
                break;
        }
        if (StringUtils.isNullOrEmpty(imageUrl)) {
            mSettingCompanyLogo.setImageResource(R.drawable.job_company_logo);
        } else {
            GlideLoader.getInstance().buildDisplayer(mGlideDisplayer)
                    .displayImage(this, mSettingCompanyLogo, imageUrl);
        }
    }

    /**
     * 处理公司名字的显示
     */
    private void handleCompanyName(User user) {
        // Industries 0 to 3 share one header layout; any other industry leaves the header as it
        // is. With a company name, mSettingUserName shows the name and mSettingCompanName shows
        // the login prefix plus the user name. Without one, the company line is hidden and the
        // user-name view, centred, shows the prefix plus the user name.
        String compnyName;
        switch (user.getIndustryID()) {
            case 0:
            case 1:
            case 2:
            case 3:
                compnyName = user.mSetCompnyName;
                // For these industries the header takes no clicks, and the arrow and percentage
                // text are hidden.
                mSettingJobLayout.setClickable(false);
                mSetCompnyArrowIV.setVisibility(View.INVISIBLE);
                mSettingCompanyer.setVisibility(View.INVISIBLE);
                if (!StringUtils.isNullOrEmpty(compnyName)) {
                    mSettingCompanName.setVisibility(View.VISIBLE);
                    mSettingCompanName
                            .setText(getIMResources().getString(
                                    R.string.login_username)
                                    + user.getUserName());
                    mSettingUserName.setText(compnyName);
                    Logger.d(getTag(), user.getUserName() + " !compnyName "
                            + compnyName);
                } else {
                    mSettingCompanName.setVisibility(View.INVISIBLE);

                    // The rule is added to the view's existing params object, which is then set
                    // back on the view.
                    RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mSettingUserName
                            .getLayoutParams();
                    mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    mSettingUserName
                            .setLayoutParams(mLayoutParams);
                    mSettingUserName.setPadding(0, 0, 0, DensityUtil.dip2px(
                            getActivity(), 20.0F));
                    mSettingUserName
                            .setText(getIMResources().getString(
                                    R.string.login_username)
                                    + user.getUserName());
                    Logger.d(getTag(), user.getUserName() + " compnyName "
                            + compnyName);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The proxy gets this fragment's callback handler, which is how its results reach
        // onResponse.
        mSettingProxy = new SettingProxy(getProxyCallbackHandler(), mActivity);
        mGlideDisplayer = new GlideDisplayer.Builder()
                .setErrorRes(R.drawable.job_company_logo)
                .setPlaceHolder(R.drawable.job_company_logo).build();
        // Fetched once per fragment instance. The adapter, onItemClick and refreshListData all
        // index this same list.
        mSettingListData = mSettingProxy.getListData();
        mSettingProxy.getCompnyInfo();

        // The advertisement is looked up only while an activity is attached; if none is attached,
        // the field defaults stay.
        if(getActivity() != null){
            Advertisement advertisement = OperationsUtils.getAdvertisement(getActivity(), Industry.AdvertisementsType.AD_4);
            if (advertisement != null){
                mLotteryOn = advertisement.getOn();
                mLotteryUrl = advertisement.getLinkUrl();
            }else {
                mLotteryTextTip = "";
                mLotteryOn = "1";
                mLotteryUrl = "";
            }
        }
    }

    // 添加/删除 运营
    @Override
    public void onResume() {
        // Order matters: the prize entry is added or removed before refreshListData, so the badge
        // pass and the adapter notify include it.
        super.onResume();
        setCompanyLogo(User.getInstance());
        mSettingProxy.addOrRemovePrize(mSettingListData, mLotteryOn, mLotteryTextTip, mLotteryUrl);
        refreshListData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLayoutRoot = inflater.inflate(R.layout.common_setting_fragment, container, false);
        mListView = (IMListView) mLayoutRoot.findViewById(R.id.common_setting_list);
        mListView.needMeasure(false);
        // Needs mSettingListData from onCreate, which the Fragment lifecycle runs before
        // onCreateView.
        mSettingAdapter = new MySettingAdapter(mActivity, mSettingListData);
        mListView.setAdapter(mSettingAdapter);
        mListView.setOnItemClickListener(this);

        mSettingJobLayout = (IMRelativeLayout) mLayoutRoot
                .findViewById(R.id.setting_job_layout);
        mSettingJobLayout.setOnClickListener(this);

        mSettingCompanyLogo = (IMImageView) mLayoutRoot
                .findViewById(R.id.setting_company_logo);
        mSettingCompanName = (IMTextView) mLayoutRoot
                .findViewById(R.id.setting_company_name);
        mSettingUserName = (IMTextView) mLayoutRoot
                .findViewById(R.id.setting_user_name);

        mSettingCompanyer = (IMTextView) mLayoutRoot
                .findViewById(R.id.setting_company_companyper);
        mSetCompnyArrowIV = (IMImageView) mLayoutRoot
                .findViewById(R.id.mSetCompnyArrowIV);

        // Shown only when job user info exists, e.g. the localized prefix followed by 80 and "%".
        if (User.getInstance().getJobUserInfo() != null) {
            mSettingCompanyer
                    .setText(getIMResources().getString(
                            R.string.setting_job_company_companyer)
                            + User.getInstance().getJobUserInfo()
                            .getCompanyper() + "%");
        }
        // Both results are handled in onResponse: job data fills the header when the payload is
        // "true", and user state may add the recommend entry.
        mSettingProxy.getSettingJobData();
        mSettingProxy.getUserState();
        return mLayoutRoot;
    }

    /**
     * 重新获取用户状态，刷新推荐项
     */
    public void refreshRecommend() {
        // Public hook to request the user state again, so onResponse can re-check broker state and
        // add the recommend entry.
        mSettingProxy.getUserState();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The click position indexes straight into the list the adapter shows.
        SettingEntity setting = mSettingListData.get(pos);
        // Rows are identified by comparing the title with localized string resources, so changing
        // one of those strings changes which branch matches. The support row is matched against a
        // literal title instead.
        String title = setting.getLeftTitle();

        if (title.equals(getIMResources().getString(R.string.setting_my_acount))) {
            User user = User.getInstance();
            SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getActivity());
            String key = "MyMoneyNewIcon" + String.valueOf(user.getUid());
            // The per-user counter goes from 0 to 1 on the first click, so isMyMoneyNewIcon
            // returns false on the next refresh and the account badge goes away.
            int firstShownCount = sharedPreferencesUtil.getInt(key, 0);
            if (firstShownCount == 0) {
                // 如果第一次显示，就设置成当第二次
                sharedPreferencesUtil.setInt(key, 1);
            }
            addAnalytics("wd_money");
            Logger.trace("common_my_capical_click",
                    "", "industryid",
                    String.valueOf(User.getInstance().getIndustryID()));
            Intent intent = new Intent(getActivity(), WebRechargeActivity.class);
            startActivity(intent);

        } else
            if (title.equals(getIMResources().getString(R.string.adv_huodong_area))) {
                if (getActivity() != null) {
                    addAnalytics("wd_act");
                    // Resetting the unread count to 0 makes isShowHuoDongNewIcon return false,
                    // which removes the activity badge on the next refreshListData.
                    SharedPreferencesUtil.getInstance(getActivity()).setInt("cst_addv_huodong_unread_counts", 0);
                    // 隐藏
                    Intent intent = new Intent();
                    intent.setAction(ACTION_HUODONG_UNREAD_HIDDEN);
                    // Sends ACTION_HUODONG_UNREAD_HIDDEN to the host activity.
                    mListener.onFragmentCallback(intent);
                    // 隐藏运营中心未读view
                    NewNotify.getInstance().sendNotify("notify_workspace_huodong_unread_icon_update", new NotifyEntity());
                    // 更新时间戳
                    mSettingProxy.getHuoDongTimeStamp();
                    UIHelper.showSimpleBack(getActivity(), SimpleBackPage.ADV_HUODONG_AREA);
                }
            } else
                if (title.equals(getIMResources().getString(
                        R.string.setting_clear_cache))) {
                    onClearCache();
                } else
                    if (title.equals(getActivity().getString(R.string.common_coupon))) {
                        // isVip returns an int, and any value above 0 counts as VIP. A non-VIP
                        // user gets a dialog whose positive button opens the coupon promotion
                        // page; the negative listener has an empty body.
                        if (User.getInstance().isVip() > 0) {
                            Intent intent = new Intent(getActivity(), CouponActivity.class);
                            startActivity(intent);
                        } else {
                            IMAlert.Builder builder = new IMAlert.Builder(mActivity);
                            builder.setTitle(R.string.car_coupon_enter_dialog);
                            builder.setEditable(false);
                            builder.setCancelButtonTextColor(getResources().getColor(R.color.gray_text));
                            builder.setPositiveButton(R.string.no_vip_dialog_show_yes, new IMAlert.IOnClickListener() {
                                @Override
                                public void onClick(View v, int which) {
                                    // to_tuiguang
                                    UIHelper.showSimpleBack(getActivity(), SimpleBackPage.CAR_COUPON_TUIGUANG);
                                }
                            });
                            builder.setNegativeButton(R.string.no_vip_dialog_show_no, new IMAlert.IOnClickListener() {
                                @Override
                                public void onClick(View v, int which) {
                                }
                            });
                            builder.create().show();
                        }
                    } else
                        if (title.equals(getActivity().getString(R.string.common_setting_title))) {
                            addAnalytics("wd_set");
                            Intent intent = new Intent(getActivity(), CommonSettingActivity.class);
                            startActivity(intent);
                            Logger.trace("common_setting_list_btn_click");
                        } else if ("客服反馈".equals(title)) {
                            // 跳转至拨打界面
                            AndroidUtil.call("4000000000", getActivity());
                        }
    }

    /**
     * 添加统计
     */
    private void addAnalytics(String eventId) {
        // Sends the event id through the shared analytics instance, with the current activity as
        // context.
        CstAnalyticsImpl.getInstance().onEvent(getActivity(),
                eventId);
    }

    /**
     * Asks for confirmation first: only the positive button calls HttpCacheUtil.delAllCache, and
     * cancel is given a null listener.
     */
    private void onClearCache() {
        IMAlert.Builder builder = new IMAlert.Builder(getActivity());
        builder.setEditable(false);
        builder.setTitle(R.string.common_setting_title);
        builder.setMessage(R.string.setting_clear_cache_dialog);
        builder.setPositiveButton(R.string.ok, new IMAlert.IOnClickListener() {

            @Override
            public void onClick(View v, int which) {
                HttpCacheUtil.delAllCache();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_job_layout:
                User.getInstance();
                break;

            default:
                break;
        }
    }


    /**
     * Returns true while the per-user counter is 0, e.g. key "MyMoneyNewIcon123" for uid 123. The
     * account click in onItemClick sets it to 1, and from then on this returns false.
     */
    private boolean isMyMoneyNewIcon() {
        User user = User.getInstance();
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil
                .getInstance(mActivity);
        String key = "MyMoneyNewIcon"
                + String.valueOf(user.getUid());
        int firstShownCount = sharedPreferencesUtil.getInt(key, 0);
        if (firstShownCount == 0) {
            sharedPreferencesUtil.setInt(key, 0);

            return true;
        }

        return false;
    }

    /**
     * 检测活动页面是否显示new
     */
    private boolean isShowHuoDongNewIcon() {
        // Any stored count above 0 shows the activity "new" badge; clicking the activity row
        // resets it to 0.
        int unreadCounts = SharedPreferencesUtil.getInstance(mActivity).getInt("cst_addv_huodong_unread_counts");
        if (unreadCounts > 0) {
            return true;
        }
        return false;
    }

    /*
     * 当前界面
     *用于刷新界面, 我的红点跟消失
     */
    public void refreshListData() {
        // The percentage text is refreshed here only for industry 4 with job info present.
        if (User.getInstance().getIndustryID() == 4
                && User.getInstance().getJobUserInfo() != null) {
            mSettingCompanyer.setText(getIMResources().getString(R.string.setting_job_company_companyer) + User.getInstance().getJobUserInfo().getCompanyper() + "%");
        }
        // Does nothing until onCreateView has built the adapter, so a call that comes earlier from
        // onResponse or onResume is skipped.
        if (mSettingListData != null && mSettingAdapter != null) {
            // 我的账户
            for (SettingEntity s : mSettingListData) {
                // Each matching row gets its badge drawable set, or cleared to null, from the
                // preference checks above.
                if (s.getLeftTitle().equals(mActivity.getResources().getString(R.string.setting_my_acount))) {
                    if (!isMyMoneyNewIcon())
                        s.setIconSrc(null);
                    else
                        s.setIconSrc(App.getApp().getApplicationContext().getResources().getDrawable(R.drawable.icon_tab_unread));
                }
                // 活动页面
                if (s.getLeftTitle().equals(mActivity.getResources().getString(R.string.adv_huodong_area))) {
                    if (!isShowHuoDongNewIcon()) {
                        s.setHuodong_iconSrc(null);
                    } else {
                        s.setHuodong_iconSrc(App.getApp().getApplicationContext().getResources().getDrawable(R.drawable.adv_new_huodong));
                    }
                }
            }
            // A single notify after the loop redraws every row whose badge changed.
            mSettingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
