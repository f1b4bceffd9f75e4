package air.com.wuba.cardealertong.car.android.view.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.car.android.common.FixedWebViewActivity;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerFragmentTest {

    private static FragmentActivity show(BannerFragment banner) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, banner).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** a tapped banner with a web address opens it in the web page screen, titled with the activity's name */
    @Test
    public void aWebBannerOpensItsPage() {
        BannerFragment banner = BannerFragment.newInstance("https://img.example/b.png", "https://m.example/spring", "春季活动", true);
        FragmentActivity host = show(banner);
        banner.getView().performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(FixedWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://m.example/spring", opened.getStringExtra("content_url"));
        assertEquals("春季活动", opened.getStringExtra("head_view_title"));
    }
}
