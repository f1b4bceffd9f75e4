package com.dortefen.vrcar.capture.audioanchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.vrcar.capture.Config;
import com.dortefen.vrcar.capture.Option;
import com.dortefen.vrcar.capture.R;
import com.dortefen.vrcar.capture.VRCar;
import com.dortefen.vrcar.capture.activity.CaptureActivity;
import com.dortefen.vrcar.capture.anchorinfo.AnchorFragment;
import com.dortefen.vrcar.capture.bean.AudioAnchorPoint;
import com.dortefen.vrcar.capture.bean.CarCaptureInfo;
import com.dortefen.vrcar.capture.bean.OuterPoint;
import com.dortefen.vrcar.capture.database.CarCaptureRepository;
import com.dortefen.vrcar.capture.utils.CapturePaths;
import com.dortefen.vrcar.capture.viewmodel.StateViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The engine-sound anchor of the anchor page: a saved sound shows with its play, edit and delete
 * buttons; its edit opens the clip editor, whose save keeps the clip with the capture, writes its
 * WAV and shows the sound page again; deleting it returns to the recorder, which asks for the
 * microphone; a recording stopped after four seconds opens in the clip editor. (Robolectric's
 * AudioRecord refuses the 16-bit stereo minimum buffer it reports, 22050 bytes, not whole frames, so
 * the recording runs on the test microphone below.)
 */
@RunWith(RobolectricTestRunner.class)
public class AudioAnchorFragmentTest {

    /** Bytes of one second of the recorder's 44.1 kHz 16-bit stereo sound. */
    private static final int SECOND = 44100 * 2 * 2;

    /**
     * Test microphone: a minimum buffer of 0.1 s in whole frames, then forty reads of a quiet
     * tone (four seconds); after that, reads fail as on a stopped recorder.
     */
    @Implements(AudioRecord.class)
    public static class ShadowEngineMicrophone {
        static final int BUFFER = SECOND / 10;
        static final AtomicInteger reads = new AtomicInteger();

        @Implementation
        protected static int native_get_min_buff_size(int sampleRateInHz, int channelCount, int audioFormat) {
            return BUFFER;
        }

        @Implementation
        protected int native_start(int syncEvent, int sessionId) {
            return AudioRecord.SUCCESS;
        }

        @Implementation
        protected int native_read_in_byte_array(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking)
                throws InterruptedException {
            if (reads.getAndIncrement() >= 40) {
                Thread.sleep(2);
                return AudioRecord.ERROR_INVALID_OPERATION;
            }
            for (int i = 0; i < sizeInBytes; i += 2) {
                audioData[offsetInBytes + i] = 0;
                audioData[offsetInBytes + i + 1] = (byte) ((i / 2) % 8);
            }
            return sizeInBytes;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<CaptureActivity> controller;

    private static <T> T await(Function1<Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke(cont));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Before
    public void setUp() {
        VRCar.init(app, new Config(7, "key7", "secret7"));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A capture whose anchor editing began earlier: it opens on the anchor page; then its sound item. */
    private CaptureActivity openSoundPage(String id, AudioAnchorPoint sound) throws Exception {
        Option option = new Option(id);
        option.setEditAnchor(true);
        CarCaptureInfo info = new CarCaptureInfo(id, option);
        info.setInEditAnchor(true);
        if (sound != null) {
            // a sound saved earlier: its clip (addAudioPoint is internal in Kotlin) and its recording
            info.addAudioPoint$cardealertong(sound);
            File pcm = new File(CapturePaths.INSTANCE.getAudioPath(app, id), sound.getId() + "/" + sound.getName() + ".pcm");
            pcm.getParentFile().mkdirs();
            byte[] bytes = new byte[5 * SECOND];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (i * 7);
            }
            try (FileOutputStream out = new FileOutputStream(pcm)) {
                out.write(bytes);
            }
        }
        for (int i = 0; i < 16; i++) {
            OuterPoint point = new OuterPoint(i);
            await(c -> CarCaptureRepository.INSTANCE.saveWithOuterPoint(app, info, point, c));
        }
        VRCar.startCapture(option);
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        CaptureActivity activity = controller.get();
        RecyclerView[] menu = new RecyclerView[1];
        waitFor(() -> page(activity) instanceof AnchorFragment
                && (menu[0] = activity.findViewById(R.id.anchor_editor_menu_recycle_view)).getChildCount() == 2);
        menu[0].findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> editor(activity) instanceof AudioAnchorFragment
                && (sound != null || sound(activity) instanceof AudioRecordFragment));
        return activity;
    }

