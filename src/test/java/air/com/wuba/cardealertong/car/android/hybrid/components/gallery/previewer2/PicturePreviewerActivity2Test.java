package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.previewer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.router.RouterReceiverJumpHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PicturePreviewerActivity2Test {

    /** the preview route opens the pictures at the given one, titled with the page; paging moves the title */
    @Test
    public void previewsFromTheGivenPicture() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String pics = new JSONArray().put("/p/a.jpg").put("/p/b.jpg").put("/p/c.jpg").toString();
        assertEquals(1, RouterReceiverJumpHelper.jump2PicPreview(new JSONObject().put("pics", pics).put("position", 1).toString())
                .toBlocking().first().getCode());
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        PicturePreviewerActivity2 preview = Robolectric.buildActivity(PicturePreviewerActivity2.class, started).setup().get();

        ViewPager pager = preview.findViewById(R.id.hvp);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
    }

    /** without pictures nothing opens and the route answers code 4 */
    @Test
    public void withoutPicturesNothingOpens() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(4, RouterReceiverJumpHelper.jump2PicPreview("{}").toBlocking().first().getCode());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
