package com.dortefen.mobile.crm.bussiness.car.displaylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.car.activity.CarMainInterfaceActivity;
import air.com.wuba.cardealertong.car.fragment.CarWorkSpaceFragment;
import air.com.wuba.cardealertong.car.proxy.CarSpecialProxy;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dortefen.mobile.crm.bussiness.car.R;
import com.dortefen.mobile.crm.bussiness.car.displaylib.callRecords.CallRecordsFragment;
import com.dortefen.mobile.crm.bussiness.car.displaylib.customerCards.CustomerCardsFragment;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.db.DaoManager;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.db.bean.Customer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.AppServer;

/** The workbench's customer row opens the CRM SDK's customer manager: recent calls first, the SDK's customer cards on their tab. */
@RunWith(RobolectricTestRunner.class)
public class CustomerManagerActivityTest {

    private static Fragment shown(CustomerManagerActivity screen, Class<? extends Fragment> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not added");
    }

    @Test
    public void theCustomerTabShowsTheCardsTheSdkKeeps() throws Exception {
        // the server stand-in lives as long as the process: it forgets the cards an earlier test filed for 1001
        AppServer.start().reset();
        Activity signIn = Robolectric.buildActivity(Activity.class).setup().get();
        new CarSpecialProxy(new Handler(Looper.getMainLooper()), signIn).httpLoginSuccess(null);
        Intent main = shadowOf(signIn).getNextStartedActivity();
        SharedPreferencesUtil.getInstance(signIn).setString("cst_tab_vip_icon_" + User.getInstance().getUid(), "1");
        ActivityController<CarMainInterfaceActivity> controller = Robolectric.buildActivity(CarMainInterfaceActivity.class, main).create();
        CarMainInterfaceActivity home = controller.get();
        ((TabHost) home.findViewById(air.com.wuba.cardealertong.R.id.car_main_interface_tab)).setCurrentTabByTag("workspace");
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        CarWorkSpaceFragment workbench = (CarWorkSpaceFragment) home.getSupportFragmentManager().findFragmentByTag("workspace");
        workbench.getView().findViewById(air.com.wuba.cardealertong.R.id.car_workspace_customer_layout).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(CustomerManagerActivity.class.getName(), started.getComponent().getClassName());

        // a card the SDK filed (as its sync does) for the signed-in dealer
        com.dortefen.mobile.crm.bussiness.car.manager.SDKManager.getInitManger().login(home,
                new com.dortefen.mobile.crm.bussiness.car.sdkinterface.param.ParamCards("1001", "PPU=\"ppu\""));
        CustomerManagerFragmentTest.resetCardSync();
        DaoManager.getDaoSession(home).getCustomerDao().deleteAll();
        DaoManager.getDaoSession(home).getCustomerDao().insert(new Customer(null, "1001", "王先生", "13800000001",
                "2", "1", "", "", "", "2026-12-15"));

        CustomerManagerActivity screen = Robolectric.buildActivity(CustomerManagerActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown(screen, CallRecordsFragment.class).isHidden());
        assertTrue(shown(screen, CustomerCardsFragment.class).isHidden());

        screen.findViewById(R.id.crm_car_customer_manager_customer_radio_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment cards = shown(screen, CustomerCardsFragment.class);
        assertFalse(cards.isHidden());
        assertTrue(shown(screen, CallRecordsFragment.class).isHidden());
        ListView list = cards.getView().findViewById(R.id.crm_car_list);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("王先生", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("13800000001", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        screen.findViewById(R.id.crm_car_customer_manager_back_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theScreenRecreatedOnTheCustomerTabKeepsOneOfEachTabAndShowsTheCards() {
        AppServer.start().reset();
        Activity signIn = Robolectric.buildActivity(Activity.class).setup().get();
        new CarSpecialProxy(new Handler(Looper.getMainLooper()), signIn).httpLoginSuccess(null);
        Intent main = shadowOf(signIn).getNextStartedActivity();
        SharedPreferencesUtil.getInstance(signIn).setString("cst_tab_vip_icon_" + User.getInstance().getUid(), "1");
        ActivityController<CarMainInterfaceActivity> home = Robolectric.buildActivity(CarMainInterfaceActivity.class, main).create();
        ((TabHost) home.get().findViewById(air.com.wuba.cardealertong.R.id.car_main_interface_tab)).setCurrentTabByTag("workspace");
        home.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        CarWorkSpaceFragment workbench = (CarWorkSpaceFragment) home.get().getSupportFragmentManager().findFragmentByTag("workspace");
        workbench.getView().findViewById(air.com.wuba.cardealertong.R.id.car_workspace_customer_layout).performClick();
        Intent started = shadowOf(home.get()).getNextStartedActivity();

        ActivityController<CustomerManagerActivity> controller = Robolectric.buildActivity(CustomerManagerActivity.class, started).setup();
        controller.get().findViewById(R.id.crm_car_customer_manager_customer_radio_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();   // rotation
        shadowOf(Looper.getMainLooper()).idle();

        CustomerManagerActivity screen = controller.get();
        int records = 0;
        int cards = 0;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            records += fragment instanceof CallRecordsFragment ? 1 : 0;
            cards += fragment instanceof CustomerCardsFragment ? 1 : 0;
        }
        assertEquals(1, records);
        assertEquals(1, cards);
        assertTrue(((RadioButton) screen.findViewById(R.id.crm_car_customer_manager_customer_radio_btn)).isChecked());
        assertFalse(shown(screen, CustomerCardsFragment.class).isHidden());
        assertTrue(shown(screen, CallRecordsFragment.class).isHidden());
    }
}
