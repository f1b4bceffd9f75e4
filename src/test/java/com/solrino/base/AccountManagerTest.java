package com.solrino.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solrino.base.pojo.AuctionThirdBindBean;
import com.solrino.base.user.UserInfoHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    @After
    public void tearDown() {
        AccountManager.getInstance().init(null);
        AccountManager.getInstance().removeAuctionListener();
    }

    @Test
    public void theHostAccountDrivesTheSdkStateAndBinding() {
        Application app = RuntimeEnvironment.getApplication();
        AccountManager manager = AccountManager.getInstance();
        manager.init(null);
        assertFalse(manager.isSdkEnabled());
        assertNull(manager.getAccount().getCookie());

        AccountManager.Account account = new AccountManager.Account("PPU=abc", new AccountManager.UserInfo("13800000000"));
        manager.init(new AuctionConfig(app, false, account));
        manager.setContext(app);
        assertTrue(manager.isSdkEnabled());
        assertEquals("PPU=abc", manager.getAccountInfo().getCookie());
        assertFalse(manager.isAuctionBound());

        manager.getAuctionInfo().setThirdBindBean(new AuctionThirdBindBean());
        manager.getAuctionInfo().getThirdBindBean().setBussCode(1);
        assertTrue(manager.isAuctionBound());

        UserInfoHelper.getInstance(app).setSessionId("");
        assertFalse(manager.isLogin());
        UserInfoHelper.getInstance(app).setSessionId("s-1");
        assertTrue(manager.isLogin());
    }

    @Test
    public void startingABindTellsTheHostsAuctionListener() {
        List<Integer> codes = new ArrayList<>();
        AccountManager.getInstance().addAuctionListener(result -> codes.add(result.getCode()));

        AccountManager.getInstance().startBind(new BindCallback.DefaultBindCallback());

        assertEquals(1, codes.size());
        assertEquals(0, (int) codes.get(0));
    }
}
