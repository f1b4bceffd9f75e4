package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.solrino.buyerphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UiMaintenanceNoResultTest {

    @Test
    public void showsWhyTheMaintenanceRecordIsMissingAndGoesBack() {
        // Opened by class name with the server's message, as the auction detail opens it.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.solrino.buyerphone.ui.UiMaintenanceNoResult").putExtra("msg", "该车暂无维保记录");
        UiMaintenanceNoResult activity = Robolectric.buildActivity(UiMaintenanceNoResult.class, intent).setup().get();

        assertEquals("该车暂无维保记录", ((TextView) activity.findViewById(R.id.uitv_text1)).getText().toString());
        assertEquals("查维保", ((TextView) activity.findViewById(R.id.mytitle_tv_title)).getText().toString());
        activity.findViewById(R.id.mytitle_iv_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
