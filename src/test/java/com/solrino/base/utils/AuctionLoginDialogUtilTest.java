package com.solrino.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.solrino.base.AccountManager2;
import com.solrino.base.AuctionConfig;
import com.solrino.base.R;
import com.solrino.base.pojo.AuctionThirdBindBean;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.ToastUtil2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

@RunWith(RobolectricTestRunner.class)
public class AuctionLoginDialogUtilTest {
    private AppServer server;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        // The module's start (WubaAuction.init) hands the module its context.
        AppContext.init(app);
        ToastUtil2.reset();
        AccountManager2.getInstance().init(new AuctionConfig(app, false,
                new AccountManager2.Account("PPU=abc", new AccountManager2.UserInfo("13800000000"))));
        AccountManager2.getInstance().setContext(app);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AccountManager2.getInstance().init(null);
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

        dialog.getView().findViewById(R.id.base_bottom_dialog_register).performClick();
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("13800000000", ReceivedRequests.at(server, "auction-api.example/url/CHECK_AUCTION_REGISTERED").get(0).params.get("vendorUserMobilephone"));
        assertEquals("已有示例拍卖账号，请去绑定示例车商账号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBoundDealerIsNotAsked() {
        AccountManager2.getInstance().getAuctionInfo().setThirdBindBean(new AuctionThirdBindBean());
        AccountManager2.getInstance().getAuctionInfo().getThirdBindBean().setBussCode(1);
        AuctionLoginDialogUtil.newInstance().showAuctionLoginDialog(activity, false);

        assertNull(shownDialog());
    }
}
