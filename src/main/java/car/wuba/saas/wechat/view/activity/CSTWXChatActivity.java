/*
 * Runs a chat screen for one conversation. It shows the message history in a pull-down list above
 * a text input, with quick-reply and more-content panels. The activity builds the views and sends
 * every click, refresh, reply, back press, saved state and activity result to a WXChatPresenter.
 * The presenter reads the shared message list, adapter, input and panels back through the
 * WXChatView getters. On start, a background task loads the conversation and its latest messages
 * from WXMessageDaoMgr, then fills the list and scrolls to its end. A text watcher swaps the
 * content-pick icon for a send icon while there is input, and it mirrors this in the presenter's
 * hasInputText flag.
 */
package car.wuba.saas.wechat.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.db.WXConversation;
import car.wuba.saas.wechat.db.WXMessage;
import car.wuba.saas.wechat.presenter.WXChatPresenter;
import car.wuba.saas.wechat.view.adapter.CSTWXChatAdapter;
import car.wuba.saas.wechat.view.fragment.ChatReplyFragment;
import car.wuba.saas.wechat.viewinterface.WXChatView;
import car.wuba.saas.wechat.wxcore.WXMessageDaoMgr;

import java.util.ArrayList;
import java.util.List;

public class CSTWXChatActivity extends BaseActivity implements WXChatView {

    private HeaderView headerView;
    private PullToRefreshListView listView;
    private CSTWXChatAdapter messageAdapter;
    private EditText inputText;
    private ImageView quickMessageIcon;
    private ImageView contentPickIcon;
    private RelativeLayout moreContentLayout;
    private TextView vehicleInfoView;
    private TextView picView;
    private TextView takePhotoView;
    private RelativeLayout quickMessageLayout;
    private ChatReplyFragment quickMessageFragment;

