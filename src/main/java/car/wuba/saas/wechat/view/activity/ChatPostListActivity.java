/*
 * Lists the user's posts in a pull-to-refresh list so one can be picked and returned to the
 * calling screen as the activity result. init sets up the head bar and the list, then asks
 * ChatPostListPresenter for posts. The presenter answers through showPostList, which replaces or
 * appends to the list the adapter shares. The refresh listener sets resetOnLoad before each load
 * to choose between the two. A pull-down restarts at page 1, while a pull-up moves to the next
 * page and steps back when a null result comes in.
 */
package car.wuba.saas.wechat.view.activity;

import air.com.wuba.cardealertong.common.model.bean.post.PostInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;
import car.wuba.saas.ui.pulltorefreshview.view.UIListView;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.presenter.ChatPostListPresenter;
import car.wuba.saas.wechat.view.adapter.ChatPostListAdapter;
import car.wuba.saas.wechat.viewinterface.ChatPostListView;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMTextView;

import java.util.ArrayList;
import java.util.List;

public class ChatPostListActivity extends BaseActivity implements IMHeadBar.IOnBackClickListener,ChatPostListView,IMHeadBar.IOnRightBtnClickListener {
    private ChatPostListAdapter adapter;
    private List<PostInfo> postList;
    private PullToRefreshListView listView;
    private IMTextView noDataView;
    /**
     * True when the next showPostList call should replace the rows (first load or pull-down).
     * False when it should append them (pull-up).
     */
    private boolean resetOnLoad = true;
    private LinearLayout loadingView;
    public IMHeadBar headBar;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wechat_common_activity_chat_post_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        String title = getIntent().getStringExtra("title") ;

        headBar = (IMHeadBar) findViewById(R.id.common_chat_post_list_headbar);
        headBar.showBackButtonIcon(false);
        headBar.setBackButtonText("取消");
        headBar.setRightButtonText("发送");
        headBar.setOnBackClickListener(this);
        headBar.setOnRightBtnClickListener(this);
        headBar.setRightButtonClickable(false);

        // The title extra is optional; when it is missing or empty, the head bar keeps its default
        // title.
        if (!StringUtils.isNullOrEmpty(title)) {
            headBar.setTitle(title);
        }

        postList = new ArrayList<>();
        // The adapter reads postList directly, so the rows change only through clear/addAll on
        // this same list followed by notifyDataSetChanged.
        adapter = new ChatPostListAdapter(this, postList);
        listView = (PullToRefreshListView) findViewById(R.id.common_chat_post_list);
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new RefreshListener());

        noDataView = (IMTextView) findViewById(R.id.common_chat_post_list_nodata);
        noDataView.setVisibility(View.GONE);

        loadingView = (LinearLayout)findViewById(R.id.common_chat_post_list_integrity_loading);

        ((ChatPostListPresenter)mPresenter).loadPosts();
    }

    public ChatPostListPresenter newPresenter() {
        return new ChatPostListPresenter(this);
    }

    @Override
    public void showPostList(ArrayList<PostInfo> arrayList) {
        loadingView.setVisibility(View.GONE);

        if (resetOnLoad && postList != null) {
            postList.clear();
        }

        if (postList != null && arrayList != null) {
            postList.addAll(arrayList);
            // A page shorter than 30 turns pull-up loading off; a full page turns it back on.
            listView.setMode(arrayList.size() < 30 ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
        } else if (!resetOnLoad) {
            // a failed pull-up asks for the same page again next time
            ((ChatPostListPresenter)mPresenter).setPage(((ChatPostListPresenter)mPresenter).getPage() - 1);
        }


        // Empty state: with no posts, for example after a pull-down that returns an empty page,
        // the list is hidden and the no-data text is shown.
        if (postList != null && postList.size() > 0) {
            noDataView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

        // Stops the pull animation on every path, including a failed pull-up.
        listView.onRefreshComplete();
        adapter.notifyDataSetChanged();
    }


    private class RefreshListener implements PullToRefreshBase.OnRefreshListener<UIListView> {

        @Override
        public void onRefresh(PullToRefreshBase<UIListView> refreshView) {
            // A visible header means the user pulled down from the top; otherwise the pull came
            // from the bottom.
            if (refreshView.isHeaderShown()) {
                // 下拉刷新
                resetOnLoad = true;
                ((ChatPostListPresenter)mPresenter).setPage(1);
                ((ChatPostListPresenter)mPresenter).loadPosts();
            } else {
                // The page is advanced before loading. For example, from page 2 a pull-up asks for
                // page 3, and showPostList sets it back to 2 if the result is null.
                resetOnLoad = false;
                ((ChatPostListPresenter)mPresenter).setPage(((ChatPostListPresenter)mPresenter).getPage() + 1);
                ((ChatPostListPresenter)mPresenter).loadPosts();
            }
        }
    }


    @Override
    public void onRightBtnClick(View v) {
        AnalyticsAgent.getInstance().onEvent(this, "cyxx_fs");
        sendSelected();
        finish();
    }

    /**
     * Only the first selected post is returned, as the "data" extra with RESULT_OK, because the
     * loop breaks after it. If nothing is selected, no result is set, so the caller sees the
     * default canceled result when finish runs.
     */
    private void sendSelected() {
        for (PostInfo info : postList) {
            if (!info.isSelected()) {
                continue;
            }
            Intent data = new Intent();
            data.putExtra("data", info);
            setResult(RESULT_OK, data);
            int cateId = info.getCateId();
            // Posts in categories 8, 10 and 12 also record a trace event; the result is the same
            // as for any other post.
            if (cateId == 8 || cateId == 10 || cateId == 12) {
                Logger.trace("hos_chat_tool_send_hos_info");
            }
            break;
        }
    }

    @Override
    public void onBackClick(View v) {
        AnalyticsAgent.getInstance().onEvent(this, "cyxx_qx");
        finish();
    }

    @Override
    protected void onDestroy() {
        ((ChatPostListPresenter)mPresenter).destroy();
        super.onDestroy();
    }
}
