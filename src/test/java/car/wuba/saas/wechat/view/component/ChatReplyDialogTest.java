package car.wuba.saas.wechat.view.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.view.fragment.ChatReplyFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The chat's quick-reply sheet lists the signed-in user's quick replies; a tap hands the reply
 * to the chat and closes the sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatReplyDialogTest {

    @After
    public void tearDown() {
        // the signed-in dealer stays in the program's memory; the next test of the run starts, as a new process
        // does, with none
        ReflectionHelpers.setStaticField(air.com.wuba.cardealertong.common.model.bean.user.User.class, "intsance", null);
        ReflectionHelpers.setStaticField(User.class, "intsance", null);
    }

    @Test
    public void aTappedQuickReplyGoesToTheChatAndClosesTheSheet() throws InterruptedException {
        SignIn.dealer("7201", "dealer7201", "13800007201");
        FragmentActivity chat = Robolectric.setupActivity(FragmentActivity.class);
        final String[] sent = new String[1];
        ChatReplyDialog sheet = new ChatReplyDialog();
        sheet.setListener(new ChatReplyFragment.ReplyListener() {
            @Override
            public void onReplySelected(boolean isSendCard, String replyText) {
                sent[0] = (isSendCard ? "card:" : "") + replyText;
            }

            @Override
            public void onDiyClick() {
            }
        });

        sheet.show(chat.getSupportFragmentManager(), "reply");
        ShadowLooper.idleMainLooper();
        ListView list = sheet.getDialog().findViewById(R.id.common_chat_reply_list);
        assertEquals(3, list.getAdapter().getCount());
        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.common_chat_reply_list_item_text);
        assertEquals("您好，车还在，欢迎随时到店看车。", first.getText().toString());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        ShadowLooper.idleMainLooper();

        assertEquals("您好，请问您想了解这辆车的哪些情况？", sent[0]);
        assertFalse(sheet.getDialog() != null && sheet.getDialog().isShowing());
    }
}
