package com.zaldevan.partner.ui.balancedetail.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.balancedetail.bean.TimeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The balance list's time filter pop-up: a tapped range is handed on with its row. */
@RunWith(RobolectricTestRunner.class)
public class PopTimeAdapterTest {

    @Test
    public void aTappedRangeIsHandedOnWithItsRow() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<TimeInfo.TimeDetail> ranges = new Gson().fromJson("[{\"name\":\"近一个月\"},{\"name\":\"近三个月\"}]",
                new TypeToken<List<TimeInfo.TimeDetail>>() { }.getType());
        PopTimeAdapter adapter = new PopTimeAdapter(activity);
        adapter.setDatas(ranges);
        FrameLayout parent = new FrameLayout(activity);

        View first = adapter.getView(0, null, parent);
        assertEquals("近一个月", ((TextView) first.findViewById(R.id.tv)).getText().toString());
        // no listener yet: the tap is dropped
        first.findViewById(R.id.list_item).performClick();

        List<String> picked = new ArrayList<>();
        adapter.setListItemOnClickListener((detail, flags) -> picked.add(detail.getName() + "@" + flags));
        first.findViewById(R.id.list_item).performClick();
        // the row view reused for the second range hands on that range
        View second = adapter.getView(1, first, parent);
        assertEquals("近三个月", ((TextView) second.findViewById(R.id.tv)).getText().toString());
        second.findViewById(R.id.list_item).performClick();
        assertEquals("[近一个月@0, 近三个月@1]", picked.toString());
    }
}
