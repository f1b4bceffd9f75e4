/*
 * Shows a pull-to-refresh list that the presenter fills, with an optional header holding a batch
 * push button, a remaining-days label and a buy-package button. The fragment finds the views and
 * forwards clicks. The presenter loads days and list data, then calls back through the view
 * interface to set the busy state, show errors, set empty views and update the day count. Becoming
 * visible reloads everything and posts an event based on the adapter's edit state. Any other
 * visibility call posts the event with what set to 2.
 */
package car.wuba.saas.olpost.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.Nullable;

import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.eventbus.AsyncEvent;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.interfaces.CSTGCCAllCarShowingView;
import car.wuba.saas.olpost.presenter.CSTGCCAllCarShowingPresenter;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

public class CSTGCCAllCarShowingFragment extends BaseFragment<CSTGCCAllCarShowingPresenter,CSTGCCAllCarShowingView>
    implements CSTGCCAllCarShowingView{
    /**
     * Argument keys are written by newInstance and read back by getCateId and getType;
     * Bundle.getInt gives 0 when a key is missing.
     */
    private static final String CATEID_KEY = "cateid";
    private static final String USER_TYPE = "user_type";
    private View rootView;
    //头部View
    private TextView mBatchPushTV;
    /**
     * The header fields stay null unless initView inflates the header stub, so getPushView,
     * getDaysView and updateDays depend on that branch having run.
     */
    private TextView mDaysTV;
    private TextView mBuyPackageTV;  
    private PullToRefreshListView mRefreshView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.post_all_clues_content_fragment_layout,null);
        initView();
        // The presenter is attached only after initView has set the view fields that the getters
        // return.
        mPresenter.onAttachView();
        // On a fresh start the visible path runs at once: it loads days, refreshes the list, posts
        // the bar event and clears saved state. When restoring, the presenter reads its state from
        // the bundle and nothing is reloaded here.
        if(savedInstanceState == null){
            setUserVisibleHint(true);
        }else {
            mPresenter.optSavedState(savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void initView(){
        // The header stub is inflated only when isVip() is above 0 and the cate id is 29. For
        // example, a VIP with cate id 4 gets no header and the three header fields stay null.
        if(User.getInstance().isVip() > 0&&getCateId() == 29){
            ViewStub stub = (ViewStub)rootView.findViewById(R.id.headViewSb);
            stub.inflate();
            // These lookups must come after inflate, because the stub's layout joins rootView only
            // when it is inflated.
            mBatchPushTV = (TextView) rootView.findViewById(R.id.batchPushBtn);
            mDaysTV = (TextView) rootView.findViewById(R.id.daysTv);
            mBuyPackageTV = (TextView) rootView.findViewById(R.id.buyPackageProduct);
            mBatchPushTV.setOnClickListener(new BatchPushClick());
            mBuyPackageTV.setOnClickListener(new BuyPackageClick());
        }
        mRefreshView = (PullToRefreshListView) rootView.findViewById(R.id.refreshView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The reload path runs only when the fragment is visible and a presenter exists. In every
        // other case, including visible with no presenter yet, it posts an event with what set to
        // 2.
        if(isVisibleToUser&&mPresenter != null){
            mPresenter.loadDays();
            mPresenter.refreshDatas(true);
            showOrDimissPushBar();
            clearSavedState();
        }else {
            AsyncEvent asyncEvent = AsyncEvent.Obtain();
            asyncEvent.what = 2;
            EventDispater.getDefault().postEvent(asyncEvent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its own state into the same bundle, and optSavedState reads it back
        // in onCreateView.
        mPresenter.onSavedIntance(outState);
    }

    private void showOrDimissPushBar(){
        // A list status of 2 from the presenter's adapter gives what = 1. Any other status gives
        // what = 2, the same value the hidden path posts.
        boolean isEditModel = mPresenter.getAdapter().getListStatus() == 2;
        AsyncEvent asyncEvent = AsyncEvent.Obtain();
        if(isEditModel) {
            asyncEvent.what = 1;
        }else {
            asyncEvent.what = 2;
        }
        EventDispater.getDefault().postEvent(asyncEvent);
    }

    /**
     * Listener for the batch push button: doClick hands the clicked view to the presenter, and
     * eventId supplies the fixed analytics id for this click.
     */
    private class BatchPushClick extends OnAnalyticsClickListener{

        @Override
        protected void doClick(View v) {
            mPresenter.onViewClick(v);
        }

        @Override
        protected String eventId(View v) {
            return "cygl_pltsxsz";
        }
    }

    /**
     * Listener for the buy-package button; it asks the presenter to show the purchase confirmation
     * dialog and does not override eventId.
     */
    private class BuyPackageClick extends OnAnalyticsClickListener{

        @Override
        protected void doClick(View v) {
            mPresenter.showConfirmBuyDialog();
        }
    }

    @Override
    public CSTGCCAllCarShowingPresenter createPresenter() {
        return new CSTGCCAllCarShowingPresenter(getActivity());
    }

    @Override
    public void showNetErrorView(String errorContent) {
        // Clears the busy state before showing the message as an alert Crouton on the activity.
        setOnBusy(false);
        Crouton.makeText(getActivity(),errorContent,Style.ALERT).show();
    }

    @Override
    public void showDataView() {
        setOnBusy(false);
    }

    @Override
    public void showNoDataView(View view) {
        setOnBusy(false);
        setEmptyView(view);
    }

    @Override
    public void showLoadingView(boolean isShow,String title) {
        setOnBusy(isShow,title);
    }

    @Override
    public void updateDays(String days) {
        // Formats days into the resource template and keeps the raw value as the view's tag, so it
        // can be read back through getDaysView. mDaysTV is set only when the header was inflated.
        String format = getActivity().getString(R.string.post_all_clues_fragment_ramaindays_text);
        mDaysTV.setText(String.format(format,days));
        mDaysTV.setTag(days);
    }

    @Override
    public PullToRefreshListView getRefreshView() {
        return mRefreshView;
    }

    @Override
    public TextView getPushView() {
        return mBatchPushTV;
    }

    @Override
    public TextView getDaysView() {
        return mDaysTV;
    }

    @Override
    public int getCateId() {
        // Reads the cate id from the arguments set in newInstance; initView calls this, so the
        // arguments must be present before onCreateView.
        return getArguments().getInt(CATEID_KEY);
    }

    @Override
    public int getType() {
        return getArguments().getInt(USER_TYPE);
    }

    private void setEmptyView(View empty){
        // Removes any earlier empty view from the list's parent before adding the new one, so
        // repeated calls leave only one. The new view must not already have a parent, or addView
        // throws.
        View oldEmpty = mRefreshView.getRefreshableView().getEmptyView();
        if (oldEmpty != null) {
            ((ViewGroup) mRefreshView.getRefreshableView().getParent()).removeView(oldEmpty);
        }
        ((ViewGroup) mRefreshView.getRefreshableView().getParent()).addView(empty);
        mRefreshView.setEmptyView(empty);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a returning activity, reloads days and the list unless the base reports saved
        // state, which setUserVisibleHint(true) clears.
        if(!isSavedState()){
            mPresenter.loadDays();
            mPresenter.refreshDatas(true);
        }
    }

    /**
     * Both ids go into the arguments bundle so that they survive when the framework re-creates the
     * fragment.
     */
    public static CSTGCCAllCarShowingFragment newInstance(int cateId,int userType){
        CSTGCCAllCarShowingFragment fragment = new CSTGCCAllCarShowingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CATEID_KEY,cateId);
        bundle.putInt(USER_TYPE,userType);
        fragment.setArguments(bundle);
        return fragment;
    }
}
