package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnero.homemodule.HomeActivity;
import com.solrino.buyerphone.R;
import com.solrino.library.util.ToastUtil;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The bank cards (UiBankCardManager, "/App/BankCardManage"), opened by the mine tab's bank card row. */
@RunWith(RobolectricTestRunner.class)
public class UiBankCardManagerTest {
    private AppServer server;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        ToastUtil.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("auction.home.personCenter", "{\"userName\":\"张三\",\"corpName\":\"示例车行\",\"fund\":0,\"signStatus\":1}");
        server.state.put("auction.home.electronicContract", "{\"status\":\"1\",\"signStatusForSkyNet\":\"0\"}");
        server.state.put("auction.home.depositTotal", "{\"currActiveBalance\":\"0.00\"}");
        server.state.put("auction.bankCards", "[{\"cardId\":\"c1\",\"isDefault\":1,\"bankName\":\"工商银行\",\"bankType\":\"储蓄卡\","
                + "\"bankCode\":\"1111\"},{\"cardId\":\"c2\",\"isDefault\":0,\"bankName\":\"招商银行\",\"bankType\":\"储蓄卡\",\"bankCode\":\"2222\"}]");
    }

    @After
    public void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The mine tab's bank card row, once the dealer's level has come, opens the cards. */
    private UiBankCardManager openFromMine() throws Exception {
        ARouter.getInstance().build("/Home/Home").withInt("tab", HomeActivity.TAB_MINE).navigation();
        HomeActivity home = start(HomeActivity.class, shadowOf(app).getNextStartedActivity());
        TextView level = home.findViewById(com.evnero.homemodule.R.id.tv_profile_level);
        until(() -> "示例车行".equals(level.getText().toString()));
        home.findViewById(com.evnero.homemodule.R.id.bank_manage).performClick();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(UiBankCardManager.class.getName(), intent.getComponent().getClassName());
        return start(UiBankCardManager.class, intent);
    }

    /** The row of the card at that position, as the list binds it (a row fills the screen, so one is laid out). */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(row, position);
        return row.itemView;
    }

    private static boolean marked(RecyclerView list, int position) {
        return list.getAdapter().getItemCount() > position && row(list, position).findViewById(R.id.id_bank_card_list_item_iv_selected).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theTappedCardBecomesTheDefaultAndAnUnboundCardLeavesTheList() throws Exception {
        UiBankCardManager page = openFromMine();
        RecyclerView list = page.findViewById(R.id.id_bank_card_manager_rv);
        until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("银行卡", ((TextView) page.findViewById(R.id.id_bank_card_manager_tv_title)).getText().toString());
        assertEquals("(2222)", ((TextView) row(list, 1).findViewById(R.id.id_bank_card_list_item_tv_card_no)).getText().toString());
        assertTrue(marked(list, 0));

        row(list, 1).findViewById(R.id.id_bank_card_list_item_ll_content).performClick();
        until(() -> marked(list, 1) && !marked(list, 0));
        assertEquals(1, new JSONArray(server.state.get("auction.bankCards").toString()).getJSONObject(1).getInt("isDefault"));

        // unbinding the default card, confirmed: the card left is the default one
        row(list, 1).findViewById(R.id.id_bank_card_list_item_tv_unbind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_universal_dialog_tv_right).performClick();
        until(() -> list.getAdapter().getItemCount() == 1 && marked(list, 0));
        JSONArray cards = new JSONArray(server.state.get("auction.bankCards").toString());
        assertEquals(1, cards.length());
        assertEquals("c1", cards.getJSONObject(0).getString("cardId"));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCardUnboundMeanwhileIsNotMadeTheDefault() throws Exception {
        UiBankCardManager page = openFromMine();
        RecyclerView list = page.findViewById(R.id.id_bank_card_manager_rv);
        until(() -> list.getAdapter().getItemCount() == 2);
        // the second card was unbound on another device
        server.state.put("auction.bankCards", "[{\"cardId\":\"c1\",\"isDefault\":1,\"bankName\":\"工商银行\",\"bankType\":\"储蓄卡\","
                + "\"bankCode\":\"1111\"}]");
        row(list, 1).findViewById(R.id.id_bank_card_list_item_ll_content).performClick();
        until(() -> "默认卡设置失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, new JSONArray(server.state.get("auction.bankCards").toString()).getJSONObject(0).getInt("isDefault"));
    }
}
