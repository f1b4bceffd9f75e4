package car.wuba.saas.crm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import car.wuba.saas.crm.R;
import car.wuba.saas.crm.view.CSTSelectorView;
import stubs.server.AppServer;

/** The other car types, picked from the buy-requirement editor's "other" box. */
@RunWith(RobolectricTestRunner.class)
public class CRMCarTypeActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
        server.state.put("crm.customers", new JSONArray()
                .put(new JSONObject().put("customerCardId", 7).put("name", "王先生").put("telephone", "13800000007")).toString());
    }

    private static void until(BooleanSupplier shown) throws Exception {
        for (int i = 0; i < 400 && !shown.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** a ticked type goes back with the types picked before it, marks "other", and is saved with them */
    @Test
    public void aTickedTypeGoesBackToTheRequirementAndIsSaved() throws Exception {
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        CRMBuyCarActivity.startFromPage(detail, "7");
        CRMBuyCarActivity editor = Robolectric.buildActivity(CRMBuyCarActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        editor.findViewById(R.id.cst_buy_car_type_mpv).performClick();
        editor.findViewById(R.id.cst_buy_car_type_other).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Arrays.asList("MPV"), opened.intent.getStringArrayListExtra("selecteds"));

        CRMCarTypeActivity types = Robolectric.buildActivity(CRMCarTypeActivity.class, opened.intent).setup().get();
        RecyclerView list = types.findViewById(R.id.crm_car_type_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("皮卡", ((TextView) list.getChildAt(4).findViewById(R.id.car_type_text)).getText().toString());
        list.getChildAt(4).performClick();
        types.onBackPressed();
        assertTrue(types.isFinishing());
        Intent back = shadowOf(types).getResultIntent();
        assertEquals(100, shadowOf(types).getResultCode());
        assertEquals(Arrays.asList("MPV", "皮卡"), back.getStringArrayListExtra("datas"));

        shadowOf(editor).receiveResult(opened.intent, 100, back);
        assertTrue(((CSTSelectorView) editor.findViewById(R.id.cst_buy_car_type_other)).isSelectState());
        assertTrue(((CSTSelectorView) editor.findViewById(R.id.cst_buy_car_type_mpv)).isSelectState());
        editor.findViewById(R.id.header_right_text).performClick();
        until(editor::isFinishing);
        assertEquals("MPV,皮卡", new JSONArray(server.state.get("crm.customers").toString()).getJSONObject(0)
                .getJSONObject("buyCarDemand").getString("carModel"));
    }
}
