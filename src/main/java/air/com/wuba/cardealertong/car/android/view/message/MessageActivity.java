/*
 * Shows the message screen, which hosts a conversation list fragment while its presenter handles
 * events and a socket login. onCreate sets the layout and then places the fragment into the
 * content container. onStart registers presenter events and starts the login, and onStop
 * unregisters them, so events are handled only while the screen is visible. The login callbacks
 * turn the busy state on when login starts and off on either success or failure.
 */
package air.com.wuba.cardealertong.car.android.view.message;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.message.MessagePresenter;
import air.com.wuba.cardealertong.car.android.view.BaseActivity;
import air.com.wuba.cardealertong.car.interfaces.MessageView;
import air.com.wuba.cardealertong.common.view.fragment.ConversationListFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;

/**
 * 消息页
 */
public class MessageActivity extends BaseActivity<MessagePresenter, MessageView> implements MessageView {

    /**
     * 跳转
     */
    public static void startMessageActivity(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cst_message_layout);
        addContent();
    }

    @Override
    public MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unRegistEvent in onStop, so the login starts again each time the screen
        // comes back to the foreground.
        mPresenter.registEvent();
        mPresenter.startLoginSocket();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.unRegistEvent();
    }

    @Override
    public void onStartLogin() {
        setOnBusy(true);
    }

    @Override
    public void onLoginSuccess() {
        setOnBusy(false);
    }

    @Override
    public void onLoginFail() {
        setOnBusy(false);
    }

    /**
     * 将ConversationListFragment添加到Activity
     */
    private void addContent() {
        FragmentManager manager = getSupportFragmentManager();
        // replace swaps out whatever already sits in R.id.content, so a fragment restored after
        // recreation is replaced by a fresh one.
        manager.beginTransaction().replace(R.id.content, new ConversationListFragment()).commit();

    }
}
