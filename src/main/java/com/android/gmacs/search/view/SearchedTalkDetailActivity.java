/*
 * Shows the messages of one conversation that match a search keyword, with paging in both
 * directions. The static start methods put the conversation info and keyword in static fields
 * before launching, and initData takes that info once, builds the header, adapter and
 * SearchTalkPresenter, then calls restartLoading. The presenter reports each result list through
 * showResults, which switches to the UI thread, replaces the list contents and keeps the scroll
 * position when a page is added. Scrolling to the top or bottom requests another page, editing the
 * text searches again, and tapping a row opens the chat with that message's local id.
 */
package com.android.gmacs.search.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.activity.BaseActivity;
import com.android.gmacs.chat.view.widget.LoadMoreFooter;
import com.android.gmacs.chat.view.widget.LoadMoreHeader;
import com.android.gmacs.search.model.MessageItem;
import com.android.gmacs.search.model.SearchMessageItem;
import com.android.gmacs.search.presenter.SearchTalkPresenter;
import com.android.gmacs.utils.DisplayUtils;
import com.android.gmacs.utils.RouteConfig;
import com.android.gmacs.widget.NetworkImageView;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.talk.Talk;
import com.common.gmacs.utils.GLog;

import java.util.ArrayList;
import java.util.List;

/**
 * SearchedTalkDetailActivity  单个会话消息搜索结果列表
 */

