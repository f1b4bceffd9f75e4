package car.wuba.saas.crm.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import car.wuba.saas.crm.R;
import car.wuba.saas.crm.view.activity.CRMDetailActivity;
import car.wuba.saas.crm.view.activity.CRMMainActivity;
import car.wuba.saas.crm.view.activity.MatCustomerActivity;
import car.wuba.saas.crm.view.fragment.CRMFragment;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;
import stubs.server.AppServer;

/** The CRM router: the CRM page (calls and customers), a car's matched customers, adding a chat's customer. */
@RunWith(RobolectricTestRunner.class)
public class CRMServiceTest {

    private static final String CRM = "CarRouter://crmProvider/crmService";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
        server.state.put("crm.customers", new JSONArray()
                .put(customer(1, "王先生", "1", "2026-12-01 10:00", "88"))
                .put(customer(2, "李女士", "2", "2026-12-03 10:00", "88"))
                .put(customer(3, "赵先生", "1", "2026-12-02 10:00", "99")).toString());
    }

    private static JSONObject customer(long id, String name, String type, String followTime, String infoId) throws Exception {
        return new JSONObject().put("customerCardId", id).put("name", name).put("telephone", "1370000000" + id)
                .put("type", type).put("followTime", followTime).put("createTime", "2026-11-0" + id).put("infoId", infoId)
                .put("source", "2").put("arrival", id == 2 ? "1" : "0");
    }

    private RouterResult route(String action, String params) {
        return Router.get().route(CRM, action, params).toBlocking().first();
    }

    /** runs the main looper until the answer has been shown (or 10 s have passed) */
    private static void until(BooleanSupplier shown) throws Exception {
        for (int i = 0; i < 400 && !shown.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void waitFor(String path, int times) throws Exception {
        until(() -> server.received.stream().filter(r -> r.path.equals(path)).count() >= times);
    }

    private AppServer.Request last(String path) {
        AppServer.Request found = null;
        for (AppServer.Request r : server.received) {
            if (r.path.equals(path)) {
                found = r;
            }
        }
        return found;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            group.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            group.layout(0, 0, 1080, group.getMeasuredHeight());
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private CRMMainActivity openCrmPage(FragmentActivity host, String params) {
        assertEquals(1, route("/content_nativepage_crmPage", params).getCode());
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(CRMMainActivity.class.getName(), intent.getComponent().getClassName());
        CRMMainActivity page = Robolectric.buildActivity(CRMMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static View customerList(CRMMainActivity page) {
        Fragment crm = page.getSupportFragmentManager().getFragments().get(0);
        assertTrue(crm instanceof CRMFragment);
        return crm.requireView();
    }

    /** the customers route opens the CRM page on its customers tab, the dealer's customers latest followed first */
    @Test
    public void theCustomersRouteListsTheDealersCustomers() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CRMMainActivity page = openCrmPage(host, "{\"requestCode\":\"100\",\"showType\":\"customer\"}");
        View root = customerList(page);
        until(() -> texts(root.findViewById(R.id.rv_customer_client_list)).contains("王先生"));

        assertEquals(1, ((ViewPager) root.findViewById(R.id.contentViewPager)).getCurrentItem());
        assertEquals("followtime_desc", last("/crm/customer/list").params.get("sort"));
        List<String> shown = texts(root.findViewById(R.id.rv_customer_client_list));
        assertTrue(shown.indexOf("李女士") < shown.indexOf("赵先生"));
        assertTrue(shown.indexOf("赵先生") < shown.indexOf("王先生"));

        ((View) withText(root, "李女士").getParent()).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(CRMDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("customerId"));
    }

    /** the type menu narrows the list; the full filter's choice comes back to the list; delete asks, then removes on the server */
    @Test
    public void filtersNarrowTheListAndDeleteRemovesTheCustomer() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CRMMainActivity page = openCrmPage(host, "{\"showType\":\"customer\",\"requestCode\":\"100\"}");
        View root = customerList(page);
        until(() -> texts(root.findViewById(R.id.rv_customer_client_list)).contains("李女士"));

        root.findViewById(R.id.rl_type).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.rv_type).getVisibility());
        texts(root.findViewById(R.id.rv_type));
        withText(root.findViewById(R.id.rv_type), "售中").performClick();
        waitFor("/crm/customer/list", 2);
        until(() -> !texts(root.findViewById(R.id.rv_customer_client_list)).contains("李女士"));
        assertEquals("1", last("/crm/customer/list").params.get("type"));
        assertEquals(View.GONE, root.findViewById(R.id.rv_type).getVisibility());
        assertEquals("售中", ((TextView) root.findViewById(R.id.tv_type)).getText().toString());
        List<String> shown = texts(root.findViewById(R.id.rv_customer_client_list));
        assertFalse(shown.contains("李女士"));
        assertTrue(shown.contains("王先生"));

        root.findViewById(R.id.rl_filter).performClick();
        Intent filter = shadowOf(page).getNextStartedActivity();
        Activity filterPage = Robolectric.buildActivity(
                Class.forName(filter.getComponent().getClassName()).asSubclass(Activity.class), filter).setup().get();
        filterPage.findViewById(R.id.rb_arrival_yes).performClick();
        filterPage.findViewById(R.id.tv_filter_confirm).performClick();
        assertTrue(filterPage.isFinishing());
        waitFor("/crm/customer/list", 3);
        until(() -> !texts(root.findViewById(R.id.rv_customer_client_list)).contains("王先生"));
        assertEquals("1", last("/crm/customer/list").params.get("arrival"));
        assertEquals("1", last("/crm/customer/list").params.get("type"));
        assertFalse(texts(root.findViewById(R.id.rv_customer_client_list)).contains("王先生"));

        filterPage = Robolectric.buildActivity(
                Class.forName(filter.getComponent().getClassName()).asSubclass(Activity.class), filter).setup().get();
        filterPage.findViewById(R.id.tv_filter_reset).performClick();
        filterPage.findViewById(R.id.tv_filter_confirm).performClick();
        waitFor("/crm/customer/list", 4);
        until(() -> texts(root.findViewById(R.id.rv_customer_client_list)).contains("赵先生"));
        assertEquals("", last("/crm/customer/list").params.get("arrival"));

        View row = withText(root.findViewById(R.id.rv_customer_client_list), "赵先生");
        ((View) row.getParent()).findViewById(R.id.tv_customer_delete).performClick();
        assertTrue(server.received.stream().noneMatch(r -> r.path.equals("/crm/customer/delete")));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        withText(dialog, "确定").performClick();
        until(() -> !texts(root.findViewById(R.id.rv_customer_client_list)).contains("赵先生"));
        assertEquals("3", last("/crm/customer/delete").params.get("customerCardId"));
        assertFalse(server.state.get("crm.customers").toString().contains("赵先生"));
        assertFalse(texts(root.findViewById(R.id.rv_customer_client_list)).contains("赵先生"));
    }

    /** the fail-link route opens the calls tab with the missed calls */
    @Test
    public void theFailLinkRouteShowsTheMissedCalls() throws Exception {
        server.state.put("crm.incalls", new JSONArray()
                .put(new JSONObject().put("customerName", "钱先生").put("callStatus", 1).put("showTime", "12月1日 10:00"))
                .put(new JSONObject().put("customerName", "孙女士").put("callStatus", 0).put("showTime", "12月2日 11:00")
                        .put("customerId", 7).put("callBackStatus", 0)).toString());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CRMMainActivity page = openCrmPage(host,
                "{\"requestCode\":\"100\",\"showType\":\"failLink\",\"incall\":\"0\",\"callBackStatus\":\"0\"}");
        View root = customerList(page);
        until(() -> texts(root.findViewById(R.id.contentViewPager)).contains("孙女士  12月2日 11:00  未接听"));
        assertEquals(0, ((ViewPager) root.findViewById(R.id.contentViewPager)).getCurrentItem());
        assertEquals("0", last("/crm/incall/list").params.get("incall"));
        List<String> shown = texts(root.findViewById(R.id.contentViewPager));
        assertTrue(shown.contains("孙女士  12月2日 11:00  未接听"));
        assertFalse(shown.toString().contains("钱先生"));

        root.findViewById(R.id.crm_fragment_back).performClick();
        assertTrue(page.isFinishing());
    }

    /** a car's matched customers: the car's info id is asked, a tap opens the customer */
    @Test
    public void matchedCustomersOfACar() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertEquals(1, route("startMatCustomerPage", "88").getCode());
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MatCustomerActivity.class.getName(), intent.getComponent().getClassName());
        MatCustomerActivity screen = Robolectric.buildActivity(MatCustomerActivity.class, intent).setup().get();
        until(() -> texts(screen.findViewById(R.id.mat_customer_list)).contains("王先生"));

        assertEquals("88", last("/crm/customer/matched").params.get("infoId"));
        List<String> shown = texts(screen.findViewById(R.id.mat_customer_list));
        assertTrue(shown.contains("王先生"));
        assertTrue(shown.contains("李女士"));
        assertFalse(shown.contains("赵先生"));
        ((View) withText(screen.findViewById(R.id.mat_customer_list), "王先生").getParent()).performClick();
        assertEquals("1", shadowOf(screen).getNextStartedActivity().getStringExtra("customerId"));
    }

    /** the home tab asks for the CRM fragment by name; a chat's customer with no parameters fails with code 4 */
    @Test
    public void fragmentNameAndBadChatCustomer() {
        Robolectric.buildActivity(FragmentActivity.class).setup();
        RouterResult fragment = route("getCRMFragment", "");
        assertEquals(1, fragment.getCode());
        assertEquals(CRMFragment.class.getName(), fragment.getResult());
        assertEquals(4, route("addCustomerFromWL", "not json").getCode());
    }
}
