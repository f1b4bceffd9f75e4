package car.wuba.saas.media.video.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.media.R;
import car.wuba.saas.media.video.bean.UploadMediaBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker of the phone's own pictures, as the publish page's image upload opens it: the pictures on the phone,
 * newest first, picked up to the page's limit and handed back with their files.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaLocalSelectorActivityTest {

    /** The phone's media store: the picture files the test made, with when each was added. */
    public static class PhoneMediaStore extends ContentProvider {
        static final List<Object[]> PICTURES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED});
            if (uri.toString().contains("images")) {
                for (Object[] row : PICTURES) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private String older;
    private String newer;

    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return file.getAbsolutePath();
    }

    @Before
    public void setUp() throws Exception {
        older = picture("older.jpg");
        newer = picture("newer.jpg");
        PhoneMediaStore.PICTURES.clear();
        PhoneMediaStore.PICTURES.add(new Object[]{older, 100L});
        PhoneMediaStore.PICTURES.add(new Object[]{newer, 200L});
        PhoneMediaStore.PICTURES.add(new Object[]{"/gone/deleted.jpg", 300L});
        Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
    }

    private static MediaLocalSelectorActivity open(Activity page, int maxPics) {
        MediaLocalSelectorActivity.start(page, maxPics, 0, 1, "请选择车辆照片", null, 7);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        MediaLocalSelectorActivity screen = Robolectric.buildActivity(MediaLocalSelectorActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return screen;
    }

    private static CheckBox box(RecyclerView list, int position) {
        return list.getChildAt(position).findViewById(R.id.cb);
    }

    /** the phone's pictures are listed newest first after the camera; the picked one goes back with its file */
    @Test
    public void thePickedPictureGoesBackWithItsFile() {
        MediaLocalSelectorActivity screen = open(Robolectric.buildActivity(Activity.class).setup().get(), 2);
        RecyclerView list = screen.findViewById(R.id.rv);
        // the camera, then the two pictures whose files are there
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("请选择车辆照片", screen.descView.getText().toString());

        box(list, 1).performClick();
        screen.findViewById(R.id.tv_next_step).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ArrayList<UploadMediaBean> picked = shadowOf(screen).getResultIntent().getParcelableArrayListExtra("selectedPicData");
        assertEquals(1, picked.size());
        assertEquals(newer, picked.get(0).getLocalPath());
        assertEquals("0", picked.get(0).getType());
    }

    /** past the page's limit a picture is not picked */
    @Test
    public void noMorePicturesThanTheLimitArePicked() {
        MediaLocalSelectorActivity screen = open(Robolectric.buildActivity(Activity.class).setup().get(), 1);
        RecyclerView list = screen.findViewById(R.id.rv);

        box(list, 1).performClick();
        box(list, 2).performClick();

        assertTrue(box(list, 1).isChecked());
        assertFalse(box(list, 2).isChecked());
        screen.findViewById(R.id.tv_next_step).performClick();
        ArrayList<UploadMediaBean> picked = shadowOf(screen).getResultIntent().getParcelableArrayListExtra("selectedPicData");
        assertEquals(1, picked.size());
    }
}
