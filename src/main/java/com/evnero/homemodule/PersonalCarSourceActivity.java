package com.evnero.homemodule;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evnero.homemodule.fragment.LimitedPurchaseFragment;
import com.evnero.homemodule.fragment.PersonalCarFragment;
import com.solrino.base.BaseActivity;
import com.solrino.library.function.Consumer;

/**
 * The personal car source screen ("/Home/PersonalCars"): the page of the tab the route's "tab"
 * extra names, 0 the personal cars (the car source web page), 1 the limited purchase.
 */
@Route(path = "/Home/PersonalCars")
public class PersonalCarSourceActivity extends BaseActivity {
    public static final int TAB_PERSONAL_CAR = 0;
    public static final int TAB_LIMITED_PURCHASE = 1;

    private static final int REQUEST_SIGN = 0x6c;

    private int currentTab = -1;
    private Consumer<Object> signGranted;

    @Override
    protected int getLayoutId() {
        return R.layout.home_personal_car_source_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectTab(getIntent().getIntExtra("tab", TAB_PERSONAL_CAR));
    }

    @Override
    protected void initToolBar() {
        setTitleNavigationVisibility(false, false, false, false, false, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectTab(intent.getIntExtra("tab", TAB_PERSONAL_CAR));
    }

    /** Shows the page of the tab, made once and kept. */
    public void selectTab(int tab) {
        Fragment page = getSupportFragmentManager().findFragmentByTag(tagOf(tab));
        if (page == null) {
            page = pageOf(tab);
        }
        if (page == null || tab == currentTab) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.personal_car_source_fl_container, page, tagOf(tab))
                .commitNow();
        currentTab = tab;
    }

    /** The limited purchase page starts its pay pages from this screen: their results go on to it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment page = getSupportFragmentManager().findFragmentByTag(tagOf(currentTab));
        if (page instanceof LimitedPurchaseFragment) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The limited purchase page takes the back key: it steps back through its web pages. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment page = getSupportFragmentManager().findFragmentByTag(tagOf(currentTab));
        if (keyCode == KeyEvent.KEYCODE_BACK && page instanceof LimitedPurchaseFragment) {
            return ((LimitedPurchaseFragment) page).handleKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private Fragment pageOf(int tab) {
        switch (tab) {
            case TAB_PERSONAL_CAR:
                return PersonalCarFragment.newInstance(false);
            case TAB_LIMITED_PURCHASE:
                return new LimitedPurchaseFragment();
            default:
                return null;
        }
    }

    private static String tagOf(int tab) {
        return "personal_car_source_tab_" + tab;
    }

    @Override
    public void requestCameraPermission(Consumer<Object> onGranted) {
        super.requestCameraPermission(onGranted);
    }

    /** The face-sign (individual certification) pages film the dealer: camera and microphone, then onGranted. */
    public void setSignPermissionCallback(Consumer<Object> onGranted) {
        signGranted = onGranted;
        requestPermissions(REQUEST_SIGN, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == REQUEST_SIGN && signGranted != null) {
            Consumer<Object> granted = signGranted;
            signGranted = null;
            granted.accept(null);
        }
    }
}