public class SearchedTalkDetailActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private EditText searchEditText;
    private ImageView clearButton;
    private TextView groupNameView;
    private ListView mListView;
    private SearchResultAdapter adapter;
    /**
     * Given to the adapter at creation and refilled in place by showResults, never replaced, so
     * the adapter and this list stay the same object.
     */
    private ArrayList<SearchMessageItem> messageItems = new ArrayList<>();

    private LoadMoreHeader loadMoreHeader;
    private LoadMoreFooter loadMoreFooter;

    private TextView emptyView;

    private SearchTalkPresenter presenter;

    /**
     * Handoff from start/startWithClientIndex to initData, since the intent carries no search
     * info; it is cleared once taken and again in onDestroy.
     */
    public static MessageItem pendingSearchInfo = null;
    private MessageItem searchInfo = null;
    /**
     * Set by the start methods, then overwritten by afterTextChanged on each edit; showResults
     * reads it to update the adapter's highlighting.
     */
    private static String searchKeyword = null;

    /**
     * Each flag is set when a page request is sent and cleared in showResults; isLoading() checks
     * both so a second request is not sent while one is pending.
     */
    private boolean isLoadingForwards = false;
    private boolean isLoadingBackwards = false;

    /**
     * 用于从外面启动页面
     */
    public static void start(Context from, String keyword, MessageItem searchinfo) {
        // Both statics must be set before startActivity because initData reads them on the new
        // instance.
        pendingSearchInfo = searchinfo;
        searchKeyword = keyword;

        Intent intent = new Intent(from, SearchedTalkDetailActivity.class);
        from.startActivity(intent);
    }

    /**
     * 用于从外面启动页面
     */
    public static void startWithClientIndex(int index, Context from, String keyword, MessageItem searchinfo) {
        pendingSearchInfo = searchinfo;
        searchKeyword = keyword;
        Intent intent = new Intent(from,SearchedTalkDetailActivity.class);
        // Only this variant adds the clientIndex extra; start sends none.
        intent.putExtra("clientIndex", index);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowNoTitle(true);
        setBackEnabled(true);
        setContentView(R.layout.wchat_search_talk_activity);
    }

    @Override
    protected void initView() {
        mListView = findViewById(R.id.detail_search_result);
        loadMoreHeader = new LoadMoreHeader(this);
        loadMoreFooter = new LoadMoreFooter(this);
        // The load-more header is the first header and initData adds a second one, so list
        // positions are shifted by getHeaderViewsCount() wherever they are turned into
        // messageItems indexes.
        mListView.addHeaderView(loadMoreHeader);
        mListView.addFooterView(loadMoreFooter);

        groupNameView = findViewById(R.id.talk_group_name);
        searchEditText = findViewById(R.id.et_search_bar);
        clearButton = findViewById(R.id.iv_clear_all);
        emptyView = findViewById(R.id.empty_view);
        findViewById(R.id.search_back).setOnClickListener(this);
        findViewById(R.id.tv_search_cancel).setOnClickListener(this);

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Always returns true, consuming every editor action; searching happens in
                // afterTextChanged, so the search key only hides the keyboard when text is
                // present.
                String keyword = searchEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    if (i == EditorInfo.IME_ACTION_SEARCH) {
                        DisplayUtils.hideKeyboard(textView);
                    }
                }
                return true;
            }
        });

        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                DisplayUtils.hideKeyboard(view);
                // Returning false lets the ListView still handle the touch and scroll after the
                // keyboard is hidden.
                return false;
            }
        });

        mListView.setOnScrollListener(this);
    }

    @Override
    protected void initData() {
        // Without pending info nothing is set up: adapter and presenter stay null, and the scroll
        // and text callbacks return early.
        if (pendingSearchInfo != null) {
            searchInfo = pendingSearchInfo;
            pendingSearchInfo = null;

            mListView.addHeaderView(createHeaderView());
            mListView.setOnItemClickListener(this);

            // Relies on searchKeyword being non-null here, which both start methods set together
            // with pendingSearchInfo.
            searchEditText.setText(searchKeyword);
            searchEditText.setSelection(searchKeyword.length());
            clearButton.setVisibility(searchKeyword.length() > 0 ? View.VISIBLE : View.GONE);
            clearButton.setOnClickListener(this);
            groupNameView.setText(searchInfo.getTitle());
            mListView.requestFocus();

            // Registered after setText so filling in the starting keyword does not trigger a
            // second search.
            searchEditText.addTextChangedListener(this);
            adapter = new SearchResultAdapter(this, messageItems, searchKeyword);
            mListView.setAdapter(adapter);

            presenter = new SearchTalkPresenter(WChatClient.at(clientIndex), this,
                    searchInfo, searchKeyword, new SearchTalkPresenter.SearchTalkListener() {
                @Override
                public void showResults(final List<SearchMessageItem> searchItems, final boolean searchNewKeyword) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The result may come back after the activity has begun finishing,
                            // when touching its views is pointless.
                            if (isFinishing()) {
                                return;
                            }

                            GLog.e(TAG,"数据加载完毕 ===");
                            // -1 and Integer.MIN_VALUE mean "no anchor found", and in that case
                            // the scroll position is left unchanged.
                            int selectedPosition = -1;
                            int postionYInList = Integer.MIN_VALUE;
                            if (!searchNewKeyword) {
                                // 更新列表数据之前，获得上一页第一项的信息，供刷新后定位使用
                                //上一页的第一个展示的是index 有可能是小于0  默认定位就是0 位置
                                final int firstVisibleIndex = mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
                                int position = (firstVisibleIndex < 0 ? 0 : firstVisibleIndex);
                                if (position < messageItems.size()) {
                                    Message message = messageItems.get(position).getMessage();
                                    if (message != null) {
                                        for (int i = 0; i < searchItems.size(); i++) {
                                            // Rows are matched by mLocalId because the reloaded
                                            // page holds new SearchMessageItem objects, and the
                                            // previous top message may now sit at a different
                                            // index.
                                            if (message.mLocalId == searchItems.get(i).getMessage().mLocalId) { //在新数据中找到原先第一条可见消息的位置
                                                selectedPosition = i;
                                                break;
                                            }
                                        }
                                        if (selectedPosition >= 0) {
                                            // When firstVisibleIndex is negative, headers still
                                            // occupy the top children; for -1 the first message
                                            // row is child 1, and its top offset is kept so the
                                            // same message can return to the same pixel position.
                                            View view = mListView.getChildAt(firstVisibleIndex < 0 ? -firstVisibleIndex : 0);
                                            postionYInList = (view != null ? view.getTop() : Integer.MIN_VALUE);
                                        }
                                    }
                                }
                            }
                            // A null result list leaves the list empty, which updateEmptyView then
                            // reports.
                            messageItems.clear();
                            if (searchItems != null) {
                                messageItems.addAll(searchItems);
                            }
                            adapter.setKeyword(searchKeyword);
                            // 加载更多的情况下，生成新数据后，关闭进度条
                            if (isLoadingForwards) {
                                isLoadingForwards = false;
                                loadMoreFooter.hide();
                                GLog.e(TAG,"隐藏动画 footer");
                            }
                            // The header spinner for a backward load is stopped unconditionally
                            // below, so only the flag needs clearing here.
                            if (isLoadingBackwards) {
                                isLoadingBackwards = false;
                            }
                            // A new keyword jumps to the top; a paged load puts the old top
                            // message back at its old offset, shifted by the header count.
                            if (searchNewKeyword) {
                                mListView.setSelectionFromTop(0, 0);
                            } else {
                                if (selectedPosition >= 0 && postionYInList != Integer.MIN_VALUE) {
                                    mListView.setSelectionFromTop(selectedPosition + mListView.getHeaderViewsCount(), postionYInList);
                                }
                            }
                            loadMoreHeader.stop();
                            updateEmptyView();
                        }
                    });
                }

                @Override
                public void onDataChanged() {
                    adapter.notifyDataSetChanged();
                }
            });
            presenter.restartLoading();
        }
    }

    //用于根据搜索结果的数目， 更新显示emptroView
    private void updateEmptyView() {
        // Reads the field's current text, not searchKeyword, so the message matches what the user
        // sees.
        String keyword = searchEditText.getText().toString().trim();
        if (messageItems.size() == 0 && !TextUtils.isEmpty(keyword)) {
            String emptyViewTextStr = getString(R.string.talk_message_search_not_found, keyword);

            //关键字位置
            int start = emptyViewTextStr.indexOf(keyword);
            int end = start + keyword.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(emptyViewTextStr);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#14c2f4"));
            builder.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            emptyView.setText(builder);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }


    //统一在销毁的时候清空
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handoff so a later launch cannot pick up this instance's keyword or
        // conversation.
        pendingSearchInfo = null;
        searchKeyword = null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // With two headers, tapping position 2 gives message 0; headers, footer and stale
        // positions fall outside the range and are ignored.
        int messageIndex = position - mListView.getHeaderViewsCount();
        if (messageIndex < 0 || messageIndex >= messageItems.size()) {
            return;
        }
        SearchMessageItem item = messageItems.get(messageIndex);
        GLog.e(TAG, "local id ==" + item.getMessage().mLocalId);
        Message message = item.getMessage();
        Talk talk = searchInfo.getTalkItem().getTalk();
        // The chat intent is built from the searched conversation, not from the message, and the
        // message's local id is added under focusId.
        Intent intent = RouteConfig.createChatIntent(this, clientIndex, talk.mTalkType,
                talk.mTalkOtherUserId, talk.mTalkOtherUserSource, talk.mShopParams);
        intent.putExtra("focusId", message.mLocalId);
        startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Every edit, including clearing to empty, stores the new keyword and calls
        // presenter.search with it.
        if (searchEditText != null) {
            String keyword = searchEditText.getText().toString().trim();

            if (!TextUtils.isEmpty(keyword)) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
            searchKeyword = keyword;
            if (presenter != null) {
                presenter.search(keyword);
            }
        }

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.search_back || viewId == R.id.tv_search_cancel) {
            // finish
            onBackPressed();
        } else if (viewId == R.id.iv_clear_all) {
            // Setting empty text fires afterTextChanged, which hides this button and searches with
            // an empty keyword.
            searchEditText.setText("");
        }
    }

    private View createHeaderView() {
        View header = LayoutInflater.from(this).inflate(R.layout.wchat_search_talk_header, null);
        NetworkImageView avatarView = ((NetworkImageView) header.findViewById(R.id.iv_avatar));
        TextView titleView = (TextView) header.findViewById(R.id.tv_title);
        // Groups use the single avatar URL if one exists, otherwise the list of avatar URLs;
        // one-to-one talks use the single URL with the default person avatar.
        if (searchInfo.isGroup()) {
            if (!TextUtils.isEmpty(searchInfo.getAvatarUrl())) {
                avatarView.setDefaultImageResId(R.drawable.gmacs_ic_groups_entry).
                        setErrorImageResId(R.drawable.gmacs_ic_groups_entry).
                        setImageUrl(searchInfo.getAvatarUrl());
            } else {
                avatarView.setDefaultImageResId(R.drawable.gmacs_ic_groups_entry).
                        setErrorImageResId(R.drawable.gmacs_ic_groups_entry).
                        setImageUrls(searchInfo.getAvatarUrls());
            }
        } else {
            avatarView.setDefaultImageResId(
                    R.drawable.gmacs_ic_default_avatar).
                    setErrorImageResId(R.drawable.gmacs_ic_default_avatar).
                    setImageUrl(searchInfo.getAvatarUrl());
        }
        titleView.setText(getString(R.string.wchat_searched_talk_detail_title, searchInfo.getTitle()));
        return header;
    }

    private boolean isLoading() {
        // True while either direction has a request outstanding, so scroll events cannot start a
        // second load.
        return isLoadingBackwards || isLoadingForwards;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (presenter == null) {
            return;
        }
        // A backward load needs the scroll to be idle and the first visible position within the
        // header rows; with two headers, a first visible position of 0 to 2 qualifies.
        if (!isLoading() && presenter.hasPrevious()) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && mListView.getFirstVisiblePosition() <= mListView.getHeaderViewsCount()) {
                isLoadingBackwards = true;
                loadMoreHeader.startLoadMore(null);
                presenter.loadPrevious();
                GLog.e(TAG,"滚动到顶部 ");
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        if (adapter == null || presenter == null) {
            return;
        }
        // getLastVisiblePosition counts header rows, so the header count is subtracted to get a
        // message index. With two headers and 20 messages, a last visible position of 21 gives 19,
        // matching the last index, and a forward load starts; lastEntityIndex > 0 rules out lists
        // with one row or none.
        final int lastEntityIndex = mListView.getLastVisiblePosition() - mListView.getHeaderViewsCount();
        final int lastListItemIndex = adapter.getCount() - 1;
        if (!isLoading() && presenter.hasMore() && lastEntityIndex > 0 && lastEntityIndex == lastListItemIndex) {
            // onScroll fires many times while the user scrolls, so the flag is set before the
            // request, and later calls are skipped until showResults clears it.
            isLoadingForwards = true;
            loadMoreFooter.show();
            GLog.e(TAG,"滚动到底部 ");
            presenter.loadMore();
        }
    }

}
