/*
 * Shows the detail page of one posted vehicle listing and decides which management rows and
 * buttons are visible. The static go* launchers pack a tag (1, 2 or 3), the listing id, category
 * id, flags and the list row's RespDataBean into the intent; onCreate unpacks them and binds every
 * view. The presenter is built with this activity as its CarClueView and works through the
 * callbacks below: loading and failure feedback, the vip/noVip layout methods, and updateViews
 * once detail data arrives. onStart asks the presenter for the detail each time the screen becomes
 * visible. Every click is routed through one analytics-aware listener that hands the view to the
 * presenter.
 */
package car.wuba.saas.olpost.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.bean.CarClueDetailBean;
import car.wuba.saas.olpost.bean.CarCluesDatas;
import car.wuba.saas.olpost.common.AnalyticsEvent;
import car.wuba.saas.olpost.common.MarketingEvent;
import car.wuba.saas.olpost.interfaces.CarClueView;
import car.wuba.saas.olpost.presenter.CSTCarClueDetailPresenter;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.bangbang.uicomponents.togglebutton.IMToggleButton;
import com.dortefen.bangbang.uicomponents.togglebutton.listener.IOnToggleStateChangeListener;

/**
 * Serves as both the screen and the presenter's view; BaseActivity gets the presenter from
 * createPresenter and exposes it as mPresenter.
 */
public class CSTCarClueDetailActivity extends BaseActivity<CSTCarClueDetailPresenter, CarClueView> implements CarClueView {

    private static final String CATEID_KEY = "cateId";
    private static final String TYPEID_KEY = "typeId";
    /**
     * isOtherPlace compares getOtherPlace() only against this value, so any other number, not just
     * OTHER_PLACE_NO, counts as not other-place.
     */
    private static final int OTHER_PLACE_YES = 1;
    private static final int OTHER_PLACE_NO = 0;
    private HeaderView mHeaderView;
    private TextView mTitleView;
    private View mDetailView;
    private View mPushView;
    private IMToggleButton mPushToggle;
    private TextView mRefreshText;
    private IMToggleButton mRefreshToggle;
    private View mJZView;
    private View mZDView;
    private View mLDTView;
    private View mSyncView;
    private View fxcCheckItemView;
    private View rootView;
    private View mBusinessView;
    private View mRefreshView;
    private View mBuyerView;
    private View mShareView;
    private TextView mJZState;
    private TextView mZDState;
    private TextView mLDTState;
    private TextView mSyncState;
    private TextView fxcCheckState;
    private Button mModifyBtn;
    private Button mResetBtn;
    private Button mPayBtn;
    private Button mCertifyBtn;
    /**
     * The list row passed in by the launcher and read in onCreate; the deleted and auditing
     * layouts and getAuthInfo read it directly, so those paths need it to be non-null.
     */
    private CarCluesDatas.RespDataBean respDataBean;
    private View mPreRefreshView;
    private View mJXTGView;
    private View mPTJXTGItemView;
    private View mGJJXTGItemView;
    private TextView mJXTGText;
    /**
     * One shared instance, created in setViewListener and reused by updateShowingView to make the
     * fxc row clickable, so setViewListener must have run before detail data is applied.
     */
    private ViewClickListener listener;
    private View mPromotionView;
    /**
     * 1 for the showing page, 2 for auditing and 3 for deleted, as set by the go* launchers; -1
     * when the extra is missing, and only 1 makes updateViews refine the layout.
     */
    private int tag;

