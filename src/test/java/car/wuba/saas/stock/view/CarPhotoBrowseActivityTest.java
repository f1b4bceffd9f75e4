package car.wuba.saas.stock.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.stock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CarPhotoBrowseActivityTest {

    /** Opens the browser the way the stock screens do, through its companion starter. */
    private static ActivityController<CarPhotoBrowseActivity> open(int index, ArrayList<String> photos) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CarPhotoBrowseActivity.Companion.startPhotoBrowseActivity(host, index, photos);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        return Robolectric.buildActivity(CarPhotoBrowseActivity.class, started).setup();
    }

    private static ArrayList<String> photos() {
        return new ArrayList<>(Arrays.asList("https://img.example/1.jpg", "https://img.example/2.jpg", "https://img.example/3.jpg"));
    }

    @Test
    public void showsTheChosenPhotoAndCountsPages() {
        CarPhotoBrowseActivity activity = open(1, photos()).get();
        ViewPager pager = activity.findViewById(R.id.pagerBrowser);
        TextView title = activity.findViewById(R.id.titleText);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", title.getText().toString());

        pager.setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());

        activity.findViewById(R.id.backImage).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keepsThePageAcrossRecreation() {
        ActivityController<CarPhotoBrowseActivity> controller = open(0, photos());
        ViewPager pager = controller.get().findViewById(R.id.pagerBrowser);
        pager.setCurrentItem(2);

        controller.recreate();

        CarPhotoBrowseActivity recreated = controller.get();
        assertEquals(2, ((ViewPager) recreated.findViewById(R.id.pagerBrowser)).getCurrentItem());
        assertEquals("3/3", ((TextView) recreated.findViewById(R.id.titleText)).getText().toString());
    }

    @Test
    public void closesWithoutPhotos() {
        assertTrue(open(0, null).get().isFinishing());
    }
}
