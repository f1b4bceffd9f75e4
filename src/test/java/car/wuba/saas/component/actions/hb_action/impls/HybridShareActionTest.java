package car.wuba.saas.component.actions.hb_action.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.caller.HBCptCaller;
import car.wuba.saas.hybrid.business.model.ToHBJumpParamBean;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.share.R;
import car.wuba.saas.share.view.fragment.ShareV4Fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A hybrid page shares its car (/newShare): the share panel opens and the page hears how the share went. */
@RunWith(RobolectricTestRunner.class)
public class HybridShareActionTest {

    private static final String CAR = "{\"callback\":\"onShared\",\"data\":{\"title\":\"2019款 轿车\","
            + "\"text\":\"车况良好\",\"url\":\"https://dealer.example/car/42\"}}";

    private static JSONObject lastAnswer(HBActivity page) {
        String js = shadowOf((WebView) page.getCrazyWebView().getRealWebView()).getLastLoadedUrl();
        return JSON.parseObject(js.substring("javascript:onShared(".length(), js.length() - 1));
    }

    @Test
    public void thePanelOpensAndTheSharedPlatformGoesBackToThePage() throws Exception {
        ToHBJumpParamBean params = new ToHBJumpParamBean();
        params.setUrl("https://cdn.example/car.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HBActivity.class);
        intent.putExtra(HBActivity.JUMP_PARAMS, params);
        HBActivity page = Robolectric.buildActivity(HBActivity.class, intent).setup().get();

        PageJumpBean bean = new PageJumpBean();
        bean.setPath("/newShare");
        bean.setQuery(CAR);
        HBCptCaller.getInstance().call(page, bean);
        DialogFragment panel = null;
        for (int i = 0; i < 200 && panel == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            panel = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(ShareV4Fragment.SHARE_VIEW_TAG);
        }
        assertNotNull(panel);
        assertEquals("0", lastAnswer(page).getString("code"));

        RecyclerView platforms = panel.getDialog().findViewById(R.id.contentLayout);
        platforms.measure(0, 0);
        platforms.layout(0, 0, 1080, 600);
        platforms.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Platform.ShareParams sent = ShareSDK.getPlatform(WechatMoments.NAME).getLastShareParams();
        assertEquals("2019款 轿车", sent.get("title"));
        assertEquals("https://dealer.example/car/42", sent.get("url"));
        JSONObject shared = lastAnswer(page);
        assertEquals("1", shared.getString("code"));
        assertEquals(WechatMoments.NAME, shared.getString("platform"));
    }
}
