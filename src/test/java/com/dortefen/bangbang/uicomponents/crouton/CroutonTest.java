package com.dortefen.bangbang.uicomponents.crouton;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CroutonTest {

    private Activity activity;
    private ViewGroup content;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
    }

    private String shown() {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof TextView) {
                texts.append(((TextView) content.getChildAt(i)).getText());
            }
        }
        return texts.toString();
    }

    /** a message shows over the activity's content and goes after its style's time */
    @Test
    public void aMessageShowsAndGoesAfterItsStylesTime() {
        Crouton.makeText(activity, "网络异常,请重试", Style.ALERT).show();
        assertEquals("网络异常,请重试", shown());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Style.DURATION_LONG + 10));
        assertEquals("", shown());
    }

    /** cancelAllCroutons takes every message down at once */
    @Test
    public void cancelAllCroutonsTakesEveryMessageDown() {
        Crouton.makeText(activity, "a", Style.CONFIRM).show();
        Crouton.makeText(activity, "b", Style.INFO).show();

        Crouton.cancelAllCroutons();
        assertEquals("", shown());
    }
}
