/*
 * Detail and management screen for one listing, whose id arrives as the infoId extra. Three static
 * entry points open it: they set the tag extra to 1, 2 or 3 and start it for result with request
 * code 9001. onCreate reads the tag, inflates the layout, wires the clickable views to one
 * analytics-aware listener and hands the launch intent to the presenter. onStart asks the
 * presenter for the listing each time the screen becomes visible. The presenter answers through
 * the view methods here, which switch item visibility by state and membership, fill the title and
 * business state, and show or hide the loading dialog and alerts.
 */
package air.com.wuba.cardealertong.car.android.view.clues.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.bean.CarClueDetailBean;
import air.com.wuba.cardealertong.car.android.presenter.clues.CSTCarClueDetailPresenter;
import air.com.wuba.cardealertong.car.android.view.BaseActivity;
import air.com.wuba.cardealertong.car.android.widgets.HeaderView;
import air.com.wuba.cardealertong.car.interfaces.CarClueView;
import air.com.wuba.cardealertong.common.model.bean.user.User;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import com.dortefen.android.library.common.analysis.view.OnAnalyticsClickListener;
import com.dortefen.bangbang.uicomponents.togglebutton.IMToggleButton;
import com.dortefen.bangbang.uicomponents.togglebutton.listener.IOnToggleStateChangeListener;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