    @Override
    public void showPageByType() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set on the window before super.onCreate and setContentView, so the backdrop is in place
        // behind the layout from the start.
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        super.onCreate(savedInstanceState);
        // Read before views are built because updateViews later branches on it.
        tag = getIntent().getIntExtra("tag_key", -1);
        // getSerializableExtra returns null if the screen was started without this extra, which
        // the layout callbacks that read respDataBean do not guard against.
        this.respDataBean = (CarCluesDatas.RespDataBean) this.getIntent().getSerializableExtra("CarCluesDatas.RespDataBean");
        // setContentView must come first: initView looks every field up by id, and setViewListener
        // needs those fields to be non-null.
        setContentView(R.layout.post_manager_detail_layout);
        initView();
        setViewListener();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so the detail is requested again each time
        // another screen opened from here closes.
        mPresenter.doRequestInfo(getIntent().getStringExtra("infoId"));
    }

    private void initView() {
        rootView = findViewById(R.id.contentView);
        // Hidden as soon as the root is found; the content stays hidden until showContentView is
        // called.
        hideContentView();
        mDetailView = findViewById(R.id.carDetailView);
        mPushView = findViewById(R.id.pushItemView);
        mRefreshView = findViewById(R.id.refreshItemView);
        mJZView = findViewById(R.id.jzItemView);
        mZDView = findViewById(R.id.ZDItemView);
        mLDTView = findViewById(R.id.LDTItemView);
        mSyncView = findViewById(R.id.rl_sync_management);
        fxcCheckItemView = findViewById(R.id.fxcCheckItemView);
        mShareView = findViewById(R.id.shareItemView);
        mBuyerView = findViewById(R.id.buyerItemView);
        mPreRefreshView = findViewById(R.id.preRefreshView);
        mJXTGView = findViewById(R.id.JXTGItemView);
        mPTJXTGItemView = findViewById(R.id.PTJXTGItemView);
        mGJJXTGItemView = findViewById(R.id.GJJXTGItemView);

        mPromotionView = findViewById(R.id.promotionItemView);

        mPushToggle = findViewById(R.id.car_detail_push);
        mRefreshToggle = findViewById(R.id.preRefreToggle);
        mJXTGText = findViewById(R.id.jxtgStateText);
        mRefreshText = findViewById(R.id.pushButton);
        mJZState = findViewById(R.id.jzStateText);
        mZDState = findViewById(R.id.zdStateText);
        mLDTState = findViewById(R.id.ldtStateText);
        mSyncState = findViewById(R.id.tv_sync_result);
        fxcCheckState = findViewById(R.id.fxcCheckState);
        mModifyBtn = findViewById(R.id.modifyButton);
        mResetBtn = findViewById(R.id.resetButton);
        mPayBtn = findViewById(R.id.payButton);
        mCertifyBtn = findViewById(R.id.certifyButton);
        mHeaderView = findViewById(R.id.header);
        mTitleView = findViewById(R.id.carTitle);
        mBusinessView = findViewById(R.id.business_layout);

        // 是否显示重新发布
        mResetBtn.setVisibility(this.getIntent().getBooleanExtra("reset", false) ? View.VISIBLE : View.GONE);
        // The payBack extra picks between two header labels; the same extra drives getIsCanPayBack
        // and the header's analytics id.
        mHeaderView.setRightText(this.getIntent().getBooleanExtra("payBack", false) ? "删贴退费" : "删除");
        // Called last in initView, after every field is bound, because it hands the launch intent
        // to the presenter.
        mPresenter.showViews(this.getIntent());

    }

    private void setViewListener() {
        // A single listener serves all clickable rows and buttons; it tells them apart by view id
        // for analytics and in the presenter.
        listener = new ViewClickListener();
        mDetailView.setOnClickListener(listener);
        mJZView.setOnClickListener(listener);
        mZDView.setOnClickListener(listener);
        mLDTView.setOnClickListener(listener);
        mSyncView.setOnClickListener(listener);
        mBuyerView.setOnClickListener(listener);
        mRefreshText.setOnClickListener(listener);
        mModifyBtn.setOnClickListener(listener);
        mResetBtn.setOnClickListener(listener);
        mShareView.setOnClickListener(listener);
        mTitleView.setOnClickListener(listener);
        mHeaderView.setRightClickListener(listener);
        mPayBtn.setOnClickListener(listener);
        mCertifyBtn.setOnClickListener(listener);
        mJXTGView.setOnClickListener(listener);
        mPTJXTGItemView.setOnClickListener(listener);
        mGJJXTGItemView.setOnClickListener(listener);
        mPromotionView.setOnClickListener(listener);
        // The two toggles report state changes through their own listeners rather than click
        // events.
        mPushToggle.setIOnToggleStateChangeListener(new PushToggleListener());
        mRefreshToggle.setIOnToggleStateChangeListener(new RefreshToggleListener());

    }

    /**
     * Always hides pay, certify, JZ and refresh for a VIP on the showing page. Category 29 shows
     * push, ZD, LDT, buyer, JXTG and promotion; any other category, including -1, leaves only LDT
     * and JXTG visible among the switched rows.
     */
    @Override
    public void vipShowingView() {
        mPayBtn.setVisibility(View.GONE);
        mCertifyBtn.setVisibility(View.GONE);
        mJZView.setVisibility(View.GONE);
        mRefreshView.setVisibility(View.GONE);
        if (mPresenter.getCateId() == 29) {
            mPushView.setVisibility(View.VISIBLE);
            mPreRefreshView.setVisibility(View.GONE);
            mZDView.setVisibility(View.VISIBLE);
            mLDTView.setVisibility(View.VISIBLE);
            mSyncView.setVisibility(View.GONE);
            mResetBtn.setVisibility(View.GONE);
            mBuyerView.setVisibility(View.VISIBLE);
            mJXTGView.setVisibility(View.VISIBLE);
            mPromotionView.setVisibility(View.VISIBLE);
        } else {
            mPushView.setVisibility(View.GONE);
            mPreRefreshView.setVisibility(View.GONE);
            mZDView.setVisibility(View.GONE);
            mLDTView.setVisibility(View.VISIBLE);
            mSyncView.setVisibility(View.GONE);
            mResetBtn.setVisibility(View.GONE);
            mBuyerView.setVisibility(View.GONE);
            mJXTGView.setVisibility(View.VISIBLE);
            mPromotionView.setVisibility(View.GONE);
        }

    }

    /**
     * For a non-VIP the buyer and refresh rows are always visible and JXTG is always hidden.
     * Category 29 adds ZD, LDT and promotion; any other category adds only LDT.
     */
    @Override
    public void noVipShowingView() {
        mBuyerView.setVisibility(View.VISIBLE);
        mRefreshView.setVisibility(View.VISIBLE);
        mPayBtn.setVisibility(View.GONE);
        mCertifyBtn.setVisibility(View.GONE);
        if (mPresenter.getCateId() == 29) {
            mPushView.setVisibility(View.GONE);
            mPreRefreshView.setVisibility(View.GONE);
            mJZView.setVisibility(View.GONE);
            mResetBtn.setVisibility(View.GONE);
            mZDView.setVisibility(View.VISIBLE);
            mLDTView.setVisibility(View.VISIBLE);
            mSyncView.setVisibility(View.GONE);
            mJXTGView.setVisibility(View.GONE);
            mPromotionView.setVisibility(View.VISIBLE);
        } else {
            mPushView.setVisibility(View.GONE);
            mPreRefreshView.setVisibility(View.GONE);
            mJZView.setVisibility(View.GONE);
            mResetBtn.setVisibility(View.GONE);
            mZDView.setVisibility(View.GONE);
            mLDTView.setVisibility(View.VISIBLE);
            mSyncView.setVisibility(View.GONE);
            mJXTGView.setVisibility(View.GONE);
            mPromotionView.setVisibility(View.GONE);
        }

    }

    /**
     * Deleted-listing layout for a VIP: header element 1 is set and every promotion-type row and
     * the business block are hidden. Only category 29 keeps the buyer row.
     */
    @Override
    public void vipDelView() {
        mHeaderView.setHeaderElement(1);
        mPushView.setVisibility(View.GONE);
        mRefreshView.setVisibility(View.GONE);
        mPreRefreshView.setVisibility(View.GONE);
        mJXTGView.setVisibility(View.GONE);
        mJZView.setVisibility(View.GONE);
        mZDView.setVisibility(View.GONE);
        mLDTView.setVisibility(View.GONE);
        mBusinessView.setVisibility(View.GONE);
        if (mPresenter.getCateId() == 29) {
            mBuyerView.setVisibility(View.VISIBLE);
            mSyncView.setVisibility(View.GONE);
            mPromotionView.setVisibility(View.GONE);
        } else {
            mBuyerView.setVisibility(View.GONE);
            mSyncView.setVisibility(View.GONE);
            mPromotionView.setVisibility(View.GONE);
        }

        // Info state 4 hides both modify and reset, 0 shows both, and any other state hides reset
        // but leaves modify as set before. For example, state 2 hides reset and keeps modify's
        // earlier visibility.
        if (4 == this.respDataBean.getInfoState()) {
            mModifyBtn.setVisibility(View.GONE);
            mResetBtn.setVisibility(View.GONE);
        } else if (this.respDataBean.getInfoState() == 0) {
            mModifyBtn.setVisibility(View.VISIBLE);
            mResetBtn.setVisibility(View.VISIBLE);
        } else {
            mResetBtn.setVisibility(View.GONE);
        }
        mPayBtn.setVisibility(View.GONE);
        mCertifyBtn.setVisibility(View.GONE);

    }

    /**
     * Same as vipDelView except that the buyer row stays visible for every category.
     */
    @Override
    public void noVipDelView() {
        mHeaderView.setHeaderElement(1);
        mPushView.setVisibility(View.GONE);
        mJXTGView.setVisibility(View.GONE);
        mRefreshView.setVisibility(View.GONE);
        mPreRefreshView.setVisibility(View.GONE);
        mJZView.setVisibility(View.GONE);
        mZDView.setVisibility(View.GONE);
        mLDTView.setVisibility(View.GONE);
        mBusinessView.setVisibility(View.GONE);
        mBuyerView.setVisibility(View.VISIBLE);
        if (mPresenter.getCateId() == 29) {
            mSyncView.setVisibility(View.GONE);
            mPromotionView.setVisibility(View.GONE);
        } else {
            mSyncView.setVisibility(View.GONE);
            mPromotionView.setVisibility(View.GONE);
        }

        if (4 == this.respDataBean.getInfoState()) {
            mModifyBtn.setVisibility(View.GONE);
            mResetBtn.setVisibility(View.GONE);
        } else if (this.respDataBean.getInfoState() == 0) {
            mModifyBtn.setVisibility(View.VISIBLE);
            mResetBtn.setVisibility(View.VISIBLE);
        } else {
            mResetBtn.setVisibility(View.GONE);
        }
        mPayBtn.setVisibility(View.GONE);
        mCertifyBtn.setVisibility(View.GONE);
    }

    /**
     * Auditing layout for a VIP: modify is hidden and the promotion rows are cleared, then
     * optAuditingBtnState picks between the pay and certify buttons.
     */
    @Override
    public void vipAuditingView() {
        mHeaderView.setHeaderElement(1);
        mPushView.setVisibility(View.GONE);
        mJXTGView.setVisibility(View.GONE);
        mRefreshView.setVisibility(View.GONE);
        mPreRefreshView.setVisibility(View.GONE);
        mJZView.setVisibility(View.GONE);
        mZDView.setVisibility(View.GONE);
        mLDTView.setVisibility(View.GONE);
        mBusinessView.setVisibility(View.GONE);
        mModifyBtn.setVisibility(View.GONE);
        if (mPresenter.getCateId() == 29) {
            mBuyerView.setVisibility(View.VISIBLE);
            mSyncView.setVisibility(View.GONE);
            mPromotionView.setVisibility(View.GONE);
        } else {
            mBuyerView.setVisibility(View.GONE);
            mSyncView.setVisibility(View.GONE);
            mPromotionView.setVisibility(View.GONE);
        }
        optAuditingBtnState();
    }

    /**
     * The checks run in order and the first match wins. Info state 3 or order state 12 hides both
     * buttons; otherwise payType 0 (also the value when the extra is absent) hides both; otherwise
     * a positive payType or any auth info shows certify; only a negative payType with null auth
     * info shows pay. Example: payType -1 with auth info "x" gives certify, and payType -1 with
     * none gives pay.
     */
    private void optAuditingBtnState() {
        int paytype = this.getIntent().getIntExtra("payType", 0);
        // getBizstate() is called only when info state is not 3, so it must return non-null for
        // every other state.
        if (3 == respDataBean.getInfoState() || 12 == respDataBean.getBizstate().getOrderstate()) {
            mPayBtn.setVisibility(View.GONE);
            mCertifyBtn.setVisibility(View.GONE);
        } else if (paytype == 0) {
            mPayBtn.setVisibility(View.GONE);
            mCertifyBtn.setVisibility(View.GONE);
        } else if (paytype > 0 || getAuthInfo() != null) {
            mPayBtn.setVisibility(View.GONE);
            mCertifyBtn.setVisibility(View.VISIBLE);
        } else if (paytype < 0) {
            mPayBtn.setVisibility(View.VISIBLE);
            mCertifyBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Same as vipAuditingView except that the buyer row stays visible whatever the category.
     */
    @Override
    public void noVipAuditingView() {
        mHeaderView.setHeaderElement(1);
        mPushView.setVisibility(View.GONE);
        mJXTGView.setVisibility(View.GONE);
        mRefreshView.setVisibility(View.GONE);
        mPreRefreshView.setVisibility(View.GONE);
        mJZView.setVisibility(View.GONE);
        mZDView.setVisibility(View.GONE);
        mLDTView.setVisibility(View.GONE);
        mBusinessView.setVisibility(View.GONE);
        mModifyBtn.setVisibility(View.GONE);
        mBuyerView.setVisibility(View.VISIBLE);
        if (mPresenter.getCateId() == 29) {
            mSyncView.setVisibility(View.GONE);
            mPromotionView.setVisibility(View.GONE);
        } else {
            mSyncView.setVisibility(View.GONE);
            mPromotionView.setVisibility(View.GONE);
        }
        optAuditingBtnState();
    }

    /**
     * Called when detail data arrives: it clears the busy overlay, fills the title and, for
     * category 29 only, the sync result.
     */
    @Override
    public void updateViews(CarClueDetailBean carClueDetailBean) {
        setOnBusy(false, "数据加载中");
        this.mTitleView.setText(carClueDetailBean.getRespData().getTitle());
        // The URL is kept as the title view's tag, so whoever handles the title click can read it
        // from the view it is given.
        this.mTitleView.setTag(carClueDetailBean.getRespData().getM_url());
        if (this.mPresenter.getCateId() == 29) {
            this.mSyncState.setText(carClueDetailBean.getRespData().getSyncResult());
        }
        // Only the showing page (tag 1) refines rows from live business state; the auditing and
        // deleted pages keep what their layout callbacks set.
        if (this.tag == 1) {
            updateShowingView(carClueDetailBean);
        }
    }

    private boolean isOtherPlace(CarClueDetailBean carClueDetailBean) {
        return carClueDetailBean.getRespData().getOtherPlace() == OTHER_PLACE_YES;
    }

    /**
     * Applies the bizstate flags on top of the layout chosen earlier. Each status line shows the
     * "used" string when its flag is above 0 and the "unused" string otherwise.
     */
    private void updateShowingView(CarClueDetailBean carClueDetailBean) {
        CarClueDetailBean.RespDataBean.BizstateBean bizstate = carClueDetailBean.getRespData().getBizstate();
        User mUser = User.getInstance();
        if (mPresenter.getCateId() == 29) {
            this.mZDView.setVisibility(bizstate.getCantop() > 0 ? View.VISIBLE : View.GONE);
            this.mZDState
                    .setText(bizstate.getIstop() > 0 ? getString(R.string.post_vehicle_manager_business_opt_used)
                            : getString(R.string.post_vehicle_manager_business_opt_unused));
        }
        // Page type 1 replaces the single JXTG row with separate PT and GJ rows, each with its own
        // state flag; any other page type does the reverse.
        if (1 == carClueDetailBean.getRespData().getPageType()) {
            mJXTGView.setVisibility(View.GONE);
            mPTJXTGItemView.setVisibility(View.VISIBLE);
            mGJJXTGItemView.setVisibility(View.VISIBLE);
            // Looked up here on each call rather than kept in fields, since only this path uses
            // these two labels.
            TextView mPTJXTGText = findViewById(R.id.ptjxtgStateText);
            TextView mGJJXTGText = findViewById(R.id.gjjxtgStateText);
            mPTJXTGText.setText(bizstate.getIsPTJXSelectState() > 0 ? getString(R.string.post_vehicle_manager_business_opt_used)
                    : getString(R.string.post_vehicle_manager_business_opt_unused));
            mGJJXTGText.setText(bizstate.getIsGJJXSelectState() > 0 ? getString(R.string.post_vehicle_manager_business_opt_used)
                    : getString(R.string.post_vehicle_manager_business_opt_unused));
        } else {
            mPTJXTGItemView.setVisibility(View.GONE);
            mGJJXTGItemView.setVisibility(View.GONE);
            mJXTGView.setVisibility(View.VISIBLE);
            mJXTGText.setText(bizstate.getIsSelectState() > 0 ? getString(R.string.post_vehicle_manager_business_opt_used)
                    : getString(R.string.post_vehicle_manager_business_opt_unused));
        }
        // The push toggle's state is only synced for a main VIP; for other users it keeps its
        // previous state.
        if (mUser.isVip() > 0) {
            this.mPushToggle.setToggleState(bizstate.getIspriority() > 0);
        }
        // Any one of the four VIP flags above 0 enables the JZ row, shown according to cancpc.
        if (mUser.isVip() > 0 || mUser.getIsGccVip() > 0 || mUser.getIsHcVip() > 0 || mUser.getIsKcVip() > 0) {
            mJZView.setVisibility(bizstate.getCancpc() > 0 ? View.VISIBLE : View.GONE);
            mJZState.setText(bizstate.getIscpc() > 0 ? getString(R.string.post_vehicle_manager_business_opt_used)
                    : getString(R.string.post_vehicle_manager_business_opt_unused));
            // The other-place check runs after cancpc, so it wins: JZ and the single JXTG row are
            // hidden, and push too for category 29. Otherwise categories 4291 and 4292 force JZ
            // visible even when cancpc is 0.
            if (isOtherPlace(carClueDetailBean)) {
                mJZView.setVisibility(View.GONE);
                if (mPresenter.getCateId() == 29) {
                    mPushView.setVisibility(View.GONE);
                }
                this.mJXTGView.setVisibility(View.GONE);
            } else if (mPresenter.getCateId() == 4291 ||
                    mPresenter.getCateId() == 4292) {
                mJZView.setVisibility(View.VISIBLE);
            }
        }
        // This overrides the LDT visibility set by the layout callbacks, for every user.
        this.mLDTView.setVisibility(bizstate.getCancpcall() > 0 ? View.VISIBLE : View.GONE);
        // Page type 1 takes the LDT label from a different flag than other page types, matching
        // the JXTG split above.
        if (1 == carClueDetailBean.getRespData().getPageType()) {
            this.mLDTState
                    .setText(bizstate.getIsLDTSelectState() > 0 ? getString(R.string.post_vehicle_manager_business_opt_used)
                            : getString(R.string.post_vehicle_manager_business_opt_unused));
        } else {
            this.mLDTState
                    .setText(bizstate.getIscpcall() > 0 ? getString(R.string.post_vehicle_manager_business_opt_used)
                            : getString(R.string.post_vehicle_manager_business_opt_unused));
        }

        // The fxc row is shown only when canfxc is exactly 1. States 0, 1 and 2 each set their own
        // text and color; any other state leaves the label as it was.
        if (bizstate.getCanfxc() == 1) {
            fxcCheckItemView.setVisibility(View.VISIBLE);
            if (bizstate.getFxcstate() == 0) {
                this.fxcCheckState
                        .setText(getResources().getString(R.string.post_wuba_detect_pass));
                this.fxcCheckState.setTextColor(getResources().getColor(R.color.color_999999));

            } else if (bizstate.getFxcstate() == 1) {
                this.fxcCheckState
                        .setText(getResources().getString(R.string.post_wuba_book_again_certify));
                this.fxcCheckState.setTextColor(getResources().getColor(R.color.color_FF0000));
                // Only state 1 makes the row clickable, using the shared listener so the presenter
                // receives the click.
                fxcCheckItemView.setOnClickListener(listener);

            } else if (bizstate.getFxcstate() == 2) {
                this.fxcCheckState
                        .setText(getResources().getString(R.string.post_wuba_detectting));
                this.fxcCheckState.setTextColor(getResources().getColor(R.color.color_999999));

            }
        } else {
            fxcCheckItemView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the busy overlay before showing an alert toast, so the screen is not left blocked.
     */
    @Override
    public void showNoNetView() {
        setOnBusy(false, "数据加载中");
        WBToast.make(this, "网络不给力,请检查网络设置", Style.ALERT).show();
    }

    @Override
    public void showLoadingView() {
        setOnBusy(true, "数据加载中");
    }

    @Override
    public void closeLoadingView() {
        setOnBusy(false, "数据加载中");
    }

    /**
     * The message shown comes from the presenter as given.
     */
    @Override
    public void showFailView(String failString) {
        setOnBusy(false, "数据加载中");
        WBToast.make(this, failString, Style.FAIL).show();
    }

    /**
     * Hides the whole content root while data is missing; the header is not affected.
     */
    @Override
    public void hideContentView() {
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void showContentView() {
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public String getTypeId() {
        return getIntent().getStringExtra(TYPEID_KEY);
    }

    /**
     * Reads back whatever the LDT label shows now, trimmed, so it reflects the latest
     * updateCallMasterState or updateShowingView write.
     */
    @Override
    public String getLDTState() {
        return mLDTState.getText().toString().trim();
    }

    @Override
    public void updateCallMasterState(String state) {
        // mLDTState is null until initView has run, and the update is then dropped.
        if (mLDTState != null) {
            mLDTState.setText(state);
        }
    }

    @Override
    public CarCluesDatas.RespDataBean getRespDataBean() {
        return this.respDataBean;
    }

    /**
     * Returns the listing's auth info or null; optAuditingBtnState uses a non-null result to show
     * the certify button.
     */
    @Override
    public String getAuthInfo() {
        if (this.respDataBean.getAuthInfo() != null) {
            return this.respDataBean.getAuthInfo();
        }

        return null;
    }

    /**
     * Backed by the same payBack extra that chose the header label in initView.
     */
    @Override
    public boolean getIsCanPayBack() {
        return this.getIntent().getBooleanExtra("payBack", false);
    }

    /**
     * Hands out the push toggle so the presenter can read or set it directly.
     */
    @Override
    public IMToggleButton getToggleButton() {
        return mPushToggle;
    }

    @Override
    public CSTCarClueDetailPresenter createPresenter() {
        // cateId becomes -1 when the extra is missing; -1 matches none of the 29, 4291, 4292 or
        // 4293 checks, so every branch falls to its default case.
        return new CSTCarClueDetailPresenter(this, this.getIntent().getIntExtra(CATEID_KEY, -1), this.getIntent().getStringExtra("infoId"));
    }

    /**
     * Showing page: tag 1, no reset button, and payType -1, which optAuditingBtnState never reads
     * on this page.
     */
    public static void goShowingDetail(Context context, String infoId, int cateId, boolean payBack, String typeId, CarCluesDatas.RespDataBean respDataBean) {
        goThisActivityFromTag(context, 1, infoId, false, cateId, payBack, -1, typeId, respDataBean);
    }

    /**
     * Deleted page: tag 3 with payBack false, so the header shows the plain delete label.
     */
    public static void goDelectDetail(Context context, String infoId, boolean reset, int cateId, String typeId, CarCluesDatas.RespDataBean respDataBean) {
        goThisActivityFromTag(context, 3, infoId, reset, cateId, false, -1, typeId, respDataBean);
    }

    /**
     * Auditing page: tag 2, and the caller's payType feeds optAuditingBtnState.
     */
    public static void goAuditingDetail(Context context, String infoId, int cateId, int payType, String typeId, CarCluesDatas.RespDataBean respDataBean) {
        goThisActivityFromTag(context, 2, infoId, false, cateId, false, payType, typeId, respDataBean);
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity or the cast throws; the
     * result comes back to that Activity under request code 9001.
     */
    private static void goThisActivityFromTag(Context context, int tag, String infoId, boolean reset, int cateId, boolean payBack, int payType, String typeId, CarCluesDatas.RespDataBean respDataBean) {
        Intent intent = new Intent();
        intent.setClass(context, CSTCarClueDetailActivity.class);
        intent.putExtra("tag_key", tag);
        intent.putExtra("infoId", infoId);
        intent.putExtra("reset", reset);// 是否显示重新发布
        intent.putExtra(CATEID_KEY, cateId);
        intent.putExtra(TYPEID_KEY, typeId);
        intent.putExtra("payBack", payBack);
        intent.putExtra("payType", payType);
        // RespDataBean goes in as a Serializable, which is how onCreate reads it back.
        intent.putExtra("CarCluesDatas.RespDataBean", respDataBean);
        ((Activity) context).startActivityForResult(intent, 9001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 6667 with result 8888 is handled; a certify_result of "0" closes this
        // screen, and the literal-first equals also copes with a missing value.
        if (requestCode == 6667 && resultCode == 8888) {
            String isSuccess = data.getStringExtra("certify_result");
            if ("0".equals(isSuccess)) {
                finish();
            }
        }
    }

    /**
     * Logs two analytics events for each direction, then asks the presenter to open or close push
     * with a flag that matches the new state.
     */
    private class PushToggleListener implements IOnToggleStateChangeListener {
        @Override
        public void onToggleStateChange(View v, boolean isChecked) {
            if (isChecked) {
                AnalyticsAgent.getInstance().onEvent(v.getContext(), "marketing_yxts", MarketingEvent.MarketingYXTS.INSTANCE.getTZDJ_CYXQYXK());
                AnalyticsAgent.getInstance().onEvent(v.getContext(), "ESCcyxqmarketing", AnalyticsEvent.MARKET.YSTS_OPEN.toHashMap());
                mPresenter.openPushToggle(true);
            } else {
                AnalyticsAgent.getInstance().onEvent(v.getContext(), "marketing_yxts", MarketingEvent.MarketingYXTS.INSTANCE.getTZDJ_CYXQYXG());
                AnalyticsAgent.getInstance().onEvent(v.getContext(), "ESCcyxqmarketing", AnalyticsEvent.MARKET.YSTS_CLOSE.toHashMap());
                mPresenter.closePushToggle(false);
            }
        }
    }

    /**
     * Ignores state changes; the row holding this toggle is hidden by all six layout callbacks
     * above.
     */
    private class RefreshToggleListener implements IOnToggleStateChangeListener {

        @Override
        public void onToggleStateChange(View view, boolean b) {
        }
    }

    /**
     * eventId maps a clicked view to an analytics event id, and doClick passes the view to the
     * presenter.
     */
    private class ViewClickListener extends OnAnalyticsClickListener {

        @Override
        protected String eventId(View v) {
            int vid = v.getId();
            if (vid == R.id.pushButton) {
                // The same button reports a different event for VIP and non-VIP users.
                return User.getInstance().isVip() > 0 ? "cygl_xszdjsx" : "cygl_xszfdjsx";
            } else if (vid == R.id.jzItemView) {
                return getJZEventId();
            } else if (vid == R.id.ZDItemView) {
                return User.getInstance().isVip() > 0 ? "cygl_xszzd" : "cygl_xszfzd";
            } else if (vid == R.id.modifyButton) {
                return getModifyEventId();
            } else if (vid == R.id.resetButton) {
                return getResetEventId();
            } else if (vid == R.id.payButton) {
                return "zfrz_ljzf";
            } else if (vid == R.id.header_right_text) {
                // With payBack off the header click gets no event id of its own.
                return CSTCarClueDetailActivity.this.getIsCanPayBack() ? "rzft_sttf" : null;
            }
            // Views not listed here fall back to the base class's event id.
            return super.eventId(v);
        }

        /**
         * Only categories 4291, 4292 and 4293 have a reset event; 29 and any other value give
         * null.
         */
        private String getResetEventId() {
            String resetEventId = null;
            int cateId = mPresenter.getCateId();
            switch (cateId) {
                case 4291:
                    resetEventId = "gcccygl_ysc_hfxx";
                    break;
                case 4292:
                    resetEventId = "hccygl_ysc_hfxx";
                    break;
                case 4293:
                    resetEventId = "kccygl_ysc_hfxx";
                    break;
            }
            return resetEventId;
        }

        /**
         * Category 29 splits its modify event by VIP status; unknown categories give null.
         */
        private String getModifyEventId() {
            String modifyEventId = null;
            int cateId = mPresenter.getCateId();
            switch (cateId) {
                case 4291:
                    modifyEventId = "gcccygl_xgxx";
                    break;
                case 4292:
                    modifyEventId = "hccygl_xgxx";
                    break;
                case 4293:
                    modifyEventId = "kccygl_xgxx";
                    break;
                case 29:
                    modifyEventId = User.getInstance().isVip() > 0 ? "cygl_xszxgxx" : "cygl_xszfxgxx";
                    break;
            }
            return modifyEventId;
        }

        /**
         * Each known category has a fixed JZ event id; any other value, such as -1, gives null.
         */
        private String getJZEventId() {
            String jzEventId = null;
            int cateId = mPresenter.getCateId();
            switch (cateId) {
                case 4291:
                    jzEventId = "gcccygl_jztg";
                    break;
                case 4292:
                    jzEventId = "hccygl_jztg";
                    break;
                case 4293:
                    jzEventId = "kccygl_jztg";
                    break;
                case 29:
                    jzEventId = "cygl_xszjztg";
                    break;
            }
            return jzEventId;
        }

        @Override
        protected void doClick(View v) {
            // Every click reaches the presenter, whatever event id was chosen above.
            mPresenter.onViewClick(v);
        }
    }

}
