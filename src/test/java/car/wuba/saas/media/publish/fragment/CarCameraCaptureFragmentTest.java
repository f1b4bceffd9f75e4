package car.wuba.saas.media.publish.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import car.wuba.saas.media.R;
import car.wuba.saas.media.publish.activity.CarCameraAlbumActivity;
import car.wuba.saas.media.publish.adapter.CarPublishCameraRcyAdapter;
import car.wuba.saas.media.publish.model.PicItem;
import car.wuba.saas.media.publish.utils.AlbumUtils;
import car.wuba.saas.media.video.zenvelor.model.PicFlowData;

/** The car camera: the template positions show as slots, a shot fills the current one and moves on, "完成" hands the pictures back. */
@RunWith(RobolectricTestRunner.class)
public class CarCameraCaptureFragmentTest {

    @Test
    public void shotFillsTheCurrentSlotAndIsHandedBack() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarCameraAlbumActivity.class)
                .putExtra(CarCameraAlbumActivity.EXTRA_PICS, new ArrayList<PicItem>())
                .putExtra(AlbumUtils.EXTRA_PIC_FLOW_DATA, new PicFlowData());
        CarCameraAlbumActivity page = Robolectric.buildActivity(CarCameraAlbumActivity.class, intent).setup().get();

        CarPublishCameraRcyAdapter slots = (CarPublishCameraRcyAdapter)
                ((RecyclerView) page.findViewById(R.id.fixed_gallery)).getAdapter();
        assertEquals(14, slots.getItemCount());
        assertEquals("左前45°", slots.getItem(0).type);
        assertEquals("/24", ((TextView) page.findViewById(R.id.max_cnt)).getText().toString());

        page.findViewById(R.id.takeshot_camera).performClick();
        String shot = slots.getItem(0).path;
        assertTrue(new File(shot).exists());
        assertFalse(slots.getItem(0).isSelected);
        assertTrue(slots.getItem(1).isSelected);
        assertEquals("1", ((TextView) page.findViewById(R.id.select_cnt)).getText().toString());

        page.findViewById(R.id.finish).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        @SuppressWarnings("unchecked")
        ArrayList<PicItem> back = (ArrayList<PicItem>) shadowOf(page).getResultIntent()
                .getSerializableExtra(CarCameraAlbumActivity.EXTRA_PICS);
        assertEquals(1, back.size());
        assertEquals(shot, back.get(0).path);
        assertEquals("左前45°", back.get(0).type);
    }
}
