package com.car.wuba.saas.business.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import air.com.wuba.cardealertong.car.android.common.CSTJMPManager;

import car.wuba.saas.crm.view.activity.CRMMainActivity;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.wechat.db.VisitorTalk;
import car.wuba.saas.wechat.view.activity.WChatActivity;

import com.car.wuba.saas.business.R;
import com.car.wuba.saas.business.dialog.BusinessCallDialog;
import com.car.wuba.saas.business.view.SimpleBackActivity;
import com.car.wuba.saas.business.view.fragment.CarBusinessFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

/**
 * The car-business page through its router (businessProvider/businessService): the jump
 * "/businessVC_nativepage" opens it with the common header, "getCarBusinessFragment" names it for a
 * host that shows it under its own toolbar; either way it shows the cards the server holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class BusinessServiceTest {
    private static final String ROUTE = "CarRouter://businessProvider/businessService";

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        server.state.put("business.cards", "["
                + "{\"resourceCode\":\"resource_weiliao\",\"title\":\"微聊\",\"successRate\":\"80%\",\"notDealCount\":1,"
                + "\"notDealInfo\":[{\"headImgUrl\":\"\",\"msgContent\":\"这车还在吗\",\"msgTime\":\"10:20\"}]},"
                + "{\"resourceCode\":\"resource_unknown\",\"title\":\"新卡片\"},"
                + "{\"resourceCode\":\"resource_xjxx\",\"title\":\"询价线索\",\"clickUrl\":\"wubacst://jumppage/xunjia\"},"
                + "{\"resourceCode\":\"resource_title\",\"title\":\"营销助手\"},"
                + "{\"resourceCode\":\"resource_business_yxzs\",\"title\":\"名片\",\"imageUrl\":\"\"}]");
    }

    private static RecyclerView waitForRows(RecyclerView list, int rows) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && list.getChildCount() < rows) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theJumpOpensThePageWithItsHeaderAndTheServersCards() throws Exception {
        FragmentActivity current = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        RouterResult result = Router.get().route(ROUTE, "/businessVC_nativepage",
                "{\"showSysNavAndHideTH\":\"1\",\"title\":\"我的商机\",\"requestCode\":\"105\"}").toBlocking().first();

        assertEquals(1, result.getCode());
        ShadowActivity.IntentForResult started = shadowOf(current).getNextStartedActivityForResult();
        Intent intent = started.intent;
        assertEquals(SimpleBackActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(105, started.requestCode);

        SimpleBackActivity page = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().visible().get();
        View root = page.findViewById(android.R.id.content);
        assertEquals(View.VISIBLE, root.findViewById(R.id.id_common_headerview).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.toolbar).getVisibility());

        RecyclerView list = waitForRows((RecyclerView) root.findViewById(R.id.recyclerview), 4);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("微聊", text(list.getChildAt(0), R.id.tv_title));
        RecyclerView chats = waitForRows((RecyclerView) list.getChildAt(0).findViewById(R.id.recyclerView), 1);
        assertEquals("这车还在吗", text(chats.getChildAt(0), R.id.tv_new_msg));
        assertEquals("询价线索", text(list.getChildAt(1), R.id.tv_title));
        assertEquals("营销助手", text(list.getChildAt(2), R.id.tv_mkt_helper));
        assertEquals("名片", text(list.getChildAt(3), R.id.function_text));
        assertEquals("我的商机", text(root.findViewById(R.id.id_common_headerview), R.id.header_title_text));
    }

    @Test
    public void theServersJumpLinkOpensThePage() {
        FragmentActivity current = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        CSTJMPManager.executeCommonJump("wubacst://jumppage/businessVC_nativepage");

        ShadowActivity.IntentForResult started = shadowOf(current).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(SimpleBackActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(100, started.requestCode);
    }

    /** the page as the server's link opens it, its cards loaded, the list of the first card's rows */
    private static RecyclerView openPageRows(int rows) throws Exception {
        FragmentActivity current = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CSTJMPManager.executeCommonJump("wubacst://jumppage/businessVC_nativepage?query={}");
        Intent intent = shadowOf(current).getNextStartedActivityForResult().intent;
        SimpleBackActivity page = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().visible().get();
        RecyclerView cards = waitForRows((RecyclerView) page.findViewById(R.id.recyclerview), 1);
        return waitForRows((RecyclerView) cards.getChildAt(0).findViewById(R.id.recyclerView), rows);
    }

    private static ShadowActivity.IntentForResult awaitStarted(RecyclerView list) throws InterruptedException {
        ShadowActivity page = shadowOf((android.app.Activity) list.getContext());
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && page.peekNextStartedActivityForResult() == null) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return page.getNextStartedActivityForResult();
    }

    /** a 微聊 card with two unanswered chats: a tapped row opens the chat with that row's buyer, for its result */
    @Test
    public void aTappedChatRowOpensTheChatWithItsBuyer() throws Exception {
        server.state.put("business.cards", "[{\"resourceCode\":\"resource_weiliao\",\"title\":\"微聊\",\"notDealCount\":2,"
                + "\"notDealInfo\":[{\"msgContent\":\"这车还在吗\",\"mTalkType\":2,\"mTalkOtherUserId\":\"buyer-21\",\"mTalkOtherUserSource\":2},"
                + "{\"msgContent\":\"能便宜点吗\",\"mTalkType\":2,\"mTalkOtherUserId\":\"buyer-22\",\"mTalkOtherUserSource\":2}]}]");
        RecyclerView chats = openPageRows(2);
        assertEquals("能便宜点吗", text(chats.getChildAt(1), R.id.tv_new_msg));

        chats.getChildAt(1).performClick();

        ShadowActivity.IntentForResult chat = awaitStarted(chats);
        assertEquals(WChatActivity.class.getName(), chat.intent.getComponent().getClassName());
        assertEquals("buyer-22", chat.intent.getStringExtra("userId"));
        assertEquals(2, chat.intent.getIntExtra("userSource", -1));
        assertEquals(106, chat.requestCode);
    }

    /** a visitor row: once the server's subscription check lets the dealer chat, the visitor chat opens for its result */
    @Test
    public void aTappedVisitorRowOpensTheVisitorChat() throws Exception {
        server.state.put("business.cards", "[{\"resourceCode\":\"resource_yxfk\",\"title\":\"优选访客\",\"currentTab\":1,"
                + "\"noReadTotal\":1,\"notDealInfo\":[{\"cId\":501,\"userId\":90001,\"cName\":\"王先生\",\"time\":1700000000000,"
                + "\"postId\":\"4471\",\"visitorType\":1}]}]");
        RecyclerView visitors = openPageRows(1);

        visitors.getChildAt(0).performClick();

        ShadowActivity.IntentForResult chat = awaitStarted(visitors);
        assertNotNull(chat);
        assertEquals(WChatActivity.class.getName(), chat.intent.getComponent().getClassName());
        assertEquals("90001", chat.intent.getStringExtra("userId"));
        assertEquals(90001L, chat.intent.getLongExtra("visitorUid", 0));
        assertEquals(501L, ((VisitorTalk) chat.intent.getSerializableExtra("visitor")).getCId());
        assertEquals(104, chat.requestCode);
        assertEquals(1, server.received.stream().filter(r -> r.path.equals("/ershouche/read/check")).count());
    }

    /** a visitor row without a user opens no chat; the row shows the action's message */
    @Test
    public void aVisitorRowWithoutAUserSaysSo() throws Exception {
        server.state.put("business.cards", "[{\"resourceCode\":\"resource_yxfk\",\"title\":\"优选访客\",\"currentTab\":1,"
                + "\"noReadTotal\":1,\"notDealInfo\":[{\"cId\":502,\"cName\":\"李女士\",\"time\":1700000000000}]}]");
        RecyclerView visitors = openPageRows(1);

        visitors.getChildAt(0).performClick();

        assertNull(awaitStarted(visitors));
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTabHostShowsTheNamedPageUnderItsToolbarWhoseCustomersLinkOpensTheCrm() throws Exception {
        RouterResult result = Router.get().route(ROUTE, "getCarBusinessFragment", "").toBlocking().first();
        assertEquals(CarBusinessFragment.class.getName(), result.getResult());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        Fragment page = host.getSupportFragmentManager().getFragmentFactory()
                .instantiate(host.getClassLoader(), (String) result.getResult());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View root = page.requireView();
        assertEquals(View.GONE, root.findViewById(R.id.id_common_headerview).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.toolbar).getVisibility());
        RecyclerView list = waitForRows((RecyclerView) root.findViewById(R.id.recyclerview), 4);
        assertEquals(4, list.getAdapter().getItemCount());

        root.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent crm = shadowOf(host).getNextStartedActivity();
        assertNotNull(crm);
        assertEquals(CRMMainActivity.class.getName(), crm.getComponent().getClassName());
    }

    @Test
    public void aServerWithoutCardsShowsItsMessageAndNoCards() throws Exception {
        server.state.remove("business.cards");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        CarBusinessFragment page = new CarBusinessFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && ShadowToast.getLatestToast() == null) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("暂无商机数据", firstText(ShadowToast.getLatestToast().getView()));
        assertEquals(0, page.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void aCallNotCalledBackIsDialledFromItsDialogAndLeavesTheCard() throws Exception {
        server.state.put("business.cards", "[{\"resourceCode\":\"resource_phone\",\"title\":\"电话\",\"currentTab\":1,"
                + "\"notDealCount\":1,\"notDealInfo\":[{\"brandChexi\":\"本田 雅阁\",\"price\":\"12.5\",\"priceUnit\":\"万\","
                + "\"linkData\":{\"id\":\"c1\",\"telephone\":\"13800000000\",\"virtualPhone\":\"138****0000\","
                + "\"showStatus\":1,\"sourceType\":0,\"callStatus\":0,\"createTime\":1700000000000,\"infoBrand\":\"本田 雅阁\"}}]}]");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        CarBusinessFragment page = new CarBusinessFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = waitForRows(page.getRecyclerView(), 1);
        RecyclerView calls = waitForRows((RecyclerView) list.getChildAt(0).findViewById(R.id.recyclerView), 1);
        assertEquals("138****0000", text(calls.getChildAt(0), R.id.tv_phone_num));
        assertEquals("本田 雅阁", text(calls.getChildAt(0), R.id.tv_brand));

        calls.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BusinessCallDialog dialog = (BusinessCallDialog) host.getSupportFragmentManager().findFragmentByTag("pickerView");
        assertNotNull(dialog);
        assertEquals("本田 雅阁", text(dialog.getDialog().getWindow().getDecorView(), R.id.tv_brand));
        dialog.getDialog().findViewById(R.id.btn_call).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult dial = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_DIAL, dial.intent.getAction());
        assertEquals("tel:13800000000", dial.intent.getDataString());
        assertEquals(107, dial.requestCode);
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && (calls.getAdapter().getItemCount() > 0
                || !server.state.containsKey("business.calls.reports"))) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, calls.getAdapter().getItemCount());
        assertEquals("[\"c1\"]", server.state.get("business.calls.dialled"));
        org.json.JSONObject report = new org.json.JSONArray((String) server.state.get("business.calls.reports")).getJSONObject(0);
        assertEquals("13800000000", report.getString("phone"));
        assertEquals("2", report.getString("type"));
    }

    /** a call card with five calls not called back: once one is dialled it still shows two calls and its see-all row, for four */
    @Test
    public void aDialledCallLeavesTwoCallsAndTheSeeAllRow() throws Exception {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            rows.append(i > 1 ? "," : "").append("{\"brandChexi\":\"本田 雅阁\",\"linkData\":{\"id\":\"c").append(i)
                    .append("\",\"telephone\":\"1380000000").append(i).append("\",\"virtualPhone\":\"138****000").append(i)
                    .append("\",\"showStatus\":1,\"sourceType\":0}}");
        }
        server.state.put("business.cards", "[{\"resourceCode\":\"resource_phone\",\"title\":\"电话\",\"currentTab\":1,"
                + "\"notDealCount\":5,\"notDealInfo\":[" + rows + "]}]");
        RecyclerView calls = openPageRows(3);
        FragmentActivity page = (FragmentActivity) calls.getContext();
        assertEquals("查看全部5条未回拨", text(calls.getChildAt(2), R.id.tv_go_to_all_not_deal));

        calls.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BusinessCallDialog dialog = (BusinessCallDialog) page.getSupportFragmentManager().findFragmentByTag("pickerView");
        dialog.getDialog().findViewById(R.id.btn_call).performClick();
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && !"138****0002".equals(text(calls.getChildAt(0), R.id.tv_phone_num))) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("138****0002", text(calls.getChildAt(0), R.id.tv_phone_num));
        assertEquals(3, calls.getAdapter().getItemCount());
        assertEquals("138****0003", text(calls.getChildAt(1), R.id.tv_phone_num));
        assertEquals("查看全部4条未回拨", text(calls.getChildAt(2), R.id.tv_go_to_all_not_deal));
    }

    /** a call card with three calls not called back: switching to its statistics and back still counts three */
    @Test
    public void aCallCardKeepsItsNotCalledBackCountAcrossATabSwitch() throws Exception {
        server.state.put("business.cards", "[{\"resourceCode\":\"resource_phone\",\"title\":\"电话\",\"currentTab\":1,\"notDealCount\":3,"
                + "\"statisticsInfo\":{\"dateRange\":\"10.01-10.07\",\"datas\":[{\"date\":\"10.01\",\"total\":3}]},\"notDealInfo\":["
                + "{\"brandChexi\":\"本田 雅阁\",\"linkData\":{\"id\":\"c1\",\"telephone\":\"13800000001\",\"virtualPhone\":\"138****0001\"}},"
                + "{\"brandChexi\":\"大众朗逸\",\"linkData\":{\"id\":\"c2\",\"telephone\":\"13800000002\",\"virtualPhone\":\"138****0002\"}},"
                + "{\"brandChexi\":\"丰田卡罗拉\",\"linkData\":{\"id\":\"c3\",\"telephone\":\"13800000003\",\"virtualPhone\":\"138****0003\"}}]}]");
        RecyclerView calls = openPageRows(3);
        RecyclerView cards = (RecyclerView) calls.getRootView().findViewById(R.id.recyclerview);
        assertEquals("查看全部3条未回拨", text(calls.getChildAt(2), R.id.tv_go_to_all_not_deal));

        cards.getChildAt(0).findViewById(R.id.business_tab_rb_statistics).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cards.getChildAt(0).findViewById(R.id.business_tab_rb_not_reply).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        calls = waitForRows((RecyclerView) cards.getChildAt(0).findViewById(R.id.recyclerView), 3);
        assertEquals(3, calls.getAdapter().getItemCount());
        assertEquals("查看全部3条未回拨", text(calls.getChildAt(2), R.id.tv_go_to_all_not_deal));
    }

    /** call, business-chance and visitor cards on their statistics tab, with no statistics yet: each shows its title and no chart */
    @Test
    public void statisticsCardsWithoutStatisticsShowTheirTitlesAndNoChart() throws Exception {
        server.state.put("business.cards", "[{\"resourceCode\":\"resource_phone\",\"title\":\"电话\",\"currentTab\":0},"
                + "{\"resourceCode\":\"resource_yxsj\",\"title\":\"优选商机\",\"currentTab\":0},"
                + "{\"resourceCode\":\"resource_yxfk\",\"title\":\"优选访客\",\"currentTab\":0}]");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        CarBusinessFragment page = new CarBusinessFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = waitForRows(page.getRecyclerView(), 3);

        String[] titles = {"电话", "优选商机", "优选访客"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], text(list.getChildAt(i), R.id.tv_title));
            View chart = list.getChildAt(i).findViewById(R.id.barChart);
            assertFalse(titles[i] + " shows a chart", chart != null && chart.isShown());
        }
    }

    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = firstText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private static TextView shown(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            TextView found = shown(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** a call card's lead: its virtual number is asked for the dealer's call and offered to dial; a lead with none says so */
    @Test
    public void aCallRowsVirtualNumberIsOfferedToDial() throws Exception {
        server.state.put("business.cards", "[{\"resourceCode\":\"resource_phone\",\"title\":\"电话\",\"currentTab\":1,\"notDealCount\":2,"
                + "\"notDealInfo\":[{\"brandChexi\":\"大众朗逸\",\"linkData\":{\"id\":\"L1\",\"telephone\":\"13944440001\","
                + "\"showStatus\":2,\"infoId\":\"801\",\"callLogId\":\"c1\",\"callStatus\":1}},{\"brandChexi\":\"丰田卡罗拉\","
                + "\"linkData\":{\"id\":\"L2\",\"telephone\":\"13944440002\",\"showStatus\":2,\"infoId\":\"802\","
                + "\"callLogId\":\"c2\",\"callStatus\":1}}]}]");
        server.state.put("business.virtualNumbers", "{\"801\":\"4008001234\"}");
        RecyclerView calls = openPageRows(2);
        FragmentActivity page = (FragmentActivity) calls.getContext();

        calls.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment call = (androidx.fragment.app.DialogFragment) page.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof androidx.fragment.app.DialogFragment).findFirst().get();
        call.getDialog().findViewById(R.id.btn_call).performClick();
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && (org.robolectric.shadows.ShadowDialog.getLatestDialog() == null
                || shown(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "4008001234") == null)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(shown(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "4008001234"));
        AppServer.Request asked = stubs.server.ReceivedRequests.at(server, "service-two.example/api/detail/phone/get/801").get(0);
        assertEquals("c1", asked.params.get("callLogId"));
        assertEquals("13944440001", asked.params.get("callerNumber"));

        // the second lead's post has no virtual number: the server's reason is shown, nothing to dial
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        calls.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment second = (androidx.fragment.app.DialogFragment) page.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof androidx.fragment.app.DialogFragment).reduce((a, b) -> b).get();
        second.getDialog().findViewById(R.id.btn_call).performClick();
        end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && (org.robolectric.shadows.ShadowToast.getLatestToast() == null
                || shown(org.robolectric.shadows.ShadowToast.getLatestToast().getView(), "该信息暂无虚拟号码") == null)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(shown(org.robolectric.shadows.ShadowToast.getLatestToast().getView(), "该信息暂无虚拟号码"));
        assertEquals(1, new org.json.JSONArray(String.valueOf(server.state.get("business.calls.bindings"))).length());
    }
}
