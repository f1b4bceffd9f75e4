package car.wuba.saas.stock.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import car.wuba.saas.router.Router;
import car.wuba.saas.stock.CommonConstants;
import car.wuba.saas.stock.R;
import car.wuba.saas.tools.SharedPreferencesUtil;
import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class StockSearchActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
        server.state.put("stock.car.701", new JSONObject().put("infoId", "701").put("title", "宝马 3系").put("state", "1").toString());
        server.state.put("stock.car.702", new JSONObject().put("infoId", "702").put("title", "宝马 5系").put("state", "1").toString());
        server.state.put("stock.car.703", new JSONObject().put("infoId", "703").put("title", "奥迪 A4L").put("state", "1").toString());
    }

    private static void waitFor(Activity a, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            View root = a.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
    }

    /** the stock search (router jump2StockSearch): a keyword lists the matching cars, one opens its detail; no match says so */
    @Test
    public void aKeywordListsTheMatchingCars() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(1, Router.get().route("CarRouter://stock/stockForMain", "jump2StockSearch", "").toBlocking().first().getCode());
        ShadowActivity.IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(100, opened.requestCode);
        StockSearchActivity search = Robolectric.buildActivity(StockSearchActivity.class, opened.intent).setup().get();
        RecyclerView rv = search.findViewById(R.id.rv_result);

        EditText box = search.findViewById(R.id.et_search);
        box.setText(" 宝马 ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(search, () -> rv.getChildCount() == 2);
        assertEquals(2, rv.getChildCount());
        assertEquals("宝马", server.received.get(server.received.size() - 1).params.get("keyword"));
        assertEquals("宝马 3系", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        rv.getChildAt(1).performClick();
        android.content.Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(StockDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("702", detail.getStringExtra("key_id"));

        box.setText("保时捷");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(search, () -> search.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(0, rv.getChildCount());
    }

    private static TextView historyTag(RecyclerView tags, int i) {
        return tags.getChildAt(i).findViewById(R.id.tv_title);
    }

    /** the search history: keywords searched are kept newest first, once each; a tag searches again; 清空 empties it */
    @Test
    public void searchedKeywordsComeBackAsHistory() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferencesUtil.getInstance(host).clearItem(CommonConstants.SEARCH_HISTORY);
        StockSearchActivity search = Robolectric.buildActivity(StockSearchActivity.class).setup().get();
        RecyclerView rv = search.findViewById(R.id.rv_result);
        RecyclerView history = search.findViewById(R.id.rv_history);
        waitFor(search, () -> history.getChildCount() == 1);
        assertEquals(View.INVISIBLE, history.getChildAt(0).findViewById(R.id.tv_stock_history_list_title).getVisibility());

        EditText box = search.findViewById(R.id.et_search);
        for (String keyword : new String[]{"宝马", "奥迪", "宝马 "}) {
            box.setText(keyword);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            int expected = keyword.startsWith("宝马") ? 2 : 1;
            waitFor(search, () -> rv.getChildCount() == expected);
        }
        assertEquals(View.GONE, history.getVisibility());
        assertEquals(Arrays.asList("宝马", "奥迪"), SharedPreferencesUtil.getSearchHistory(search, CommonConstants.SEARCH_HISTORY));

        box.setText("");
        RecyclerView tags = search.findViewById(R.id.rv_stock_history_list_title);
        waitFor(search, () -> tags.getChildCount() == 2);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(0, rv.getChildCount());
        assertEquals("宝马", historyTag(tags, 0).getText().toString());
        assertEquals("奥迪", historyTag(tags, 1).getText().toString());

        tags.getChildAt(1).performClick();
        waitFor(search, () -> rv.getChildCount() == 1);
        assertEquals("奥迪", box.getText().toString());
        assertEquals("奥迪", server.received.get(server.received.size() - 1).params.get("keyword"));
        assertEquals("奥迪 A4L", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList("奥迪", "宝马"), SharedPreferencesUtil.getSearchHistory(search, CommonConstants.SEARCH_HISTORY));

        box.setText("");
        waitFor(search, () -> history.getVisibility() == View.VISIBLE);
        history.getChildAt(0).findViewById(R.id.tv_stock_history_clean).performClick();
        waitFor(search, () -> tags.getChildCount() == 0);
        assertEquals(0, tags.getChildCount());
        assertEquals(View.INVISIBLE, history.getChildAt(0).findViewById(R.id.tv_stock_history_clean).getVisibility());
        assertEquals(0, SharedPreferencesUtil.getSearchHistory(search, CommonConstants.SEARCH_HISTORY).size());
    }
}
