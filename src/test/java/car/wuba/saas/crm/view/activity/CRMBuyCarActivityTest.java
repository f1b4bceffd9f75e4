package car.wuba.saas.crm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import car.wuba.saas.clue.activity.CSTCheckBoxBrandActivity;
import car.wuba.saas.clue.bean.CarBrandInfoVo;
import car.wuba.saas.crm.R;
import car.wuba.saas.crm.view.CSTSelectorView;
import stubs.server.AppServer;

/** The buy-requirement editor, opened from a customer's detail: a new requirement is saved, a kept one is edited. */
@RunWith(RobolectricTestRunner.class)
public class CRMBuyCarActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
        server.state.put("crm.customers", new JSONArray()
                .put(new JSONObject().put("customerCardId", 7).put("name", "王先生").put("telephone", "13800000007"))
                .put(new JSONObject().put("customerCardId", 8).put("name", "李女士").put("telephone", "13800000008")
                        .put("buyCarDemand", new JSONObject().put("id", "8").put("budget", "5_10").put("carModel", "SUV,皮卡")
                                .put("buyTime", "1_3").put("colorCode", "2").put("color", "白色").put("rundistance", "2")
                                .put("gearbox", "2").put("paifang", "3").put("brand", "b1,b2").put("brandText", "大众,丰田")
                                .put("chexi", "l1,l2").put("chexiText", "途观,汉兰达"))).toString());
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

    private JSONObject demand(int customer) throws Exception {
        return new JSONArray(server.state.get("crm.customers").toString()).getJSONObject(customer).getJSONObject("buyCarDemand");
    }

    /** the detail's buy-requirement button opens the editor, which asks for what is kept when there is one */
    private static CRMBuyCarActivity editor(String customerId) throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        CRMDetailActivity.Companion.jumpToThisActivity(list, customerId);
        CRMDetailActivity detail = Robolectric.buildActivity(CRMDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        until(() -> text(detail, R.id.tv_name).length() > 0);
        detail.findViewById(R.id.tv_change_buy_requirement).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(CRMBuyCarActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(CRMBuyCarActivity.class, opened).setup().get();
    }

    /** a new requirement: budget, a type, a series picked on the brand list and a mileage are saved, and the detail shows them */
    @Test
    public void aNewRequirementIsSavedAndShownOnTheDetail() throws Exception {
        CRMBuyCarActivity screen = editor("7");
        ((EditText) screen.findViewById(R.id.buy_car_budget_edit_left)).setText("10");
        ((EditText) screen.findViewById(R.id.buy_car_budget_edit_right)).setText("20");
        screen.findViewById(R.id.cst_buy_car_type_suv).performClick();
        assertTrue(((CSTSelectorView) screen.findViewById(R.id.cst_buy_car_type_suv)).isSelectState());
        screen.findViewById(R.id.cst_buy_car_brand_add).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CSTCheckBoxBrandActivity.class.getName(), picker.getComponent().getClassName());
        CarBrandInfoVo picked = new CarBrandInfoVo();
        picked.brandVid = "b1";
        picked.brandName = "大众";
        picked.lineVid = "l1";
        picked.lineName = "途观";
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("resultVo", picked));
        assertEquals("大众 途观", text(screen, R.id.cst_buy_car_brand_name));
        screen.findViewById(R.id.cst_buy_car_course).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("3万公里内", text(screen, R.id.cst_buy_car_course_text));

        screen.findViewById(R.id.header_right_text).performClick();
        until(screen::isFinishing);
        assertTrue(screen.isFinishing());
        JSONObject kept = demand(0);
        assertEquals("10_20", kept.getString("budget"));
        assertEquals("SUV", kept.getString("carModel"));
        assertEquals("2", kept.getString("rundistance"));
        assertEquals("大众 途观", kept.getString("title"));

        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        CRMDetailActivity.Companion.jumpToThisActivity(list, "7");
        CRMDetailActivity detail = Robolectric.buildActivity(CRMDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ViewGroup tags = detail.findViewById(R.id.anll_buy_requirement);
        until(() -> tags.getChildCount() > 0);
        assertEquals("10-20万", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("SUV", ((TextView) tags.getChildAt(1)).getText().toString());
        assertEquals("3万公里内", ((TextView) tags.getChildAt(2)).getText().toString());
    }

    /** a kept requirement is shown for editing; a removed series and a changed colour are what is saved */
    @Test
    public void aKeptRequirementIsShownAndARemovedSeriesIsNotSavedAgain() throws Exception {
        CRMBuyCarActivity screen = editor("8");
        ViewGroup brands = screen.findViewById(R.id.cst_buy_car_brand_layout);
        until(() -> brands.getChildCount() == 2);
        assertEquals("5", text(screen, R.id.buy_car_budget_edit_left));
        assertEquals("10", text(screen, R.id.buy_car_budget_edit_right));
        assertTrue(((CSTSelectorView) screen.findViewById(R.id.cst_buy_car_type_suv)).isSelectState());
        assertFalse(((CSTSelectorView) screen.findViewById(R.id.cst_buy_car_type_mpv)).isSelectState());
        assertTrue(((CSTSelectorView) screen.findViewById(R.id.cst_buy_car_type_other)).isSelectState());
        assertEquals("1-3", text(screen, R.id.cst_buy_car_mark_time_text));
        assertEquals("白色", text(screen, R.id.cst_buy_car_color_text));
        assertEquals("3万公里内", text(screen, R.id.cst_buy_car_course_text));
        assertEquals("自动", text(screen, R.id.cst_buy_car_gear_box_text));
        assertEquals("国六", text(screen, R.id.cst_buy_car_discharge_text));

        brands.getChildAt(0).findViewById(R.id.cst_buy_car_brand_delete).performClick();
        screen.findViewById(R.id.cst_buy_car_color).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("不限", text(screen, R.id.cst_buy_car_color_text));
        screen.findViewById(R.id.header_right_text).performClick();
        until(screen::isFinishing);
        JSONObject kept = demand(1);
        assertEquals("8", kept.getString("id"));
        assertEquals("l2", kept.getString("chexi"));
        assertEquals("丰田 汉兰达", kept.getString("title"));
        assertEquals("SUV,皮卡", kept.getString("carModel"));
        assertEquals("1_3", kept.getString("buytime"));
        assertEquals("", kept.getString("color"));
        assertEquals("0", kept.getString("colorCode"));
    }

    /** a fourth series is refused before the brand list opens; a customer the server does not have is not saved and the editor stays */
    @Test
    public void aFourthSeriesIsRefusedAndAnUnknownCustomerIsNotSaved() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CRMBuyCarActivity.startFromPage(page, "9");
        CRMBuyCarActivity screen = Robolectric.buildActivity(CRMBuyCarActivity.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        for (int i = 0; i < 3; i++) {
            screen.findViewById(R.id.cst_buy_car_brand_add).performClick();
            Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
            CarBrandInfoVo picked = new CarBrandInfoVo();
            picked.brandName = "大众";
            picked.lineVid = "l" + i;
            picked.lineName = "车系" + i;
            shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("resultVo", picked));
        }
        screen.findViewById(R.id.cst_buy_car_brand_add).performClick();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertEquals("最多选择3个车系", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.header_right_text).performClick();
        until(() -> "客户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("客户不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("l0,l1,l2", server.received.stream().filter(r -> r.path.equals("/crm/customer/buycar/save"))
                .findFirst().get().params.get("chexi"));
        assertFalse(screen.isFinishing());
    }

    /** a kept requirement with only a lower budget ("5_") shows it for editing, and saving again keeps it */
    @Test
    public void aKeptLowerBudgetAloneIsShownAndSavedAgain() throws Exception {
        JSONArray customers = new JSONArray(server.state.get("crm.customers").toString());
        customers.getJSONObject(1).getJSONObject("buyCarDemand").put("budget", "5_");
        server.state.put("crm.customers", customers.toString());

        CRMBuyCarActivity screen = editor("8");
        ViewGroup brands = screen.findViewById(R.id.cst_buy_car_brand_layout);
        until(() -> brands.getChildCount() == 2);
        assertEquals("5", text(screen, R.id.buy_car_budget_edit_left));
        assertEquals("", text(screen, R.id.buy_car_budget_edit_right));

        screen.findViewById(R.id.header_right_text).performClick();
        until(screen::isFinishing);
        assertEquals("5_", demand(1).getString("budget"));
    }
}
