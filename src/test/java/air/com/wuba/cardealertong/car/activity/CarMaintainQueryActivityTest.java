package air.com.wuba.cardealertong.car.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The service tab's maintenance query: the report page of the signed-in dealer; back leaves it. */
@RunWith(RobolectricTestRunner.class)
public class CarMaintainQueryActivityTest {

    @Test
    public void opensTheReportPageOfTheSignedInDealer() throws InterruptedException {
        SignIn.dealer("7", "dealer7", "13800000007");

        CarMaintainQueryActivity screen = Robolectric.buildActivity(CarMaintainQueryActivity.class,
                new Intent(App.getApp(), CarMaintainQueryActivity.class)).setup().get();

        WebView page = screen.findViewById(R.id.maintain_info_webView);
        assertEquals("http://static.carapp.example/car/app/2015/cstQuery.html?userid=7", shadowOf(page).getLastLoadedUrl());
        screen.findViewById(R.id.head_bar_left_button).performClick();
        assertTrue(screen.isFinishing());
    }
}
