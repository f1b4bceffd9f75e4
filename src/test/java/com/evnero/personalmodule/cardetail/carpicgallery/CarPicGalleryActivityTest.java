package com.evnero.personalmodule.cardetail.carpicgallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evnero.personalmodule.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

@RunWith(RobolectricTestRunner.class)
public class CarPicGalleryActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The auction module's start (WubaAuction.init) hands it its context and sets up the router.
        SignIn.dealer("42", "dealer42", "13800000000");
    }

    /** Opened with the extras its route "/Personal/PicGallery" carries. */
    private CarPicGalleryActivity open(boolean showIndex, int index) {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(
                "https://img.example/car/1.jpg", "https://img.example/car/2.jpg", "https://img.example/car/3.jpg"));
        Intent intent = new Intent().setClassName(app, CarPicGalleryActivity.class.getName())
                .putStringArrayListExtra("picUrls", urls)
                .putExtra("isShowPicIndex", showIndex)
                .putExtra("mIndex", index);
        return Robolectric.buildActivity(CarPicGalleryActivity.class, intent).setup().get();
    }

    @Test
    public void opensOnTheChosenPictureAndCountsThePages() {
        CarPicGalleryActivity activity = open(true, 1);
        ViewPager pager = activity.findViewById(R.id.id_car_detail_gallery_vp);
        TextView index = activity.findViewById(R.id.id_car_detail_pic_index);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", index.getText().toString());

        pager.setCurrentItem(2);
        assertEquals("3/3", index.getText().toString());
    }

    @Test
    public void theIndexIsHiddenWhenNotAskedFor() {
        CarPicGalleryActivity activity = open(false, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.id_car_detail_pic_index).getVisibility());
    }
}
