package car.wuba.saas.stock.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.stock.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** The old stock host, opened (as nothing in the app does) in an activity of its own. */
@RunWith(RobolectricTestRunner.class)
public class CarStockFragmentTest {

    private static String car(String id, String title, String stateCode) {
        return "{\"infoId\":\"" + id + "\",\"title\":\"" + title + "\",\"price\":\"18.5\",\"stateCode\":\"" + stateCode
                + "\",\"infoState\":{\"value\":1},\"updateTime\":1765800000000}";
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String count(RecyclerView filter, int position) {
        RecyclerView.Adapter adapter = filter.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(filter, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_number)).getText().toString();
    }

    @Test
    public void listsTheCarsOnShowAndADeletedCarMovesToTheDeletedCount() throws Exception {
        if (BaseApp.getInstance() == null) {
            BaseApp.setApplication(RuntimeEnvironment.getApplication());
        }
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("stock.car.101", car("101", "宝马3系 2018款", "show"));
        server.state.put("stock.car.102", car("102", "奥迪A4L 2019款", "show"));
        server.state.put("stock.car.103", car("103", "大众速腾 2017款", "saleoff"));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CarStockFragment host = new CarStockFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        waitFor(() -> host.getFragmentInMap("show") != null && host.getFragmentInMap("show").mPresenter.getAdapter().getItemCount() == 2);

        StockListFragment shown = host.getFragmentInMap("show");
        RecyclerView.Adapter rows = shown.mPresenter.getAdapter();
        assertEquals(2, rows.getItemCount());
        assertEquals("show", ReceivedRequests.at(server, "/ershouche/info/list").get(0).params.get("stateCode"));
        RecyclerView filter = host.getView().findViewById(R.id.rv_filter);
        waitFor(() -> "2".equals(count(filter, 0)));
        assertEquals("2", count(filter, 0));
        assertEquals("1", count(filter, 2));

        // a long press on a car on show asks before it deletes it
        RecyclerView list = shown.getView().findViewById(R.id.rv_stock_list);
        RecyclerView.ViewHolder row = rows.createViewHolder(list, rows.getItemViewType(0));
        rows.bindViewHolder(row, 0);
        row.itemView.performLongClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows.getItemCount() == 1);

        assertEquals("delete", new JSONObject((String) server.state.get("stock.car.101")).getString("stateCode"));
        assertEquals(1, rows.getItemCount());
        assertEquals("1", count(filter, 0));
        assertEquals("1", count(filter, 3));
    }
}
