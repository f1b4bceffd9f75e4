package car.wuba.saas.component.events.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import car.wuba.saas.hybrid.business.caller.HBCptCaller;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.ui.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A page asks for a confirm dialog (its title, text and buttons) and hears which button was chosen. */
@RunWith(RobolectricTestRunner.class)
public class ShowDialogEventTest {

    private static final String TWO_BUTTONS = "{\"callback\":\"onChosen\",\"title\":\"下架车辆\",\"content\":\"确定下架吗？\","
            + "\"btns\":[{\"text\":\"取消\",\"color\":\"#999999\"},{\"text\":\"确定\",\"color\":\"#FF552E\"}]}";

    @Test
    public void thePageDialogShowsItsTitleTextAndButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageJumpBean bean = new PageJumpBean();
        bean.setPath("/CSTShowDialog");
        bean.setQuery(TWO_BUTTONS);
        HBCptCaller.getInstance().call(activity, bean);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("下架车辆", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("确定下架吗？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.negative)).getText().toString());
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.positive)).getText().toString());
    }

    @Test
    public void theChosenButtonComesBackAndAClosedScreenGetsNoDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] answer = new String[1];
        ShowDialogEvent event = new ShowDialogEvent();
        event.setCallbackListener(data -> answer[0] = data);
        event.doEvent(activity, TWO_BUTTONS);

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positive).performClick();
        assertEquals(1, new JSONObject(answer[0]).getInt("result"));
        assertFalse(dialog.isShowing());

        activity.finish();
        ShowDialogEvent late = new ShowDialogEvent();
        late.doEvent(activity, TWO_BUTTONS);
        assertTrue("no new dialog over a closing screen", ShadowDialog.getLatestDialog() == dialog);
    }
}
