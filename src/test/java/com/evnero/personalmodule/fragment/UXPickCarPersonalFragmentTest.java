package com.evnero.personalmodule.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnero.homemodule.HomeActivity;
import com.evnero.personalmodule.R;
import com.solrino.base.widget.expand.RefreshAndLoadMoreView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The auction home's personal-auction tab ("/Personal/PersonalFragment"): the personal cars the server lists. */
@RunWith(RobolectricTestRunner.class)
public class UXPickCarPersonalFragmentTest {
    private static final String CAR_LIST = "auction-api.example/personalapi/PERSONAL_CAR_LIST";

    private AppServer server;
    private Application app;
    private String session;
    private ActivityController<HomeActivity> controller;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        session = SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
    }

    @After
    public void close() {
        if (controller != null) {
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

    /** the home opened by its route, on the hall; its "new cars" line opens the personal tab */
    private HomeActivity openPersonalTab() throws Exception {
        server.state.put("auction.home.hall", "{\"auctioningCarNum\":30,\"attentionCount\":3,\"unReadMsgNum\":2}");
        server.state.put("auction.home.c2bInfo", "{\"count\":\"5\"}");
        server.state.put("auction.home.c2bClue", "{\"counter\":\"2\"}");
        server.state.put("auction.home.individualOrderNum", "{\"result\":[]}");
        server.state.put("auction.home.faceSignStatus", "{\"status\":2}");
        server.state.put("auction.home.laPayStatus", "{}");
        server.state.put("auction.home.lowestDiscount", "{\"rate\":\"8.50\"}");
        server.state.put("auction.home.hotFilters", "{\"brandList\":[]}");
        ARouter.getInstance().build("/Home/Home").navigation();
        controller = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        HomeActivity home = controller.get();
        until(() -> {
            layout(home.getWindow().getDecorView());
            TextView clue = home.findViewById(com.evnero.homemodule.R.id.tv_new_clue);
            return clue != null && clue.getText().toString().contains("2");
        });
        home.findViewById(com.evnero.homemodule.R.id.tv_new_clue).performClick();
        return home;
    }

    private static RecyclerView cars(HomeActivity home) {
        return ((RefreshAndLoadMoreView) home.findViewById(R.id.id_pick_car_personal_rlv)).getRecyclerView();
    }

    private static TextView row(RecyclerView cars, int position, int id) {
        layout(cars);
        return cars.getChildAt(position).findViewById(id);
    }

    /** a dealer with the personal-car service open; one car being grabbed (state 2), one on preview (state 1) */
    private HomeActivity serveTwoCarsAndOpen() throws Exception {
        server.state.put("evnero.personalDealer", new JSONObject().put("dealerLevel", "2")
                .put("openC2BStatus", true).put("status", "1").put("questionnaireAnswered", "1").toString());
        server.state.put("evnero.personalCars", "[{\"publishId\":\"p-1\",\"carName\":\"大众 朗逸\",\"activeStatus\":2,"
                + "\"cityName\":\"北京市朝阳区\",\"sitList\":[{\"status\":0},{\"status\":1}]},"
                + "{\"publishId\":\"p-2\",\"carName\":\"丰田 卡罗拉\",\"activeStatus\":1,\"cityName\":\"北京市海淀区\","
                + "\"sitList\":[{\"status\":0},{\"status\":1}]}]");
        HomeActivity home = openPersonalTab();
        RecyclerView cars = cars(home);
        until(() -> cars.getAdapter() != null && cars.getAdapter().getItemCount() == 2);
        return home;
    }

    @Test
    public void thePersonalTabShowsTheServersPersonalCars() throws Exception {
        HomeActivity home = serveTwoCarsAndOpen();
        RecyclerView cars = cars(home);

        assertEquals(HomeActivity.TAB_PERSONAL, home.getCurrentTab());
        assertEquals(2, cars.getAdapter().getItemCount());
        assertEquals("大众 朗逸", row(cars, 0, R.id.id_pick_car_list_item_tv_car_name).getText().toString());
        assertEquals("竞抢中", row(cars, 0, R.id.id_pick_car_list_item_tv_state).getText().toString());
        assertEquals("丰田 卡罗拉", row(cars, 1, R.id.id_pick_car_list_item_tv_car_name).getText().toString());
        // the first page alone, asked as a refresh: its count is shown above the list
        assertEquals(1, ReceivedRequests.at(server, CAR_LIST).size());
        JSONObject req = new JSONObject(ReceivedRequests.at(server, CAR_LIST).get(0).params.get("req"));
        assertEquals(1, req.getInt("refresh"));
        assertEquals(1, req.getInt("page"));
        assertEquals("共找到2辆车", ((TextView) home.findViewById(R.id.id_pick_car_personal_tv_search_num)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.id_pick_car_personal_rlv).getVisibility());
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theStateFilterAsksForTheChosenStatesAndCountsThemOnItsTab() throws Exception {
        HomeActivity home = serveTwoCarsAndOpen();
        RecyclerView cars = cars(home);

        home.findViewById(R.id.id_pick_car_filter_rl_condition).performClick();
        PopupWindow filter = shadowOf(app).getLatestPopupWindow();
        withText(filter.getContentView(), "竞抢中").performClick();
        TextView count = home.findViewById(R.id.id_pick_car_filter_tv_condition_count);
        // a choice is counted on the tab at once, and asked for only when confirmed
        assertEquals("1", count.getText().toString());
        assertEquals(1, ReceivedRequests.at(server, CAR_LIST).size());
        withText(filter.getContentView(), "确定").performClick();
        until(() -> cars.getAdapter().getItemCount() == 1);

        assertEquals(false, filter.isShowing());
        List<AppServer.Request> asked = ReceivedRequests.at(server, CAR_LIST);
        JSONObject req = new JSONObject(asked.get(asked.size() - 1).params.get("req"));
        assertEquals("[\"2\"]", req.getJSONArray("statusArry").toString());
        assertEquals(1, req.getInt("page"));
        assertEquals(1, cars.getAdapter().getItemCount());
        assertEquals("大众 朗逸", row(cars, 0, R.id.id_pick_car_list_item_tv_car_name).getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());
    }

    private static final String GRAB = "auction-api.example/personalapi/GRAB_PERSONAL_CAR";

    /**
     * a dealer of level 2 (neither VIP nor newcomer) with robbed grabs since its latest deal; p-1 being grabbed with
     * its normal seat open, p-2 on preview, p-3 being grabbed with only the VIP seat open
     */
    private HomeActivity serveGrabbableCarsAndOpen(int robbed) throws Exception {
        server.state.put("evnero.personalDealer", new JSONObject().put("dealerLevel", "2")
                .put("openC2BStatus", true).put("status", "1").put("questionnaireAnswered", "1")
                .put("robbedNumberAfterLatestDeal", robbed).toString());
        server.state.put("evnero.personalCars", "[{\"publishId\":\"p-1\",\"carName\":\"大众 朗逸\",\"activeStatus\":2,"
                + "\"cityName\":\"北京市\",\"sitList\":[{\"status\":1},{\"status\":0}]},"
                + "{\"publishId\":\"p-2\",\"carName\":\"丰田 卡罗拉\",\"activeStatus\":1,\"cityName\":\"北京市\",\"sitList\":[{\"status\":0},{\"status\":0}]},"
                + "{\"publishId\":\"p-3\",\"carName\":\"本田 雅阁\",\"activeStatus\":2,\"cityName\":\"北京市\",\"sitList\":[{\"status\":0},{\"status\":1}]}]");
        HomeActivity home = openPersonalTab();
        RecyclerView cars = cars(home);
        until(() -> cars.getAdapter() != null && cars.getAdapter().getItemCount() == 3);
        return home;
    }

    private static View dialogText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : withText(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void theGrabButtonGrabsTheCarOnceConfirmed() throws Exception {
        HomeActivity home = serveGrabbableCarsAndOpen(0);
        RecyclerView cars = cars(home);
        TextView grab = row(cars, 0, R.id.id_pick_car_list_item_tv_robbing);
        assertEquals("抢单", grab.getText().toString());

        grab.performClick();
        assertEquals(0, ReceivedRequests.at(server, GRAB).size());
        dialogText("确定").performClick();
        until(() -> dialogText("恭喜您，\n成功抢到了该车，并升级为新手会员\n小达为您准备了新手专享服务") != null);

        // the server got the car and the dealer's session, and holds the car for the dealer
        assertEquals(1, ReceivedRequests.at(server, GRAB).size());
        assertEquals("p-1", ReceivedRequests.at(server, GRAB).get(0).params.get("publishId"));
        assertEquals(session, ReceivedRequests.at(server, GRAB).get(0).params.get("sessionId"));
        assertEquals("o-p-1", server.state.get("evnero.grab.p-1"));
        assertNotNull(dialogText("联系车主"));
        // the list is asked again: the dealer's seat of p-1 is taken now, so it offers no grab
        until(() -> row(cars, 0, R.id.id_pick_car_list_item_tv_robbing).getVisibility() == View.GONE);
        assertEquals(View.GONE, row(cars, 0, R.id.id_pick_car_list_item_tv_robbing).getVisibility());
    }

    @Test
    public void theGrabButtonShowsOnlyWhereTheDealersSeatIsOpenAndBelowFiftyGrabs() throws Exception {
        HomeActivity home = serveGrabbableCarsAndOpen(0);
        RecyclerView cars = cars(home);

        // on preview only a VIP may grab: the others see a grey button that does nothing
        TextView preview = row(cars, 1, R.id.id_pick_car_list_item_tv_robbing);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals("特权可抢", preview.getText().toString());
        assertFalse(preview.hasOnClickListeners());
        // the VIP seat alone is open: no grab, and the seat tells why
        assertEquals(View.GONE, row(cars, 2, R.id.id_pick_car_list_item_tv_robbing).getVisibility());
        layout(cars);
        cars.getChildAt(2).findViewById(R.id.id_pick_car_list_item_iv_vip_seat).performClick();
        assertEquals("VIP席位只有VIP商家才可抢哦", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
        controller = null;

        // fifty grabs since the latest deal: no car offers a grab
        server.reset();
        server.state.put("auction.sessionId", session);
        HomeActivity again = serveGrabbableCarsAndOpen(50);
        RecyclerView listed = cars(again);
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, row(listed, i, R.id.id_pick_car_list_item_tv_robbing).getVisibility());
        }
    }

    @Test
    public void aGrabTheServerRefusesShowsItsMessage() throws Exception {
        HomeActivity home = serveGrabbableCarsAndOpen(0);
        RecyclerView cars = cars(home);
        // another dealer takes the normal seat of p-1 before this one confirms
        server.state.put("evnero.personalCars", String.valueOf(server.state.get("evnero.personalCars"))
                .replace("[{\"status\":1},{\"status\":0}]", "[{\"status\":1},{\"status\":1}]"));

        row(cars, 0, R.id.id_pick_car_list_item_tv_robbing).performClick();
        dialogText("确定").performClick();
        until(() -> dialogText("该车席位已被抢完") != null);

        assertNotNull(dialogText("继续竞抢"));
        assertNull(server.state.get("evnero.grab.p-1"));
        assertTrue(ReceivedRequests.at(server, GRAB).size() == 1);
    }

    @Test
    public void contactingTheOwnerOfAGrabbedCarOpensItsContractWhileNoneIsSigned() throws Exception {
        HomeActivity home = serveGrabbableCarsAndOpen(0);
        RecyclerView cars = cars(home);
        row(cars, 0, R.id.id_pick_car_list_item_tv_robbing).performClick();
        dialogText("确定").performClick();
        until(() -> dialogText("联系车主") != null);

        dialogText("联系车主").performClick();
        // a warning about asking the owner's own number comes first
        dialogText("我知道了").performClick();
        String contact = "auction-api.example/api/CONTRACT_CAR_INFO";
        until(() -> ReceivedRequests.at(server, contact).size() == 1 && shadowOf(app).peekNextStartedActivity() != null);

        assertEquals("o-p-1", ReceivedRequests.at(server, contact).get(0).params.get("occupyId"));
        android.content.Intent contract = shadowOf(app).getNextStartedActivity();
        assertEquals(com.evnero.personalmodule.ui.ContractActivity.class.getName(), contract.getComponent().getClassName());
        assertEquals("o-p-1", contract.getStringExtra("occupyId"));
    }

    @Test
    public void aDealerWhoHasNotAnsweredIsAskedTheQuestionnaireAndTheAnswersAreKept() throws Exception {
        server.state.put("evnero.personalDealer", new JSONObject().put("dealerLevel", "2")
                .put("openC2BStatus", true).put("status", "1").put("questionnaireAnswered", "0").toString());
        server.state.put("evnero.personalCars", "[{\"publishId\":\"p-1\",\"carName\":\"大众 朗逸\",\"activeStatus\":2,"
                + "\"cityName\":\"北京市朝阳区\",\"sitList\":[{\"status\":0},{\"status\":1}]}]");
        openPersonalTab();
        until(() -> ShadowDialog.getLatestDialog() instanceof com.evnero.personalmodule.dialog.QuestionnaireDialog);
        Dialog questionnaire = ShadowDialog.getLatestDialog();
        assertTrue(questionnaire instanceof com.evnero.personalmodule.dialog.QuestionnaireDialog);
        questionnaire.findViewById(R.id.id_questionnaire_dialog_tv_type_three).performClick();
        ((android.widget.EditText) questionnaire.findViewById(R.id.id_questionnaire_dialog_et_remark)).setText("周末可代看");
        questionnaire.findViewById(R.id.id_questionnaire_dialog_tv_right).performClick();
        until(() -> "提交成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        org.json.JSONArray answers = new org.json.JSONArray(server.state.get("evnero.questionnaires").toString())
                .getJSONObject(0).getJSONArray("answers");
        assertEquals(2, answers.length());
        assertEquals(3, answers.getJSONObject(0).getJSONArray("options").getInt(0));
        assertEquals("周末可代看", answers.getJSONObject(1).getString("content"));
        assertEquals("1", new JSONObject(server.state.get("evnero.personalDealer").toString()).getString("questionnaireAnswered"));
    }
}
