package car.wuba.saas.crm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import car.wuba.saas.crm.R;
import stubs.server.AppServer;

/** The customer detail's "完善资料": the customer's details are shown, edited and saved on the way back. */
@RunWith(RobolectricTestRunner.class)
public class CRMAddClientMoreInfoActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
        server.state.put("crm.customers", new JSONArray()
                .put(new JSONObject().put("customerCardId", 4).put("name", "王先生").put("telephone", "13700009999")
                        .put("sex", "1").put("source", "1").put("remark", "看过两次"))
                .put(new JSONObject().put("customerCardId", 5).put("name", "李女士").put("telephone", "13700005555")
                        .put("sex", "2").put("source", "3")).toString());
    }

    /** runs the main looper until the answer has been shown (or 10 s have passed) */
    private static void until(BooleanSupplier shown) throws Exception {
        for (int i = 0; i < 400 && !shown.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String textIn(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = textIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the detail's more popup, "完善资料", opens the editor of the customer, which shows what is kept */
    private static CRMAddClientMoreInfoActivity editor(String customerId) throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        CRMDetailActivity.Companion.jumpToThisActivity(list, customerId);
        CRMDetailActivity detail = Robolectric.buildActivity(CRMDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        until(() -> text(detail, R.id.tv_name).length() > 0);
        // sex 1 is a man, as the add form files him
        assertEquals("先生", text(detail, R.id.tv_sex));
        detail.findViewById(R.id.iv_more).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_complete_info).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(CRMAddClientMoreInfoActivity.class.getName(), opened.getComponent().getClassName());
        CRMAddClientMoreInfoActivity editor = Robolectric.buildActivity(CRMAddClientMoreInfoActivity.class, opened).setup().get();
        until(() -> text(editor, R.id.phone_number_Text).length() > 0);
        return editor;
    }

    @Test
    public void theEditedDetailsAreSavedOnTheWayBack() throws Exception {
        CRMAddClientMoreInfoActivity editor = editor("4");
        assertEquals("王先生", text(editor, R.id.client_name_Text));
        assertEquals("来电", text(editor, R.id.source_Text));
        assertEquals("看过两次", text(editor, R.id.remark_tv));
        assertTrue(((RadioButton) editor.findViewById(R.id.man_rb)).isChecked());

        ((EditText) editor.findViewById(R.id.client_name_Text)).setText("王建国");
        editor.findViewById(R.id.woman_rb).performClick();
        editor.findViewById(R.id.source_ll).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("到店", text(editor, R.id.source_Text));

        editor.findViewById(R.id.header_back_button).performClick();
        until(editor::isFinishing);
        assertTrue(editor.isFinishing());
        AppServer.Request edit = server.received.stream().filter(r -> r.path.equals("/crm/customer/edit")).findFirst().get();
        assertEquals("4", edit.params.get("customerId"));
        assertEquals("2", edit.params.get("sex"));
        assertEquals("3", edit.params.get("source"));
        JSONObject kept = new JSONArray(server.state.get("crm.customers").toString()).getJSONObject(0);
        assertEquals("王建国", kept.getString("name"));
        assertEquals("看过两次", kept.getString("remark"));
        assertEquals("13700009999", kept.getString("telephone"));
    }

    /** nothing changed: back closes without saving; another customer's phone is refused and the page stays */
    @Test
    public void unchangedIsNotSavedAndAnotherCustomersPhoneIsRefused() throws Exception {
        CRMAddClientMoreInfoActivity unchanged = editor("4");
        unchanged.findViewById(R.id.header_back_button).performClick();
        assertTrue(unchanged.isFinishing());
        assertFalse(server.received.stream().anyMatch(r -> r.path.equals("/crm/customer/edit")));

        CRMAddClientMoreInfoActivity editor = editor("4");
        ((EditText) editor.findViewById(R.id.phone_number_Text)).setText("13700005555");
        editor.findViewById(R.id.header_back_button).performClick();
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该电话已是其他客户的", textIn(ShadowToast.getLatestToast().getView()));
        assertFalse(editor.isFinishing());
        assertEquals("13700009999", new JSONArray(server.state.get("crm.customers").toString()).getJSONObject(0).getString("telephone"));
    }
}
