package com.zaldevan.partner.ui.backflow.flowhistorydetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.backflow.bean.BackFlowDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A back-flow order's cars: each car's place and state, and whether it was reserved or flowed back. */
@RunWith(RobolectricTestRunner.class)
public class ReturnedDetailsAdapterTest {

    @Test
    public void eachCarShowsHowItCameBack() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<BackFlowDetailBean.ListBean> cars = new Gson().fromJson("["
                + "{\"rrcId\":\"R1\",\"carDesc\":\"大众 朗逸\",\"city\":\"北京\",\"areaName\":\"朝阳区\",\"carStatus\":2,\"operatorName\":\"张三\",\"tag\":1},"
                + "{\"rrcId\":\"R2\",\"city\":\"上海\",\"areaName\":\"浦东\",\"carStatus\":1,\"tag\":0},"
                + "{\"rrcId\":\"R3\",\"city\":\"天津\",\"areaName\":\"和平区\",\"carStatus\":0}]",
                new TypeToken<List<BackFlowDetailBean.ListBean>>() { }.getType());
        ReturnedDetailsAdapter adapter = new ReturnedDetailsAdapter();
        adapter.setNewData(cars);
        FrameLayout parent = new FrameLayout(activity);
        View[] rows = new View[3];
        for (int i = 0; i < 3; i++) {
            BaseViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            rows[i] = holder.itemView;
        }
        TextView reserved = rows[0].findViewById(R.id.tv_business_type);
        assertEquals("自主预留", reserved.getText().toString());
        assertFalse(reserved.isEnabled());
        assertEquals("北京朝阳区", ((TextView) rows[0].findViewById(R.id.tv_city_area)).getText().toString());
        assertEquals("2", ((TextView) rows[0].findViewById(R.id.tv_car_status)).getText().toString());
        assertEquals("张三", ((TextView) rows[0].findViewById(R.id.tv_car_operator)).getText().toString());
        assertEquals("自主回流", ((TextView) rows[1].findViewById(R.id.tv_business_type)).getText().toString());
        assertEquals(View.GONE, rows[2].findViewById(R.id.tv_business_type).getVisibility());
    }
}
