package car.wuba.saas.media.video.zenvelor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import car.wuba.saas.media.R;
import car.wuba.saas.media.recorder.presenter.RecorderPresenter2;
import car.wuba.saas.media.video.bean.MediaQueryBean;
import car.wuba.saas.media.video.view.activity.MediaLocalSelectorActivity;
import car.wuba.saas.media.video.zenvelor.recordview.RecordButton;

/** The recorder the publish page's "/videoSelect" opens: a photo or a video, handed back to the page. */
@RunWith(RobolectricTestRunner.class)
public class CustomRecorderActivityTest {

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private static MediaQueryBean query() {
        MediaQueryBean bean = new MediaQueryBean();
        bean.setTitle("拍摄车辆外观");
        bean.setMaxTime(30);
        bean.setMinTime(3);
        return bean;
    }

    private static CustomRecorderActivity open(MediaQueryBean bean) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomRecorderActivity.class);
        intent.putExtra(CustomRecorderActivity.fromDataKey, bean);
        return Robolectric.buildActivity(CustomRecorderActivity.class, intent).setup().get();
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** a tap takes a photo, shown for review; "next" hands it back to the page as a picture; a second ask within a second opens nothing */
    @Test
    public void aTappedPhotoGoesBackToThePage() throws InterruptedException {
        Thread.sleep(CustomRecorderActivity.minStartInterval + 100);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CustomRecorderActivity.startWithQuery(page, 121, query());
        CustomRecorderActivity.startWithQuery(page, 121, query());
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(121, opened.requestCode);
        assertNull(shadowOf(page).getNextStartedActivityForResult());
        CustomRecorderActivity recorder = Robolectric.buildActivity(CustomRecorderActivity.class, opened.intent).setup().get();
        assertEquals("拍摄车辆外观", ((TextView) recorder.findViewById(R.id.tips)).getText().toString());
        assertEquals(30000L, recorder.getMaxRecordTime());
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.record_button).getVisibility());

        tap(recorder.findViewById(R.id.record_button));
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.image_photo).getVisibility());
        assertEquals(View.GONE, recorder.findViewById(R.id.record_button).getVisibility());
        recorder.findViewById(R.id.tv_record_next).performClick();

        assertTrue(recorder.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        Intent back = shadowOf(recorder).getResultIntent();
        assertEquals(1, back.getIntExtra("TYPE", 0));
        File photo = new File(back.getStringExtra(MediaLocalSelectorActivity.VIDEO_RESULT_KEY));
        assertTrue(photo.isFile());
        assertEquals(recorder.getOutputDir(), photo.getParent() + File.separator);
    }

    /** a long press records; the recording is played back and "next" hands it back as a video */
    @Test
    public void aRecordingIsShownThenHandedBackAsAVideo() {
        CustomRecorderActivity recorder = open(query());
        RecordButton.RecordButtonListener button = ((RecorderPresenter2) recorder.mPresenter).getRecordButtonListener();
        button.onRecordStart();
        assertTrue(recorder.getRecorderController().isRecording());
        button.onProgress(4.5f);
        assertEquals("4s", ((TextView) recorder.findViewById(R.id.tv_record_status)).getText().toString());
        button.onRecordEnd(0);

        assertFalse(recorder.getRecorderController().isRecording());
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.video_view).getVisibility());
        assertEquals(View.GONE, recorder.findViewById(R.id.camera_preview).getVisibility());
        String video = recorder.getResultUrl();
        assertTrue(video.startsWith(recorder.getOutputDir()) && video.endsWith(".mp4"));
        recorder.findViewById(R.id.tv_record_next).performClick();
        Intent back = shadowOf(recorder).getResultIntent();
        assertEquals(0, back.getIntExtra("TYPE", 1));
        assertEquals(video, back.getStringExtra(MediaLocalSelectorActivity.VIDEO_RESULT_KEY));
    }

    /** a recording under the least time is dropped with a tip; "retake" after a photo deletes it and goes back to the camera */
    @Test
    public void aShortRecordingIsDroppedAndARetakeDeletesThePhoto() {
        CustomRecorderActivity recorder = open(query());
        RecordButton.RecordButtonListener button = ((RecorderPresenter2) recorder.mPresenter).getRecordButtonListener();
        button.onRecordStart();
        button.onRecordEnd(1);
        assertFalse(recorder.getRecorderController().isRecording());
        assertEquals("录制时间太短", ((TextView) recorder.findViewById(R.id.tips)).getText().toString());
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.record_button).getVisibility());
        assertNull(recorder.getResultUrl());
        recorder.findViewById(R.id.tv_record_next).performClick();
        assertFalse(recorder.isFinishing());

        tap(recorder.findViewById(R.id.record_button));
        File[] taken = new File(recorder.getOutputDir()).listFiles();
        assertEquals(1, taken.length);
        recorder.findViewById(R.id.tv_cancel).performClick();
        assertFalse(taken[0].exists());
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.camera_preview).getVisibility());
        assertTrue(recorder.getRecorderController().isCameraOpen());
    }

    /** without the camera and microphone the screen asks for them and closes */
    @Test
    public void withoutTheCameraPermissionTheScreenAsksAndCloses() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomRecorderActivity.class);
        intent.putExtra(CustomRecorderActivity.fromDataKey, query());
        CustomRecorderActivity recorder = Robolectric.buildActivity(CustomRecorderActivity.class, intent).create().get();
        assertTrue(recorder.isFinishing());
        assertArrayEquals(new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                shadowOf(recorder).getLastRequestedPermission().requestedPermissions);
    }

    /** without the camera the screen closes at once, and its teardown does not crash */
    @Test
    public void withoutTheCameraPermissionTheScreenClosesCleanly() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomRecorderActivity.class);
        intent.putExtra(CustomRecorderActivity.fromDataKey, query());
        CustomRecorderActivity recorder = Robolectric.buildActivity(CustomRecorderActivity.class, intent)
                .create().destroy().get();
        assertTrue(recorder.isFinishing());
    }
}
