package com.dortefen.loginsdk.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.loginsdk.login.LoginConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The relay screen AlertBusiness opens for a dialog asked for without an activity: it shows the
 * title, text and buttons, tells the caller's callback what the user did, once, and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertBusinessActivityTest {

    private final List<String> answers = new ArrayList<>();
    private final IDialogCallback callback = new IDialogCallback() {
        @Override
        public void onPositiveBtnClick() {
            answers.add("positive");
        }

        @Override
        public void onNegativeBtnClick() {
            answers.add("negative");
        }

        @Override
        public void onBackClick() {
            answers.add("back");
        }
    };

    @Before
    public void setUp() {
        LoginConfig.appContext = RuntimeEnvironment.getApplication();
        AlertBusiness.sDialogCallbackHashMap.clear();
    }

    private AlertBusinessActivity openFromAlertBusiness() {
        new AlertBusiness().showDialog("提示", "确认要退出登录吗？", "退出", "继续", callback);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlertBusinessActivity.class.getName(), started.getComponent().getClassName());
        AlertBusinessActivity screen = Robolectric.buildActivity(AlertBusinessActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheDialogAndReportsTheButtonTappedOnce() {
        AlertBusinessActivity screen = openFromAlertBusiness();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View content = dialog.getWindow().getDecorView();
        assertNotNull(findText(content, "提示"));
        assertNotNull(findText(content, "确认要退出登录吗？"));
        assertNotNull(findText(content, "继续"));

        findText(content, "退出").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[positive]", answers.toString());
        assertTrue(screen.isFinishing());
        assertTrue(AlertBusiness.sDialogCallbackHashMap.isEmpty());
    }

    /** a dialog closed without its buttons (a touch outside) still gives the caller one answer, as back */
    @Test
    public void dismissingWithoutAButtonReportsBack() {
        AlertBusinessActivity screen = openFromAlertBusiness();
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[back]", answers.toString());
        assertTrue(screen.isFinishing());
    }

    /** a start that carries no token has nobody to answer: the screen closes without a dialog */
    @Test
    public void aRequestWithoutATokenClosesAtOnce() {
        Bundle params = new Bundle();
        params.putInt(AlertBusiness.DialogBundleKeys.KEY_BUSINESS_TYPE, AlertBusiness.BusinessType.TYPE_DIALOG);
        params.putString(AlertBusiness.DialogBundleKeys.KEY_CONTENT, "确认要退出登录吗？");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlertBusinessActivity.class)
                .putExtra("params", params);
        AlertBusinessActivity screen = Robolectric.buildActivity(AlertBusinessActivity.class, intent).setup().get();

        assertTrue(screen.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(answers.isEmpty());
    }
}
