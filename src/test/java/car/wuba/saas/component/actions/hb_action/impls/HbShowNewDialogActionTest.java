package car.wuba.saas.component.actions.hb_action.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import car.wuba.saas.component.R;
import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.business.caller.HBCptCaller;
import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A page shows its own prompt (/CSTShowNewDialog) and hears which of its buttons was tapped. */
@RunWith(RobolectricTestRunner.class)
public class HbShowNewDialogActionTest {

    @Before
    public void bridge() {
        MiddleWareHelper.getInstance().addWareCallback(JSBridge.HBBizJSBridgeSender.getInstance());
    }

    private static HybridSDKPayActionTest.PageActivity show(String query) {
        HybridSDKPayActionTest.PageActivity page =
                Robolectric.buildActivity(HybridSDKPayActionTest.PageActivity.class).setup().get();
        PageJumpBean bean = new PageJumpBean();
        bean.setPath("/CSTShowNewDialog");
        bean.setQuery(query);
        HBCptCaller.getInstance().call(page, bean);
        return page;
    }

    @Test
    public void thePromptShowsThePageTextsAndAnswersTheButtonTapped() {
        HybridSDKPayActionTest.PageActivity page = show("{\"callback\":\"onPrompt\",\"title\":\"保存草稿\",\"content\":\"草稿已保存，是否继续发布？\","
                + "\"btns\":[{\"text\":\"离开\",\"color\":\"#999999\"},{\"text\":\"继续\",\"color\":\"#FF552E\"}]}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("保存草稿", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("草稿已保存，是否继续发布？", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("离开", ((TextView) dialog.findViewById(R.id.tv_confirm)).getText().toString());
        TextView second = dialog.findViewById(R.id.tv_cancel);
        assertEquals("继续", second.getText().toString());

        second.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("onPrompt", page.sent[0]);
        assertEquals(1, JSON.parseObject(page.sent[1]).getIntValue("result"));
    }

    @Test
    public void aSingleButtonPromptHidesTheSecondAndItsTapAnswersZero() {
        HybridSDKPayActionTest.PageActivity page = show("{\"callback\":\"onPrompt\",\"title\":\"提示\",\"content\":\"已提交\","
                + "\"btns\":[{\"text\":\"知道了\",\"color\":\"#FF552E\"}]}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());

        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(0, JSON.parseObject(page.sent[1]).getIntValue("result"));
    }
}
