package car.wuba.saas.olpost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.fragment.CSTLDTFragment;
import car.wuba.saas.olpost.fragment.CSTMgrRefreshFragment;
import car.wuba.saas.olpost.fragment.CSTMorePromotionFragment;
import car.wuba.saas.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.AppServer;

/**
 * The dealer's online posts managers, opened by the olpost router's jump pages: the cars' manager (二手车, 货车, 客车)
 * and the engineering cars' manager, each with its tabs of posts and marketing functions.
 */
@RunWith(RobolectricTestRunner.class)
public class CSTCarManagerActivityTest {

    private Activity host;

    @Before
    public void setUp() {
        if (BaseApp.getInstance() == null) {
            BaseApp.setApplication(RuntimeEnvironment.getApplication());
        }
        AppServer.start().reset();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLifecycler.getInstance().setCurrentActivity(host);
    }

    private <T extends FragmentActivity> T open(String page, Class<T> screen) {
        assertEquals(1, Router.get().route("CarRouter://OLPostProvider/OLPostForMainService", page, "{}")
                .toBlocking().first().getCode());
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> tabs(FragmentActivity activity) {
        LinearLayout tabLayout = activity.findViewById(R.id.tabLayout);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            labels.add(((TextView) tabLayout.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    private static List<Fragment> shown(FragmentActivity activity) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                shown.add(fragment);
            }
        }
        return shown;
    }

    /** the cars' manager shows the cars' tabs, one page at a time; a tab shows its page */
    @Test
    public void theCarsManagerShowsTheTappedTabsPage() {
        CSTCarManagerActivity manager = open("/esc_ol_manager_nativepage", CSTCarManagerActivity.class);

        assertEquals(29, manager.getCarCateId());
        assertEquals("[VIP车源, 普通车源, 刷新, 优先推送, 更多推广]", tabs(manager).toString());
        assertEquals(5, manager.getSupportFragmentManager().getFragments().size());
        assertEquals(1, shown(manager).size());

        manager.getTabLayout().getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown(manager).size());
        assertTrue(shown(manager).get(0) instanceof CSTMgrRefreshFragment);

        manager.getTabLayout().getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(manager).get(0) instanceof CSTMorePromotionFragment);
    }

    /** the engineering cars' manager: its own tabs, the last one the call-promotion page */
    @Test
    public void theEngineeringCarsManagerHasItsOwnTabs() {
        CSTGCCCarManagerActivity manager = open("/gcc_ol_manager_nativepage", CSTGCCCarManagerActivity.class);

        assertEquals(4291, manager.getCarCateId());
        assertEquals("[VIP车源, 普通车源, 刷新, 精准推广, 来电通]", tabs(manager).toString());

        manager.getTabLayout().getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown(manager).size());
        assertTrue(shown(manager).get(0) instanceof CSTLDTFragment);
    }
}
