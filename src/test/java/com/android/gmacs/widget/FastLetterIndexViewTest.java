package com.android.gmacs.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The contact list's letter index: dragging reports the letter under the finger, clamped to the
 * first and last letter; a tap reports nothing; fewer than two letters hide the index. The view
 * needs no running app, so the plain Application is used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FastLetterIndexViewTest {

    private final List<String> touched = new ArrayList<>();

    private FastLetterIndexView laidOut(String... letters) {
        FastLetterIndexView view = new FastLetterIndexView(RuntimeEnvironment.getApplication());
        view.setLetter(new ArrayList<>(Arrays.asList(letters)));
        view.setOnTouchLetterListener((event, position, letter) -> touched.add(position + letter));
        view.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(new Canvas(Bitmap.createBitmap(40, view.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
        return view;
    }

    private void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, 20, y, 0));
    }

    @Test
    public void dragReportsTheLetterUnderTheFinger() {
        FastLetterIndexView view = laidOut("A", "B", "C", "D", "E");
        assertTrue(view.getMeasuredHeight() > 0);

        touch(view, MotionEvent.ACTION_DOWN, 1);
        touch(view, MotionEvent.ACTION_UP, 1);
        assertTrue("a tap reports no letter", touched.isEmpty());

        touch(view, MotionEvent.ACTION_DOWN, 1);
        touch(view, MotionEvent.ACTION_MOVE, -30);
        touch(view, MotionEvent.ACTION_MOVE, view.getMeasuredHeight() / 2f);
        touch(view, MotionEvent.ACTION_MOVE, view.getMeasuredHeight() + 30);
        assertEquals(Arrays.asList("0A", "2C", "4E"), touched);
    }

    @Test
    public void fewerThanTwoLettersHideTheIndex() {
        assertEquals(View.GONE, laidOut("A").getVisibility());
        assertEquals(View.VISIBLE, laidOut("A", "B").getVisibility());
    }
}
