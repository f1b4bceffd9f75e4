package com.dortefen.mobile.crm.bussiness.car.displaylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dortefen.mobile.crm.bussiness.car.R;
import com.dortefen.mobile.crm.bussiness.car.displaymodel.PRecently;
import com.dortefen.mobile.crm.bussiness.car.manager.SDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/** The CRM SDK's recording player, opened (as nothing in the app does) by its intent with the recent call it reads. */
@RunWith(RobolectricTestRunner.class)
public class AudioActivityTest {

    @Test
    public void theCallsRecordingPlaysAndCanBeDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File recording = new File(SDKManager.getAudioManager(app).getPath("rec-1"));
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write(new byte[]{1, 2, 3});
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getPath()), new ShadowMediaPlayer.MediaInfo(65001, 0));

        PRecently call = new PRecently();
        call.setRecordId("rec-1");
        call.setTelephone("13800000001");
        call.setCalledDate("0");
        Intent intent = new Intent(app, AudioActivity.class).putExtra("recent_info", call);
        AudioActivity screen = Robolectric.buildActivity(AudioActivity.class, intent).setup().get();

        // no name: the number is the title; the recording's length ends the bar and it plays at once
        assertEquals("13800000001", ((TextView) screen.findViewById(R.id.crm_car_audio_name_txt)).getText().toString());
        assertEquals("01:05", ((TextView) screen.findViewById(R.id.crm_car_audio_end_time_txt)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.crm_car_audio_pause_btn).getVisibility());
        screen.findViewById(R.id.crm_car_audio_pause_btn).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.crm_car_audio_play_btn).getVisibility());

        screen.findViewById(R.id.crm_car_audio_delete_btn).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.do_you_want_to_delete_audio), shadowOf(ask).getMessage().toString());
        assertTrue(recording.exists());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(recording.exists());
        assertTrue(screen.isFinishing());
    }
}
