package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.common.UploadImageBean;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.previewer.PicturePreviewerActivity;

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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
 * The hybrid gallery's picker of the phone's pictures and its picking previewer: the pictures
 * newest first after the camera cell, picked up to the limit, a picture opened in the previewer
 * whose next step hands the picks back through the picker.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalSelectorActivityTest {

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
        older = picture("gallery_older.jpg");
        newer = picture("gallery_newer.jpg");
        PhoneMediaStore.PICTURES.clear();
        PhoneMediaStore.PICTURES.add(new Object[]{older, 100L});
        PhoneMediaStore.PICTURES.add(new Object[]{newer, 200L});
        PhoneMediaStore.PICTURES.add(new Object[]{"/gone/deleted.jpg", 300L});
        Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
    }

    private static void lay(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static LocalSelectorActivity open(int maxPics) {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        LocalSelectorActivity.start(page, maxPics, null, 7);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        LocalSelectorActivity screen = Robolectric.buildActivity(LocalSelectorActivity.class, started.intent).setup().get();
        lay(screen);
        return screen;
    }

    private static CheckBox box(RecyclerView list, int position) {
        return list.getChildAt(position).findViewById(R.id.cb);
    }

    /** a picture opens the previewer; what is picked there and its next step come back as the picker's result */
    @Test
    public void thePreviewersPicksGoBackThroughThePicker() {
        LocalSelectorActivity picker = open(2);
        RecyclerView list = picker.findViewById(R.id.rv);
        assertEquals("the camera, then the two pictures whose files are there", 3, list.getAdapter().getItemCount());
        box(list, 1).performClick();
        assertEquals("1", ((TextView) picker.findViewById(R.id.tv_selected_number)).getText().toString());

        list.getChildAt(2).findViewById(R.id.iv).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(PicturePreviewerActivity.class.getName(), preview.intent.getComponent().getClassName());
        PicturePreviewerActivity previewer = Robolectric.buildActivity(PicturePreviewerActivity.class, preview.intent).setup().get();
        lay(previewer);
        assertEquals("2/2", ((TextView) previewer.findViewById(R.id.tv_title)).getText().toString());
        CheckBox check = previewer.findViewById(R.id.cb);
        assertFalse(check.isChecked());
        check.performClick();
        assertEquals("2", ((TextView) previewer.findViewById(R.id.tv_selected_number)).getText().toString());
        previewer.findViewById(R.id.tv_next_step).performClick();
        assertTrue(previewer.isFinishing());

        shadowOf(picker).receiveResult(preview.intent, shadowOf(previewer).getResultCode(), shadowOf(previewer).getResultIntent());
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<UploadImageBean> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("selectedPicData");
        assertEquals(2, picked.size());
        assertEquals(newer, picked.get(0).getLocalPath());
        assertEquals(older, picked.get(1).getLocalPath());
    }

    /** past the limit nothing more is picked, in the picker or in the previewer; back from the previewer keeps the picker open */
    @Test
    public void noMorePicturesThanTheLimitArePicked() {
        LocalSelectorActivity picker = open(1);
        RecyclerView list = picker.findViewById(R.id.rv);
        box(list, 1).performClick();
        box(list, 2).performClick();
        assertTrue(box(list, 1).isChecked());
        assertFalse(box(list, 2).isChecked());

        list.getChildAt(2).findViewById(R.id.iv).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(picker).getNextStartedActivityForResult();
        PicturePreviewerActivity previewer = Robolectric.buildActivity(PicturePreviewerActivity.class, preview.intent).setup().get();
        CheckBox check = previewer.findViewById(R.id.cb);
        check.performClick();
        assertFalse(check.isChecked());
        previewer.onBackPressed();
        assertTrue(previewer.isFinishing());

        shadowOf(picker).receiveResult(preview.intent, shadowOf(previewer).getResultCode(), shadowOf(previewer).getResultIntent());
        assertFalse(picker.isFinishing());
        picker.findViewById(R.id.tv_next_step).performClick();
        ArrayList<UploadImageBean> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("selectedPicData");
        assertEquals(1, picked.size());
        assertEquals(newer, picked.get(0).getLocalPath());
    }
}
