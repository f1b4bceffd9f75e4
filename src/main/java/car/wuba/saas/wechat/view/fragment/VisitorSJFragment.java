/*
 * Shows a visitor list with row dividers inside VisitorSJActivity, whose header view and view
 * pager it borrows, and lets the user switch into a batch mode with delete and reply actions. The
 * list type comes from the arguments set in newInstance and is read in onAttach.
 * VisitorSJPresenter receives the click handlers in initViews and then drives the fragment through
 * the VisitorSJContract.VisitorSJView calls. The header's right button toggles batch mode: it
 * flips batchMode, tells the presenter, and shows or hides the bottom action bar through
 * setEditMode.
 */
package car.wuba.saas.wechat.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshRecyclerView;
import car.wuba.saas.ui.pulltorefreshview.view.RecycleViewDivider;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.presenter.VisitorSJPresenter;
import car.wuba.saas.wechat.view.activity.VisitorSJActivity;
import car.wuba.saas.wechat.viewinterface.VisitorSJContract;

public class VisitorSJFragment extends BaseFragment implements VisitorSJContract.VisitorSJView {
    private PullToRefreshRecyclerView recyclerView;
    private TextView promptText;
    private int type;
    private View view;
    private View chatReplyLayout;
    private TextView deleteText;
    private TextView chatReplyText;
    private Context mContext;

    /**
     * 创建该页面，可以在此方法外传递一些参数
     */
    public static VisitorSJFragment newInstance(int type, int statusCode, String statusMsg) {

        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        args.putInt("STATUS_CODE", statusCode);
        args.putString("STATUS_MSG", statusMsg);
        VisitorSJFragment fragment = new VisitorSJFragment();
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
        // Read here so getType works before the view exists; expects the arguments that
        // newInstance sets, and falls back to 0 when no TYPE was stored.
        type = getArguments().getInt("TYPE", 0);
    }

    @Override
    public BasePresenter createPresenter() {
        return createVisitorSJPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.wechat_visitor_fragment_sj_layout, container, false);
        initViews(view);
        return view;
    }

    /**
     * Flipped on each header-button tap and passed to the presenter, while the bottom bar's
     * visibility is tracked on the view itself.
     */
    private boolean batchMode;

    private void initViews(View view) {

        promptText = (TextView) view.findViewById(R.id.promptText);
        promptText.setVisibility(View.GONE);


        recyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        RecyclerView mRefreshableView = recyclerView.getRefreshableView();
        // Each row gets a vertical divider of thickness 2 in color_E5E5E5.
        mRefreshableView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.color_E5E5E5)));
        mRefreshableView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setEmptyView(view.findViewById(R.id.emptyView));


        chatReplyLayout = view.findViewById(R.id.layout_chat_reply);
        deleteText = (TextView) view.findViewById(R.id.deleteText);
        chatReplyText = (TextView) view.findViewById(R.id.tv_chat_reply);
        // The batch action bar starts hidden until setEditMode(true) shows it.
        chatReplyLayout.setVisibility(View.INVISIBLE);
        deleteText.setOnClickListener(getPresenter().getDeleteClickListener());
        chatReplyText.setOnClickListener(getPresenter().getChatReplyClickListener());

        // init runs last, after the list and both action handlers are in place.
        getPresenter().init();

    }


    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }



    @Override
    public void onRefreshFinished() {
        recyclerView.onRefreshComplete();
    }

    @Override
    public void setPromptText(String text) {
        // Empty text hides the prompt with GONE, so it takes no layout space.
        promptText.setText(text);
        if (!TextUtils.isEmpty(text)) {
            promptText.setVisibility(View.VISIBLE);
        } else {
            promptText.setVisibility(View.GONE);
        }
    }


    @Override
    public void setBatchMode(boolean isAllowed) {
        if (isAllowed) {
            getHeaderView().setRightText("批量管理");
            getHeaderView().setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: the first tap sets batchMode to true and, since the bar is
                    // INVISIBLE, calls setEditMode(true), which shows the bar and labels the
                    // button "完成". The next tap sets batchMode to false and hides the bar again.
                    getPresenter().onBatchModeChanged(batchMode = !batchMode);
                    setEditMode(chatReplyLayout.getVisibility() != View.VISIBLE);
                }
            });
        } else {
            // Without batch mode the right button shows only blank text and loses its click
            // handler, so taps on it do nothing.
            getHeaderView().setRightText("  ");
            getHeaderView().setRightClickListener(null);
        }
    }

    @Override
    public void setEditMode(boolean isEditable) {
        if (isEditable) {
            getHeaderView().setRightText("完成");
            chatReplyLayout.setVisibility(View.VISIBLE);
        } else {
            getHeaderView().setRightText("批量管理");
            chatReplyLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setTabsEnabled(boolean isAllowed) {
        // When enabled, the reply text is white and the delete text black. When disabled, both
        // turn grey and ignore taps.
        if (isAllowed) {
            chatReplyText.setTextColor(getContext().getResources().getColor(R.color.color_FFFFFF));
            deleteText.setTextColor(getContext().getResources().getColor(R.color.color_000000));
            chatReplyText.setEnabled(true);
            deleteText.setEnabled(true);
        } else {
            chatReplyText.setTextColor(getContext().getResources().getColor(R.color.color_999999));
            deleteText.setTextColor(getContext().getResources().getColor(R.color.color_999999));
            chatReplyText.setEnabled(false);
            deleteText.setEnabled(false);
        }

    }

    @Override
    public RecyclerView getRecyclerView() {

        return recyclerView.getRefreshableView();
    }

    @Override
    public int getType() {
        return type;
    }

    public HeaderView getHeaderView() {

        // Requires the hosting activity to be VisitorSJActivity. Any other host makes this cast
        // throw ClassCastException, and getViewPager casts the same way.
        return ((VisitorSJActivity) getActivity()).getHeaderView();
    }

    @Override
    public ViewPager getViewPager() {
        return ((VisitorSJActivity) getActivity()).getViewPager();
    }

    public VisitorSJPresenter createVisitorSJPresenter() {
        return new VisitorSJPresenter();
    }

    public VisitorSJPresenter getPresenter() {
        return (VisitorSJPresenter) mPresenter;
    }
}
