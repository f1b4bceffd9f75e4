package car.wuba.saas.stock.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import car.wuba.saas.olpost.activity.CSTCarManagerActivity;
import car.wuba.saas.olpost.activity.CSTGCCCarManagerActivity;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.stock.R;
import car.wuba.saas.stock.view.CarStockHomepageActivity;
import car.wuba.saas.stock.view.CarStockListActivity;

@RunWith(RobolectricTestRunner.class)
public class StockForMainServiceTest {

    private static final String STOCK = "CarRouter://stock/stockForMain";

    private RouterResult route(String action, String params) {
        return Router.get().route(STOCK, action, params).toBlocking().first();
    }

    /** the main screen's stock tab: the router hands the stock fragment, whose car entry opens the stock homepage */
    @Test
    public void theStockTabOpensTheCarStockHomepage() {
        RouterResult result = route("getStockFragment", "");
        assertEquals(1, result.getCode());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = Fragment.instantiate(host, result.getResult());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.requireView().findViewById(R.id.tv_car).performClick();
        assertEquals(CarStockHomepageActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** the stock tab's engineering-van, truck and coach entries open the post manager of their category through the olpost router */
    @Test
    public void theOtherStockEntriesOpenTheirCarManagers() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = Fragment.instantiate(host, route("getStockFragment", "").getResult());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.requireView().findViewById(R.id.tv_engineering_van).performClick();
        Intent van = shadowOf(host).getNextStartedActivity();
        assertEquals(CSTGCCCarManagerActivity.class.getName(), van.getComponent().getClassName());
        assertEquals(4291, van.getIntExtra("cateId", 0));

        fragment.requireView().findViewById(R.id.tv_truck).performClick();
        Intent truck = shadowOf(host).getNextStartedActivity();
        assertEquals(CSTCarManagerActivity.class.getName(), truck.getComponent().getClassName());
        assertEquals(4292, truck.getIntExtra("cateId", 0));

        fragment.requireView().findViewById(R.id.tv_coach).performClick();
        Intent coach = shadowOf(host).getNextStartedActivity();
        assertEquals(CSTCarManagerActivity.class.getName(), coach.getComponent().getClassName());
        assertEquals(4293, coach.getIntExtra("cateId", 0));
    }

    /** jumpStockList reads the nested condition; a bad requestCode fails with code 4 and opens nothing */
    @Test
    public void stockListActionsReadTheirCondition() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String params = new JSONObject().put("condition",
                new JSONObject().put("stockStatus", "3").put("synStatus", "4").toString()).toString();
        assertEquals(1, route("jumpStockList", params).getCode());
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(CarStockListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(CarStockListActivity.StockStatus.SOLD_OUT, list.getSerializableExtra(CarStockListActivity.ENTER_STOCK_KEY));
        assertEquals(CarStockListActivity.SynStatus.FAIL_STOCK, list.getSerializableExtra(CarStockListActivity.ENTER_SYN_KEY));

        assertEquals(1, route("jumpStockListForResult", "{\"requestCode\":\"7\"}").getCode());
        assertEquals(7, shadowOf(host).getNextStartedActivityForResult().requestCode);

        shadowOf(host).clearNextStartedActivities();
        assertEquals(4, route("jumpStockListForResult", "{\"requestCode\":\"x\"}").getCode());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
