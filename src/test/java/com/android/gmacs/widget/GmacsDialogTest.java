package com.android.gmacs.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.gmacs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM screens' dialog: a list dialog (the chat's long-press menu) shows its items and hands the
 * tapped one on, then closes.
 */
@RunWith(RobolectricTestRunner.class)
public class GmacsDialogTest {

    @Test
    public void listDialogHandsTheTappedItemOnAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> tapped = new ArrayList<>();
        GmacsDialog.Builder builder = new GmacsDialog.Builder(activity, GmacsDialog.Builder.TYPE_LIST)
                .setItems(new String[]{"复制", "删除"})
                .setOnItemClickListener((parent, view, position, id) -> tapped.add(position));
        builder.create();
        builder.show();
        assertTrue(builder.isShowing());

        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        assertEquals(2, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("删除", ((TextView) second.findViewById(R.id.dialog_list_item_text)).getText().toString());
        list.performItemClick(second, 1, 1);

        assertEquals(1, tapped.size());
        assertEquals(1, (int) tapped.get(0));
        assertFalse(builder.isShowing());
    }
}
