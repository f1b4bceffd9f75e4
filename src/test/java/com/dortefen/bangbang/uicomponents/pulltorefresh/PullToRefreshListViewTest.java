package com.dortefen.bangbang.uicomponents.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dortefen.bangbang.uicomponents.IMListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    private PullToRefreshListView list;
    private final int[] refreshes = {0};

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new PullToRefreshListView(activity);
        activity.setContentView(list);
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<IMListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<IMListView> refreshView) {
                refreshes[0]++;
            }
        });
    }

    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) / 4, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    /** a list pulled down far enough refreshes once from its header, until the refresh completes */
    @Test
    public void aPullDownRefreshesFromTheHeaderOnceUntilComplete() {
        list.setMode(PullToRefreshBase.Mode.BOTH);

        drag(100, 700);
        assertEquals(1, refreshes[0]);
        assertTrue(list.isRefreshing());
        assertTrue(list.isHeaderShown());

        drag(100, 700);
        assertEquals(1, refreshes[0]);

        list.onRefreshComplete();
        assertFalse(list.isRefreshing());
    }

    /** a pull up at the end loads more (the footer), a short pull does nothing */
    @Test
    public void aPullUpLoadsMoreAndAShortPullDoesNothing() {
        list.setMode(PullToRefreshBase.Mode.BOTH);

        drag(700, 660);
        assertEquals(0, refreshes[0]);

        drag(700, 100);
        assertEquals(1, refreshes[0]);
        assertFalse(list.isHeaderShown());
    }

    /** the mode limits the ends: PULL_FROM_START ignores a pull up, DISABLED ignores both */
    @Test
    public void theModeLimitsWhichEndsRefresh() {
        list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        drag(700, 100);
        assertEquals(0, refreshes[0]);

        list.setMode(PullToRefreshBase.Mode.DISABLED);
        drag(100, 700);
        assertEquals(0, refreshes[0]);
    }
}
