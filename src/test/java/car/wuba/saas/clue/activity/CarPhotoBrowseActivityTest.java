package car.wuba.saas.clue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.clue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The clue module's photo browser, opened (as nothing in the app does) through its own starter. */
@RunWith(RobolectricTestRunner.class)
public class CarPhotoBrowseActivityTest {

    @Test
    public void showsTheChosenPhotoOfTheCarAndCountsPages() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CarPhotoBrowseActivity.Companion.startPhotoBrowseActivity(host, 2,
                new ArrayList<>(Arrays.asList("https://img.example/1.jpg", "https://img.example/2.jpg", "https://img.example/3.jpg")));
        Intent started = shadowOf(host).getNextStartedActivity();
        CarPhotoBrowseActivity browser = Robolectric.buildActivity(CarPhotoBrowseActivity.class, started).setup().get();
        ViewPager pager = browser.findViewById(R.id.pagerBrowser);
        TextView title = browser.findViewById(R.id.titleText);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("3/3", title.getText().toString());
        pager.setCurrentItem(0);
        assertEquals("1/3", title.getText().toString());

        browser.findViewById(R.id.backImage).performClick();
        assertTrue(browser.isFinishing());
    }
}
