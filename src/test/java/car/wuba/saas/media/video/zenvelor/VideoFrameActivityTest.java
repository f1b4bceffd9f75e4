package car.wuba.saas.media.video.zenvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import car.wuba.saas.media.R;
import car.wuba.saas.media.video.zenvelor.model.VideoFrame;

/** The cover-frame picker: frames taken over the video's length; a frame picked in the list and confirmed becomes the cover. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoFrameActivityTest.FileImageView.class)
public class VideoFrameActivityTest {

    /** Robolectric's ImageDecoder opens no picture file in its default graphics mode: a file uri is read with BitmapFactory. */
    @Implements(ImageView.class)
    public static class FileImageView extends ShadowView {
        @RealObject
        private ImageView view;

        @Implementation
        protected void setImageURI(Uri uri) {
            view.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
        }
    }

    @Test
    public void picksAFrameOfTheVideoAsItsCover() throws Exception {
        String video = "/sdcard/DCIM/car.mp4";
        DataSource source = DataSource.toDataSource(video);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        for (int i = 0; i < 10; i++) {
            ShadowMediaMetadataRetriever.addFrame(source, i * 500_000L,
                    Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        }
        VideoFrameActivity activity = Robolectric.buildActivity(VideoFrameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoFrameActivity.class).putExtra("VideoPath", video))
                .setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_car_frame_selector);
        for (int i = 0; i < 50 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        VideoFrameAdapter adapter = (VideoFrameAdapter) list.getAdapter();
        assertEquals(10, adapter.getItemCount());
        for (VideoFrame frame : adapter.getData()) {
            assertTrue(new File(frame.getPath()).isFile());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_frame_result).getVisibility());

        activity.findViewById(R.id.tv_video_frame_result).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_frame_selector).getVisibility());
        activity.onItemClick(3, null);
        assertTrue(adapter.getData().get(3).isSelected());
        activity.findViewById(R.id.tv_completed_selector).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_frame_result).getVisibility());

        activity.findViewById(R.id.tv_video_frame_result).performClick();
        assertTrue(adapter.getData().get(3).isSelected());
        assertTrue(!adapter.getData().get(0).isSelected());
    }
}
