package com.dortefen.android.wrtckit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dortefen.android.wrtckit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The call screen's prompts: the two-button one shows its texts, a button closes it before its listener runs, and the screen's UI flags come back. */
@RunWith(RobolectricTestRunner.class)
public class ShowDialogUtilTest {

    @Test
    public void aButtonClosesThePromptHandsOnTheClickAndRestoresTheScreenFlags() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        List<Boolean> showingWhenClicked = new ArrayList<>();
        ShowDialogUtil.showDoubleButtonDialog(activity, android.R.string.dialog_alert_title, android.R.string.untitled,
                android.R.string.cancel, android.R.string.ok, null,
                v -> showingWhenClicked.add(ShadowDialog.getLatestDialog().isShowing()));

        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView positive = dialog.findViewById(R.id.tv_pos_btn);
        assertEquals(activity.getString(android.R.string.ok), positive.getText().toString());
        assertEquals(activity.getString(android.R.string.untitled),
                ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_neu_btn).getVisibility());

        decor.setSystemUiVisibility(0);
        positive.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, showingWhenClicked.size());
        assertFalse(showingWhenClicked.get(0));
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility());
    }
}
