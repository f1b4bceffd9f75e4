package car.wuba.saas.clue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.clue.R;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;
import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CSTCarCollectSubscribeActivityTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** the subscription shows the package's counts and the clues sent so far, a page at a time */
    @Test
    public void showsThePackageAndTheSentClues() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("clue.combo." + User.getInstance().getUid(), new JSONObject().put("paycount", 30).put("consumecount", 12).toString());
        JSONArray sent = new JSONArray();
        for (int i = 1; i <= 25; i++) {
            sent.put(new JSONObject().put("title", "求购车辆" + i).put("cityName", "北京"));
        }
        server.state.put("clue.sent", sent.toString());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CSTCarCollectSubscribeActivity.goCarCollectSubscribeAcitivity(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        CSTCarCollectSubscribeActivity screen = Robolectric.buildActivity(CSTCarCollectSubscribeActivity.class, started).setup().get();
        TextView left = screen.findViewById(R.id.tv_combo_left_number);
        PullToRefreshListView list = screen.findViewById(R.id.ptrll);
        waitFor(() -> left.getText().toString().contains("30") && list.getRefreshableView().getAdapter() != null
                && list.getRefreshableView().getAdapter().getCount() > 1);

        assertEquals("套餐剩余：30条", left.getText().toString());
        assertEquals("已消耗：12条", ((TextView) screen.findViewById(R.id.tv_consumed_number)).getText().toString());
        java.util.List<String> titles = titles(list.getRefreshableView().getAdapter());
        assertEquals("1", server.received.stream().filter(r -> r.path.endsWith("/newClueSendList")).findFirst().get().params.get("pagenum"));
        assertEquals("a page of 20", 20, titles.size());
        assertEquals("求购车辆1", titles.get(0));
        assertEquals("求购车辆20", titles.get(19));
    }

    private static java.util.List<String> titles(Adapter adapter) throws Exception {
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item != null) {
                titles.add((String) item.getClass().getMethod("getTitle").invoke(item));
            }
        }
        return titles;
    }
}
