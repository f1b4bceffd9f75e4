/*
 * Hosts a hybrid publishing page and hands JavaScript commands, post-creation view setup and
 * activity results to a PublishPresenter built around this fragment. Loading state is shown by
 * switching the base class's busy flag, and the layout comes from a fixed resource.
 */
package air.com.wuba.cardealertong.car.android.view.publish.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.hybrid.view.HybridBaseFragment;
import air.com.wuba.cardealertong.car.android.presenter.publish.PublishPresenter;
import air.com.wuba.cardealertong.car.contract.common.HybridCommonModel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import car.wuba.saas.baseRes.BasePresenter;

@Deprecated
public class HybirdTruckPublishFragment extends HybridBaseFragment implements HybridCommonModel {

    @Override
    public BasePresenter createPresenter() {
        // Routed through createPublishPresenter so the concrete type is chosen in one place; the
        // casts of mPresenter below throw ClassCastException at runtime unless it holds a
        // PublishPresenter.
        return createPublishPresenter();
    }

    public PublishPresenter createPublishPresenter() {
        return new PublishPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base class sets up the view before the presenter is told about it, so the presenter
        // works on an initialised view.
        super.onViewCreated(view, savedInstanceState);
        ((PublishPresenter) mPresenter).onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * The command string from the page goes to the presenter unchanged; this fragment does no
     * parsing of its own.
     */
    @Override
    public void dealJsCmd(String s) {
        ((PublishPresenter) mPresenter).dealJsCmd(s);
    }

    @Override
    public void sendCmdToJs(String s, String s1) {
        super.sendCmdToJs(s, s1);
    }

    @Override
    public void showLoading() {
        // Loading indicators map straight onto the base busy flag: true while loading, false once
        // hideLoading runs.
        setOnBusy(true);
    }

    @Override
    public void hideLoading() {
        setOnBusy(false);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, then the presenter gets the same request code,
        // result code and data.
        super.onActivityResult(requestCode, resultCode, data);
        ((PublishPresenter) mPresenter).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cst_hybrid_publish_fragment;
    }
}
