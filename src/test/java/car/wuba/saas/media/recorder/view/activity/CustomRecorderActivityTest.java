package car.wuba.saas.media.recorder.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import car.wuba.saas.media.R;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.media.recorder.view.ui.CircleProgressView;

/** The older recorder: the circle records a clip, which its full time keeps; modify deletes it again after asking. */
@RunWith(RobolectricTestRunner.class)
public class CustomRecorderActivityTest {

    @Test
    public void recordsAClipAndModifyDeletesIt() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // the settings store is one for the whole run (an earlier test may have opened the recorder): a first time
        SharedPreferencesUtil.getInstance(app).setBoolean("first_recorder", true);
        CustomRecorderActivity recorder = Robolectric.buildActivity(CustomRecorderActivity.class).setup().get();
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.recorder_first_text).getVisibility());

        CircleProgressView circle = recorder.findViewById(R.id.m_circle_process);
        circle.performClick();
        assertTrue(recorder.isRecording());
        assertEquals(View.GONE, recorder.findViewById(R.id.recorder_first_text).getVisibility());

        circle.setState(CircleProgressView.ViewState.END);
        circle.onDestroy();
        assertFalse(recorder.isRecording());
        assertEquals(1, recorder.getClipCount());
        assertTrue(recorder.findViewById(R.id.recorder_progress_facade).isSelected());
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.recorder_modify).getVisibility());

        recorder.findViewById(R.id.recorder_modify).performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        asked.getWindow().getDecorView().findViewById(R.id.positive).performClick();
        assertEquals(0, recorder.getClipCount());
        assertFalse(recorder.findViewById(R.id.recorder_progress_facade).isSelected());
        assertEquals(View.GONE, recorder.findViewById(R.id.recorder_modify).getVisibility());
    }
}
