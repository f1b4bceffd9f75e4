package air.com.wuba.cardealertong.car.android.view.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.common.fragment.LeadPageFragment;
import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CSTLeadPageActivityTest {

    private static View button(CSTLeadPageActivity activity, int page) {
        activity.getViewPager().setCurrentItem(page, false);
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LeadPageFragment && f.getArguments().getInt("position_key") == page) {
                return f.getView().findViewById(R.id.goMainButton);
            }
        }
        throw new AssertionError("page " + page + " not shown");
    }

    @Test
    public void theLastOfFourPagesLeadsToTheMainScreen() {
        AppServer.start().reset();
        Intent intent = App.getApp().getPackageManager().getLaunchIntentForPackage(App.getApp().getPackageName());
        Intent lead = shadowOf(Robolectric.buildActivity(LaunchActivity.class, intent).setup().get()).getNextStartedActivity();
        CSTLeadPageActivity activity = Robolectric.buildActivity(CSTLeadPageActivity.class, lead).setup().get();
        ViewPager pager = activity.findViewById(R.id.leadPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, button(activity, 0).getVisibility());

        View go = button(activity, 3);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        assertEquals(CSTMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
