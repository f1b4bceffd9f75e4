package com.evnero.homemodule.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evnero.homemodule.PersonalCarSourceActivity;
import com.evnero.homemodule.R;
import com.solrino.buyerphone.ui.UiBigPayAccount;
import com.solrino.buyerphone.ui.UiElectronicContractInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;
import car.wuba.saas.hybrid.business.HBActivity;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The personal car source screen's mine page, put in its host's place as a test of its own. */
@RunWith(RobolectricTestRunner.class)
public class PersonalProfileFragmentTest {

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String tip(View root, int row) {
        return text(root.findViewById(row), R.id.id_mine_item_tv_tip);
    }

    @Test
    public void theMinePageShowsTheDealersAccountAndItsLargePayOpensTheAccount() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("auction.home.personCenter", "{\"userName\":\"王五\",\"corpName\":\"示例车行\",\"fund\":88.5,"
                + "\"bidNum\":2,\"signStatus\":1,\"isSuperBuyer\":false}");
        server.state.put("auction.home.laPayStatus", "{\"status\":30,\"enable_quota\":25000}");
        server.state.put("auction.home.orderNums", "[{\"orderStatus\":1,\"count\":5}]");
        server.state.put("auction.home.electronicContract", "{\"status\":\"1\",\"signStatusForSkyNet\":\"0\"}");
        server.state.put("auction.home.faceSignStatus", "{\"status\":2}");
        server.state.put("auction.home.posManageState", "{\"goodStatus\":30}");
        server.state.put("auction.home.identityCardStatus", "{\"status\":1}");

        PersonalCarSourceActivity host = Robolectric.buildActivity(PersonalCarSourceActivity.class,
                new Intent(app, PersonalCarSourceActivity.class)).setup().get();
        PersonalProfileFragment mine = new PersonalProfileFragment();
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.personal_car_source_fl_container, mine).commitNow();
        View page = mine.getView();
        until(() -> "王五".equals(text(page, R.id.tv_name)) && tip(page, R.id.large_pay).startsWith("当前可用额度")
                && "5".equals(text(page, R.id.tv_wating_pay_count)) && "使用中".equals(tip(page, R.id.pos_manage)));
        assertEquals("示例车行", text(page, R.id.tv_profile_level));
        assertEquals("88元可用", tip(page, R.id.deposit));
        assertEquals("2", text(page, R.id.tv_bidded_count));
        assertEquals("当前可用额度2.5万", tip(page, R.id.large_pay));
        assertEquals("使用中", tip(page, R.id.pos_manage));

        page.findViewById(R.id.large_pay).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UiBigPayAccount.class.getName(), opened.getComponent().getClassName());
        assertEquals(View.GONE, page.findViewById(R.id.large_pay).findViewById(R.id.id_mine_item_iv_new).getVisibility());
    }

    @Test
    public void theSignStateOfADealerWhoSignedOpensTheContractsDetails() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("auction.home.personCenter", "{\"userName\":\"王五\",\"corpName\":\"示例车行\",\"signStatus\":1}");
        server.state.put("auction.home.electronicContract", "{\"status\":\"4\",\"signStatusForSkyNet\":\"1\"}");

        PersonalCarSourceActivity host = Robolectric.buildActivity(PersonalCarSourceActivity.class,
                new Intent(app, PersonalCarSourceActivity.class)).setup().get();
        PersonalProfileFragment mine = new PersonalProfileFragment();
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.personal_car_source_fl_container, mine).commitNow();
        View page = mine.getView();
        // the tap opens the page once the contract's state has come
        until(() -> {
            page.findViewById(R.id.tv_sign_state).performClick();
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        assertEquals(UiElectronicContractInfo.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingTheIndividualEntryBeforeAnyFaceSignStatusOpensNothing() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("auction.home.personCenter", "{\"userName\":\"王五\",\"corpName\":\"示例车行\"}");

        PersonalCarSourceActivity host = Robolectric.buildActivity(PersonalCarSourceActivity.class,
                new Intent(app, PersonalCarSourceActivity.class)).setup().get();
        PersonalProfileFragment mine = new PersonalProfileFragment();
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.personal_car_source_fl_container, mine).commitNow();
        View page = mine.getView();
        until(() -> "王五".equals(text(page, R.id.tv_name)));

        page.findViewById(R.id.v_individual_click).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void aSignedDealerBackOnTheMinePageGetsNoHybridPageOpenedByItself() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("auction.home.personCenter", "{\"userName\":\"王五\",\"corpName\":\"示例车行\"}");
        server.state.put("auction.home.identityCardStatus", "{\"status\":1}");
        server.state.put("auction.home.signStatusChange", "{\"status\":1}");

        ActivityController<PersonalCarSourceActivity> controller = Robolectric.buildActivity(
                PersonalCarSourceActivity.class, new Intent(app, PersonalCarSourceActivity.class)).setup();
        PersonalProfileFragment mine = new PersonalProfileFragment();
        controller.get().getSupportFragmentManager().beginTransaction()
                .replace(R.id.personal_car_source_fl_container, mine).commitNow();
        View page = mine.getView();
        until(() -> "王五".equals(text(page, R.id.tv_name)));
        controller.pause().resume();
        // the resume asks the sign status twice: once itself, once after the identity card
        until(() -> ReceivedRequests.at(server, "auction-api.example/home/signStatusChange").size() == 4);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        for (Intent opened; (opened = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(HBActivity.class.getName(), opened.getComponent().getClassName());
        }
    }
}
