/*
 * Shows the notification message list in a RecyclerView whose data, adapter and prompt are driven
 * by MessagePresenter through the MessageViewCallback methods. onCreate feeds the launch intent to
 * the presenter, builds the views and then asks for initial data and a refresh. onNewIntent
 * repeats the intent and refresh steps for an already open screen. A header button opens an H5
 * page whose address and unread badge count arrive through showUnreadCount. A DragBackHelper is
 * created with dragging turned off, and it also serves view lookups the activity's own tree cannot
 * resolve.
 */
package car.wuba.saas.wechat.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.pulltorefreshview.view.RecycleViewDivider;
import car.wuba.saas.ui.widgets.toast.ToastUtils;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.model.AICSUnreadCountBean;
import car.wuba.saas.wechat.presenter.MessagePresenter;
import car.wuba.saas.wechat.router.RouterJumpHelper;
import car.wuba.saas.wechat.viewinterface.MessageContract;

import com.android.gmacs.dragback.DragBackHelper;
import com.dortefen.android.library.viewcomponents.widgets.BadgeView;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * 信息通知
 */

public class MessageActivity extends BaseActivity implements MessageContract.MessageViewCallback {

    private TextView promptText;
    private RecyclerView recyclerView;
    private BadgeView badgeView;
    private HeaderView headerView;
    private DragBackHelper dragBack;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public static void launch(Context context){
        Intent intent=new Intent(context,MessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window background is set before super.onCreate, ahead of any content being attached.
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);

        super.onCreate(savedInstanceState);

        dragBack = new DragBackHelper(this);
        dragBack.setDragBackEnabled(false);

        setContentView(R.layout.wechat_message_layout);

        ((MessagePresenter) mPresenter).handleIntent(getIntent());
        initViews();
        ((MessagePresenter) mPresenter).initData();
        ((MessagePresenter) mPresenter).refreshData();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        dragBack.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        // Views not found in the activity's own tree are looked up through dragBack. The null
        // check covers calls made before onCreate assigns it.
        View v = super.findViewById(id);
        if (v == null && dragBack != null) {
            return dragBack.findViewById(id);
        } else {
            return v;
        }
    }

    @Override
    protected void onDestroy() {
        // The base class is torn down first, then the drag-back helper is told the activity is
        // gone.
        super.onDestroy();
        dragBack.onActivityDestroy();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        promptText = (TextView) findViewById(R.id.promptText);
        headerView = (HeaderView) findViewById(R.id.headerView);

        recyclerView.addItemDecoration(new RecycleViewDivider(this, 1, 2, getResources().getColor(R.color.color_E5E5E5)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        headerView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        headerView.setRightText("客服");
        // Until showUnreadCount supplies a real address, the empty address makes a tap show a
        // connection-failure toast.
        headerView.setRightClickListener(new UrlClickListener(""));


        // The badge is attached to the header's right text view. That view gets 24dp of right
        // padding, converted to pixels for the screen's density.
        View view = headerView.findViewById(R.id.header_right_text);
        badgeView = new BadgeView(this);
        badgeView.setTargetView(view);
        badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        badgeView.setBadgeMargin(2);
        view.setPadding(0, 0, com.android.gmacs.record.util.ScreenUtil.dip2px(this, 24.0f), 0);

        ((MessagePresenter) mPresenter).onViewsCreated();
        promptText.setOnClickListener(((MessagePresenter) mPresenter).getOnClickListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MessagePresenter) mPresenter).onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ((MessagePresenter) mPresenter).handleIntent(intent);
        ((MessagePresenter) mPresenter).refreshData();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public MessagePresenter newPresenter() {
        return new MessagePresenter();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showPrompt(String promptTextString) {
        promptText.setVisibility(View.VISIBLE);
        promptText.setText(promptTextString);
    }

    /**
     * The text is still updated while the prompt is hidden.
     */
    @Override
    public void hidePrompt(String promptTextString) {
        promptText.setVisibility(View.GONE);
        promptText.setText(promptTextString);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Updates the badge, replaces the header listener with one for the returned click address, and
     * posts the response data on the event bus for other subscribers.
     */
    @Override
    public void showUnreadCount(@NotNull AICSUnreadCountBean aicsUnreadCountBean) {
        badgeView.setBadgeCount(aicsUnreadCountBean.getRespData().unreadCount);
        headerView.setRightClickListener(new UrlClickListener(aicsUnreadCountBean.getRespData().clickUrl));
        EventDispater.getDefault().postEvent(aicsUnreadCountBean.getRespData());
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Opens the given address as an H5 page with an empty parameter map. An empty address shows a
     * retry toast instead.
     */
    public static class UrlClickListener implements View.OnClickListener{

        String url = "";
        public UrlClickListener(String url){
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            if(StringUtils.isEmpty(url)){
                ToastUtils.showToast(view.getContext(),"连接失败，请重试");
                return;
            }

            HashMap<String, String> hashMap = new HashMap<>();
            RouterJumpHelper.startExecuteH5CommonJump(url,hashMap);
        }
    }

}
