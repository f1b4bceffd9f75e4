/*
 * Settings page for the vehicle push conditions of purchase (flag 1) or sale (flag 2) leads, with
 * the flag fixed by the factory methods. CSTSettingPushConditionPresenter gets the saved bundle
 * directly and decides whether to restore or load. It then fills the RecyclerView by passing an
 * adapter to showDatas. Operation outcomes clear the busy state and show a toast, and the
 * presenter also receives activity results and clicks on the new-condition button.
 */
package car.wuba.saas.clue.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.interfaces.SetPushConditionView;
import car.wuba.saas.clue.presenter.CSTSettingPushConditionPresenter;
import car.wuba.saas.ui.pulltorefreshview.view.RecycleViewDivider;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

public class CSTSettingPushConditionFragment extends BaseFragment<CSTSettingPushConditionPresenter,SetPushConditionView> implements SetPushConditionView {



    private TextView mNewView;
    private RecyclerView mRecyclerView;
    private View rootView;

    /**
     * Argument key holding the flag: 1 for purchase, 2 for sale.
     */
    private static final String FLAG_KEY = "flag_key";

    /**
     * 创建采购设置车辆的fragment
     */
    public static Fragment newBuyFragmentInstance(){
        Bundle bundle = new Bundle();
        bundle.putInt(FLAG_KEY, 1);
        Fragment fragment = new CSTSettingPushConditionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 创建出售设置车辆的fragment
     */
    public static Fragment newSellFragmentInstance(){
        Bundle bundle = new Bundle();
        bundle.putInt(FLAG_KEY, 2);
        Fragment fragment = new CSTSettingPushConditionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CSTSettingPushConditionPresenter createPresenter() {
        return new CSTSettingPushConditionPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.clue_setting_content_layout,null);
        //初始化view
        initView();
        initViewElements();
        // The saved bundle, which is null on first creation, goes straight to the presenter.
        // Unlike the phone settings page, this fragment does not choose between restoring and
        // fetching.
        mPresenter.getPushConditions(savedInstanceState);
        return rootView;
    }

    private void initView() {
        mNewView = (TextView) rootView.findViewById(R.id.newBtn);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
    }

    private void initViewElements() {
        RecycleViewDivider divider = new RecycleViewDivider(getActivity(),
                1,2,getResources().getColor(R.color.color_F5F5F5));
        mRecyclerView.addItemDecoration(divider);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mNewView.setOnClickListener(new NewConditionClickListener());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its state here for getPushConditions to read when the fragment is
        // recreated.
        mPresenter.onSaveInstance(outState);
    }

    @Override
    public void showDatas(RecyclerView.Adapter adapter) {
        setOnBusy(false);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public int getClueFlag() {
        // Returns 0 if the fragment was built without one of the factory methods.
        return getArguments().getInt(FLAG_KEY);
    }

    @Override
    public void onOptSuccess(String msg) {
        setOnBusy(false);
        WBToast.make(getActivity(),msg,Style.SUCCESS).show();
    }

    @Override
    public void onOptFail(String msg) {
        setOnBusy(false);
        WBToast.make(getActivity(),msg, Style.ALERT).show();
    }

    @Override
    public void onNetError(String msg) {
        setOnBusy(false);
        // The passed message is ignored, and a fixed network-error string is shown.
        WBToast.make(getActivity(), R.string.clue_common_net_error_text, Style.ALERT).show();
    }

    @Override
    public void onShowLoading(boolean show, String msg) {
        // Unlike the phone settings page, the loading message is passed on to the busy indicator.
        setOnBusy(show, msg);
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * After the analytics event is sent, the click is handed to the presenter's general
     * onViewClick.
     */
    private class NewConditionClickListener extends OnAnalyticsClickListener {

        @Override
        protected String eventId(View v) {
            // Flag 1 (purchase) gives "xs_sc_set_addreq"; any other flag gives "xs_qg_set_addreq".
            return getClueFlag() == 1 ? "xs_sc_set_addreq" : "xs_qg_set_addreq";
        }

        @Override
        protected void doClick(View v) {
            mPresenter.onViewClick(v);
        }
    }
}
