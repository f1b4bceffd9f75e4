package com.zaldevan.partner.ui.balancedetail.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.balancedetail.bean.BalanceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The balance entries as the server lists them: spending (a negative amount) is drawn red. */
@RunWith(RobolectricTestRunner.class)
public class BalanceInfoListAdapterTest {

    @Test
    public void negativeAmountsAreRedTheOthersCaptionColoured() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<BalanceInfo> entries = new Gson().fromJson("["
                + "{\"busiType\":\"充值\",\"transTime\":\"2026-12-01 10:00\",\"amount\":100.0},"
                + "{\"busiType\":\"购买线索包\",\"transTime\":\"2026-12-02 11:00\",\"amount\":-5.5},"
                + "{\"busiType\":\"退款\",\"transTime\":\"2026-12-03 12:00\",\"amount\":0}]",
                new TypeToken<List<BalanceInfo>>() { }.getType());
        BalanceInfoListAdapter adapter = new BalanceInfoListAdapter(activity);
        adapter.setDatas(entries);
        assertEquals(3, adapter.getItemCount());

        FrameLayout parent = new FrameLayout(activity);
        int red = ContextCompat.getColor(activity, R.color.colorRed);
        int caption = ContextCompat.getColor(activity, R.color.captionTextColor);
        int[] colours = {caption, red, caption};
        String[] amounts = {"100.0", "-5.5", "0.0"};
        for (int i = 0; i < 3; i++) {
            BalanceInfoListAdapter.ViewHolder holder = adapter.createViewHolder(parent, 0);
            adapter.bindViewHolder(holder, i);
            TextView amount = holder.itemView.findViewById(R.id.tv_money);
            assertEquals(amounts[i], amount.getText().toString());
            assertEquals(colours[i], amount.getCurrentTextColor());
        }
        BalanceInfoListAdapter.ViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals("购买线索包", ((TextView) holder.itemView.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("2026-12-02 11:00", ((TextView) holder.itemView.findViewById(R.id.tv_time)).getText().toString());
    }
}