    /**
     * The same list backs the adapter and is handed to the presenter by getMessages, so any change
     * to it needs a notifyDataSetChanged on the adapter.
     */
    private List<WXMessage> messages = new ArrayList<>();
    /**
     * Set by the background load, so it stays null until that task has run.
     */
    private WXConversation conversation;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }
    /**
     * The conversation id travels in the intent and is read back by initData, which falls back to
     * 0 when it is missing.
     */
    public static void start(Activity activity, long conversationId){
        Intent intent = new Intent(activity, CSTWXChatActivity.class);
        intent.putExtra("wx_conversation_id", conversationId);
        activity.startActivity(intent);
    }
    /**
     * Lifecycle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wechat_activity);

        // The order matters: initView builds the adapter with the presenter's callback,
        // initListeners needs those views, and initData then starts the background load. Presenter
        // init runs after all three.
        initView();
        initListeners();
        initData();
        ((WXChatPresenter) mPresenter).init();
        // Saved state is handed to the presenter only when the activity is being recreated.
        if (savedInstanceState != null) {
            ((WXChatPresenter) mPresenter).restoreInstanceState(savedInstanceState);
        }
    }
    /**
     * Stops the presenter's player, then lets the presenter pause its own work, whenever the
     * screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ((WXChatPresenter) mPresenter).player.stop();
        ((WXChatPresenter) mPresenter).pause();

    }

    /**
     * Releases the presenter's player before the base activity's teardown.
     */
    @Override
    protected void onDestroy() {
        ((WXChatPresenter) mPresenter).player.release();
        super.onDestroy();
    }
    /**
     * Init
     */
    private void initView() {
        headerView = (HeaderView) findViewById(R.id.hv);

        // The adapter receives the presenter's callback, so mPresenter must already be set when
        // initView runs.
        messageAdapter = new CSTWXChatAdapter(messages, this, ((WXChatPresenter) mPresenter).getAdapterCallback());
        listView = (PullToRefreshListView) findViewById(R.id.lv_messages);
        // Only a pull from the top is enabled; the presenter's refresh listener handles it.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setAdapter(messageAdapter);
        inputText = (EditText) findViewById(R.id.et_input_text);
        // Each edit runs InputTextWatcher, which keeps the send icon and the presenter's
        // hasInputText in step with the text.
        inputText.addTextChangedListener(new InputTextWatcher());
        quickMessageIcon = (ImageView) findViewById(R.id.iv_quick_message);
        contentPickIcon = (ImageView) findViewById(R.id.iv_content_pick);
        moreContentLayout = (RelativeLayout) findViewById(R.id.rl_more_content);
        vehicleInfoView = (TextView) findViewById(R.id.tv_vehicle_info);
        picView = (TextView) findViewById(R.id.tv_pic);
        takePhotoView = (TextView) findViewById(R.id.tv_take_photo);
        quickMessageLayout = (RelativeLayout) findViewById(R.id.rl_quick_message);
        quickMessageFragment = (ChatReplyFragment) getSupportFragmentManager().findFragmentById(R.id.f_quick_message);
    }

    private void initListeners() {
        // The header back button and onBackPressed both go to the presenter's goBack, so that
        // method decides how the screen closes.
        headerView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WXChatPresenter) mPresenter).goBack();
            }
        });
        listView.setOnRefreshListener(((WXChatPresenter) mPresenter).getOnRefreshListener());
        inputText.setOnClickListener(((WXChatPresenter) mPresenter).getOnClickListener());
        // performClick runs for each touch event on the input, and returning false still lets the
        // EditText handle the event itself.
        inputText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.performClick();
                return false;
            }
        });
        // One listener object from the presenter receives the clicks of the input and of all five
        // icon and panel views.
        quickMessageIcon.setOnClickListener(((WXChatPresenter) mPresenter).getOnClickListener());
        contentPickIcon.setOnClickListener(((WXChatPresenter) mPresenter).getOnClickListener());
        vehicleInfoView.setOnClickListener(((WXChatPresenter) mPresenter).getOnClickListener());
        picView.setOnClickListener(((WXChatPresenter) mPresenter).getOnClickListener());
        takePhotoView.setOnClickListener(((WXChatPresenter) mPresenter).getOnClickListener());
        quickMessageFragment.setListener(((WXChatPresenter) mPresenter).getReplyListener());
    }

    private void initData() {
        // The database reads run on a background thread. onPostExecute then updates the views on
        // the main thread.
        new AsyncTask<Void, Void, List<WXMessage>>() {
            @Override
            protected List<WXMessage> doInBackground(Void... params) {
                // The session id is set on the shared WXMessageDaoMgr before the conversation and
                // its messages are read.
                long conversationId = getIntent().getLongExtra("wx_conversation_id", 0L);
                WXMessageDaoMgr.getInstance().setSessionId(conversationId);
                conversation = WXMessageDaoMgr.getInstance().getWXConversationById(conversationId);
                // Loads at most 10 messages for this session as the first page.
                return WXMessageDaoMgr.getInstance().getLimitWXMessagesBySessionId(conversationId, 10);
            }

            @Override
            protected void onPostExecute(List<WXMessage> wxMessages) {
                // Uses the conversation read in the background step for the title, then appends
                // the loaded messages and scrolls to the newest one.
                headerView.setTitleText(conversation.getNickName());
                messages.addAll(wxMessages);
                messageAdapter.notifyDataSetChanged();
                scrollToLastItem();
            }

        }.execute();
    }
    /**
     * After the base activity saves its state, the presenter adds its own to the same bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ((WXChatPresenter) mPresenter).onSaveInstanceState(outState);
    }
    /**
     * Results from started activities are passed on to the presenter after the base handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((WXChatPresenter) mPresenter).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Back goes to the presenter's goBack instead of the default handling, so the presenter
     * decides whether to close the screen.
     */
    @Override
    public void onBackPressed() {
        ((WXChatPresenter) mPresenter).goBack();
    }
    /**
     * Getter
     */
    public WXChatPresenter newPresenter(){
        return new WXChatPresenter();
    }
    @Override
    public RelativeLayout getMoreContentLayout() {
        return moreContentLayout;
    }
    @Override
    public RelativeLayout getQuickMessageLayout() {
        return quickMessageLayout;
    }
    @Override
    public void hideKeyboard() {
        // The keyboard is hidden using the input field's window token.
        InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
    }
    @Override
    public void scrollToLastItem() {
        // Does nothing if the list view hasn't been set up yet.
        if (listView != null) {
            listView.getRefreshableView().toLastItem();
        }
    }
    @Override
    public EditText getInputText() {
        return inputText;
    }
    @Override
    public WXConversation getConversation() {
        return conversation;
    }
    @Override
    public List<WXMessage> getMessages() {
        return messages;
    }
    @Override
    public PullToRefreshListView getListView() {
        return listView;
    }
    @Override
    public CSTWXChatAdapter getMessageAdapter() {
        return messageAdapter;
    }
    @Override
    public CSTWXChatActivity getChatActivity() {
        return this;
    }
    /**
     * Inner class
     */
    private class InputTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The content-pick icon doubles as the send button. Typing "a" gives length 1, which
            // shows the send icon and sets hasInputText to true; clearing the text restores the
            // more icon and sets it to false.
            if (inputText.getText().length() > 0) {
                contentPickIcon.setImageResource(R.drawable.wechat_btn_chat_send_message);
                ((WXChatPresenter) mPresenter).hasInputText=(true);
            } else {
                contentPickIcon.setImageResource(R.drawable.wechat_btn_chat_more);
                ((WXChatPresenter) mPresenter).hasInputText=(false);
            }
        }
    }
}
