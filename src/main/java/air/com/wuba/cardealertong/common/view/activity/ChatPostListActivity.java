/*
 * Shows a pull-to-refresh list of PostInfo items fetched page by page through ChatPostlistProxy,
 * and returns the first selected item to the caller. onCreate builds the list around mData and
 * starts the first request. RefreshListener sets mRefresh and the proxy's page index before each
 * later request, and onResponse reads mRefresh to decide whether the reply replaces or extends
 * mData, the list the adapter also holds. The right head-bar button calls resultData and then
 * finishes the activity.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.post.PostInfo;
import air.com.wuba.cardealertong.common.proxy.ChatPostlistProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.adapter.ChatPostListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ChatPostListActivity extends BaseActivity implements IMHeadBar.IOnRightBtnClickListener {

    /**
     * Page size that onResponse compares against: a reply with fewer items than this is treated as
     * the last page.
     */
    private static final int COUNT = 30;
    
    public IMHeadBar headBar;

    private PullToRefreshListView mListView;

    private IMTextView mNodata;

    /**
     * True when the pending request is a pull-down for page 1, so the reply replaces the rows;
     * false for a pull-up, so the reply is appended. It starts true, so the load started in
     * onCreate also replaces.
     */
    private boolean mRefresh = true;

    private ChatPostlistProxy mProxy;

    /**
     * Same list instance handed to the adapter; it is only cleared and refilled, never reassigned,
     * so notifyDataSetChanged shows the new rows.
     */
    private List<PostInfo> mData;

    private ChatPostListAdapter adapter;

    private LinearLayout mLoading;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.common_activity_chat_post_list );
        String title = getIntent().getStringExtra( "title" );
        headBar = (IMHeadBar)findViewById( R.id.common_chat_post_list_headbar );
        headBar.enableDefaultBackEvent( this );
        headBar.showBackButtonIcon( false );
        headBar.setBackButtonText( "取消" );
        headBar.setRightButtonText( "发送" );
        headBar.setOnRightBtnClickListener( this );
        headBar.setRightButtonClickable( false );
        if (!StringUtils.isNullOrEmpty( title )) {
            headBar.setTitle( title );
        }
        mData = new ArrayList<PostInfo>();
        adapter = new ChatPostListAdapter( this, mData );
        mListView = (PullToRefreshListView)findViewById( R.id.common_chat_post_list );
        mListView.setAdapter( adapter );
        mListView.setVisibility( View.VISIBLE );
        // Both pull directions stay enabled until a short page arrives.
        mListView.setMode( PullToRefreshBase.Mode.BOTH );
        mListView.setOnRefreshListener( new RefreshListener() );
        mNodata = (IMTextView)findViewById( R.id.common_chat_post_list_nodata );
        mNodata.setVisibility( View.GONE );
        mLoading = (LinearLayout)findViewById( R.id.common_chat_post_list_integrity_loading );
        // Replies reach onResponse through the activity's proxy callback handler.
        mProxy = new ChatPostlistProxy( getProxyCallbackHandler() );
        mProxy.getPostList();
    }

    @Override
    protected void onResponse( ProxyEntity entity ) {
        super.onResponse( entity );
        // The loading view is hidden on every reply, whatever its action.
        mLoading.setVisibility( View.GONE );
        if (entity.getAction().equals( "QUERY_POST_LIST_DATA_SUCCEED" )) {
            if (mRefresh && null != mData) {
                // Only a pull-down clears old rows, so a pull-up reply is appended after the rows
                // already shown.
                mData.clear();
            }
            Object obj = entity.getData();
            if (null != mData && null != obj) {

                List<PostInfo> list = (List<PostInfo>)obj;
                mData.addAll( list );
                // A returned page shorter than COUNT switches pull-up loading off; a full page turns
                // it back on.
                if (list.size() < COUNT) {
                    mListView.setMode( PullToRefreshBase.Mode.PULL_FROM_START );
                }
                else {
                    mListView.setMode( PullToRefreshBase.Mode.BOTH );
                }
            }
            else if (!mRefresh) {
                // A failed footer load (null data) asks for the same page again on the next pull.
                mProxy.setPageIndex( mProxy.getPageIndex() - 1 );
            }
            // With no rows, the no-data text replaces the list; for example, a first page with 0
            // items hides the list.
            if (null != mData && mData.size() > 0) {
                mNodata.setVisibility( View.GONE );
                mListView.setVisibility( View.VISIBLE );
            }
            else {
                mNodata.setVisibility( View.VISIBLE );
                mListView.setVisibility( View.GONE );
            }
            // Ends the refresh animation for both header and footer pulls.
            mListView.onRefreshComplete();
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Walks mData in order, puts only the first item whose isSelected is true into the result as
     * extra "data" with RESULT_OK, and stops there; if nothing is selected, no result is set. A
     * cateId of 8, 10 or 12 also records a trace event.
     */
    private void resultData() {
        for (PostInfo info : mData) {
            if (info.isSelected()) {
                Intent intent = new Intent();
                intent.putExtra( "data", info );
                setResult( RESULT_OK, intent );
                if (info.getCateId().intValue() == 8 || info.getCateId().intValue() == 10
                    || info.getCateId().intValue() == 12) {
                    Logger.trace( "hos_chat_tool_send_hos_info" );
                }
                break;
            }
        }
    }

    @Override
    public void onRightBtnClick( View view ) {
        // The result must be set before finish so the caller receives it.
        resultData();
        finish();

    }

    private class RefreshListener implements PullToRefreshBase.OnRefreshListener<IMListView> {

        @Override
        public void onRefresh( PullToRefreshBase<IMListView> refreshView ) {
            // A header pull restarts at page 1; a footer pull moves the index forward by one (2
            // becomes 3), and onResponse steps it back if that reply has no data.
            if (refreshView.isHeaderShown()) {
                mRefresh = true;
                mProxy.setPageIndex( 1 );
                mProxy.getPostList();
            }
            else {
                mRefresh = false;
                mProxy.setPageIndex( mProxy.getPageIndex() + 1 );
                mProxy.getPostList();
            }
        }
    }

}
