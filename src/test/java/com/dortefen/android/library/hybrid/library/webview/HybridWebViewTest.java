package com.dortefen.android.library.hybrid.library.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hybrid page's pull to refresh: a pull down past the threshold at the page's top refreshes once, unless disabled. */
@RunWith(RobolectricTestRunner.class)
public class HybridWebViewTest {

    private HybridWebView view;
    private int refreshes;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new HybridWebView(activity);
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RealWebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RealWebView> refreshView) {
                refreshes++;
            }
        });
    }

    private void pull(float distance) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 0, distance, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 0, distance, 0));
    }

    @Test
    public void pullDownPastThresholdRefreshesUntilComplete() {
        pull(400);
        assertEquals(1, refreshes);
        assertTrue(view.isRefreshing());
        assertTrue(view.isHeaderShown());
        pull(400);
        assertEquals(1, refreshes);
        view.onRefreshComplete();
        assertFalse(view.isRefreshing());
    }

    @Test
    public void shortPullOrDisabledModeDoesNotRefresh() {
        pull(40);
        assertEquals(0, refreshes);
        view.setMode(PullToRefreshBase.Mode.DISABLED);
        pull(400);
        assertEquals(0, refreshes);
    }
}
