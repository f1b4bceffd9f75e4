package car.wuba.saas.clue.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.ClueCollectOrBuyActivity;

/** A non-VIP dealer tapping the collect page's subscription row is offered the promotion page, a web page with a head bar. */
@RunWith(RobolectricTestRunner.class)
public class CarCollectXSTGFragmentTest {

    @Test
    public void theCollectPageLeadsANonVipToThePromotionPage() {
        User.getInstance().setVip(0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CarCollectSelectFragment()).commitNow();
        host.findViewById(R.id.vip_car_xiansuo_sub_id).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.positive).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ClueCollectOrBuyActivity.class.getName(), started.getComponent().getClassName());

        ClueCollectOrBuyActivity page = Robolectric.buildActivity(ClueCollectOrBuyActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("VIP线索推广", ((TextView) page.findViewById(R.id.head_bar_text_view)).getText().toString());
        assertEquals("https://static.carclue.example/car/m/2016/shenqing_app.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.xiansuo_tuiguang_webView_id)).getLastLoadedUrl());

        // back with no web history closes the page
        page.findViewById(R.id.head_bar_left_button).performClick();
        assertTrue(page.isFinishing());
    }
}
