package com.dortefen.mobile.crm.bussiness.car.displaylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.storage.LocalStore;
import com.dortefen.mobile.crm.bussiness.car.R;
import com.dortefen.mobile.crm.bussiness.car.displaylib.callRecords.CallRecordsFragment;
import com.dortefen.mobile.crm.bussiness.car.displaylib.customerCards.CustomerCardsFragment;
import com.dortefen.mobile.crm.bussiness.car.manager.SDKManager;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.db.DaoManager;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl.SaveCardsSync;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.param.ParamCards;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTMainActivity;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** The main screen's customer tab holds the CRM SDK's customer manager: recent calls first, the SDK's cards on their tab. */
@RunWith(RobolectricTestRunner.class)
public class CustomerManagerFragmentTest {

    private static Fragment child(Fragment parent, Class<? extends Fragment> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not added");
    }

    /** the SDK's card sync keeps its state for the process, which Robolectric keeps from one test to the next */
    static void resetCardSync() throws Exception {
        for (String flag : new String[]{"loadSuccess", "isLoading"}) {
            java.lang.reflect.Field field = SaveCardsSync.class.getDeclaredField(flag);
            field.setAccessible(true);
            field.setBoolean(null, false);
        }
    }

    /** a dealer whose customers the server keeps: the customer tab loads them through the SDK's card list */
    @Test
    public void theCustomerTabListsTheCustomersTheServerKeeps() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("crm.cards.42", "[{\"id\":\"7\",\"userId\":\"42\",\"name\":\"李女士\",\"telephone\":\"13900000002\","
                + "\"addDate\":\"2026-12-14\",\"dataVersion\":\"3\"},{\"id\":\"8\",\"userId\":\"42\",\"name\":\"王先生\","
                + "\"telephone\":\"13900000003\",\"addDate\":\"2026-12-15\",\"dataVersion\":\"4\"}]");
        LoginConfig.appContext = App.getApp();
        LocalStore.getInstance().clear();
        // the SDK keeps the signed-in dealer as the sign-in leaves it, its card sync not yet run in this process
        SDKManager.getInitManger().login(App.getApp(), new ParamCards("42", "PPU=\"ppu-42\""));
        resetCardSync();
        CSTMainActivity main = Robolectric.buildActivity(CSTMainActivity.class,
                new Intent(App.getApp(), CSTMainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();

        main.findViewById(air.com.wuba.cardealertong.R.id.customerPage).performClick();
        ShadowLooper.idleMainLooper();
        Fragment tab = main.getSupportFragmentManager().findFragmentById(air.com.wuba.cardealertong.R.id.content);
        assertTrue(String.valueOf(tab), tab instanceof CustomerManagerFragment);
        assertFalse(child(tab, CallRecordsFragment.class).isHidden());
        assertTrue(child(tab, CustomerCardsFragment.class).isHidden());

        tab.getView().findViewById(R.id.crm_car_customer_manager_customer_radio_btn).performClick();
        ShadowLooper.idleMainLooper();
        Fragment cards = child(tab, CustomerCardsFragment.class);
        assertFalse(cards.isHidden());
        ListView list = cards.getView().findViewById(R.id.crm_car_list);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("42", new org.json.JSONObject(ReceivedRequests.at(server, "crm.example/crm/getCustomerCardList")
                .get(0).params.get("content")).optString("userId"));
        assertEquals(2, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("王先生", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("13900000003", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        row = list.getAdapter().getView(1, null, list);
        assertEquals("李女士", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        // the SDK's store stays open for the process: the next test finds it as it was
        DaoManager.getDaoSession(main).getCustomerDao().deleteAll();
        DaoManager.getDaoSession(main).getUserDao().deleteAll();
    }
}
