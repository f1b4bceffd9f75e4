package com.android.gmacs.dragback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The helper as the main screen uses it: made in onCreate with dragging off, given onPostCreate;
 * the page's views are found through it, and scrollToFinishActivity closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class DragBackHelperTest {

    @Test
    public void holdsThePageAndFinishesTheActivity() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        DragBackHelper helper = new DragBackHelper(activity);
        helper.setDragBackEnabled(false);
        TextView page = new TextView(activity);
        page.setId(View.generateViewId());
        activity.setContentView(page);
        controller.start().postCreate(null).resume().visible();
        helper.onPostCreate();

        assertSame(page, helper.findViewById(page.getId()));
        assertFalse(activity.isFinishing());
        helper.scrollToFinishActivity();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        helper.onActivityDestroy();
    }
}