    private static Fragment page(CaptureActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.capture_fragment_container);
    }

    private static Fragment sound(CaptureActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_audio_anchor_layout);
    }

    private static String text(CaptureActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aSavedSoundIsClippedAgainInTheEditorAndCanBeDeleted() throws Exception {
        AudioAnchorPoint saved = new AudioAnchorPoint("1", "engine");
        saved.setDuration(5000);
        saved.setEnd(5000);
        CaptureActivity activity = openSoundPage("car0301", saved);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_faa_const_layout).getVisibility());
        String pcm = new File(CapturePaths.INSTANCE.getAudioPath(app, "car0301"), "1/engine.pcm").getPath();
        StateViewModel state = new ViewModelProvider(activity).get(StateViewModel.class);
        assertEquals(pcm, state.getAudioFilePath("1"));

        activity.findViewById(R.id.fl_engine_sound_edit).performClick();
        waitFor(() -> sound(activity) instanceof AudioEditorFragment);

        assertTrue(sound(activity) instanceof AudioEditorFragment);
        assertEquals(app.getString(R.string.vr_car_title_preview_record_title), text(activity, R.id.tv_fae_title));
        assertEquals("05\"00", text(activity, R.id.tv_fae_end_time));
        assertEquals(app.getString(R.string.vr_car_notice_save), text(activity, R.id.btn_fae_operation_audio));

        activity.findViewById(R.id.btn_fae_operation_audio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File wav = new File(CapturePaths.INSTANCE.getAnchorPath(app, "car0301", "audio_1"), "engine.wav");
        waitFor(() -> wav.exists() && editor(activity) instanceof AudioAnchorFragment);

        assertEquals(app.getString(R.string.vr_car_save_success_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(editor(activity) instanceof AudioAnchorFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_faa_const_layout).getVisibility());
        assertEquals(pcm, state.getAudioFilePath("1"));
        assertTrue(wav.exists());

        // delete: the sound leaves the capture and the recorder shows again
        activity.findViewById(R.id.fl_engine_sound_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.vr_car_edit_anchor_delete_audio_dialog_exit),
                ((TextView) dialog.findViewById(R.id.tv_pos_btn)).getText().toString());
        dialog.findViewById(R.id.tv_pos_btn).performClick();
        waitFor(() -> sound(activity) instanceof AudioRecordFragment);

        assertTrue(sound(activity) instanceof AudioRecordFragment);
        assertNull(state.getAudioFilePath("1"));
        assertFalse(new File(pcm).exists());
    }

    @Test
    public void aDeniedMicrophoneAsksForTheSettingsAndItsCancelLeaves() throws Exception {
        CaptureActivity activity = openSoundPage("car0302", null);
        AudioRecordFragment recorder = (AudioRecordFragment) sound(activity);

        ((CheckBox) activity.findViewById(R.id.cb_far_record_audio)).performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        recorder.onRequestPermissionsResult(10, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(app.getString(R.string.vr_car_record_permission_title),
                ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_pos_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(shadows = ShadowEngineMicrophone.class)
    public void aRecordingStoppedAfterFourSecondsOpensInTheClipEditor() throws Exception {
        ShadowEngineMicrophone.reads.set(0);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CaptureActivity activity = openSoundPage("car0303", null);
        CheckBox record = activity.findViewById(R.id.cb_far_record_audio);

        record.performClick();
        waitFor(() -> "04\"00".equals(text(activity, R.id.tv_far_duration_text)));
        assertEquals("04\"00", text(activity, R.id.tv_far_duration_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_far_record_view_layout).getVisibility());
        assertTrue(record.isEnabled());

        record.performClick();
        waitFor(() -> sound(activity) instanceof AudioEditorFragment);

        assertTrue(sound(activity) instanceof AudioEditorFragment);
        assertEquals("04\"00", text(activity, R.id.tv_fae_end_time));
        assertEquals(app.getString(R.string.vr_car_notice_save), text(activity, R.id.btn_fae_operation_audio));
        File pcm = new File(CapturePaths.INSTANCE.getAudioPath(app, "car0303"), "1/engine.pcm");
        assertEquals(4 * SECOND, pcm.length());
    }

    private static Fragment editor(CaptureActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.capture_fragment_anchor_editor_container);
    }
}
