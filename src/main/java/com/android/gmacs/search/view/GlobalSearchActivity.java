/*
 * Drives a search screen with two modes chosen by the FROM intent extra. In conversation mode a
 * tap opens a chat, a message list or one result category. In forward mode a tap offers a contact,
 * group or group member as the forward target and returns it as the activity result. Each text
 * change runs doSearch, which sends the trimmed query to SearchPresenter; results come back
 * through its ResultListener and updateAdapter pushes them into the list. searchType holds the
 * current category, 7 being the combined view, and only combined-view results and queries are
 * cached so the back button can restore them with the scroll position.
 */
package com.android.gmacs.search.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.activity.BaseActivity;
import com.android.gmacs.album.view.WChatAlbumsPreviewActivity;
import com.android.gmacs.search.model.ContactItem;
import com.android.gmacs.search.model.GroupItem;
import com.android.gmacs.search.model.GroupMemberItem;
import com.android.gmacs.search.model.MessageItem;
import com.android.gmacs.search.model.ResultChangeEvent;
import com.android.gmacs.search.model.SearchItem;
import com.android.gmacs.search.model.SearchResult2;
import com.android.gmacs.search.model.SearchTypeItem;
import com.android.gmacs.search.presenter.SearchPresenter;
import com.android.gmacs.utils.DisplayUtils;
import com.android.gmacs.utils.RouteConfig;
import com.android.gmacs.utils.ScreenUtils;
import com.android.gmacs.widget.GmacsDialog;
import com.common.gmacs.core.Gmacs;
import com.common.gmacs.parse.contact.Contact;
import com.common.gmacs.parse.contact.Group;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.search.SearchedGroupMember;
import com.common.gmacs.parse.search.SearchedMessageList;
import com.common.gmacs.parse.talk.Talk;

/**
 * 增加全局查询和转发功能
 */
