package com.dortefen.xxzl.vcode.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The click captcha's picture: taps put numbered tags on it (five at most), a tap on a tag takes it and the later ones off. */
@RunWith(RobolectricTestRunner.class)
public class TouchTagImageViewTest {

    private TouchTagImageView picture;

    @Before
    public void setUp() {
        picture = new TouchTagImageView(RuntimeEnvironment.getApplication());
        Bitmap bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        picture.setImageDrawable(new BitmapDrawable(picture.getResources(), bitmap));
        picture.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        picture.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        picture.performClick();
    }

    @Test
    public void tapsPutTagsAndATapOnATagTakesItAndTheLaterOnesOff() {
        tap(40, 40);
        tap(120, 60);
        tap(200, 90);
        assertEquals("40,40|120,60|200,90", picture.getSelectPX());

        tap(125, 65);
        assertEquals("40,40", picture.getSelectPX());
    }

    @Test
    public void atMostFiveTagsAndADragPutsNone() {
        for (int i = 0; i < 6; i++) {
            tap(30 + i * 50, 100);
        }
        assertEquals(5, picture.getSelectPX().split("\\|").length);

        picture.clearTags();
        touch(MotionEvent.ACTION_DOWN, 40, 40);
        touch(MotionEvent.ACTION_MOVE, 140, 40);
        picture.performClick();
        assertEquals("", picture.getSelectPX());
    }
}
