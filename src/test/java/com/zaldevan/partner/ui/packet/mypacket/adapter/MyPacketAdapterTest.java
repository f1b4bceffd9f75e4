package com.zaldevan.partner.ui.packet.mypacket.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.packet.mypacket.bean.MyPacketBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The user's clue packets: how many clues of each packet are used and how many remain. */
@RunWith(RobolectricTestRunner.class)
public class MyPacketAdapterTest {

    @Test
    public void aPacketShowsItsUsedAndRemainingClues() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<MyPacketBean> packets = new Gson().fromJson("["
                + "{\"productName\":\"北京线索包\",\"productCity\":\"北京\",\"baseProductCnt\":50,\"remain\":12},"
                + "{\"productName\":\"上海线索包\",\"productCity\":\"上海\",\"baseProductCnt\":20,\"remain\":20}]",
                new TypeToken<List<MyPacketBean>>() { }.getType());
        MyPacketAdapter adapter = new MyPacketAdapter(activity);
        adapter.setDatas(packets);
        assertEquals(2, adapter.getCount());

        FrameLayout parent = new FrameLayout(activity);
        View row = adapter.getView(0, null, parent);
        assertEquals("北京线索包（50条）", ((TextView) row.findViewById(R.id.tvProductName)).getText().toString());
        assertEquals("北京", ((TextView) row.findViewById(R.id.tvProductCity)).getText().toString());
        assertEquals("已用：38条", ((TextView) row.findViewById(R.id.tvUse)).getText().toString());
        assertEquals("剩余12条", ((TextView) row.findViewById(R.id.tvRemain)).getText().toString());
        ProgressBar bar = row.findViewById(R.id.packetPb);
        assertEquals(50, bar.getMax());
        assertEquals(38, bar.getProgress());

        // the row is reused for the next packet: its bar takes that packet's total first
        View reused = adapter.getView(1, row, parent);
        assertEquals("已用：0条", ((TextView) reused.findViewById(R.id.tvUse)).getText().toString());
        assertEquals(20, ((ProgressBar) reused.findViewById(R.id.packetPb)).getMax());
        assertEquals(0, ((ProgressBar) reused.findViewById(R.id.packetPb)).getProgress());
    }

    @Test
    public void theCallersListGivenAgainKeepsItsRows() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<MyPacketBean> packets = new Gson().fromJson("["
                + "{\"productName\":\"北京线索包\",\"productCity\":\"北京\",\"baseProductCnt\":50,\"remain\":12}]",
                new TypeToken<List<MyPacketBean>>() { }.getType());
        MyPacketAdapter adapter = new MyPacketAdapter(activity);
        adapter.setDatas(packets);

        // the caller adds to its list and hands the same list in again
        packets.add(new Gson().fromJson("{\"productName\":\"上海线索包\",\"productCity\":\"上海\","
                + "\"baseProductCnt\":20,\"remain\":20}", MyPacketBean.class));
        adapter.setDatas(packets);
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(1, null, new FrameLayout(activity));
        assertEquals("上海线索包（20条）", ((TextView) row.findViewById(R.id.tvProductName)).getText().toString());
    }
}
