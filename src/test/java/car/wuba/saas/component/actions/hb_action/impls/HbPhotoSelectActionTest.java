package car.wuba.saas.component.actions.hb_action.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.business.caller.HBCptCaller;
import car.wuba.saas.media.R;
import car.wuba.saas.media.video.view.activity.MediaWebPicSelectorActivity;
import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * A page lets the dealer pick among a car's pictures on the server (/photoSelect): the picker opens with the
 * page's pictures, and the ones picked go back to the page's callback; a picker left without done answers nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HbPhotoSelectActionTest {

    private static final String QUERY = "{\"callback\":\"picsPicked\",\"title\":\"选择车辆图片\",\"maxNum\":3,\"picList\":["
            + "{\"imgUrl\":\"https://pic1.cdn.example/a.jpg\",\"isSelected\":0},"
            + "{\"imgUrl\":\"https://pic1.cdn.example/b.jpg\",\"isSelected\":1}]}";

    @Before
    public void bridge() {
        MiddleWareHelper.getInstance().addWareCallback(JSBridge.HBBizJSBridgeSender.getInstance());
        // as the page's fragment does when it starts: page results go to the actions
        MiddleWareHelper.getInstance().addCaller(HBCptCaller.getInstance());
    }

    private static HybridSDKPayActionTest.PageActivity ask() {
        HybridSDKPayActionTest.PageActivity page =
                Robolectric.buildActivity(HybridSDKPayActionTest.PageActivity.class).setup().get();
        PageJumpBean bean = new PageJumpBean();
        bean.setPath("/photoSelect");
        bean.setQuery(QUERY);
        HBCptCaller.getInstance().call(page, bean);
        return page;
    }

    @Test
    public void thePicturesPickedGoBackToThePage() {
        HybridSDKPayActionTest.PageActivity page = ask();
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(HbPhotoSelectAction.requestCode, started.requestCode);
        MediaWebPicSelectorActivity picker =
                Robolectric.buildActivity(MediaWebPicSelectorActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = picker.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        ((CheckBox) picker.mRecyclerView.getChildAt(0).findViewById(R.id.cb)).performClick();
        picker.findViewById(R.id.header_right_text).performClick();
        MiddleWareHelper.getInstance().onActivityResult(page, WareType._HYBRID, started.requestCode,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertEquals("picsPicked", page.sent[0]);
        JSONArray picked = JSON.parseArray(page.sent[1]);
        assertEquals(2, picked.size());
        assertEquals("https://pic1.cdn.example/a.jpg", picked.getJSONObject(0).getString("networkPath"));
        assertEquals("https://pic1.cdn.example/b.jpg", picked.getJSONObject(1).getString("networkPath"));
    }

    @Test
    public void aPickerLeftWithoutDoneAnswersNothing() {
        HybridSDKPayActionTest.PageActivity page = ask();
        int requestCode = shadowOf(page).getNextStartedActivityForResult().requestCode;

        MiddleWareHelper.getInstance().onActivityResult(page, WareType._HYBRID, requestCode, Activity.RESULT_CANCELED, null);
        assertNull(page.sent[1]);
    }
}
