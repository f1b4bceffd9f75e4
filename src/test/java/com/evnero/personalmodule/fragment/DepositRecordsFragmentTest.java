package com.evnero.personalmodule.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evnero.personalmodule.R;
import com.solrino.base.widget.expand.RefreshAndLoadMoreView;
import com.solrino.base.widget.expand.RefreshLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import stubs.server.AppServer;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The deposit account's records of one type (no built screen hosts the fragment: a bare activity does here). */
@RunWith(RobolectricTestRunner.class)
public class DepositRecordsFragmentTest {
    private static final String PATH = "/api/INDIVIDUAL_DEPOSIT_RECORDS";

    private AppServer server;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private List<AppServer.Request> asked() {
        return server.received.stream().filter(r -> PATH.equals(r.path)).collect(Collectors.toList());
    }

    private View open(int type) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DepositRecordsFragment fragment = new DepositRecordsFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private static RecyclerView list(View root) {
        RecyclerView list = ((RefreshAndLoadMoreView) root.findViewById(R.id.rv_recycle)).getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheRecordsOfItsTypePageByPage() throws Exception {
        JSONArray records = new JSONArray();
        records.put(new JSONObject().put("depositType", 1).put("amount", "+100.00").put("time", "2026-12-01 10:00")
                .put("carName", "大众 朗逸").put("desc", "网银充值"));
        for (int i = 1; i <= 20; i++) {
            records.put(new JSONObject().put("depositType", 5).put("amount", "-" + i + ".00")
                    .put("time", "2026-12-02 10:00").put("orderName", "o-" + i));
        }
        server.state.put("evnero.depositRecords.2", records.toString());
        View root = open(2);
        until(() -> list(root).getAdapter().getItemCount() == 20);

        RecyclerView list = list(root);
        assertEquals("充值", text(list, 0, R.id.tv_item_title));
        TextView fare = list.getChildAt(0).findViewById(R.id.tv_fare);
        assertEquals("+100.00元", fare.getText().toString());
        assertEquals(Color.parseColor("#57A773"), fare.getCurrentTextColor());
        assertEquals("大众 朗逸", text(list, 0, R.id.tv_vehicle_name_value));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_order_id).getVisibility());
        assertEquals("交易服务费", text(list, 1, R.id.tv_item_title));
        assertEquals("o-1", text(list, 1, R.id.tv_order_id_value));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_vehicle_name).getVisibility());
        assertEquals("2", asked().get(0).params.get("type"));
        assertEquals("1", asked().get(0).params.get("pageIndex"));

        Field listener = RefreshLayout.class.getDeclaredField("listener");
        listener.setAccessible(true);
        RefreshLayout.OnRefreshListener pull = (RefreshLayout.OnRefreshListener) listener.get(
                ((RefreshAndLoadMoreView) root.findViewById(R.id.rv_recycle)).getRefreshLayout());
        pull.onLoadMore();
        until(() -> list(root).getAdapter().getItemCount() == 21);
        assertEquals("2", asked().get(1).params.get("pageIndex"));
        assertEquals("o-20", text(list(root), 20, R.id.tv_order_id_value));

        pull.onLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
        assertEquals(2, asked().size());
    }

    @Test
    public void aRefreshAfterTheLastPageLetsTheNextPageLoadAgain() throws Exception {
        JSONArray records = new JSONArray();
        for (int i = 1; i <= 21; i++) {
            records.put(new JSONObject().put("depositType", 5).put("amount", "-" + i + ".00")
                    .put("time", "2026-12-02 10:00").put("orderName", "o-" + i));
        }
        server.state.put("evnero.depositRecords.2", records.toString());
        View root = open(2);
        until(() -> list(root).getAdapter().getItemCount() == 20);
        Field listener = RefreshLayout.class.getDeclaredField("listener");
        listener.setAccessible(true);
        RefreshLayout.OnRefreshListener pull = (RefreshLayout.OnRefreshListener) listener.get(
                ((RefreshAndLoadMoreView) root.findViewById(R.id.rv_recycle)).getRefreshLayout());
        pull.onLoadMore();
        until(() -> list(root).getAdapter().getItemCount() == 21);
        pull.onLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
        assertEquals(2, asked().size());

        pull.onRefresh();
        until(() -> asked().size() == 3 && list(root).getAdapter().getItemCount() == 20);
        assertEquals("1", asked().get(2).params.get("pageIndex"));
        assertEquals(20, list(root).getAdapter().getItemCount());

        pull.onLoadMore();
        until(() -> list(root).getAdapter().getItemCount() == 21);
        assertEquals(4, asked().size());
        assertEquals("2", asked().get(3).params.get("pageIndex"));
        assertEquals("o-21", text(list(root), 20, R.id.tv_order_id_value));
    }

    @Test
    public void noRecordsShowTheEmptyView() throws Exception {
        View root = open(3);
        until(() -> root.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, root.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.rv_recycle).getVisibility());
        assertEquals("暂无任何交易账户记录", ((TextView) root.findViewById(R.id.id_no_data_tv_text)).getText().toString());
        assertTrue(asked().size() == 1 && "3".equals(asked().get(0).params.get("type")));
    }

    @Test
    public void aFailedRefreshHidesTheHeldRows() throws Exception {
        server.state.put("evnero.depositRecords.1", new JSONArray().put(new JSONObject().put("depositType", 2)
                .put("amount", "-50.00").put("time", "2026-12-03 09:00")).toString());
        View root = open(1);
        until(() -> list(root).getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, root.findViewById(R.id.rv_recycle).getVisibility());

        server.state.put("evnero.depositRecords.1", "unreadable");
        Field listener = RefreshLayout.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((RefreshLayout.OnRefreshListener) listener.get(((RefreshAndLoadMoreView) root.findViewById(R.id.rv_recycle))
                .getRefreshLayout())).onRefresh();
        until(() -> root.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.rv_recycle).getVisibility());
        assertEquals("服务器异常(400)", ShadowToast.getTextOfLatestToast());
    }
}
