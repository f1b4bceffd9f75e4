/*
 * Shows the detail screen for one vehicle listing in one of three modes chosen by an int extra:
 * showing, auditing or deleted. The static go methods pack every extra into an Intent and start
 * this activity for a result. init reads the mode and the serialized list-row bean back. initView
 * binds the views, routes every click to the presenter's single listener, then hides or shows rows
 * and buttons for the mode. onStart asks the presenter to load the listing by its infoId string,
 * and the view-interface methods here set or clear the busy state and fill the title and, in
 * showing mode, the state rows.
 */
package car.wuba.saas.olpost.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.IdRes;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.bean.CarClueDetailBean;
import car.wuba.saas.olpost.bean.CarCluesDatas;
import car.wuba.saas.olpost.interfaces.ESCOtherSourceView;
import car.wuba.saas.olpost.presenter.ESCOtherSourcePresenter;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

public class ESCOtherSourceActivity extends BaseActivity<ESCOtherSourcePresenter, ESCOtherSourceView> implements ESCOtherSourceView {
    private static final String TAG = "CstCertifyListenere";

    /**
     * Mode values stored under TAG_KEY. Any other value, such as the -1 read when the extra is
     * missing, matches none of them, so setShowView changes nothing and the layout stays as
     * inflated.
     */
    public static final int SHOWING_TAG = 1;
    public static final int AUDITING_TAG = 2;
    public static final int DELETE_TAG = 3;
    private static final String CATEID_KEY = "cateId";
    private static final String TAG_KEY = "tag_key";
    private static final String TYPEID_KEY = "typeId";
    private RelativeLayout mDetailView, mRefreshView, mZDView, mShareView, mBuyerView, mPromotionView;
    private Button mModifyBtn, mResetBtn, mPayBtn, mCertifyBtn;
    private TextView mTitleView, mZDState,  mRefreshText, mLDTState,fxcCheckState;
    private HeaderView mHeaderView;
    private ScrollView rootView;
    private int tag;
    /**
     * List-row bean handed over by the launcher; setDelectView and setAuditingView dereference it,
     * so those two modes need it non-null.
     */
    private CarCluesDatas.RespDataBean respDataBean;
    private View fxcCheckItemView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The presenter gets this view before initView runs, because initView asks it for the
        // click listener for every clickable view.
        mPresenter.init(this);
        setContentView(R.layout.post_activity_escother_source);
        tag =  getIntent().getIntExtra(TAG_KEY,-1);
        // The key is built from the two simple class names and must match the one written in
        // goThisActivityFromTag, or the bean comes back null.
        respDataBean = (CarCluesDatas.RespDataBean) getIntent().getSerializableExtra(CarCluesDatas.class.getSimpleName()+"."+CarCluesDatas.RespDataBean.class.getSimpleName());
        initView();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from a screen this activity launched, so the
        // listing is reloaded each time it becomes visible; the infoId extra is passed on as the
        // raw String.
        mPresenter.doRequestInfo(getIntent().getStringExtra("infoId"));
    }

    private void initView() {

        rootView = findView(R.id.contentView);
        mHeaderView = (HeaderView) findViewById(R.id.header);
        mDetailView = findView(R.id.carDetailView);
        mRefreshView = findView(R.id.refreshItemView);
        mZDView = findView(R.id.ZDItemView);
        mShareView = findView(R.id.shareItemView);
        mBuyerView = findView(R.id.buyerItemView);
        mPromotionView = findView(R.id.promotionItemView);

        mModifyBtn = findView(R.id.modifyButton);
        mResetBtn = findView(R.id.resetButton);
        mPayBtn = findView(R.id.payButton);
        mCertifyBtn = findView(R.id.certifyButton);

        mTitleView = findView(R.id.carTitle);
        mZDState = findView(R.id.zdStateText);
        mRefreshText = findView(R.id.refreshButton);
        mLDTState = (TextView) findViewById(R.id.ldtStateText);

        // The payBack extra picks which of two header texts is shown on the right; the reset extra
        // only sets the first visibility of the reset button, which the mode setters below may
        // override.
        mHeaderView.setRightText(getIntent().getBooleanExtra("payBack", false) ? "删贴退费" : "删除");
        mResetBtn.setVisibility(getIntent().getBooleanExtra("reset", false) ? View.VISIBLE : View.GONE);

        // All clickable views share the presenter's one listener, so telling them apart is left to
        // that listener.
        mHeaderView.setRightClickListener(mPresenter.getListener());
        mDetailView.setOnClickListener(mPresenter.getListener());
        mRefreshText.setOnClickListener(mPresenter.getListener());
        mZDView.setOnClickListener(mPresenter.getListener());
        mShareView.setOnClickListener(mPresenter.getListener());
        mBuyerView.setOnClickListener(mPresenter.getListener());
        mPromotionView.setOnClickListener(mPresenter.getListener());
        mModifyBtn.setOnClickListener(mPresenter.getListener());
        mResetBtn.setOnClickListener(mPresenter.getListener());
        mPayBtn.setOnClickListener(mPresenter.getListener());
        mCertifyBtn.setOnClickListener(mPresenter.getListener());


        //抵押车检测
        fxcCheckItemView     = findViewById(R.id.fxcCheckItemView);
        fxcCheckState       =  findViewById(R.id.fxcCheckState);

        // Must run after every view is bound, since each mode setter changes visibility on them.
        setShowView();


    }

    private void setShowView() {
        if (tag == SHOWING_TAG) {
            setShowingView();
        } else if (tag == AUDITING_TAG) {
            setAuditingView();
        } else if (tag == DELETE_TAG) {
            setDelectView();
        }
    }

    /**
     * Showing mode keeps the modify button and all rows, and hides reset even when the reset extra
     * asked for it.
     */
    private void setShowingView(){
        mResetBtn.setVisibility(View.GONE);
        mPayBtn.setVisibility(View.GONE);
        mCertifyBtn.setVisibility(View.GONE);

    }

    /**
     * Deleted mode. With info state 4, modify and reset are both hidden; with 0, both are shown
     * whatever the reset extra said; with any other value, reset is hidden and modify keeps its
     * layout visibility.
     */
    private void setDelectView(){
        mHeaderView.setHeaderElement(1);
        mRefreshView.setVisibility(View.GONE);
        mZDView.setVisibility(View.GONE);
        mPromotionView.setVisibility(View.GONE);
        mPayBtn.setVisibility(View.GONE);
        mCertifyBtn.setVisibility(View.GONE);

        if(4  ==respDataBean.getInfoState() ){
            mModifyBtn.setVisibility(View.GONE);
            mResetBtn.setVisibility(View.GONE);
        }else if(respDataBean.getInfoState()==0){
            mModifyBtn.setVisibility(View.VISIBLE);
            mResetBtn.setVisibility(View.VISIBLE);
        }else
            mResetBtn.setVisibility(View.GONE);
    }

    /**
     * Everything is hidden first, then at most one of pay and certify is shown. Trace: info state
     * 3 or order state 12 keeps both hidden; otherwise payType 0, also the default when the extra
     * is missing, keeps both hidden; payType 2, or any auth info present, shows certify; payType
     * -1 with no auth info shows pay. A negative payType with auth info reaches the third branch
     * and shows certify, not pay.
     */
    private void setAuditingView(){
        mHeaderView.setHeaderElement(1);
        mRefreshView.setVisibility(View.GONE);
        mZDView.setVisibility(View.GONE);
        mPromotionView.setVisibility(View.GONE);
        mModifyBtn.setVisibility(View.GONE);//不允许编辑
        mResetBtn.setVisibility(View.GONE);//不允许重置
        mPayBtn.setVisibility(View.GONE);
        mCertifyBtn.setVisibility(View.GONE);

        int payType = getIntent().getIntExtra("payType",0); //是否可以显示支付按钮0:不可以
        // getBizstate() is dereferenced here, so the bean must carry a bizstate in auditing mode.
        if (3 == respDataBean.getInfoState() || 12 == respDataBean.getBizstate().getOrderstate()) {
            mPayBtn.setVisibility(View.GONE);
            mCertifyBtn.setVisibility(View.GONE);
        } else if(payType ==0){
            mPayBtn.setVisibility(View.GONE);//隐藏
            mCertifyBtn.setVisibility(View.GONE);
        }else if (payType > 0 || getAuthInfo() != null) {//已支付or已认证
            mPayBtn.setVisibility(View.GONE);
            mCertifyBtn.setVisibility(View.VISIBLE);
        } else if(payType < 0){//未支付
            mPayBtn.setVisibility(View.VISIBLE);
            mCertifyBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public ESCOtherSourcePresenter createPresenter() {
        return new ESCOtherSourcePresenter();
    }

    /**
     * Only the auditing launcher passes a real payType; the other two pass -1, and payType is read
     * only by setAuditingView.
     */
    public static void goShowingDetail(Context context, String infoId,int cateId,boolean canPayBack,String typeId,CarCluesDatas.RespDataBean respDataBean){
        goThisActivityFromTag(context,SHOWING_TAG,infoId,false,cateId,canPayBack,-1,typeId,respDataBean);
    }

    public static void goDelectDetail(Context context, String infoId,boolean reset,int cateId,String typeId,CarCluesDatas.RespDataBean respDataBean){
        goThisActivityFromTag(context,DELETE_TAG,infoId,reset,cateId,false,-1,typeId,respDataBean);
    }

    public static void goAuditingDetail(Context context, String infoId,int cateId,int payType,String typeId,CarCluesDatas.RespDataBean respDataBean){
        goThisActivityFromTag(context,AUDITING_TAG,infoId,false,cateId,false,payType,typeId,respDataBean);
    }


    /**
     * The context is cast to Activity, so callers must pass an Activity; any other Context throws
     * ClassCastException. The result comes back to the caller's onActivityResult under request
     * code 9001.
     */
    private static void  goThisActivityFromTag(Context context,int tag, String infoId, boolean reset,int cateId,boolean canPayBack,int payType,String typeId,CarCluesDatas.RespDataBean respDataBean){
        Intent intent = new Intent();
        intent.setClass(context,ESCOtherSourceActivity.class);
        intent.putExtra(TAG_KEY,tag);
        intent.putExtra("infoId",infoId);
        intent.putExtra("reset",reset);
        intent.putExtra(CATEID_KEY,cateId);
        intent.putExtra(TYPEID_KEY,typeId);
        intent.putExtra("payBack",canPayBack);
        intent.putExtra("payType",payType);
        intent.putExtra(CarCluesDatas.class.getSimpleName()+"."+CarCluesDatas.RespDataBean.class.getSimpleName(),respDataBean);
        ((Activity)context).startActivityForResult(intent,9001);
    }

    /**
     * Unchecked cast to the type inferred from the assignment; if the layout view and the field
     * type differ, ClassCastException is thrown at that assignment.
     */
    public <T extends View> T findView(@IdRes int id) {
        return (T) findViewById(id);
    }

    @Override
    public void showNoNetView() {
        // Every ending path clears busy with the same text that showLoadingView passes when it
        // sets it.
        setOnBusy(false, "数据加载中");
        WBToast.make(this, "网络不给力,请检查网络设置", Style.ALERT).show();

    }

    @Override
    public void hideContentView() {
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingView() {
        setOnBusy(true, "数据加载中");
    }

    @Override
    public int getCateId() {
        // -1 when the launcher did not set a category.
        return getIntent().getIntExtra(CATEID_KEY, -1);
    }

    @Override
    public void showFailView(String message) {
        setOnBusy(false, "数据加载中");
        WBToast.make(this, message, Style.FAIL).show();
    }


    @Override
    public void updateViews(CarClueDetailBean value) {
        setOnBusy(false, "数据加载中");
        mTitleView.setText(value.getRespData().getTitle());
        // The m_url value is not displayed; it is kept as the title view's tag.
        mTitleView.setTag(value.getRespData().getM_url());

        // Only showing mode fills the state rows; in the other modes the top row stays hidden and
        // the check row stays as laid out.
        if (tag == SHOWING_TAG) {
            CarClueDetailBean.RespDataBean.BizstateBean bizstate = value.getRespData().getBizstate();
            // The top row is driven only for category 29: cantop above 0 shows it, and istop above
            // 0 picks the used text over the unused one, so cantop 1 with istop 0 shows the row
            // with the unused text.
            if (getCateId() == 29) {
                mZDView.setVisibility(bizstate.getCantop() > 0 ? View.VISIBLE : View.GONE);
                mZDState.setText(bizstate.getIstop() > 0 ?  getString(R.string.post_vehicle_manager_business_opt_used) : getString(R.string.post_vehicle_manager_business_opt_unused));
            }
            //抵押车真伪检测(预约重新认证)
            if(bizstate.getCanfxc()==1){
                fxcCheckItemView.setVisibility(View.VISIBLE);
                // A check state other than 0 or 1 leaves the row visible with its layout text and
                // no listener.
                if(bizstate.getFxcstate()==0){
                    fxcCheckState.setText("检测通过");
                    fxcCheckState.setTextColor(getResources().getColor(R.color.color_999999));
                }else if(bizstate.getFxcstate()==1){
                    fxcCheckState.setText("预约重新认证");
                    fxcCheckState.setTextColor(getResources().getColor(R.color.color_FF0000));
                    fxcCheckItemView.setOnClickListener(mPresenter.getListener());
                }
            }else {
                fxcCheckItemView.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public boolean getIsCanPayBack() {
        return getIntent().getBooleanExtra("payBack", false);
    }

    @Override
    public long getCarInfoId() {
        // Parses the String extra; a missing or non-numeric infoId throws NumberFormatException.
        return Long.valueOf(getIntent().getStringExtra("infoId"));
    }

    @Override
    public void closeLoadingView() {
        setOnBusy(false, "数据加载中");
    }

    @Override
    public CarCluesDatas.RespDataBean getRespDataBean() {
        return respDataBean;
    }

    @Override
    public String getAuthInfo() {
        // Both branches yield the bean's auth info, so this returns it unchanged, null when
        // absent; respDataBean itself must be non-null.
        return respDataBean.getAuthInfo() != null ? respDataBean.getAuthInfo() : null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen only when request 6667 returns result 8888 with certify_result equal
        // to "0"; calling equals on the constant also copes with a missing extra.
        if(requestCode==6667){
            if (resultCode==8888) {
                String result = data.getStringExtra("certify_result");
                if ("0".equals(result)) {
                    finish();
                }
            }
        }
    }
}
