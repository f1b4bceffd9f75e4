package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.CarMainInterfaceActivity;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.car.proxy.CarSpecialProxy;
import air.com.wuba.cardealertong.common.mipush.PushMessage;
import air.com.wuba.cardealertong.common.model.IMUserDaoMgr;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.orm.SystemMsg;
import air.com.wuba.cardealertong.common.model.orm.SystemMsgDao;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMHeadBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.AppServer;

/** A "sys" push opens the system messages kept for the dealer: newest first; a tap shows one and marks it read. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {

    @After
    public void tearDown() {
        // the signed-in dealer stays in the program's memory; the next test of the run starts, as a new process
        // does, with none
        ReflectionHelpers.setStaticField(User.class, "intsance", null);
    }

    @Before
    public void setUp() throws InterruptedException {
        AppServer.start().reset();
        SignIn.dealer("4207", "dealer4207", "13800004207");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(App.getApp()).getNextStartedActivity() != null) {
        }
        IMUserDaoMgr.getInstance().getmSystemMsgDao().deleteAll();
        IMUserDaoMgr.getInstance().getmSystemMsgDao().insert(new SystemMsg(null, "t1", 0, "春节放假通知",
                "", "<p>放假</p>", 1000L, 0, null, null, null));
        IMUserDaoMgr.getInstance().getmSystemMsgDao().insert(new SystemMsg(null, "t2", 1, "您的帖子已审核通过",
                "", "<p>通过</p>", 2000L, 1, null, null, null));
    }

    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.common_system_message_item_title)).getText() + "|"
                + ((TextView) row.findViewById(R.id.common_system_message_item_content)).getText();
    }

    @Test
    public void theSysPushListsTheMessagesAndATapShowsOne() throws InterruptedException {
        Activity signIn = Robolectric.buildActivity(Activity.class).setup().get();
        PushMessage push = new PushMessage();
        push.setContent("sys");
        new CarSpecialProxy(new Handler(Looper.getMainLooper()), signIn).httpLoginSuccess(push);
        Intent main = shadowOf(signIn).getNextStartedActivity();
        SharedPreferencesUtil.getInstance(signIn).setString("cst_tab_vip_icon_" + User.getInstance().getUid(), "1");
        // the main screen takes the push as it is made
        CarMainInterfaceActivity mainScreen = Robolectric.buildActivity(CarMainInterfaceActivity.class, main).create().get();
        Intent opened = shadowOf(mainScreen).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), opened.getComponent().getClassName());

        SystemMessageActivity screen = Robolectric.buildActivity(SystemMessageActivity.class, opened).setup().get();
        ListView list = screen.findViewById(R.id.common_system_message_list);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("系统消息|您的帖子已审核通过", row(list, 0));
        assertEquals("网站公告|春节放假通知", row(list, 1));
        assertEquals(View.GONE, screen.findViewById(R.id.common_system_message_default_tv).getVisibility());

        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SystemMessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("t2", ((SystemMsg) detail.getSerializableExtra(SystemMessageActivity.EXTRA_SYSTEMMSG_KEY)).getTid());
        assertEquals(0, (int) IMUserDaoMgr.getInstance().getmSystemMsgDao().queryBuilder()
                .where(SystemMsgDao.Properties.Tid.eq("t2"))
                .list().get(0).getUnread());
    }

    /** the message opened shows under its kind's title; deleting it, once confirmed, takes it out of the store */
    @Test
    public void theDetailShowsTheMessageAndDeletesIt() {
        SystemMsg notice = IMUserDaoMgr.getInstance().getmSystemMsgDao().queryBuilder()
                .where(SystemMsgDao.Properties.Tid.eq("t1")).list().get(0);
        Intent open = new Intent(App.getApp(), SystemMessageDetailActivity.class)
                .putExtra(SystemMessageActivity.EXTRA_SYSTEMMSG_KEY, notice);
        SystemMessageDetailActivity detail = Robolectric.buildActivity(SystemMessageDetailActivity.class, open).setup().get();
        IMHeadBar head = detail.findViewById(R.id.common_system_message_detail_headbar);
        assertEquals("公告", ((TextView) head.findViewById(R.id.head_bar_text_view)).getText().toString());

        head.findViewById(R.id.head_bar_right_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.im_alert_positive).performClick();

        assertEquals(0, IMUserDaoMgr.getInstance().getmSystemMsgDao().queryBuilder()
                .where(SystemMsgDao.Properties.Tid.eq("t1")).list().size());
        assertEquals(1, IMUserDaoMgr.getInstance().getmSystemMsgDao().count());
        assertTrue(detail.isFinishing());
    }
}
