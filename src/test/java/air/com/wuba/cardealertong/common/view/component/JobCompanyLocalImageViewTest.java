package air.com.wuba.cardealertong.common.view.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.R;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The company pictures' viewer: shown over the screen on the picked picture, its set-as-cover
 * button hands the screen the pictures with that one first.
 */
@RunWith(RobolectricTestRunner.class)
public class JobCompanyLocalImageViewTest {

    public static class PicturesScreen extends FragmentActivity implements JobCompanyLocalImagePager.IImageRefresh {
        List<String> reordered;
        int position = -1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
        }

        @Override
        public void onImagePositionChanged(List<String> newImages, int position) {
            reordered = newImages;
            this.position = position;
        }

        @Override
        public void onImageDelete(List<String> newImages, int position) {
        }
    }

    @Test
    public void setAsCoverPutsTheShownPictureFirst() {
        PicturesScreen screen = Robolectric.buildActivity(PicturesScreen.class).setup().get();
        JobCompanyLocalImageView viewer = new JobCompanyLocalImageView();
        viewer.setImages(new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg")));
        viewer.setInitPosition(2);
        viewer.show(screen.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        View cover = screen.getWindow().getDecorView().findViewById(R.id.job_tofirst_button);
        assertNotNull(cover);
        cover.performClick();

        assertEquals(Arrays.asList("/sdcard/c.jpg", "/sdcard/a.jpg", "/sdcard/b.jpg"), screen.reordered);
        assertEquals(2, screen.position);
    }
}
