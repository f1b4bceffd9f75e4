/*
 * Shows a titled pull-to-refresh list with a money line in its header; the presenter fills both
 * and calls back through the view interface. List and money reload when the fragment is shown
 * again, unless the cate id is 29, and after any activity result. The per-category show methods
 * hide the money line and put the given view in place as the list's empty view. The cate id comes
 * from the arguments bundle built by newInstance(int).
 */
package car.wuba.saas.olpost.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.interfaces.CarManagerPromptionView;
import car.wuba.saas.olpost.presenter.CSTMgrPromtionPresenter;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

/**
 * 用户car管理页面精准推广Fragment
 * @pageName 精准推广
 */
public class CSTMgrPromotionFragment extends BaseFragment<CSTMgrPromtionPresenter,CarManagerPromptionView>
    implements CarManagerPromptionView{
    /**
     * Argument key written by newInstance(int) and read by getCateId.
     */
    private static final String CATEID_KEY = "cateid";
    private View rootView;
    private PullToRefreshListView mPullListView;
    private HeaderView mHeaderView;
    //头部Money View
    private TextView mMoney;
    /**
     * initView runs first, so the view fields are set before the presenter's initViews runs.
     * savedInstanceState is not passed on.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.post_manager_refresh_layout,null);
        initView();
        mPresenter.initViews();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment is shown and the cate id is not 29. For example, cate id
        // 29 becoming visible reloads nothing here, and hiding never reloads.
        if(!isHidden()&&getCateId() != 29){
            mPresenter.refreshDatas(true);
            mPresenter.loadMoney();
        }
    }
    /**
     * Deprecated in favour of newInstance(int), which stores the cate id that getCateId reads.
     */
    @Deprecated
    public static CSTMgrPromotionFragment newInstance(){
        return new CSTMgrPromotionFragment();
    }
    public static CSTMgrPromotionFragment newInstance(int cateId){
        CSTMgrPromotionFragment fragment = new CSTMgrPromotionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CATEID_KEY,cateId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView(){
        mPullListView = (PullToRefreshListView) rootView.findViewById(R.id.pullToRefreshView);
        mHeaderView = (HeaderView) rootView.findViewById(R.id.headerView);
        mMoney = (TextView) rootView.findViewById(R.id.promotMoney);
        // The money line starts visible; only the per-category show methods hide it.
        mMoney.setVisibility(View.VISIBLE);
        mHeaderView.setTitleText("精准推广");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the base state is saved; nothing is handed to the presenter here.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads list and money after any returning activity, whatever the request or result
        // code, as long as a presenter exists.
        if(mPresenter != null) {
            mPresenter.refreshDatas(true);
            mPresenter.loadMoney();
        }
    }

    @Override
    public CSTMgrPromtionPresenter createPresenter() {
        return new CSTMgrPromtionPresenter(getActivity());
    }

    @Override
    public void showDataView() {
        setOnBusy(false);
    }

    @Override
    public void showNoDateView(View view) {
        setOnBusy(false);
        setEmptyView(view);
    }

    @Override
    public void showFailView(String msg) {
        setOnBusy(false);
        // Clears busy, then shows the message as an alert Crouton.
        Crouton.makeText(getActivity(),msg,Style.ALERT).show();
    }

    @Override
    public void showNoNetView() {
        // Only clears busy; no message or empty view is shown for this case.
        setOnBusy(false);
    }

    @Override
    public void showLoading(boolean isShow,String title) {
        setOnBusy(isShow,title);
    }

    @Override
    public PullToRefreshListView getRefreshView() {
        return mPullListView;
    }

    @Override
    public void updateMoney(String money) {
        // Formats the money string into the resource template and shows the result in the header.
        String format = getString(R.string.post_manager_promotion_text_02);
        String text = String.format(format, money);
        mMoney.setText(text);
    }

    @Override
    public int getCateId() {
        return getArguments().getInt(CATEID_KEY);
    }

    /**
     * Each category method hides the money line and sets the given view as the list's empty view,
     * leaving the busy state as it is.
     */
    @Override
    public void showGccView(View view) {
        mMoney.setVisibility(View.GONE);
        setEmptyView(view);
    }

    @Override
    public void showHcView(View view) {
        mMoney.setVisibility(View.GONE);
        setEmptyView(view);
    }

    @Override
    public void showKcView(View view) {
        mMoney.setVisibility(View.GONE);
        setEmptyView(view);
    }

    /**
     * Same handling as the three category methods above.
     */
    @Override
    public void showESCView(View view) {
        mMoney.setVisibility(View.GONE);
        setEmptyView(view);
    }

    private void setEmptyView(View empty){
        // Detaches the previous empty view from the list's parent before adding the new one, so
        // only one stays. The new view must have no parent, or addView throws.
        View oldEmpty = mPullListView.getRefreshableView().getEmptyView();
        if (oldEmpty != null) {
            ((ViewGroup) mPullListView.getRefreshableView().getParent()).removeView(oldEmpty);
        }

        ((ViewGroup) mPullListView.getRefreshableView().getParent()).addView(empty);
        mPullListView.setEmptyView(empty);
    }
}
