package car.wuba.saas.media.video.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import car.wuba.saas.media.R;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.common.UploadState;
import car.wuba.saas.media.video.view.adapter.MediaManagerAdapter;
import car.wuba.saas.media.video.view.ui.EditorView;
import stubs.server.AppServer;

/**
 * A picture tapped in the media manager opens the picture editor; the edited picture (here turned a quarter) is
 * saved to a new file and takes the old one's place in the manager, which uploads it.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaEditorActivityTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static File picture(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static MediaManagerAdapter adapterOf(Activity manager) {
        return (MediaManagerAdapter) ((RecyclerView) manager.findViewById(R.id.rv)).getAdapter();
    }

    private static EditorView editorView(MediaEditorActivity editor) {
        return editor.findViewById(R.id.ev);
    }

    @Test
    public void aTappedPictureIsEditedAndReplacedInTheManager() throws Exception {
        File front = picture("front.png", 40, 20);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<UploadMediaBean> chosen = new ArrayList<>();
        chosen.add(new UploadMediaBean(front.getPath(), "0"));
        MediaManagerActivity.launch(page, 3, chosen);
        MediaManagerActivity manager = Robolectric.buildActivity(MediaManagerActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        MediaManagerAdapter adapter = adapterOf(manager);
        await(() -> adapter.getItem(0).getUploadSate() == UploadState.SUCCESS_UPLOAD);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = manager.findViewById(R.id.rv);
        grid.getChildAt(0).findViewById(R.id.iv_pic).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(manager).getNextStartedActivityForResult();
        assertEquals(MediaEditorActivity.class.getName(), opened.intent.getComponent().getClassName());

        MediaEditorActivity editor = Robolectric.buildActivity(MediaEditorActivity.class, opened.intent).setup().get();
        await(() -> editorView(editor).getEditBitmap() != null);
        assertEquals(40, editorView(editor).getEditBitmap().getWidth());
        editor.findViewById(R.id.tv_rotate).performClick();
        assertEquals(20, editorView(editor).getEditBitmap().getWidth());
        assertEquals(40, editorView(editor).getEditBitmap().getHeight());
        editor.findViewById(R.id.tv_save).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        UploadMediaBean edited = shadowOf(editor).getResultIntent().getParcelableExtra("picData");
        assertNotEquals(front.getPath(), edited.getLocalPath());
        assertTrue(new File(edited.getLocalPath()).length() > 0);

        shadowOf(manager).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals(1, adapter.getDataNum());
        assertEquals(edited.getLocalPath(), adapter.getItem(0).getLocalPath());
        await(() -> adapter.getItem(0).getUploadSate() == UploadState.SUCCESS_UPLOAD);
        assertEquals(UploadState.SUCCESS_UPLOAD, adapter.getItem(0).getUploadSate());
        assertNotNull(server.state.get("pictures./p1/big/n_2.jpg"));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Only while the mosaic is on does a finger turn the blocks around it into one colour, their mean; cancel hands
     * nothing back.
     */
    @Test
    public void theMosaicBlursOnlyWhenOnAndCancelKeepsThePicture() throws Exception {
        File front = picture("side.png", 80, 80);
        UploadMediaBean bean = new UploadMediaBean(front.getPath(), "0");
        Activity manager = Robolectric.buildActivity(Activity.class).setup().get();
        MediaEditorActivity.start(manager, bean, 0, 7);
        MediaEditorActivity editor = Robolectric.buildActivity(MediaEditorActivity.class,
                shadowOf(manager).getNextStartedActivityForResult().intent).setup().get();
        EditorView view = editorView(editor);
        await(() -> view.getEditBitmap() != null);

        Bitmap halves = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 80; y++) {
                halves.setPixel(x, y, x < 44 ? Color.RED : Color.BLUE);
            }
        }
        view.setSourceBitmap(halves);
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, cx, cy);
        assertEquals(Color.RED, view.getEditBitmap().getPixel(40, 40));

        editor.findViewById(R.id.tv_mosaic).performClick();
        touch(view, MotionEvent.ACTION_DOWN, cx, cy);
        Bitmap edited = view.getEditBitmap();
        int mean = edited.getPixel(40, 40);
        assertEquals(mean, edited.getPixel(47, 47));
        assertNotEquals(Color.RED, mean);
        assertNotEquals(Color.BLUE, mean);
        assertEquals(Color.RED, edited.getPixel(0, 0));
        assertEquals(Color.RED, halves.getPixel(40, 40));

        editor.findViewById(R.id.tv_cancel).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }
}
