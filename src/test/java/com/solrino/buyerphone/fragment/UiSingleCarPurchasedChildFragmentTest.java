package com.solrino.buyerphone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.widget.expand.RefreshAndLoadMoreView;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.UiCarHasBeenPurchased;
import com.solrino.buyerphone.ui.UiOnlineElectronicContract;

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

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** A bought car's "choose the consignee" button on the bought cars' list, which asks the contract's sign state first. */
@RunWith(RobolectricTestRunner.class)
public class UiSingleCarPurchasedChildFragmentTest {
    private AppServer server;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("auction.boughtCars", "[{\"auctionId\":31,\"auctionTitle\":\"大众 朗逸 2018款\",\"currentState\":5,"
                + "\"orderSerial\":\"OS-31\",\"sourceFrom\":\"6\",\"picture\":\"p.jpg\",\"showCarrierButton\":1}]");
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

    /** The bought cars' page (the mine tab's orders) with its car's "choose the consignee" tapped. */
    private UiCarHasBeenPurchased chooseTheConsignee() throws Exception {
        ARouter.getInstance().build("/App/CarHasBeenPurchased").withInt("tab", 0).navigation();
        ActivityController<UiCarHasBeenPurchased> controller =
                Robolectric.buildActivity(UiCarHasBeenPurchased.class, shadowOf(app).getNextStartedActivity()).setup();
        opened.add(controller);
        UiCarHasBeenPurchased page = controller.get();
        UiSingleCarPurchasedFragment single = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            single = f instanceof UiSingleCarPurchasedFragment ? (UiSingleCarPurchasedFragment) f : single;
        }
        assertNotNull("the single-car tab is not shown", single);
        UiSingleCarPurchasedFragment tabs = single;
        until(() -> shown(tabs) != null && rows(shown(tabs)).getAdapter().getItemCount() == 1
                && rows(shown(tabs)).getLayoutManager().findViewByPosition(0) != null);
        View choose = rows(shown(tabs)).getLayoutManager().findViewByPosition(0).findViewById(R.id.uitv_choose_consignee);
        assertEquals(View.VISIBLE, choose.getVisibility());
        choose.performClick();
        return page;
    }

    private static UiSingleCarPurchasedChildFragment shown(UiSingleCarPurchasedFragment tabs) {
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof UiSingleCarPurchasedChildFragment && f.getUserVisibleHint() && f.getView() != null) {
                return (UiSingleCarPurchasedChildFragment) f;
            }
        }
        return null;
    }

    private static RecyclerView rows(UiSingleCarPurchasedChildFragment child) {
        return ((RefreshAndLoadMoreView) child.getView().findViewById(R.id.uirv_refreshView)).getRecyclerView();
    }

    private static Intent started(Activity page) throws InterruptedException {
        until(() -> shadowOf(page).peekNextStartedActivity() != null);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void aSignedDealerGoesOnToTheConsignee() throws Exception {
        server.state.put("auction.signState", "{\"status\":\"4\",\"showSignDialog\":false}");
        Intent consignee = started(chooseTheConsignee());
        assertEquals("com.solrino.buyerphone.ui.UiConsigneeWithJava", consignee.getComponent().getClassName());
        assertEquals("OS-31", consignee.getStringExtra("orderSerial"));
    }

    @Test
    public void aContractLeftToSignIsOfferedFirst() throws Exception {
        server.state.put("auction.signState", "{\"status\":\"3\",\"showSignDialog\":true}");
        UiCarHasBeenPurchased page = chooseTheConsignee();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ui_custom_dialog_two_btn_right) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        // 马上签约
        offer.findViewById(R.id.ui_custom_dialog_two_btn_right).performClick();
        Intent contract = started(page);
        assertEquals(UiOnlineElectronicContract.class.getName(), contract.getComponent().getClassName());
        assertEquals(3, contract.getIntExtra("state", 0));
    }
}
