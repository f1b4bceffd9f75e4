package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.router.RouterReceiverJumpHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GalleryManagerActivityTest {

    private static String gallery(int maxNum, String... networkPaths) throws Exception {
        JSONArray images = new JSONArray();
        for (String path : networkPaths) {
            images.put(new JSONObject().put("localPath", "/sdcard" + path).put("networkPath", path));
        }
        return new JSONObject().put("maxNum", maxNum).put("imageData", images).toString();
    }

    /** the pictures a page hands to the gallery route are shown, and "done" hands them back in order */
    @Test
    public void thePicturesComeBackWhenDone() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(1, RouterReceiverJumpHelper.jumpGalleryNative(gallery(3, "/p1/big/a.jpg", "/p1/big/b.jpg"))
                .toBlocking().first().getCode());
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull(started);
        GalleryManagerActivity gallery = Robolectric.buildActivity(GalleryManagerActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = gallery.findViewById(R.id.rv);
        assertEquals("two pictures and the add tile", 3, grid.getAdapter().getItemCount());

        gallery.findViewById(R.id.bt_upload).performClick();
        assertTrue(gallery.isFinishing());
        ShadowActivity shadow = shadowOf(gallery);
        assertEquals(3006, shadow.getResultCode());
        JSONArray back = new JSONArray(shadow.getResultIntent().getStringExtra("galleryData"));
        assertEquals(2, back.length());
        assertEquals("/p1/big/a.jpg", back.getJSONObject(0).getString("networkPath"));
        assertEquals("/p1/big/b.jpg", back.getJSONObject(1).getString("networkPath"));
    }

    /**
     * a picture taken off a full gallery brings the add tile back: the grid is told of both changes, so its count
     * stays in step with the adapter's
     */
    @Test
    public void takingAPictureOffAFullGalleryBringsTheAddTileBack() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouterReceiverJumpHelper.jumpGalleryNative(gallery(2, "/p1/big/a.jpg", "/p1/big/b.jpg")).toBlocking().first();
        GalleryManagerActivity gallery = Robolectric.buildActivity(GalleryManagerActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = gallery.findViewById(R.id.rv);
        layOut(gallery);
        assertEquals("two pictures fill the gallery", 2, grid.getAdapter().getItemCount());
        int[] told = {grid.getAdapter().getItemCount()};
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                told[0] -= itemCount;
            }
        });

        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        layOut(gallery);
        assertEquals("one picture and the add tile", 2, grid.getAdapter().getItemCount());
        assertEquals(grid.getAdapter().getItemCount(), told[0]);
        assertFalse(grid.findViewHolderForAdapterPosition(1).itemView instanceof UploadView);
    }

    private static void layOut(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** a route whose data can't be read, or that allows no picture, opens nothing */
    @Test
    public void unreadableOrEmptyGalleriesOpenNothing() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(4, RouterReceiverJumpHelper.jumpGalleryNative("not json").toBlocking().first().getCode());
        assertEquals(4, RouterReceiverJumpHelper.jumpGalleryNative(gallery(0)).toBlocking().first().getCode());
        assertEquals(4, RouterReceiverJumpHelper.jumpGalleryNative(gallery(1, "/a.jpg", "/b.jpg")).toBlocking().first().getCode());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
