package com.dortefen.mobile.crm.bussiness.car.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.SharedPreferences;

import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.MyShare;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.observer.ConcreteSubject;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.InitManger;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.param.ParamCards;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The CRM SDK's start and sign-in as the app's init runs them, and its customer-change notices. */
@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {

    @Test
    public void loginKeepsTheUsersCardParamsForTheRequests() {
        Application app = RuntimeEnvironment.getApplication();
        InitManger init = SDKManager.getInitManger();
        init.initApplication(app);
        init.login(app, new ParamCards("1001", "ppu-abc"));

        SharedPreferences sp = MyShare.getSp(app);
        assertEquals("1001", sp.getString("uid", null));
        assertEquals("ppu-abc", sp.getString("ppu", null));
        assertSame(app, init.getContext());
    }

    @Test
    public void customerChangesReachAttachedObserversByName() {
        final List<String> seen = new ArrayList<>();
        ConcreteSubject.getInstance().attach(arg -> seen.add(arg));
        ConcreteSubject.getInstance().addCustomer();
        ConcreteSubject.getInstance().deleteCustomerInfo();
        assertEquals(2, seen.size());
        assertEquals(ConcreteSubject.ADD, seen.get(0));
        assertEquals(ConcreteSubject.DELETE_INFO, seen.get(1));
    }
}
