package car.wuba.saas.clue.shouche.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.shouche.common.UISimpleActivity;
import car.wuba.saas.clue.shouche.fragment.ShouCheListFragment;
import car.wuba.saas.router.Router;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** The shouche list's sort: the server's sort options in a picker; the one picked reloads the list sorted by it. */
@RunWith(RobolectricTestRunner.class)
public class SortPickerTest {

    private static void until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static JSONObject sort(String text, String value, boolean selected) throws Exception {
        return new JSONObject().put("text", text).put("value", value).put("typeId", value).put("selected", selected);
    }

    /** the first shouche list with its view among the fragments and theirs */
    private static ShouCheListFragment shown(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof ShouCheListFragment && fragment.getView() != null) {
                return (ShouCheListFragment) fragment;
            }
            ShouCheListFragment inside = shown(fragment.getChildFragmentManager().getFragments());
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    private static SortPicker picker(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof SortPicker && ((SortPicker) fragment).getDialog() != null) {
                return (SortPicker) fragment;
            }
            SortPicker inside = picker(fragment.getChildFragmentManager().getFragments());
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    @Test
    public void aPickedSortReloadsTheListSortedByIt() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("clue.shouche.sorts", new JSONArray().put(sort("默认排序", "0", true)).put(sort("价格最低", "2", false)).toString());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityLifecycler.getInstance().setCurrentActivity(host);
        Router.get().route("CarRouter://clueProvider/clueForMain", "/shouche_nativepage", "{\"data\":\"{}\"}").toBlocking().first();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UISimpleActivity page = Robolectric.buildActivity(UISimpleActivity.class, intent).setup().get();
        until(() -> !ReceivedRequests.at(server, "api.example/esc/collectcar/list/great").isEmpty());
        ShouCheListFragment list = shown(page.getSupportFragmentManager().getFragments());
        list.requireView().findViewById(R.id.sort_tv).performClick();
        until(() -> picker(page.getSupportFragmentManager().getFragments()) != null);
        Dialog picker = picker(page.getSupportFragmentManager().getFragments()).getDialog();
        assertEquals("排序方式", ((TextView) picker.findViewById(car.wuba.saas.ui.R.id.title_tv)).getText().toString());
        RecyclerView options = picker.findViewById(car.wuba.saas.ui.R.id.rv);
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        options.layout(0, 0, 1080, options.getMeasuredHeight());
        View cheapest = options.getLayoutManager().findViewByPosition(1);
        assertEquals("价格最低", ((TextView) cheapest.findViewById(car.wuba.saas.ui.R.id.tv)).getText().toString());

        server.received.clear();
        cheapest.performClick();
        until(() -> !ReceivedRequests.at(server, "api.example/esc/collectcar/list/").isEmpty());

        List<AppServer.Request> reloaded = ReceivedRequests.at(server, "api.example/esc/collectcar/list/");
        assertEquals("2", reloaded.get(0).params.get("sortfield"));
        assertEquals("1", reloaded.get(0).params.get("pagenum"));
        assertTrue(!picker.isShowing());
    }
}
