package com.solrino.base.widget.expand;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RefreshAndLoadMoreViewTest {

    @Test
    public void refreshAsksTheListenerAndShowsTheHeaderUntilTheAnswerIsIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshAndLoadMoreView view = new RefreshAndLoadMoreView(activity);
        List<String> calls = new ArrayList<>();
        view.setListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("loadMore");
            }
        });

        view.startRefresh();
        assertEquals(View.VISIBLE, view.getHeaderView().getVisibility());
        // the lists call startLoadMore once their answer is in: it ends the indicators and asks for nothing more
        view.startLoadMore();

        assertEquals(View.GONE, view.getHeaderView().getVisibility());
        assertEquals(View.GONE, view.getFooterView().getVisibility());
        assertEquals(1, calls.size());
        assertEquals("refresh", calls.get(0));
    }
}
