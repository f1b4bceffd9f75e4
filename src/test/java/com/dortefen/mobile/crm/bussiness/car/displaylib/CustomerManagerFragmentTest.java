package com.dortefen.mobile.crm.bussiness.car.displaylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.storage.LocalStore;
import com.dortefen.mobile.crm.bussiness.car.R;
import com.dortefen.mobile.crm.bussiness.car.displaylib.callRecords.CallRecordsFragment;
import com.dortefen.mobile.crm.bussiness.car.displaylib.customerCards.CustomerCardsFragment;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.db.DaoManager;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.db.bean.Customer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTMainActivity;
import stubs.server.AppServer;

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

    @Test
    public void theCustomerTabShowsTheSdksCards() {
        AppServer.start().reset();
        LoginConfig.appContext = App.getApp();
        LocalStore.getInstance().clear();
        CSTMainActivity main = Robolectric.buildActivity(CSTMainActivity.class,
                new Intent(App.getApp(), CSTMainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        DaoManager.getDaoSession(main).getCustomerDao().deleteAll();
        DaoManager.getDaoSession(main).getCustomerDao().insert(new Customer(null, "1001", "李女士", "13900000002",
                "1", "2", "", "", "", "2026-12-15"));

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
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("李女士", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("13900000002", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }
}
