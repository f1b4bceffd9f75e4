/*
 * Shows a pull-to-refresh list under a titled header and a money label, with a
 * CSTMgrPromtionPresenter loading both and calling back into the view methods here. onCreateView
 * binds the list, header and label before the presenter's initViews runs. The list and the money
 * are reloaded together whenever the fragment is shown again or a started activity returns a
 * result. The presenter stores its own state in the saved bundle.
 */
package air.com.wuba.cardealertong.car.android.view.clues.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.clues.CSTMgrPromtionPresenter;
import air.com.wuba.cardealertong.car.android.view.BaseFragment;
import air.com.wuba.cardealertong.car.android.widgets.HeaderView;
import air.com.wuba.cardealertong.car.interfaces.CarManagerPromptionView;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

public class CSTMgrPromotionFragment extends BaseFragment<CSTMgrPromtionPresenter, CarManagerPromptionView> implements CarManagerPromptionView {


    private PullToRefreshListView mPullListView;

    private HeaderView mHeaderView;
    /**
     * The layout's money label, made visible in initView and filled by updateMoney.
     */
    private TextView mMoney;

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied to the root.
        rootView = inflater.inflate(R.layout.cst_manager_refresh_layout, null);
        initView();
        mPresenter.initViews();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // After the super call, isHidden() holds the new state; only a shown fragment reloads the
        // list and the money.
        if(!isHidden()){
            mPresenter.refreshDatas(true);
            mPresenter.loadMoney();
        }
    }

    private void initView() {

        mPullListView = (PullToRefreshListView) rootView.findViewById(R.id.pullToRefreshView);

        mHeaderView = (HeaderView) rootView.findViewById(R.id.headerView);
        mMoney = (TextView) rootView.findViewById(R.id.promotMoney);
        // Made visible here because this fragment is the one that fills the label.
        mMoney.setVisibility(View.VISIBLE);
        mHeaderView.setTitleText(R.string.cst_manager_promotion_text_01);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter adds its own state to the outgoing bundle.
        mPresenter.onSavedInstance(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check guards a result that arrives before the presenter exists.
        if(mPresenter != null){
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
        // Clears the busy indicator before the presenter's empty view is swapped in.
        setEmptyView(view);

    }

    @Override
    public void showFailView(final String msg) {
        setOnBusy(false);
        // Shows msg as an alert-style Crouton on the host activity after clearing the busy state.
        Crouton.makeText(getActivity(), msg, Style.ALERT).show();

    }

    @Override
    public void showNoNetView() {
        // Only clears the busy state; no message or empty view is shown here.
        setOnBusy(false);
    }

    @Override
    public void showLoading(boolean show, String tip) {
        setOnBusy(show, tip);
    }

    @Override
    public PullToRefreshListView getRefreshView() {
        return mPullListView;
    }


    /**
     * Removes the previous empty view from the list's parent, then adds and registers the new one,
     * so only one stays attached.
     */
    private void setEmptyView(View empty) {
        View lastEmptyView = mPullListView.getRefreshableView().getEmptyView();
        if (lastEmptyView != null) {
            ((ViewGroup) mPullListView.getRefreshableView().getParent()).removeView(lastEmptyView);
        }
        ((ViewGroup) mPullListView.getRefreshableView().getParent()).addView(empty);
        mPullListView.setEmptyView(empty);
    }

    @Override
    public void updateMoney(String money) {
        // money fills the placeholder of the format resource; for a pattern with one %s and money
        // "30", the label shows that text with 30 in the slot. getString needs the fragment to be
        // attached.
        String base = getString(R.string.cst_manager_promotion_text_02);
        String spend = String.format(base, money);
        mMoney.setText(spend);
    }


    public static CSTMgrPromotionFragment newInstance() {
        CSTMgrPromotionFragment fragment = new CSTMgrPromotionFragment();
        return fragment;
    }
}
