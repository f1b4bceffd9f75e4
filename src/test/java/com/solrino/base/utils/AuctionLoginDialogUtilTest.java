package com.solrino.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.solrino.base.AccountManager;
import com.solrino.base.R;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.library.util.ToastUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

@RunWith(RobolectricTestRunner.class)
public class AuctionLoginDialogUtilTest {
    private AppServer server;
    private FragmentActivity activity;
    private Activity main;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        server.reset();
        ToastUtil.reset();
        main = SignIn.dealer("42", "dealer42", "13800000000");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().init(null);
    }

    private DialogFragment shownDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BottomDialog");
    }

    @Test
    public void anUnboundDealerWhosePhoneHasAnAuctionAccountIsSentToBind() throws Exception {
        server.state.put("auction.accounts", "13900000000,13800000000");
        AuctionLoginDialogUtil.newInstance().showAuctionLoginDialog(activity, false);
        DialogFragment dialog = shownDialog();
        assertNotNull(dialog);

        // the sign-in's own toasts are no concern of this test
        ShadowToast.reset();
        dialog.getView().findViewById(R.id.base_bottom_dialog_register).performClick();
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("13800000000", ReceivedRequests.at(server, "auction-api.example/url/CHECK_AUCTION_REGISTERED").get(0).params.get("vendorUserMobilephone"));
        assertEquals("已有示例拍卖账号，请去绑定示例车商账号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBoundDealerIsNotAsked() throws InterruptedException {
        SignIn.intoAuction(main);
        AuctionLoginDialogUtil.newInstance().showAuctionLoginDialog(activity, false);

        assertNull(shownDialog());
    }

    /** The dialog's "register" asks whether the phone has an account, then offers to open one. */
    private Dialog offerToRegister() throws InterruptedException {
        AuctionLoginDialogUtil.newInstance().showAuctionLoginDialog(activity, false);
        shownDialog().getView().findViewById(R.id.base_bottom_dialog_register).performClick();
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ui_custom_dialog_two_btn_right) != null); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aDealerWithoutAnAuctionAccountOpensOneAndIsBoundAndSignedIn() throws Exception {
        ShadowToast.reset();
        offerToRegister().findViewById(R.id.ui_custom_dialog_two_btn_right).performClick();
        // the program's own auction sign-in after the binding keeps the session the server gave
        for (int i = 0; i < 400 && !(server.state.get("auction.sessionId") != null
                && server.state.get("auction.sessionId").equals(UserInfoHelper.getInstance(activity).getSessionId())); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("13800000000", server.state.get("auction.accounts"));
        String tvaId = String.valueOf(server.state.get("auction.registered.13800000000"));
        assertEquals(1, server.state.get("auction.thirdBind.42"));
        assertEquals("u" + tvaId, ReceivedRequests.at(server, "dealer-api.example/member/directBind").get(0).params.get("thirdUid"));
        assertEquals(server.state.get("auction.sessionId"), UserInfoHelper.getInstance(activity).getSessionId());
        assertEquals(tvaId, UserInfoHelper.getInstance(activity).getVendorId());
    }

    @Test
    public void aPhoneThatGotAnAccountMeanwhileIsNotRegisteredAgain() throws Exception {
        ShadowToast.reset();
        Dialog offer = offerToRegister();
        // opened from another device while the offer was shown
        server.state.put("auction.registered.13800000000", "10001");
        offer.findViewById(R.id.ui_custom_dialog_two_btn_right).performClick();
        for (int i = 0; i < 200 && !"该手机号已注册拍卖账号".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("该手机号已注册拍卖账号", ShadowToast.getTextOfLatestToast());
        assertNull(server.state.get("auction.thirdBind.42"));
        assertTrue(ReceivedRequests.at(server, "dealer-api.example/member/directBind").isEmpty());
    }
}
