package car.wuba.saas.crm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import car.wuba.saas.crm.R;
import car.wuba.saas.crm.view.fragment.FollowDetailFragment;
import stubs.server.AppServer;

/** A customer's detail, opened from a customer row: the card, the profile tags and their ignoring, the counts, the follow-ups tab. */
@RunWith(RobolectricTestRunner.class)
public class CRMDetailActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
        JSONObject customer = new JSONObject().put("customerCardId", 7).put("name", "王先生").put("telephone", "13800000007")
                .put("intention", "2").put("createTime", "2026-12-01")
                .put("userface", new JSONObject().put("priceRange", "10_20").put("type", "SUV").put("brand", "大众"));
        server.state.put("crm.customers", new JSONArray().put(customer).toString());
        server.state.put("crm.follows.7", new JSONArray()
                .put(new JSONObject().put("time", "2026-12-02").put("linkType", "电话").put("content", "约看车"))
                .put(new JSONObject().put("time", "2026-12-01").put("linkType", "到店").put("content", "看了SUV")).toString());
    }

    /** runs the main looper until the answer has been shown (or 10 s have passed) */
    private static void until(BooleanSupplier shown) throws Exception {
        for (int i = 0; i < 400 && !shown.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private int received(String path) {
        int count = 0;
        for (AppServer.Request r : server.received) {
            if (r.path.equals(path)) {
                count++;
            }
        }
        return count;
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

    private static CRMDetailActivity open(String customerId) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        CRMDetailActivity.Companion.jumpToThisActivity(list, customerId);
        return Robolectric.buildActivity(CRMDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** the customer's card and profile show; ignoring the ticked price tag tells the server so and hides the tags */
    @Test
    public void detailShowsTheCustomerAndIgnoresTheTickedTags() throws Exception {
        CRMDetailActivity screen = open("7");
        until(() -> text(screen, R.id.tv_name).length() > 0);
        assertEquals("7", last("/crm/customer/detail").params.get("customerId"));
        assertEquals("王先生", text(screen, R.id.tv_name));
        assertEquals("13800000007", text(screen, R.id.tv_phone));
        ViewGroup tags = screen.findViewById(R.id.anll_hadoop);
        assertEquals(3, tags.getChildCount());
        assertEquals("10-20万", ((TextView) tags.getChildAt(0)).getText().toString());
        TabLayout tabs = screen.findViewById(R.id.tl);
        assertEquals("跟进记录(2)", tabs.getTabAt(0).getText().toString());
        assertEquals("订单(0)", tabs.getTabAt(1).getText().toString());
        ViewGroup follows = (ViewGroup) ((ViewGroup) followTab(screen).getView()).getChildAt(0);
        until(() -> follows.getChildCount() == 2);
        assertEquals("2026-12-02  电话\n约看车", ((TextView) follows.getChildAt(0)).getText().toString());

        screen.findViewById(R.id.iv_ignore).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((CheckBox) popup.findViewById(R.id.cb_price)).setChecked(true);
        popup.findViewById(R.id.btn_ignore).performClick();
        until(() -> screen.findViewById(R.id.rl_hadoop).getVisibility() == View.GONE);
        assertEquals("priceRange", last("/crm/customer/ignoreuserface").params.get("ignore"));
        assertEquals(View.GONE, screen.findViewById(R.id.rl_hadoop).getVisibility());
        JSONObject kept = new JSONArray(server.state.get("crm.customers").toString()).getJSONObject(0).getJSONObject("userface");
        assertFalse(kept.has("priceRange"));
        assertEquals("SUV", kept.getString("type"));
    }

    /** with no tag ticked the whole profile is reported; a customer the server does not have shows its message */
    @Test
    public void ignoringNothingTickedDropsTheWholeProfileAndAnUnknownCustomerShowsTheError() throws Exception {
        CRMDetailActivity screen = open("7");
        until(() -> text(screen, R.id.tv_name).length() > 0);
        screen.findViewById(R.id.iv_ignore).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("画像不准确", ((TextView) popup.findViewById(R.id.btn_ignore)).getText().toString());
        popup.findViewById(R.id.btn_ignore).performClick();
        until(() -> received("/crm/customer/ignoreuserface") > 0 && screen.findViewById(R.id.rl_hadoop).getVisibility() == View.GONE);
        assertEquals("priceRange,type,brand", last("/crm/customer/ignoreuserface").params.get("ignore"));
        assertEquals(0, new JSONArray(server.state.get("crm.customers").toString()).getJSONObject(0).getJSONObject("userface").length());

        CRMDetailActivity unknown = open("8");
        until(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        assertEquals("客户不存在", textIn(toast.getView()));
        assertEquals("", text(unknown, R.id.tv_name));
    }

    private static Fragment followTab(CRMDetailActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FollowDetailFragment) {
                return fragment;
            }
        }
        return null;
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
}
