package com.dortefen.bangbang.uicomponents.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActionSheetTest {

    private FragmentActivity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActionSheet.createBuilder(activity, activity.getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册选择")
                .setListener(new IActionSheetListener() {
                    @Override
                    public void onDismiss(Fragment actionSheet, boolean isCancel) {
                        calls.add("dismiss " + isCancel);
                    }

                    @Override
                    public void onOtherButtonClick(Fragment actionSheet, int index) {
                        calls.add("button " + index);
                    }
                })
                .show();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Button button(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup panel = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < panel.getChildCount(); i++) {
            View child = panel.getChildAt(i);
            if (child instanceof Button && text.equals(((Button) child).getText().toString())) {
                return (Button) child;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** choosing a button reports its index and a dismissal that is no cancel */
    @Test
    public void aChosenButtonReportsItsIndexAndAnUncancelledDismiss() {
        button("从相册选择").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[button 1, dismiss false]", calls.toString());
    }

    /** the cancel button closes the sheet as cancelled */
    @Test
    public void cancelClosesTheSheetAsCancelled() {
        button("取消").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[dismiss true]", calls.toString());
    }
}
