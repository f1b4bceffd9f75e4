package car.wuba.saas.component.actions.hb_action.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.caller.HBCptCaller;
import car.wuba.saas.hybrid.business.model.ToHBJumpParamBean;
import car.wuba.saas.hybrid.business.view.HBHeaderView;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.ui.headerview.ImageTextView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A hybrid page sets up its header (/loaddefaultoptnew): a right button that calls the page back. */
@RunWith(RobolectricTestRunner.class)
public class HbLoadDefaultOptNewActionTest {

    @Test
    public void theRightButtonShowsItsTextAndATapCallsThePageBack() {
        ToHBJumpParamBean params = new ToHBJumpParamBean();
        params.setUrl("https://cdn.example/detail.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HBActivity.class);
        intent.putExtra(HBActivity.JUMP_PARAMS, params);
        HBActivity page = Robolectric.buildActivity(HBActivity.class, intent).setup().get();

        PageJumpBean bean = new PageJumpBean();
        bean.setPath("/loaddefaultoptnew");
        bean.setQuery("{\"elements\":{\"title\":{\"text\":\"车辆详情\"},"
                + "\"button\":{\"rightBtn\":[{\"text\":\"保存\",\"callback\":\"onSave\"}]}}}");
        HBCptCaller.getInstance().call(page, bean);
        shadowOf(Looper.getMainLooper()).idle();

        RelativeLayout right = ((HBHeaderView) page.fragment.getHeaderView()).getRightMultiBtnRl();
        assertEquals(View.VISIBLE, right.getVisibility());
        ImageTextView save = (ImageTextView) right.getChildAt(1);
        assertEquals("保存", save.getTv().getText().toString());

        save.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf((WebView) page.getCrazyWebView().getRealWebView()).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:onSave("));
        assertEquals("保存", JSON.parseObject(js.substring("javascript:onSave(".length(), js.length() - 1)).getString("text"));
    }
}
