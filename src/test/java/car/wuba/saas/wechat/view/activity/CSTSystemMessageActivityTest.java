package car.wuba.saas.wechat.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.router.Router;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshRecyclerView;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.presenter.MessagePresenter;

import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.talk.Talk;
import com.dortefen.wchat.api.bean.ContactInfo;
import com.dortefen.wchat.api.bean.UserInfo;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/**
 * The system messages the message list opens: a tap on the system row that holds a system talk
 * opens that talk's messages. The IM core (libwchat) is not here, so the client is offline: the
 * history can't be read, the page says so and shows its empty view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CSTSystemMessageActivityTest {

    @Before
    public void setUp() throws InterruptedException {
        Activity main = SignIn.dealer("10001", "dealer10001", "13800010001");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
    }

    @After
    public void tearDown() {
        // the signed-in dealer stays in the program's memory; the next test of the run starts, as a new process
        // does, with none
        ReflectionHelpers.setStaticField(air.com.wuba.cardealertong.common.model.bean.user.User.class, "intsance", null);
        ReflectionHelpers.setStaticField(User.class, "intsance", null);
    }

    private static Talk systemTalk(WChatClient client) {
        com.dortefen.wchat.api.bean.Talk bean = new com.dortefen.wchat.api.bean.Talk();
        bean.talk_id = "system";
        bean.other_id = "system";
        bean.other_source = 2;
        bean.talk_type = 1;
        bean.unread_msg_count = 1;
        bean.talk_update_time = System.currentTimeMillis();
        bean.contact_info = new ContactInfo();
        bean.contact_info.user_info = new UserInfo();
        bean.contact_info.user_info.user_id = "system";
        bean.contact_info.user_info.user_source = 2;
        bean.contact_info.user_info.user_name = "系统";
        return Talk.buildTalk(client, bean);
    }

    private static MessageActivity openList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertEquals(1, Router.get().route("CarRouter://wechatProvider/wechatForMain", "startWechat", "")
                .toBlocking().first().getCode());
        Intent listIntent = shadowOf(host).getNextStartedActivity();
        MessageActivity list = Robolectric.buildActivity(MessageActivity.class, listIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** with no system talk yet the system row has nothing to open */
    @Test
    public void theSystemRowWithoutATalkOpensNothing() {
        MessageActivity list = openList();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.mRecyclerView);
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aTapOnTheSystemRowOpensItsMessages() {
        MessageActivity list = openList();
        ClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "android", "5.0", "car-dealer", false, 100);
        ((MessagePresenter) list.mPresenter).onTalkListChanged(
                Collections.singletonList(systemTalk(WChatClient.at(0))));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = (RecyclerView) list.findViewById(R.id.mRecyclerView);
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(CSTSystemMessageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("system", started.getStringExtra("otherId"));
        assertEquals(2, started.getIntExtra("otherSource", -1));

        CSTSystemMessageActivity page = Robolectric.buildActivity(CSTSystemMessageActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PullToRefreshRecyclerView messages = (PullToRefreshRecyclerView) page.findViewById(R.id.recyclerView);
        assertEquals(0, messages.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.nodataView).getVisibility());
        assertEquals("用户已离线", ShadowToast.getTextOfLatestToast());
    }
}
