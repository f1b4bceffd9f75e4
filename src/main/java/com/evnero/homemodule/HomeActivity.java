package com.evnero.homemodule;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evnero.homemodule.fragment.HallFragment;
import com.evnero.homemodule.fragment.PickCarFragment;
import com.evnero.homemodule.fragment.ProfileFragment;
import com.solrino.base.BaseActivity;
import com.solrino.base.pojo.SearchFiltersItem;
import com.solrino.base.viewmodel.HomeModel;
import com.solrino.library.function.Consumer;

/**
 * The auction module's home ("/Home/Home"): a bottom tab bar over the page of the chosen tab. The
 * route's extras pick the tab ("tab"), show the pick-car page's back button ("isShowBack") and hand
 * a search filter ("data") to the pages through the screen's HomeModel. The pages ask it for the
 * camera (sweep) and for the face-sign permissions.
 */
@Route(path = "/Home/Home")
public class HomeActivity extends BaseActivity {
    public static final int TAB_HALL = 0;
    public static final int TAB_PERSONAL = 1;
    public static final int TAB_PICK_CAR = 2;
    public static final int TAB_MINE = 3;

    private static final int REQUEST_INDIVIDUAL = 0x6b;

    private TextView hallTab;
    private TextView pickCarTab;
    private TextView mineTab;
    private int currentTab = -1;
    private boolean showBack;
    private Consumer<Object> individualGranted;

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hallTab = findViewById(R.id.home_tab_hall);
        hallTab.setOnClickListener(v -> selectTab(TAB_HALL));
        pickCarTab = findViewById(R.id.home_tab_pick_car);
        pickCarTab.setOnClickListener(v -> selectTab(TAB_PICK_CAR));
        mineTab = findViewById(R.id.home_tab_mine);
        mineTab.setOnClickListener(v -> selectTab(TAB_MINE));
        handleIntent(getIntent());
    }

    @Override
    protected void initToolBar() {
        setTitleNavigationVisibility(false, false, false, false, false, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        showBack = intent.getBooleanExtra("isShowBack", false);
        SearchFiltersItem filter = intent.getParcelableExtra("data");
        selectTab(intent.getIntExtra("tab", TAB_HALL));
        if (filter != null) {
            ViewModelProviders.of(this).get(HomeModel.class).getSearchFilters().setValue(filter);
        }
    }

    /**
     * Shows the page of the tab; a page is made once and kept (hidden) while another tab shows.
     */
    public void selectTab(int tab) {
        Fragment page = pageOf(tab);
        if (page == null || tab == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment shown = getSupportFragmentManager().findFragmentByTag(tagOf(currentTab));
        if (shown != null) {
            transaction.hide(shown);
        }
        if (page.isAdded()) {
            transaction.show(page);
        } else {
            transaction.add(R.id.home_fl_container, page, tagOf(tab));
        }
        transaction.commitNow();
        currentTab = tab;
        hallTab.setSelected(tab == TAB_HALL);
        pickCarTab.setSelected(tab == TAB_PICK_CAR);
        mineTab.setSelected(tab == TAB_MINE);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void showPersonalAuctionTab() {
        selectTab(TAB_PERSONAL);
    }

    private Fragment pageOf(int tab) {
        Fragment page = getSupportFragmentManager().findFragmentByTag(tagOf(tab));
        if (page != null) {
            return page;
        }
        switch (tab) {
            case TAB_HALL:
                return new HallFragment();
            case TAB_PICK_CAR:
                return new PickCarFragment(showBack);
            case TAB_MINE:
                return new ProfileFragment();
            case TAB_PERSONAL:
                return (Fragment) ARouter.getInstance().build("/Personal/PersonalFragment").navigation();
            default:
                return null;
        }
    }

    private static String tagOf(int tab) {
        return "home_tab_" + tab;
    }

    @Override
    public void requestCameraPermission(Consumer<Object> onGranted) {
        super.requestCameraPermission(onGranted);
    }

    /** The face-sign (individual certification) pages film the dealer: camera and microphone. */
    public void requestIndividualPermission(Consumer<Object> onGranted) {
        individualGranted = onGranted;
        requestPermissions(REQUEST_INDIVIDUAL,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == REQUEST_INDIVIDUAL && individualGranted != null) {
            Consumer<Object> granted = individualGranted;
            individualGranted = null;
            granted.accept(null);
        }
    }
}
