package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;

@RunWith(RobolectricTestRunner.class)
public class PrizeActivityTest {

    /** the prize page opens the prize web page with scripts on; back closes it */
    @Test
    public void loadsThePrizePage() {
        PrizeActivity activity = Robolectric.buildActivity(PrizeActivity.class,
                new Intent(App.getApp(), PrizeActivity.class)).setup().get();
        WebView web = activity.findViewById(R.id.prize_web);
        assertEquals("http://prize.example/wx/yjhd.htm?from=bb-shezhi", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        activity.findViewById(R.id.head_bar_left_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
