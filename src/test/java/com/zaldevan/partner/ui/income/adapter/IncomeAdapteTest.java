package com.zaldevan.partner.ui.income.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.income.bean.IncomeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The income list: each entry's fee type, amount, car and time; a further page is added below. */
@RunWith(RobolectricTestRunner.class)
public class IncomeAdapteTest {

    private static final java.lang.reflect.Type LIST = new TypeToken<List<IncomeBean.Income>>() { }.getType();

    @Test
    public void entriesShowAndTheNextPageFollows() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        IncomeAdapte adapter = new IncomeAdapte(activity);
        adapter.setDatas(new Gson().<List<IncomeBean.Income>>fromJson(
                "[{\"feeTypeText\":\"检测费\",\"settlePrice\":\"120.00\",\"carBrief\":\"大众 朗逸\",\"createTime\":\"2026-12-01\"}]", LIST));
        adapter.loadMore(new Gson().<List<IncomeBean.Income>>fromJson(
                "[{\"feeTypeText\":\"成交奖励\",\"settlePrice\":\"300.00\",\"carBrief\":\"丰田 卡罗拉\",\"createTime\":\"2026-12-02\"}]", LIST));
        assertEquals(2, adapter.getCount());

        FrameLayout parent = new FrameLayout(activity);
        View row = adapter.getView(0, null, parent);
        assertEquals("检测费", ((TextView) row.findViewById(R.id.tv_income_type_name)).getText().toString());
        assertEquals("120.00", ((TextView) row.findViewById(R.id.tv_income_money)).getText().toString());
        View next = adapter.getView(1, row, parent);
        assertEquals("成交奖励", ((TextView) next.findViewById(R.id.tv_income_type_name)).getText().toString());
        assertEquals("丰田 卡罗拉", ((TextView) next.findViewById(R.id.tv_income_car_name)).getText().toString());
        assertEquals("2026-12-02", ((TextView) next.findViewById(R.id.tv_income_time)).getText().toString());
    }
}
