package com.dortefen.android.wrtckit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dortefen.android.wrtckit.R;
import com.dortefen.android.wrtckit.WRTCRoomActivity;
import com.dortefen.android.wrtckit.command.WRTCCallCommand;
import com.dortefen.android.wrtckit.controller.WRTCManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A phone call started through the call kit opens the room on the keypad page; hanging up ends the call and closes the room. */
@RunWith(RobolectricTestRunner.class)
public class IPCallFragmentTest {

    @Test
    public void aPhoneCallShowsTheCalleeTakesKeysAndHangsUp() {
        Application app = RuntimeEnvironment.getApplication();
        WRTCManager.getInstance().startCall("im-token", "device-1", app, WRTCCallCommand.getInitiatorCallCommand(
                "freecall", "dealer-1", 2, "buyer-9", 2, "", "王经理", "{}"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        WRTCRoomActivity room = Robolectric.buildActivity(WRTCRoomActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("王经理", ((TextView) room.findViewById(R.id.tv_freefone_name)).getText().toString());
        assertEquals(room.getString(R.string.ip_call_inviting),
                ((TextView) room.findViewById(R.id.tv_freefone_action)).getText().toString());

        room.findViewById(R.id.btn_dial).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_include).getVisibility());
        GridView keys = ((DialKeyView) room.findViewById(R.id.view_key)).getGridView();
        keys.performItemClick(null, 4, 4);
        keys.performItemClick(null, 11, 11);
        assertEquals("5#", ((TextView) room.findViewById(R.id.et_num)).getText().toString());

        room.findViewById(R.id.btn_dial_key_disconnect).performClick();
        assertNull(WRTCManager.getInstance().getCurrentState());
        assertTrue(room.isFinishing());
    }
}
