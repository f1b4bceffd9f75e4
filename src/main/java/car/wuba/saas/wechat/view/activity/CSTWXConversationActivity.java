/*
 * Lists chat conversations in a swipe-menu list, where each row can be swiped to reveal a delete
 * action. A WXConversationPresenter does the data work. The activity reloads the conversations
 * through it on every resume, and the presenter passes them back through updateListView into the
 * adapter. Taps on a row, the delete button and the header buttons each log an analytics event
 * where shown, then call the matching presenter method. Opening the screen also clears every
 * notification from NotificationFactory.
 */
package car.wuba.saas.wechat.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.tools.DensityUtil;
import car.wuba.saas.ui.headerview.HeaderView;
import com.dortefen.bangbang.uicomponents.swipe.SwipeMenuCreator;
import com.dortefen.bangbang.uicomponents.swipe.SwipeMenu;
import com.dortefen.bangbang.uicomponents.swipe.SwipeMenuItem;
import com.dortefen.bangbang.uicomponents.swipe.SwipeMenuListView;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.db.WXConversation;
import car.wuba.saas.wechat.presenter.WXConversationPresenter;
import car.wuba.saas.wechat.view.adapter.CSTWXConversationAdapter;
import car.wuba.saas.wechat.viewinterface.WXConversationView;
import car.wuba.saas.wechat.wxcore.NotificationFactory;

import java.util.List;

/**
 * 微聊会话 Activity
 */
public class CSTWXConversationActivity extends BaseActivity implements WXConversationView {
    private HeaderView headerView;
    private SwipeMenuListView listView;
    private CSTWXConversationAdapter adapter;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Opens the list with no extras; the conversations are loaded by the presenter.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CSTWXConversationActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wechat_conversation_activity);

        initView();
        ((WXConversationPresenter) mPresenter).init();
        // All notifications are removed once the activity is created, after the presenter's init.
        removeNotifications();

    }

    private void removeNotifications() {
        NotificationFactory.getInstance().removeAllNotifications();
    }

    /**
     * Reloads the conversations each time the screen comes back to the front, so changes made in a
     * chat show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((WXConversationPresenter) mPresenter).loadConversations();
    }

    private void initView() {
        headerView = (HeaderView) findViewById(R.id.hv);
        headerView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((WXConversationPresenter) mPresenter).goBack();
            }
        });
        // Logs the "wx_gnjs" event, then lets the presenter handle the right header button.
        headerView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.getInstance().onEvent(CSTWXConversationActivity.this, "wx_gnjs");
                ((WXConversationPresenter) mPresenter).handleRightClick();
            }
        });
        listView = (SwipeMenuListView) findViewById(R.id.smlv_conversation);
        // The creator, item listener and menu listener are all inner classes that work on this
        // activity's adapter and presenter.
        listView.setMenuCreator(new ConversationMenuCreator());
        listView.setOnItemClickListener(new ConversationItemClickListener());
        listView.setOnMenuItemClickListener(new ConversationMenuItemClickListener());
        // The tip view is shown whenever the adapter has no rows.
        listView.setEmptyView(findViewById(R.id.tv_no_data_tip));
        // The adapter starts with no data; it is filled later by updateListView once the presenter
        // has loaded.
        adapter = new CSTWXConversationAdapter(null, this);
        listView.setAdapter(adapter);
    }

    public WXConversationPresenter newPresenter() {
        return new WXConversationPresenter();
    }

    @Override
    public void onBackPressed() {
        ((WXConversationPresenter) mPresenter).goBack();
    }

    /**
     * Called by the presenter with a fresh list, which replaces the adapter's data.
     */
    @Override
    public void updateListView(List<WXConversation> conversations) {
        adapter.updateDatas(conversations);
    }

    @Override
    public CSTWXConversationActivity getConversationActivity() {
        return this;
    }

    /**
     * 消息item点击对象
     */
    private class ConversationItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * Logs "wx_xxlb", then reads the tapped row's conversation from the adapter and has the
         * presenter open it.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AnalyticsAgent.getInstance().onEvent(CSTWXConversationActivity.this, "wx_xxlb");
            WXConversation itemConversation = (WXConversation) adapter.getItem(position);
            ((WXConversationPresenter) mPresenter).openConversation(itemConversation);
        }
    }

    /**
     * 消息滑动菜单创建
     */
    private class ConversationMenuCreator implements SwipeMenuCreator {

        /**
         * Builds one delete item per row, with a red background, a width of 70 dp converted to
         * pixels, white title text of size 17 and a string resource as the title.
         */
        @Override
        public void create(SwipeMenu menu) {
            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(CSTWXConversationActivity.this);
            // set item background
            deleteItem.setBackground(R.color.color_FE3824);
            // set item width
            deleteItem.setWidth(DensityUtil.dip2px(CSTWXConversationActivity.this, 70.0F));
            // set item title
            deleteItem.setTitle(getString(R.string.cst_manager_detail_text_02));
            // set item title color
            deleteItem.setTitleColor(CSTWXConversationActivity.this.getResources().getColor(R.color.color_FFFFFF));
            // set item title fontsize
            deleteItem.setTitleSize(17);
            // add to menu
            menu.addMenuItem(deleteItem);
        }
    }

    /**
     * 消息菜单点击
     */
    private class ConversationMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

        /**
         * Logs "wx_sc" and has the presenter delete the swiped row's conversation. The menu index
         * isn't checked, because the creator adds only the one delete item.
         */
        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            AnalyticsAgent.getInstance().onEvent(CSTWXConversationActivity.this, "wx_sc");
            WXConversation conversation = (WXConversation) adapter.getItem(position);
            ((WXConversationPresenter) mPresenter).deleteConversation(conversation);
            return false;
        }
    }

}
