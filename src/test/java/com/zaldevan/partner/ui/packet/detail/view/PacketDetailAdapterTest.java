package com.zaldevan.partner.ui.packet.detail.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.packet.detail.bean.PacketDetailClueBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A clue packet's detail: a header with the export action, then one row a clue with its tags. */
@RunWith(RobolectricTestRunner.class)
public class PacketDetailAdapterTest {

    private View bound(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, Activity activity, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theHeaderExportsAndEachClueShowsItsTags() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<PacketDetailClueBean> clues = new Gson().fromJson("["
                + "{\"rrcId\":\"C100\",\"carInfo\":\"大众 朗逸 2018款\",\"carOwnerName\":\"张先生\",\"inspectorName\":\"李四\",\"clueTag\":1,\"refluxTag\":\"已回流\"},"
                + "{\"rrcId\":\"C101\",\"carInfo\":\"丰田 卡罗拉\",\"carOwnerName\":\"王女士\",\"inspectorName\":\"赵六\",\"clueTag\":0},"
                + "{\"rrcId\":\"C102\",\"carInfo\":\"本田 思域\",\"carOwnerName\":\"刘先生\",\"inspectorName\":\"孙七\",\"clueTag\":-1}]",
                new TypeToken<List<PacketDetailClueBean>>() { }.getType());
        final int[] exports = {0};
        PacketDetailAdapter adapter = new PacketDetailAdapter(activity);
        adapter.setDaochuOnClickListener(() -> exports[0]++);
        adapter.setData(clues);
        assertEquals(4, adapter.getItemCount());

        View header = bound(adapter, activity, 0);
        // the first clue has a reflux tag, so the header labels the column
        assertEquals(View.VISIBLE, header.findViewById(R.id.tv_identification).getVisibility());
        header.findViewById(R.id.tv_daochu).performClick();
        assertEquals(1, exports[0]);

        View first = bound(adapter, activity, 1);
        assertEquals("C100", text(first, R.id.tv_num));
        assertEquals("大众 朗逸 2018款", text(first, R.id.tv_car_type));
        assertEquals("张先生", text(first, R.id.tv_name));
        assertEquals("李四", text(first, R.id.tv_inspectorName));
        assertEquals("是", text(first, R.id.tv_clueTag));
        assertEquals("已回流", text(first, R.id.tv_returned));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_returned).getVisibility());

        View second = bound(adapter, activity, 2);
        assertEquals("否", text(second, R.id.tv_clueTag));
        assertEquals(View.GONE, second.findViewById(R.id.tv_returned).getVisibility());
        assertEquals(View.GONE, bound(adapter, activity, 3).findViewById(R.id.tv_clueTag).getVisibility());

        // with no reflux tag on the first clue the header drops the label
        adapter.setData(clues.subList(1, 3));
        assertEquals(View.GONE, bound(adapter, activity, 0).findViewById(R.id.tv_identification).getVisibility());
    }
}
