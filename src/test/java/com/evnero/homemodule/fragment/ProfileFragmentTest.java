package com.evnero.homemodule.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnero.homemodule.HomeActivity;
import com.evnero.homemodule.R;
import com.solrino.base.widget.OneBtnDialog;
import com.solrino.buyerphone.ui.UiSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.model.ToHBJumpParamBean;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The auction home's mine tab ("/Home/Home", tab 3): the dealer's account, orders and services. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    private AppServer server;
    private Application app;
    private final List<ActivityController<HomeActivity>> opened = new ArrayList<>();
    private Activity main;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        main = SignIn.dealer("77", "dealer77", "13800000000");
    }

    /** the signed-in dealer goes into the auction as the home banner does: the auction session he got */
    private String intoAuction() throws InterruptedException {
        return SignIn.intoAuction(main);
    }

    @After
    public void close() {
        for (ActivityController<HomeActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** the home its route opens on the mine tab */
    private HomeActivity openMine() {
        ARouter.getInstance().build("/Home/Home").withInt("tab", HomeActivity.TAB_MINE).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent);
        opened.add(controller);
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String tip(View root, int row) {
        return text(root.findViewById(row), R.id.id_mine_item_tv_tip);
    }

    /** the dealer's account as the auction server keeps it */
    private void serveAccount() {
        server.state.put("auction.home.personCenter", "{\"userName\":\"张三\",\"corpName\":\"示例车行\",\"fund\":1234.9,"
                + "\"bidNum\":4,\"signStatus\":1,\"signStatusForSkyNet\":0,\"isSuperBuyer\":false}");
        server.state.put("auction.home.electronicContract", "{\"status\":\"1\",\"signStatusForSkyNet\":\"0\"}");
        server.state.put("auction.home.depositTotal", "{\"currActiveBalance\":\"500.00\"}");
    }

    @Test
    public void theMineTabShowsTheDealersAccountOrdersAndServices() throws Exception {
        String session = intoAuction();
        serveAccount();
        server.state.put("auction.home.orderNums", "[{\"orderStatus\":1,\"count\":3},{\"orderStatus\":2,\"count\":120},"
                + "{\"orderStatus\":3,\"count\":0}]");
        server.state.put("auction.home.faceSignStatus", "{\"status\":2}");
        server.state.put("auction.home.posManageState", "{\"goodStatus\":30}");
        server.state.put("auction.home.laPayStatus", "{\"status\":30,\"enable_quota\":25000}");
        HomeActivity home = openMine();
        View page = home.findViewById(R.id.home_fl_container);
        assertEquals(HomeActivity.TAB_MINE, home.getCurrentTab());
        until(() -> "张三".equals(text(page, R.id.tv_name)) && "500.00元可用".equals(tip(page, R.id.account_balance))
                && "3".equals(text(page, R.id.tv_wating_pay_count)) && "使用中".equals(tip(page, R.id.pos_manage))
                && tip(page, R.id.large_pay).startsWith("当前可用额度"));

        assertEquals(session, ReceivedRequests.at(server, "auction-api.example/home/personCenter").get(0).params.get("sessionId"));
        assertEquals("示例车行", text(page, R.id.tv_profile_level));
        assertEquals("资质审核中", text(page, R.id.tv_sign_state));
        assertEquals("4", text(page, R.id.tv_bidded_count));
        assertEquals("1234元可用", tip(page, R.id.deposit));
        assertEquals("500.00元可用", tip(page, R.id.account_balance));
        assertEquals("99+", text(page, R.id.tv_wating_transfer_count));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tv_wating_accept_count).getVisibility());
        assertEquals("面签审核中", text(page, R.id.tv_check_clue));
        assertEquals("使用中", tip(page, R.id.pos_manage));
        assertEquals("当前可用额度2.5万", tip(page, R.id.large_pay));
        assertEquals(View.GONE, page.findViewById(R.id.iv_super_buyer).getVisibility());
    }

    @Test
    public void aSignedSuperBuyerSeesItsTransfersAndAClosedLargePayIsHidden() throws Exception {
        intoAuction();
        serveAccount();
        server.state.put("auction.home.personCenter", "{\"userName\":\"李四\",\"corpName\":\"示例车行\",\"fund\":0,"
                + "\"signStatus\":0,\"signStatusForSkyNet\":1,\"isSuperBuyer\":true,\"transerUseCount\":\"12\","
                + "\"transerSurplusCount\":\"3\"}");
        server.state.put("auction.home.laPayStatus", "{\"status\":4}");
        HomeActivity home = openMine();
        View page = home.findViewById(R.id.home_fl_container);
        until(() -> "李四".equals(text(page, R.id.tv_name)) && page.findViewById(R.id.large_pay).getVisibility() == View.GONE);

        assertEquals("已签约", text(page, R.id.tv_sign_state));
        assertEquals("0元可用", tip(page, R.id.deposit));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_super_buyer).getVisibility());
        assertEquals("本月已自行过户12台，剩余3台", text(page, R.id.tv_buyer_info));
        assertEquals(View.GONE, page.findViewById(R.id.large_pay).getVisibility());
    }

    @Test
    public void theAccountEntryOpensTheBoundMembersSigningPageOnceTheIdentityPapersAreIn() throws Exception {
        intoAuction();
        server.state.put("evnero.bigmember.77", "https://rbac.example/sign/77");
        serveAccount();
        server.state.put("auction.home.identityCardStatus", "{\"status\":0}");
        server.state.put("auction.home.signStatusChange", "{\"status\":2}");
        HomeActivity home = openMine();

        // the papers are missing: the dealer is told so, and the signing state is not asked
        // (the entry ignores taps within 1.5 s of the app's last one, which an earlier test may have made)
        Thread.sleep(1600);
        home.findViewById(R.id.tv_profile_account).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof OneBtnDialog);
        assertEquals("77", ReceivedRequests.at(server, "rbac.example/bigmember/queryrelation").get(0).params.get("userid"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof OneBtnDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ReceivedRequests.at(server, "auction-api.example/home/signStatusChange").size());
        ShadowDialog.getLatestDialog().dismiss();

        // with the papers in, a later tap (taps within 1.5 s of the last are ignored) opens the signing page
        server.state.put("auction.home.identityCardStatus", "{\"status\":1}");
        Thread.sleep(1600);
        home.findViewById(R.id.tv_profile_account).performClick();
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(HBActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://rbac.example/sign/77",
                ((ToHBJumpParamBean) page.getSerializableExtra(HBActivity.JUMP_PARAMS)).getUrl());
    }

    @Test
    public void aDealerNotSignedInIsOfferedTheAuctionSignInAndNothingIsAsked() throws Exception {
        // an earlier auction sign-in is kept: the dealer signs out of the auction on its settings page
        ARouter.getInstance().build("/App/Setting").navigation();
        ActivityController<UiSetting> settings = Robolectric.buildActivity(UiSetting.class,
                shadowOf(app).getNextStartedActivity()).setup();
        settings.get().findViewById(com.solrino.buyerphone.R.id.ui_more_rl_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(com.solrino.buyerphone.R.id.ui_custom_dialog_two_btn_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settings.pause().stop().destroy();
        shadowOf(app).clearNextStartedActivities();
        HomeActivity home = openMine();
        home.findViewById(R.id.tv_check_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("BottomDialog"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, ReceivedRequests.at(server, "auction-api.example/home/personCenter").size());
    }

    @Test
    public void theLargePayQuotaIsShownRoundedHalfUpInTenThousands() throws Exception {
        intoAuction();
        serveAccount();
        server.state.put("auction.home.laPayStatus", "{\"status\":30,\"enable_quota\":10050}");
        HomeActivity home = openMine();
        View page = home.findViewById(R.id.home_fl_container);
        until(() -> tip(page, R.id.large_pay).startsWith("当前可用额度"));
        assertEquals("当前可用额度1.01万", tip(page, R.id.large_pay));
    }
}