public class CSTCarClueDetailActivity extends BaseActivity<CSTCarClueDetailPresenter,
        CarClueView> implements CarClueView {
    //这个标志是当前是什么状态的  1.展示中 2.审核中 3.已删除
    private int tag;
    private View rootView;
    private View mDetailView;
    private View mPushView;
    private View mRefreshView;
    private View mJZView;
    private View mZDView;
    private View mBuyerView;
    private View mShareView;
    private HeaderView mHeaderView;
    private TextView mTitleView;
    private View mBusinessView;
    private TextView mRefreshText;

    private Button mModifyBtn;
    private Button mResetBtn;
    private IMToggleButton mPushToggle;

    private TextView mJZState;
    private TextView mZDState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window background is set before the base onCreate runs and before any content is
        // inflated.
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        super.onCreate(savedInstanceState);
        // A missing extra gives -1, which matches no state, so updateViews then only fills the
        // title.
        tag = getIntent().getIntExtra("tag_key", -1);
        setContentView(R.layout.cst_manager_detail_layout);
        initView();
        setViewListener();
        // Comes after initView and setViewListener, because the visibility methods this may lead
        // to use the fields those two assign.
        mPresenter.showViews(getIntent());
    }

    public static void goShowingDetail(Context context, String infoId) {
        goThisActivityFromTag(context, 1, infoId, false);
    }

    public static void goDelectDetail(Context context, String infoId, boolean reset) {
        goThisActivityFromTag(context, 3, infoId, reset);
    }

    public static void goAuditingDetail(Context context, String infoId) {
        goThisActivityFromTag(context,
                2, infoId, false);
    }

    /**
     * The context is cast to Activity, so callers must pass an activity or a ClassCastException
     * follows. The result reaches that activity's onActivityResult under request code 9001.
     */
    private static void goThisActivityFromTag(Context context, int tag, String infoId, boolean reset) {
        Intent intent = new Intent();
        intent.setClass(context, CSTCarClueDetailActivity.class);
        intent.putExtra("tag_key", tag);
        intent.putExtra("infoId", infoId);
        intent.putExtra("reset", reset);
        ((Activity) context).startActivityForResult(intent, 9001);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs on return from another screen, so the listing is fetched again each
        // time; a missing extra passes null.
        mPresenter.doRequestInfo(getIntent().getStringExtra("infoId"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public CSTCarClueDetailPresenter createPresenter() {
        return new CSTCarClueDetailPresenter(this);
    }

    private void initView() {
        rootView = findViewById(R.id.contentView);
        mDetailView = findViewById(R.id.carDetailView);
        //推送 刷新 急走 置顶 买家查看 分享
        mPushView = findViewById(R.id.pushItemView);
        mRefreshView = findViewById(R.id.refreshItemView);
        mJZView = findViewById(R.id.jzItemView);
        mZDView = findViewById(R.id.ZDItemView);
        mShareView = findViewById(R.id.shareItemView);
        mBuyerView = findViewById(R.id.buyerItemView);
        // 开关
        mPushToggle = (IMToggleButton) findViewById(R.id.car_detail_push);
        mRefreshText = (TextView) findViewById(R.id.pushButton);
        mJZState = (TextView) findViewById(R.id.jzStateText);
        mZDState = (TextView) findViewById(R.id.zdStateText);

        mModifyBtn = (Button) findViewById(R.id.modifyButton);
        mResetBtn = (Button) findViewById(R.id.resetButton);

        mHeaderView = (HeaderView) findViewById(R.id.header);

        mTitleView = (TextView) findViewById(R.id.carTitle);

        mBusinessView = findViewById(R.id.business_layout);
        // Only the reset extra, which goDelectDetail can set to true, shows this button; both
        // showing-state methods hide it again.
        mResetBtn.setVisibility(
                getIntent().getBooleanExtra("reset", false) ? View.VISIBLE : View.GONE);
    }

    private void setViewListener() {
        ViewClickListener listener = new ViewClickListener();
        mDetailView.setOnClickListener(listener);
        mJZView.setOnClickListener(listener);
        mZDView.setOnClickListener(listener);
        mBuyerView.setOnClickListener(listener);
        mRefreshText.setOnClickListener(listener);
        mModifyBtn.setOnClickListener(listener);
        mResetBtn.setOnClickListener(listener);
        mShareView.setOnClickListener(listener);

        mTitleView.setOnClickListener(listener);

        mHeaderView.setRightClickListener(listener);
        mPushToggle.setIOnToggleStateChangeListener(new PushToggleListener());
    }

    /**
     * Members in the showing state see push, refresh, JZ and ZD, and never the reset button.
     */
    @Override
    public void vipShowingView() {
        mPushView.setVisibility(View.VISIBLE);
        mRefreshView.setVisibility(View.VISIBLE);
        mJZView.setVisibility(View.VISIBLE);
        mZDView.setVisibility(View.VISIBLE);
        mResetBtn.setVisibility(View.GONE);
    }

    /**
     * Non-members see refresh and the ZD item but not push or the JZ item; compare vipShowingView,
     * which shows all four.
     */
    @Override
    public void noVipShowingView() {
        mPushView.setVisibility(View.GONE);
        mRefreshView.setVisibility(View.VISIBLE);
        mJZView.setVisibility(View.GONE);
        mResetBtn.setVisibility(View.GONE);
        mZDView.setVisibility(View.VISIBLE);
    }

    /**
     * The deleted state hides the same items for members and non-members, along with the business
     * layout.
     */
    @Override
    public void vipDelView() {
        mHeaderView.setHeaderElement(1);
        mPushView.setVisibility(View.GONE);
        mRefreshView.setVisibility(View.GONE);
        mJZView.setVisibility(View.GONE);
        mZDView.setVisibility(View.GONE);
        mBusinessView.setVisibility(View.GONE);
    }

    @Override
    public void noVipDelView() {
        mHeaderView.setHeaderElement(1);
        mPushView.setVisibility(View.GONE);
        mRefreshView.setVisibility(View.GONE);
        mJZView.setVisibility(View.GONE);
        mZDView.setVisibility(View.GONE);
        mBusinessView.setVisibility(View.GONE);
    }

    /**
     * Auditing hides everything the deleted state hides, plus the modify button; the member and
     * non-member versions match.
     */
    @Override
    public void vipAuditingView() {
        mHeaderView.setHeaderElement(1);
        mPushView.setVisibility(View.GONE);
        mRefreshView.setVisibility(View.GONE);
        mJZView.setVisibility(View.GONE);
        mZDView.setVisibility(View.GONE);
        mBusinessView.setVisibility(View.GONE);
        mModifyBtn.setVisibility(View.GONE);
    }

    @Override
    public void noVipAuditingView() {
        mHeaderView.setHeaderElement(1);
        mPushView.setVisibility(View.GONE);
        mRefreshView.setVisibility(View.GONE);
        mJZView.setVisibility(View.GONE);
        mZDView.setVisibility(View.GONE);
        mBusinessView.setVisibility(View.GONE);
        mModifyBtn.setVisibility(View.GONE);
    }

    @Override
    public void updateViews(CarClueDetailBean carClueDetailBean) {
        // Closes the loading dialog before the data is filled in.
        setOnBusy(false, "数据加载中");
        mTitleView.setText(carClueDetailBean.getRespData().getTitle());
        // The m_url value rides on the title view's tag, where a click handler that receives only
        // the view can read it.
        mTitleView.setTag(carClueDetailBean.getRespData().getM_url());
        // Only the showing state (tag 1) gets business-state updates; for tags 2 and 3 only the
        // title changes.
        if (tag == 1) {
            updateShowingView(carClueDetailBean);
        }
    }

    /**
     * Each flag counts as on when it is greater than zero. ZD visibility follows cantop and its
     * text follows istop for everyone, so cantop 0 with istop 1 hides the item while its text
     * reads "使用中". The JZ item, its text and the push toggle's initial state are set only for
     * members; for non-members they are left untouched here.
     */
    private void updateShowingView(CarClueDetailBean carClueDetailBean) {
        CarClueDetailBean.RespDataBean.BizstateBean mBizstateBean = carClueDetailBean.getRespData().getBizstate();
        User user = User.getInstance();
        mZDView.setVisibility(mBizstateBean.getCantop() > 0 ? View.VISIBLE : View.GONE);
        mZDState.setText(mBizstateBean.getIstop() > 0 ? "使用中" : "未使用");
        if (user.isVip() > 0) {
            mJZView.setVisibility(mBizstateBean.getCanadvt() > 0 ? View.VISIBLE : View.GONE);
            mJZState.setText(mBizstateBean.getIscpc() > 0 ? "使用中" : "未使用");
            mPushToggle.initToggleState(mBizstateBean.getIspriority() > 0);
        }
    }

    @Override
    public void showNoNetView() {
        setOnBusy(false, "数据加载中");
        Crouton.makeText(this, "网络不给力,请检查网络设置", Style.ALERT)
                .show();
    }

    @Override
    public void showLoadingView() {
        setOnBusy(true, "数据加载中");
    }

    @Override
    public void closeLoadingView() {
        setOnBusy(false, "数据加载中");
    }

    @Override
    public void showFailView(String msg) {
        setOnBusy(false, "数据加载中");
        Crouton.makeText(this, msg, Style.ALERT).show();
    }

    @Override
    public void hideContentView() {
        rootView.setVisibility(View.GONE);
    }

    /**
     * Parses the infoId extra; a missing or non-numeric extra throws NumberFormatException.
     */
    @Override
    public long getCarInfoId() {
        return Long.valueOf(getIntent().getStringExtra("infoId"));
    }

    @Override
    public IMToggleButton getToggleButton() {
        return mPushToggle;
    }

    private class PushToggleListener implements IOnToggleStateChangeListener {

        @Override
        public void onToggleStateChange(View view, boolean statu) {
            AnalyticsAgent.getInstance().onEvent(view.getContext(), "cygl_xszyxts");
            if (statu){
                mPresenter.openPushToggle(true);
            }else
                mPresenter.closePushToggle(false);
        }
    }

    private class ViewClickListener extends OnAnalyticsClickListener {

        @Override
        protected void doClick(View view) {
            mPresenter.onViewClick(view);
        }

        @Override
        protected String eventId(View target) {
            final int id = target.getId();
            String eventId = null;
            switch (id) {
                case R.id.pushButton:
                    if (User.getInstance().isVip() > 0) {
                        eventId = "cygl_xszdjsx";
                    } else {
                        eventId = "cygl_xszfdjsx";
                    }
                    break;
                case R.id.jzItemView:
                    eventId = "cygl_xszjztg";
                    break;
                case R.id.ZDItemView:
                    if (User.getInstance().isVip() > 0) {
                        eventId = "cygl_xszzd";
                    } else {
                        eventId = "cygl_xszfzd";
                    }
                    break;
                case R.id.modifyButton:
                    if (User.getInstance().isVip() > 0) {
                        eventId = "cygl_xszxgxx";
                    } else {
                        eventId = "cygl_xszfxgxx";
                    }
                    break;
                default:
                    eventId = super.eventId(target);
                    break;
            }
            return eventId;
        }
    }
}
