/*
 * Shows a visitor list in a pull-to-refresh RecyclerView wrapped in a SmartRefreshLayout, with a
 * prompt line, a refresh button, a bottom action bar and a rotating strip of subscription tips.
 * VisitorPresenter2 drives it: during initViews it receives the list type, both refresh listeners,
 * the click handlers and the list helper, and then calls back through the
 * VisitorContract.VisitorView methods to set the adapter, prompt, tips and modes. Refreshes
 * started from the prompt image, the refresh button or pullToRefresh all go through
 * refreshLayout.autoRefresh. onRefreshFinished ends both refresh widgets and re-enables the prompt
 * image. userVisible mirrors the last visibility hint so the presenter can query it.
 */
package car.wuba.saas.wechat.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshRecyclerView;
import car.wuba.saas.ui.recyclerview.divider.SpacingItemDecoration;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.imcore.event.IMEvent;
import car.wuba.saas.wechat.model.VisitorSubscriptionTipsBean;
import car.wuba.saas.wechat.presenter.VisitorPresenter2;
import car.wuba.saas.wechat.view.component.RefreshButton;
import car.wuba.saas.wechat.viewinterface.VisitorContract;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class Visitor1Fragment extends BaseFragment implements VisitorContract.VisitorView {
    private PullToRefreshRecyclerView recyclerView;
    private TextView promptText;
    private RefreshButton refreshButton;
    private View promptImage;
    private View chatReplyLayout;
    private SpacingItemDecoration spacingDecoration;
    private Context mContext;
    private SmartRefreshLayout refreshLayout;
    /**
     * Set only by setUserVisibleHint and read by the presenter through isUserVisible.
     */
    boolean userVisible = false;//默认访客处于不可见

    private ViewGroup subscribeContainer;

    /**
     * 创建该页面，可以在此方法外传递一些参数
     */
    public static Visitor1Fragment newInstance(int type, int statusCode, String statusMsg) {

        // initViews reads these arguments back, but this class reads only TYPE, falling back to 1
        // when it is absent.
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        args.putInt("STATUS_CODE", statusCode);
        args.putString("STATUS_MSG", statusMsg);
        Visitor1Fragment fragment = new Visitor1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called when a fragment is first attached to its context.
     * {@link #onCreate(Bundle)} will be called after this.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public BasePresenter createPresenter() {
        return createVisitorPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wechat_visitor_fragment_layout, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {

        promptText = (TextView) view.findViewById(R.id.promptText);
        promptText.setVisibility(View.INVISIBLE);

        // Type 1 keeps the refresh button locked; any other value unlocks it and shows its
        // counter. The presenter gets the type before its list helper is attached and before init
        // is called.
        int type = getArguments().getInt("TYPE", 1);
        getPresenter().setType(type);
        initRecyclerView(view);

        chatReplyLayout = view.findViewById(R.id.layout_chat_reply);

        subscribeContainer = (ViewGroup) view.findViewById(R.id.fl_subscribe);
        TextView delete = (TextView) view.findViewById(R.id.deleteText);
        TextView chatReply = (TextView) view.findViewById(R.id.tv_chat_reply);
        delete.setOnClickListener(getPresenter().getDeleteClickListener());
        chatReply.setOnClickListener(getPresenter().getChatReplyClickListener());
        // init is called only after the recycler view and both action listeners are wired to the
        // presenter.
        getPresenter().init();
        refreshButton = (RefreshButton) view.findViewById(R.id.refreshButton);
        if (type == 1) {
            refreshButton.setLocked(true);
        } else {
            refreshButton.setLocked(false);
            refreshButton.displayNumber();
        }
        promptImage = view.findViewById(R.id.promptImg);
        promptImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter is told first, and then a refresh starts; disablePromptImage and
                // onRefreshFinished turn the image off and back on around it.
                getPresenter().onPromptClick();
                if (refreshLayout != null) refreshLayout.autoRefresh();
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.getInstance().onEvent(getView().getContext(), "fangkezuji", IMEvent.IMVisitorALLUV.INSTANCE.getALL_HDDB());
                // The tap is logged first. With pending new visitors (a number above zero) it
                // starts a refresh; with none it just scrolls the list back to the top.
                if (refreshButton.getNumber() > 0) {
                    if (refreshLayout != null) refreshLayout.autoRefresh();
                } else {

                    recyclerView.getRefreshableView().scrollToPosition(0);
                }
            }
        });
        // refreshLayout was already assigned by initRecyclerView above, so the first load starts
        // as soon as the views are built.
        if (refreshLayout != null) refreshLayout.autoRefresh();
    }

    private void initRecyclerView(View view) {
        recyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.recyclerView);
        // The pull-to-refresh wrapper starts disabled; setRefreshEnabled and setChatReplyVisible
        // later switch it between DISABLED and PULL_FROM_END.
        recyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        RecyclerView mRefreshableView = recyclerView.getRefreshableView();
        // Kept in a field so setChatReplyVisible can tell it whether the bottom bar is shown.
        spacingDecoration = new SpacingItemDecoration();
        mRefreshableView.addItemDecoration(spacingDecoration);
        mRefreshableView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setEmptyView(view.findViewById(R.id.emptyView));
        // The presenter is cast both to OnRefreshListener2 and to OnRefreshListener, so VisitorPresenter2
        // has to implement both or this throws ClassCastException.
        recyclerView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener2) getPresenter());
        // The presenter's list helper is attached to the inner RecyclerView, not to the
        // pull-to-refresh wrapper.
        getPresenter().getListHelper().attachTo(mRefreshableView);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener((OnRefreshListener) getPresenter());
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setPromptText(String text) {
        // Non-empty text is shown, while null or empty text leaves the view INVISIBLE, so it still
        // keeps its layout space.
        promptText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            promptText.setText(text);
        } else {
            promptText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setTipsEnabled(boolean enabled) {
    }

    @Override
    public void pullToRefresh() {
        if (refreshLayout != null) refreshLayout.autoRefresh();
    }

    @Override
    public boolean isUserVisible() {
        return userVisible;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisible = true;
        } else {
            userVisible = false;
        }
    }

    @Override
    public void setChatReplyVisible(boolean visible) {
        // The four changes move together. With visible true, the layout gets cb(false), loading
        // from the end is disabled, the bar is shown and the decoration leaves room for it. With
        // false, each is reversed and the list can load more from its end.
        if (visible) {
            refreshLayout.cb(false);
        } else {
            refreshLayout.cb(true);
        }
        recyclerView.setMode(visible ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.PULL_FROM_END);
        chatReplyLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        spacingDecoration.setBottomViewShown(visible);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        if (enabled) {
            recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            recyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    @Override
    public void showSubscribeTips(ArrayList<VisitorSubscriptionTipsBean> subscribeTipsData) {
        // An empty list hides the strip. A non-empty one rebuilds it from scratch, so tips from an
        // earlier call are dropped.
        if (subscribeTipsData.size() == 0) {
            subscribeContainer.setVisibility(View.GONE);
            return;
        }
        subscribeContainer.removeAllViews();
        subscribeContainer.setVisibility(View.VISIBLE);

        ViewFlipper viewFlipper = new ViewFlipper(getContext());
        viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewFlipper.setInAnimation(getContext(), R.anim.wechat_anim_in);
        viewFlipper.setOutAnimation(getContext(), R.anim.wechat_anim_out);

        for (final VisitorSubscriptionTipsBean item : subscribeTipsData) {
            View subscribeTipsItem = View.inflate(getContext(), R.layout.wechat_subscribe_tips_item, null);
            TextView tvTips = subscribeTipsItem.findViewById(R.id.tv_subscribe_content);
            tvTips.setText(item.tipDesc);
            TextView tvLink = subscribeTipsItem.findViewById(R.id.tv_subscribe_btn);
            tvLink.setText(item.btnText);
            // Tips with JUMP_NO keep an invisible link button so the row layout stays the same,
            // and the click handler checks again so such a tip never reaches the presenter.
            tvLink.setVisibility(item.jumpType == VisitorSubscriptionTipsBean.JUMP_NO ? View.INVISIBLE : View.VISIBLE);
            tvLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.jumpType == VisitorSubscriptionTipsBean.JUMP_NO) return;
                    getPresenter().onSubscribeTipClick(item);
                }
            });
            viewFlipper.addView(subscribeTipsItem);
        }
        // Example: three tips rotate every 3000 ms, while a single tip stays still because there
        // is nothing to flip to.
        if (viewFlipper.getChildCount() > 1) {
            viewFlipper.setFlipInterval(3000);
            viewFlipper.setAutoStart(true);
            viewFlipper.startFlipping();
        } else {
            viewFlipper.setAutoStart(false);
            viewFlipper.stopFlipping();
        }
        subscribeContainer.addView(viewFlipper);
    }

    @Override
    public void disablePromptImage() {
        promptImage.setEnabled(false);
    }

    @Override
    public void onRefreshFinished() {
        // The counter on the refresh button is cleared only when the button is on screen and the
        // presenter reports index 1.
        if (refreshButton.isShown() && getPresenter().getIndex() == 1) {
            refreshButton.resetNumber();
            refreshButton.displayNumber();
        }
        // Both the SmartRefreshLayout header and the wrapper's end-loading state are closed,
        // whichever of them started the refresh.
        promptImage.setEnabled(true);
        refreshLayout.finishRefresh();
        recyclerView.onRefreshComplete();
    }

    public VisitorPresenter2 createVisitorPresenter() {
        return new VisitorPresenter2();
    }

    /**
     * Casts the base class's presenter, which is a VisitorPresenter2 because createPresenter
     * returns one.
     */
    public VisitorPresenter2 getPresenter() {
        return (VisitorPresenter2) mPresenter;
    }

    /**
     * Called when the fragment is no longer in use.  This is called
     * after {@link #onStop()} and before {@link #onDetach()}.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