public class GlobalSearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Accepted values of the FROM extra; initData, afterTextChanged, doSearch and onItemClick
     * switch on these, and any other value matches no branch in those switches.
     */
    public static final String CONVERSATION_FROM = "conversation";
    public static final String FORWARD_FROM = "forward";
    public static final String FROM = "from";

    private EditText searchBar;
    private ListView resultList;
    private TextView emptyView;
    private ResultAdapter resultAdapter;
    /**
     * Current category: 7 is the combined view, and 1, 2 and 4 select the contact, group and
     * chat-record hints in updateAdapter; starting at 7 makes the first search combined.
     */
    private int searchType = 7;
    private ImageView backButton;
    /**
     * Results received while searchType was 7; reused when entering or leaving a category, so
     * switching does not wait for a new search.
     */
    private SearchResult2 searchResult;
    private ImageView clearButton;
    private SearchPresenter searchPresenter;

    //menu pane
    private View functionPane;
    private View functionDivider;

    //state restored when returning to the full search
    private String savedQuery;
    /**
     * Captured when a category item is tapped: position is the first visible row plus one and
     * offset is the top of child 1, e.g. first visible 3 with child 1 at 40 px restores through
     * setSelectionFromTop(4, 40).
     */
    private int savedPosition;
    private int savedOffset;
    private String from;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchItem item = (SearchItem) resultAdapter.getItem(position);
        if (item == null) {
            return;
        }
        // In conversation mode a tap opens a chat, message list or category; in forward mode it
        // only opens the confirmation dialog or a category.
        switch (from) {
            case CONVERSATION_FROM:
                if (item instanceof GroupItem){
                    Group group = ((GroupItem) item).getGroup();
                    startActivity(RouteConfig.createChatIntent(this, clientIndex, Gmacs.TalkType.TALKTYPE_GROUP.getValue(), group.getId(), group.getSource(), null));
                } else if (item instanceof GroupMemberItem){
                    // A matching group member opens the chat of that member's group, not a private
                    // chat with the member.
                    Group group = ((GroupMemberItem) item).getMember().group;
                    startActivity(RouteConfig.createChatIntent(this, clientIndex, Gmacs.TalkType.TALKTYPE_GROUP.getValue(), group.getId(), group.getSource(), null));
                } else if (item instanceof ContactItem){
                    Contact contact = ((ContactItem) item).getContact();
                    startActivity(RouteConfig.createChatIntent(this, clientIndex, Gmacs.TalkType.TALKTYPE_NORMAL.getValue(), contact.getId(), contact.getSource(), null));
                } else if (item instanceof MessageItem){
                    MessageItem m = (MessageItem) item;
                    SearchedMessageList searchedMessageList = m.getSearchedMessageList();

                    // A result carrying a single message opens its chat.
                    // Otherwise the detail list opens, but only if there is at least one matching
                    // message id.
                    Message message = searchedMessageList.getMessage();
                    if (message != null) {
                        Talk talk = searchedMessageList.getTalk();
                        // focusId carries the message's local id to the chat screen.
                        startActivity(RouteConfig.createChatIntent(this, clientIndex, talk.mTalkType,
                                talk.mTalkOtherUserId, talk.mTalkOtherUserSource, talk.mShopParams).putExtra("focusId", message.mLocalId));
                        return;
                    }

                    long[] ids = searchedMessageList.getMessageLocalIds();
                    // A null id array counts as zero, so the tap does nothing.
                    int totalSize = ids == null ? 0 : ids.length;
                    if (totalSize <= 0) {
                        return;
                    }
                    String query = searchBar.getText().toString().trim();
                    // The trimmed current query is passed to the detail screen together with the
                    // tapped item.
                    SearchedTalkDetailActivity.startWithClientIndex(clientIndex, GlobalSearchActivity.this, query, m);
                } else if (item instanceof SearchTypeItem) {
                    // Entering a category: scroll state is saved first, then the cached combined
                    // results are shown under the new type and scrolled to the top.
                    searchType = ((SearchTypeItem) item).getSearchType();
                    savedPosition = resultList.getFirstVisiblePosition() + 1;
                    // Reads the second visible row, so this expects at least two rows on screen.
                    savedOffset = resultList.getChildAt(1).getTop();

                    updateAdapter(searchResult);
                    resultList.setSelection(0);
                    DisplayUtils.hideKeyboard(view.getWindowToken());
                }
                break;
            case FORWARD_FROM:
                if (item instanceof ContactItem) {
                    ContactItem contactItem = (ContactItem) item;
                    Contact contact = contactItem.getContact();
                    showForwardDialog(contact.getId(), contact.getSource(), contactItem.getTitle());
                } else if (item instanceof GroupItem) {
                    GroupItem groupItem = (GroupItem) item;
                    Group group = groupItem.getGroup();
                    showForwardDialog(group.getId(), group.getSource(), groupItem.getTitle());
                } else if (item instanceof SearchTypeItem) {
                    // Same category switch as in conversation mode.
                    searchType = ((SearchTypeItem) item).getSearchType();
                    savedPosition = resultList.getFirstVisiblePosition() + 1;
                    savedOffset = resultList.getChildAt(1).getTop();

                    updateAdapter(searchResult);
                    resultList.setSelection(0);
                    DisplayUtils.hideKeyboard(view.getWindowToken());
                } else if (item instanceof GroupMemberItem) {
                    GroupMemberItem memberItem = (GroupMemberItem) item;
                    SearchedGroupMember member = memberItem.getMember();
                    // A member without a group is ignored.
                    if (member != null && member.group != null) {
                        showForwardDialog(member.group.getId(), member.group.getSource(), memberItem.getTitle());
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Leaving a category: the type returns to 7, the cached combined results and saved scroll
        // position come back, and the saved query is written into the bar.
        if (id == R.id.search_back) {
            searchType = 7;
            updateAdapter(searchResult);

            resultList.setSelectionFromTop(savedPosition, savedOffset);
            // The watcher is detached while the text is restored so setText does not fire
            // afterTextChanged and start a new search; it is attached again right after.
            searchBar.removeTextChangedListener(this);
            searchBar.setText(savedQuery);
            searchBar.setSelection(TextUtils.isEmpty(savedQuery) ? 0 : savedQuery.length());
            searchBar.addTextChangedListener(this);
            // The clear button is shown even when savedQuery is empty.
            clearButton.setVisibility(View.VISIBLE);
            functionPane.setVisibility(View.GONE);
            functionDivider.setVisibility(View.GONE);
        } else if (id == R.id.tv_search_cancel) {
            // Cancel inside a category acts like back; from the combined view it closes the
            // screen.
            if (isSearchMode()) {
                onClick(backButton);
            } else {
                finish();
            }
        } else if (id == R.id.iv_clear_all) {
            // Clearing the text goes through afterTextChanged, which resets the list and searches
            // with an empty query.
            searchBar.setText(null);
        } else if (id == R.id.search_function_pane) {
            // The function pane opens the album preview for the same client index.
            Intent intent = new Intent(this, WChatAlbumsPreviewActivity.class);
            intent.putExtra("clientIndex", clientIndex);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // System back also leaves a category first and closes the screen only from the combined
        // view.
        if (isSearchMode()) {
            onClick(backButton);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Guards calls that arrive before initView has found the views.
        if (searchBar == null) {
            return;
        }
        String query = searchBar.getText().toString().trim();
        // An empty query hides the clear button and detaches the empty view so no not-found text
        // appears; the pane shows only in conversation mode outside a category, and the list is
        // reset to no results.
        if (TextUtils.isEmpty(query)) {
            clearButton.setVisibility(View.GONE);
            resultList.setEmptyView(null);
            emptyView.setVisibility(View.GONE);
            switch (from){
                case CONVERSATION_FROM:
                    boolean searchMode = isSearchMode();
                    functionPane.setVisibility(searchMode ? View.GONE : View.VISIBLE);
                    functionDivider.setVisibility(searchMode ? View.GONE : View.VISIBLE);
                    break;
                case FORWARD_FROM:
                    functionPane.setVisibility(View.GONE);
                    functionDivider.setVisibility(View.GONE);
                    break;
            }
            updateAdapter(null);
        } else {
            clearButton.setVisibility(View.VISIBLE);
            functionPane.setVisibility(View.GONE);
            functionDivider.setVisibility(View.GONE);
        }
        // The search runs for an empty query too, so the presenter receives an empty string.
        doSearch(query);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter reports through this listener; results that arrive while the activity is
        // finishing are dropped.
        searchPresenter = new SearchPresenter(clientIndex,this, new SearchPresenter.ResultListener() {
            @Override
            public void onResultsReady(SearchResult2 results) {
                if (GlobalSearchActivity.this.isFinishing()) {
                    return;
                }
                // Only combined results are cached, so results fetched inside a category do not
                // replace what back restores.
                if (searchType == 7) {
                    searchResult = results;
                }
                String search = searchBar.getText().toString().trim();
                if (TextUtils.isEmpty(search)) {
                    emptyView.setText("无结果");
                } else {
                    // The not-found text is formatted with the query and its first occurrence is
                    // coloured, e.g. query "ab" found at index 3 colours characters 3 to 5.
                    String notFound = GlobalSearchActivity.this.getString(R.string.talk_message_search_not_found, search);
                    int start = notFound.indexOf(search);
                    int end = start + search.length();
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(notFound);
                    stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#14c2f4")), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    emptyView.setText(stringBuilder);
                }
                // The empty view is attached only once results arrive, so it stays hidden until
                // the first search finishes.
                resultList.setEmptyView(emptyView);
                updateAdapter(results);
            }

            @Override
            public void onItemUpdated(ResultChangeEvent changeEvent) {
                if (resultAdapter != null) {
                    resultAdapter.notifyDataSetChanged();
                }
            }
        });
        requestWindowNoTitle(true);
        setBackEnabled(false);
        setContentView(R.layout.gmacs_activity_global_search);
    }


    @Override
    protected void initView() {
        //search bar
        searchBar = (EditText) findViewById(R.id.et_search_bar);
        //search result list
        resultList = (ListView) findViewById(R.id.detail_search_result);
        emptyView = (TextView) findViewById(R.id.empty_view);
        //back button
        backButton = (ImageView) findViewById(R.id.search_back);
        //clear button
        clearButton = (ImageView) findViewById(R.id.iv_clear_all);


        searchBar.addTextChangedListener(this);
        resultList.setOnItemClickListener(this);
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        findViewById(R.id.tv_search_cancel).setOnClickListener(this);

        //menu pane
        functionPane = findViewById(R.id.search_function_pane);
        functionDivider = findViewById(R.id.search_function_divider);
        functionPane.setOnClickListener(this);

        // The editor action is always consumed; the search key with a non-empty query only hides
        // the keyboard, since a search already follows every text change.
        searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (!TextUtils.isEmpty(searchBar.getText().toString().trim())) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        DisplayUtils.hideKeyboard(v);
                    }
                }
                return true;
            }
        });

        // Touching the list hides the keyboard; returning false lets the list still scroll and
        // handle clicks.
        resultList.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DisplayUtils.hideKeyboard(v);
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Sets the mode and the initial pane visibility; the switch has no default branch, so any
        // other value leaves the panes as they are.
        this.from = getIntent().getStringExtra(FROM);
        switch (from){
            case CONVERSATION_FROM:
                functionPane.setVisibility(View.VISIBLE);
                functionDivider.setVisibility(View.VISIBLE);
                break;
            case FORWARD_FROM:
                functionPane.setVisibility(View.GONE);
                functionDivider.setVisibility(View.GONE);
                break;
        }


    }

    private void doSearch(String query) {
        // Only combined-view queries are saved, so back restores the query typed before entering a
        // category.
        if (searchType == 7) {
            savedQuery = query;
        }
        switch (from){
            case CONVERSATION_FROM:
                searchPresenter.search(searchType, query);
                break;
            case FORWARD_FROM:
                // forwarding always searches with a fixed type
                searchPresenter.search(3, query);
                break;
        }

    }

    private void updateAdapter(SearchResult2 result) {
        // Back button visibility follows searchType, and isSearchMode reads it; a type without a
        // case below keeps the previous hint.
        if (searchType == 7) {
            backButton.setVisibility(View.GONE);
            searchBar.setHint("搜索");
        } else {
            backButton.setVisibility(View.VISIBLE);
            switch (searchType) {
                case 1:
                    searchBar.setHint("查找联系人");
                    break;
                case 2:
                    searchBar.setHint("查找群聊");
                    break;
                case 4:
                    searchBar.setHint("查找聊天记录");
                    break;
            }
        }
        // The adapter is created once and then reused with the new type and data.
        if (resultAdapter == null) {
            resultAdapter = new ResultAdapter(this, searchType, result);
            resultList.setAdapter(resultAdapter);
        } else {
            resultAdapter.setData(searchType, result);
            resultAdapter.notifyDataSetChanged();
        }
    }

    private boolean isSearchMode() {
        // Being inside a category is inferred from the back button's visibility, which only
        // updateAdapter sets from searchType.
        return backButton != null && backButton.getVisibility() == View.VISIBLE;
    }

    private void showForwardDialog(final String to, final int toSource, String name) {
        final GmacsDialog.Builder dialog = new GmacsDialog.Builder(this, 5);
        View view = LayoutInflater.from(this).inflate(R.layout.wchat_custom_dialog_layout, null);
        // The content is 80% of the screen width, e.g. 864 px on a 1080 px screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (ScreenUtils.screenWidth * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);
        ((TextView) view.findViewById(R.id.tv_title)).setText("确认发送给：");
        ((TextView) view.findViewById(R.id.tv_name)).setText(name);
        // Not cancelable, so only the two buttons close the dialog.
        dialog.setContentView(view).create().setCancelable(false);
        dialog.show();

        view.findViewById(R.id.tv_neg_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_pos_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming returns the target id and source with RESULT_OK and closes through
                // the superclass back handling, skipping this class's onBackPressed, which inside
                // a category would return to the combined view instead of finishing.
                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("userId", to);
                intent.putExtra("userSource", toSource);
                setResult(RESULT_OK, intent);
                GlobalSearchActivity.super.onBackPressed();
            }
        });
    }
}
