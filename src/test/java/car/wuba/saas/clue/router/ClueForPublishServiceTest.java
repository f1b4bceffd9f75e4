package car.wuba.saas.clue.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.cache.RxCache;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.shouche.widgets.dropmenu.CarCityBean;
import car.wuba.saas.router.bean.RouterResult;

/** The publish screens' city pop-up: it lists the cities handed in, and the one picked comes back as the route's result. */
@RunWith(RobolectricTestRunner.class)
public class ClueForPublishServiceTest {

    @Test
    public void thePickedCityComesBackAndIsKeptAsARecentCity() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityLifecycler.getInstance().setCurrentActivity(host);
        String cities = "{\"paramname\":\"localid\",\"option\":{\"B\":[{\"cityId\":\"1\",\"cityName\":\"北京\",\"viewType\":2}],"
                + "\"S\":[{\"cityId\":\"2\",\"cityName\":\"上海\",\"viewType\":2}]}}";
        JSONObject args = new JSONObject();
        args.put("title", "选择城市");
        args.put("num", 1);
        args.put("data", cities);
        List<RouterResult> results = new ArrayList<>();

        new ClueForPublishService().jumpToCitySelectDialog(args.toJSONString()).subscribe(results::add);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // the located-city row, then the cities in the order handed in
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, results.size());
        JSONObject picked = JSON.parseObject(results.get(0).getResult());
        assertEquals("localid", picked.getString("paramname"));
        assertEquals("上海", picked.getJSONArray("option").getJSONObject(0).getString("cityName"));
        CarCityBean[] recent = RxCache.get().getDataTwoLayer("CACHE_COMMON_CITY", CarCityBean[].class).toBlocking().first();
        assertEquals("2", recent[0].getCityId());
    }
}
