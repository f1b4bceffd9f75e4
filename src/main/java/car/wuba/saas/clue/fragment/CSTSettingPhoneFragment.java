/*
 * Settings page that manages phone numbers for either purchase (flag 1) or sale (flag 2) leads;
 * the flag is fixed by the factory methods. CSTSettingPhonePresenter fetches or restores the data
 * and pushes a ready adapter through showDatas. Operation results come back through onOptSuccess,
 * onOptFail and onNetError, and each clears the busy state before showing a toast. The presenter
 * also saves its own state into the bundle and receives activity results and clicks on the add
 * button.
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
import car.wuba.saas.clue.interfaces.SetPhoneView;
import car.wuba.saas.clue.presenter.CSTSettingPhonePresenter;
import car.wuba.saas.ui.pulltorefreshview.view.RecycleViewDivider;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

public class CSTSettingPhoneFragment extends BaseFragment<CSTSettingPhonePresenter,SetPhoneView> implements SetPhoneView {

    private TextView mNewView;
    private RecyclerView mRecyclerView;
    private View rootView;

    /**
     * Argument key holding the flag: 1 for purchase, 2 for sale.
     */
    private static final String FLAG_KEY = "flag_key";

    /**
     * 创建采购设置电话指令的fragment
     */
    public static Fragment newBuyPhoneInstance(){
        Bundle bundle = new Bundle();
        bundle.putInt(FLAG_KEY, 1);
        Fragment fragment = new CSTSettingPhoneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 创建出售设置电话指令的fragment
     */
    public static Fragment newSellPhoneInstance(){
        Bundle bundle = new Bundle();
        bundle.putInt(FLAG_KEY, 2);
        Fragment fragment = new CSTSettingPhoneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CSTSettingPhonePresenter createPresenter() {
        return new CSTSettingPhonePresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.clue_setting_content_layout,null);
        //初始化view
        initView();
        initViewElements();
        // A network fetch happens only when the presenter reports that it did not restore its data
        // from the saved bundle.
        if(!mPresenter.saveInstance(savedInstanceState)){
            mPresenter.getPhoneData();
        }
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
        mNewView.setOnClickListener(new AddPhoneClickListener());
        mNewView.setText(R.string.clue_setting_text_04);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its state here, and saveInstance reads it back in onCreateView.
        mPresenter.onSavedInstance(outState);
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
        // The message is dropped; only the busy flag is applied.
        setOnBusy(show);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Context getActivityContext() {
        return getActivity();
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    /**
     * OnAnalyticsClickListener sends an event under the id from eventId, then hands the click to
     * the presenter through doClick.
     */
    private class AddPhoneClickListener extends OnAnalyticsClickListener {

        @Override
        protected String eventId(View v) {
            // Flag 1 (purchase) gives "xs_sc_set_addtel"; any other flag gives "xs_qg_set_addtel".
            return getClueFlag() == 1 ? "xs_sc_set_addtel" : "xs_qg_set_addtel";
        }

        @Override
        protected void doClick(View v) {
            mPresenter.doAddPhoneClick(v);
        }
    }

}
