package com.evnero.personalmodule.cardetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.allorder.UXNewAllOrderConditionActivity;
import com.solrino.base.widget.expand.RefreshAndLoadMoreView;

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

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The car detail of a held car ("/Personal/CarDetail"), opened from a row of the personal car orders. */
@RunWith(RobolectricTestRunner.class)
public class UXCarDetailActivityTest {
    private static final String CAR = "{\"publishId\":21,\"carId\":31,\"auctionName\":\"大众 朗逸 2019款\","
            + "\"licenseShortNo\":\"京A\",\"licenseDate\":\"2018-05-01\",\"mileage\":\"3.5\",\"intentionalPrice\":\"8.50\","
            + "\"carColor\":\"白色\",\"conditionRemark\":\"一手车，无事故\",\"carNo\":\"C-0011\"}";

    private AppServer server;
    private Application app;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("evnero.car.31", CAR);
    }

    @After
    public void close() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String order(int subStatus, String watchCarInfo) {
        return "[{\"occupyId\":11,\"publishId\":21,\"carId\":31,\"occupyStatus\":1,\"subStatus\":" + subStatus
                + ",\"orderSerial\":\"DD-0011\",\"publishSerial\":\"C-0011\",\"brandName\":\"大众\",\"serieName\":\"朗逸\","
                + "\"modelName\":\"2019款\",\"contactTimeLeft\":125,\"watchCarInfo\":" + watchCarInfo + "}]";
    }

    /** opened by its route as an order row opens it; shown once the car and its order's state are in */
    private UXCarDetailActivity openDetail(Intent intent) throws InterruptedException {
        ActivityController<UXCarDetailActivity> controller = Robolectric.buildActivity(UXCarDetailActivity.class, intent);
        controllers.add(controller);
        UXCarDetailActivity detail = controller.setup().get();
        until(() -> detail.findViewById(R.id.id_personal_car_detail_content_container).getVisibility() == View.VISIBLE
                && text(detail.findViewById(R.id.id_personal_car_detail_info_section), R.id.personal_car_detail_info_tv).length() > 0
                && text(detail.findViewById(R.id.id_personal_car_detail_info_section), R.id.personal_car_detail_order_number_tv).length() > 0);
        return detail;
    }

    private UXCarDetailActivity openHeldCar() throws InterruptedException {
        ARouter.getInstance().build("/Personal/CarDetail").withString("publishId", "21").withString("occupyId", "11")
                .withString("carId", "31").withInt("fromWhere", 2).withInt("tabIndex", 0).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UXCarDetailActivity.class.getName(), intent.getComponent().getClassName());
        return openDetail(intent);
    }

    @Test
    public void anOrderRowOpensTheDetailOfItsCar() throws Exception {
        server.state.put("evnero.orders", order(10, "{\"address\":\"北京市朝阳区望京\",\"sellerTimeZone\":\"01-05 09:00-12:00\"}"));
        ActivityController<UXNewAllOrderConditionActivity> orders = Robolectric.buildActivity(UXNewAllOrderConditionActivity.class);
        controllers.add(orders);
        UXNewAllOrderConditionActivity ordersScreen = orders.setup().get();
        View root = ordersScreen.getWindow().getDecorView();
        until(() -> {
            layout(root);
            RefreshAndLoadMoreView list = root.findViewById(R.id.id_personal_order_condition_recycler);
            return list != null && list.getRecyclerView().getChildCount() == 1;
        });
        RecyclerView rows = ((RefreshAndLoadMoreView) root.findViewById(R.id.id_personal_order_condition_recycler)).getRecyclerView();
        rows.getChildAt(0).performClick();
        Intent intent = shadowOf(ordersScreen).getNextStartedActivity();
        assertEquals(UXCarDetailActivity.class.getName(), intent.getComponent().getClassName());

        UXCarDetailActivity detail = openDetail(intent);
        View info = detail.findViewById(R.id.id_personal_car_detail_info_section);
        assertEquals("大众 朗逸 2019款", text(info, R.id.personal_car_detail_info_tv));
        assertEquals("京A / 2018年上牌 / 3.5万公里", text(info, R.id.personal_car_detail_sub_info_tv));
        assertEquals("8.50万", text(info, R.id.personal_detail_my_price_tv));
        assertEquals("DD-0011", text(info, R.id.personal_car_detail_order_number_tv));
        assertEquals("一手车，无事故", text(detail.findViewById(R.id.id_personal_car_detail_onwer_say_car_info_section),
                R.id.id_car_owner_say_tv));
        View seeCar = detail.findViewById(R.id.id_personal_car_detail_see_car_info_section);
        assertEquals("北京市朝阳区望京", text(seeCar, R.id.id_car_detail_see_car_address_tv));
        assertEquals("01-05 09:00-12:00", text(seeCar, R.id.id_car_detail_car_onwer_time_tv));
        // 待联系: the contact bar with the minutes left to call the owner (125 s)
        FrameLayout bar = detail.findViewById(R.id.personal_car_detail_bottom_container);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("3分钟", text(bar, R.id.id_car_detail_bottom_remain_contract_time));
        assertEquals("31", ReceivedRequests.at(server, "auction-api.example/api/CAR_BASIC_INFO").get(0).params.get("carId"));
        assertEquals("11", ReceivedRequests.at(server, "auction-api.example/api/QUERY_CLUB_STATUS").get(0).params.get("occupyId"));
    }

    @Test
    public void eachOrderStateShowsItsBottomBar() throws Exception {
        String watch = "{\"address\":\"北京市朝阳区望京\",\"sellerTimeZone\":\"01-05 09:00-12:00\"}";
        server.state.put("evnero.orders", order(40, watch));
        FrameLayout bar = openHeldCar().findViewById(R.id.personal_car_detail_bottom_container);
        assertEquals("签约", text(bar, R.id.id_car_detail_bottom_deal_signing_tv));
        server.state.put("evnero.orders", order(50, watch));
        bar = openHeldCar().findViewById(R.id.personal_car_detail_bottom_container);
        assertEquals("释放首款", text(bar, R.id.id_car_detail_bottom_dealing_release_money));
        server.state.put("evnero.orders", order(60, watch));
        bar = openHeldCar().findViewById(R.id.personal_car_detail_bottom_container);
        assertEquals("释放尾款", text(bar, R.id.id_car_detail_bottom_dealing_release_money));
        server.state.put("evnero.orders", order(70, watch));
        bar = openHeldCar().findViewById(R.id.personal_car_detail_bottom_container);
        assertEquals("上传资料", text(bar, R.id.id_car_detail_bottom_up_load_info));
        server.state.put("evnero.orders", order(80, watch));
        bar = openHeldCar().findViewById(R.id.personal_car_detail_bottom_container);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void aNewViewingTimeIsPickedFromTheSellersHoursAndSent() throws Exception {
        server.state.put("evnero.orders", order(30, "{\"address\":\"北京市朝阳区望京\",\"sellerTimeZone\":\"01-05 09:00-12:00\"}"));
        UXCarDetailActivity detail = openHeldCar();
        FrameLayout bar = detail.findViewById(R.id.personal_car_detail_bottom_container);
        bar.findViewById(R.id.id_car_detail_bottom_not_see_car_change_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog changeTime = ShadowDialog.getLatestDialog();
        changeTime.findViewById(R.id.personal_show_select_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the seller's hours, one choice an hour
        ListView hours = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, hours.getAdapter().getCount());
        assertEquals("01-05 10:00-11:00", hours.getAdapter().getItem(1));
        hours.performItemClick(hours.getAdapter().getView(1, null, hours), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(changeTime.getWindow().getDecorView(), R.id.personal_select_time_tv).endsWith("-01-05 10:00-11:00"));

        changeTime.findViewById(R.id.change_time_dialog_confirm_button).performClick();
        until(() -> "01-05 10:00-11:00".equals(server.state.get("evnero.seeCarTime.11"))
                && detail.findViewById(R.id.id_car_detail_consult_see_car_time_tv).getVisibility() == View.VISIBLE);
        AppServer.Request sent = ReceivedRequests.at(server, "auction-api.example/urls/CHANGE_SEE_CAR_TIME").get(0);
        assertTrue(sent.params.get("expectBeginTime").endsWith("-01-05 10:00:00"));
        assertTrue(sent.params.get("expectEndTime").endsWith("-01-05 11:00:00"));
        // the detail asks the order's state again and shows the agreed time
        assertEquals("01-05 10:00-11:00", text(detail.getWindow().getDecorView(), R.id.id_car_detail_consult_see_car_time_tv));
    }

    @Test
    public void aPersonalCarsRowOpensItsBidWithTheWaitingBar() throws Exception {
        server.state.put("evnero.bidStatus.21", "{\"publishId\":\"21\",\"bidStatus\":1,\"bidStartTime\":\"今天 10:00\","
                + "\"address\":\"北京市海淀区\",\"bookingTime\":\"周末全天\",\"publishSerial\":\"C-0011\","
                + "\"seatList\":[{\"seatType\":2,\"status\":0},{\"seatType\":1,\"status\":1}]}");
        // as the personal car list's row opens it
        ARouter.getInstance().build("/Personal/CarDetail").withBoolean("whether_to_open_personal_business", false)
                .withString("dealerLevel", "1").withBoolean("isVipUser", false).withString("publishId", "21")
                .withString("carId", "31").withInt("fromWhere", 1).navigation(app);
        ActivityController<UXCarDetailActivity> controller =
                Robolectric.buildActivity(UXCarDetailActivity.class, shadowOf(app).getNextStartedActivity());
        controllers.add(controller);
        UXCarDetailActivity detail = controller.setup().get();
        FrameLayout bar = detail.findViewById(R.id.personal_car_detail_bottom_container);
        View seeCar = detail.findViewById(R.id.id_personal_car_detail_see_car_info_section);
        until(() -> bar.getChildCount() > 0
                && text(detail.findViewById(R.id.id_personal_car_detail_info_section), R.id.personal_car_detail_info_tv).length() > 0);
        assertEquals("大众 朗逸 2019款", text(detail.findViewById(R.id.id_personal_car_detail_info_section),
                R.id.personal_car_detail_info_tv));
        assertEquals("北京市海淀区", text(seeCar, R.id.id_car_detail_see_car_address_tv));
        assertEquals("周末全天", text(seeCar, R.id.id_car_detail_car_onwer_time_tv));
        assertEquals("C-0011", text(seeCar, R.id.personal_detail_car_number_tv));
        // waiting for the grab: its start, the seats the bid holds (no third one)
        assertEquals("10:00", text(bar, R.id.id_car_detail_bottom_start_time));
        assertEquals("今天", text(bar, R.id.id_car_detail_bottom_start_time_tips_tv));
        assertEquals(View.GONE, bar.findViewById(R.id.id_car_detail_bottom_competiting_normal_seated2).getVisibility());
        assertEquals("21", ReceivedRequests.at(server, "auction-api.example/api/CAR_BID_STATUS").get(0).params.get("publishId"));
    }

    @Test
    public void theFollowUpLevelAndARemarkAreKeptWithTheOrder() throws Exception {
        server.state.put("evnero.orders", order(30, "{\"address\":\"北京市朝阳区望京\",\"sellerTimeZone\":\"01-05 09:00-12:00\"}"));
        UXCarDetailActivity detail = openHeldCar();
        View section = detail.findViewById(R.id.id_personal_car_detail_follow_up_intent_section);
        section.findViewById(R.id.personal_car_detail_ck3).performClick();
        until(() -> server.state.get("evnero.orders").toString().contains("\"followUpLevel\":3"));

        // a remark: none typed is refused before anything is sent
        section.findViewById(R.id.personal_add_follow_up_intent_tv).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        remark.findViewById(R.id.ui_custom_dialog_two_btn_right).performClick();
        assertEquals("请添加您的备注", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) remark.findViewById(R.id.ui_custom_dialog_et_message)).setText("周末再联系车主");
        remark.findViewById(R.id.ui_custom_dialog_two_btn_right).performClick();
        RecyclerView remarks = section.findViewById(R.id.personal_user_intent_container);
        until(() -> remarks.getAdapter().getItemCount() == 1);
        assertTrue(server.state.get("evnero.orders").toString().contains("周末再联系车主"));

        // the car opened again shows the level kept
        View again = openHeldCar().findViewById(R.id.id_personal_car_detail_follow_up_intent_section);
        assertTrue(((android.widget.CheckBox) again.findViewById(R.id.personal_car_detail_ck3)).isChecked());
        assertTrue(!((android.widget.CheckBox) again.findViewById(R.id.personal_car_detail_ck4)).isChecked());
    }

    @Test
    public void theSeenButtonSendsTheOwnerACodeAndOpensTheConfirmation() throws Exception {
        server.state.put("evnero.orders", order(30, "{\"address\":\"北京市朝阳区望京\",\"sellerTimeZone\":\"01-05 09:00-12:00\"}"));
        server.state.put("evnero.owner.11", "13900000000");
        UXCarDetailActivity detail = openHeldCar();
        FrameLayout bar = detail.findViewById(R.id.personal_car_detail_bottom_container);
        bar.findViewById(R.id.id_car_detail_bottom_has_see_car_tv).performClick();
        Intent[] confirm = new Intent[1];
        until(() -> (confirm[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(com.evnero.personalmodule.cardetail.seecarconfirm.SeeCarConfirmActivity.class.getName(),
                confirm[0].getComponent().getClassName());
        assertEquals("13900000000", confirm[0].getStringExtra("phoneNumber"));
        assertEquals(60, confirm[0].getIntExtra("expire", 0));
        assertEquals("11", confirm[0].getStringExtra("occupyId"));
        assertEquals("北京市朝阳区望京", confirm[0].getStringExtra("bookingCarAddress"));
        assertTrue(String.valueOf(server.state.get("evnero.seeCarCode.11")).matches("\\d{6}"));
    }

    @Test
    public void thePriceQuestionShowsItsWholeTip() throws Exception {
        server.state.put("evnero.orders", order(30, "{\"address\":\"北京市朝阳区望京\",\"sellerTimeZone\":\"01-05 09:00-12:00\"}"));
        UXCarDetailActivity detail = openHeldCar();
        detail.findViewById(R.id.personal_detail_question_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.PopupWindow tip = shadowOf(app).getLatestPopupWindow();
        // the window takes the size of its content with the three lines of the tip in it
        View content = tip.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(content.getMeasuredWidth(), tip.getWidth());
        assertEquals(content.getMeasuredHeight(), tip.getHeight());
    }

    /** the view of the dialog's window that shows the text, or null */
    private static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theGrabButtonTakesASeatOfTheCarOnceOnly() throws Exception {
        server.state.put("evnero.bidStatus.21", "{\"publishId\":\"21\",\"bidStatus\":2,\"bidStoptime\":\"今天 12:00\",\"address\":\"北京市海淀区\","
                + "\"seatList\":[{\"seatType\":2,\"status\":0},{\"seatType\":1,\"status\":0}]}");
        server.state.put("evnero.personalCars", "[{\"publishId\":\"21\",\"activeStatus\":2,\"sitList\":[{\"status\":0},"
                + "{\"status\":0},{\"status\":0}]}]");
        server.state.put("evnero.personalDealer", "{\"dealerLevel\":\"1\",\"robbedNumberAfterLatestDeal\":0}");
        ARouter.getInstance().build("/Personal/CarDetail").withBoolean("whether_to_open_personal_business", false)
                .withString("dealerLevel", "1").withBoolean("isVipUser", true).withString("publishId", "21")
                .withString("carId", "31").withInt("fromWhere", 1).navigation(app);
        ActivityController<UXCarDetailActivity> controller =
                Robolectric.buildActivity(UXCarDetailActivity.class, shadowOf(app).getNextStartedActivity());
        controllers.add(controller);
        FrameLayout bar = controller.setup().get().findViewById(R.id.personal_car_detail_bottom_container);
        until(() -> bar.findViewById(R.id.id_car_detail_bottom_robbing_order_tv) != null);

        for (int grab = 0; grab < 2; grab++) {
            bar.findViewById(R.id.id_car_detail_bottom_robbing_order_tv).performClick();
            withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
            Dialog before = ShadowDialog.getLatestDialog();
            until(() -> ShadowDialog.getLatestDialog() != before);
        }
        // the first grab took the VIP seat; the second is refused with the server's reason
        assertEquals("o-21", server.state.get("evnero.grab.21"));
        assertTrue(server.state.get("evnero.personalCars").toString().startsWith("[{\"publishId\":\"21\",\"activeStatus\":2,"
                + "\"sitList\":[{\"status\":1},{\"status\":0}"));
        assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已抢到该车") != null);
        assertEquals(2, ReceivedRequests.at(server, "auction-api.example/api/ROB_CAR").size());
    }
}
