package air.com.wuba.cardealertong.car.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.car.fragment.CarQuickPublishJiqiuFragment;
import air.com.wuba.cardealertong.car.fragment.CarQuickPublishJishouFragment;
import air.com.wuba.cardealertong.car.model.vo.CarQuickPublishVO;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** The quick buy/sell publish page the board opens while posts are left: the wanted-car tab publishes to the board. */
@RunWith(RobolectricTestRunner.class)
public class CarQuickPublishActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        server.reset();
        server.state.put("cars.quick.left", 3);
        // The dealer published before: the page fills the name, phone and city it cached then.
        CarQuickPublishVO last = new CarQuickPublishVO();
        last.setUserName("王明");
        last.setTelNumber("13812345678");
        last.setPublishCity("1");
        last.setPublishCityName("北京");
        SharedPreferencesUtil.getInstance(App.getApp()).setString("carquickpublishcache7", new Gson().toJson(last));
        SignIn.dealer("7", "dealer7", "13800000007");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theWantedCarTabPublishesToTheBoardAndClosesThePage() throws Exception {
        Intent intent = new Intent(App.getApp(), CarQuickPublishActivity.class);
        intent.putExtra("type", 678460);
        intent.putExtra("leftcount", 3);
        CarQuickPublishActivity screen = Robolectric.buildActivity(CarQuickPublishActivity.class, intent).setup().get();
        Object tab = screen.getSupportFragmentManager().findFragmentByTag(screen.getString(R.string.car_publish_quick_puy));
        assertTrue(tab instanceof CarQuickPublishJiqiuFragment);
        View root = ((CarQuickPublishJiqiuFragment) tab).getView();
        assertEquals("北京", ((TextView) root.findViewById(R.id.car_quick_publish_jiqiu_city)).getText().toString());

        ((TextView) root.findViewById(R.id.car_quick_publish_jiqiu_content)).setText("求购一辆奥迪A4");
        root.findViewById(R.id.car_quick_publish_jiqiu_fabubtn).performClick();
        await(() -> screen.isFinishing());

        AppServer.Request request = ReceivedRequests.at(server, "api.example/ershouche/fastpost").get(0);
        assertEquals("678460", request.params.get("jqjsleixing"));
        assertEquals("1", request.params.get("DispLocalID"));
        assertEquals("王明", request.params.get("name"));
        assertTrue(screen.isFinishing());
        assertEquals(CarQuickPublishActivity.RESULT_CODE_PUBLISH, shadowOf(screen).getResultCode());
        JSONObject post = new JSONArray(String.valueOf(server.state.get("cars.quick"))).getJSONObject(0);
        assertEquals("求购一辆奥迪A4", post.getString("content"));
        assertEquals(2, Integer.parseInt(String.valueOf(server.state.get("cars.quick.left"))));
    }

    @Test
    public void theCarForSaleTabPublishesToTheBoard() throws Exception {
        Intent intent = new Intent(App.getApp(), CarQuickPublishActivity.class);
        intent.putExtra("type", 678461);
        intent.putExtra("leftcount", 3);
        CarQuickPublishActivity screen = Robolectric.buildActivity(CarQuickPublishActivity.class, intent).setup().get();
        Object tab = screen.getSupportFragmentManager().findFragmentByTag(screen.getString(R.string.car_publish_quick_sell));
        assertTrue(tab instanceof CarQuickPublishJishouFragment);
        View root = ((CarQuickPublishJishouFragment) tab).getView();
        assertEquals("北京", ((TextView) root.findViewById(R.id.car_quick_publish_jishou_city)).getText().toString());

        ((TextView) root.findViewById(R.id.car_quick_publish_jishou_content)).setText("急售一辆福特");
        root.findViewById(R.id.car_quick_publish_jishou_fabubtn).performClick();
        await(() -> screen.isFinishing());

        AppServer.Request request = ReceivedRequests.at(server, "api.example/ershouche/fastpost").get(0);
        assertEquals("678461", request.params.get("jqjsleixing"));
        assertEquals("13812345678", request.params.get("Phone"));
        assertEquals(CarQuickPublishActivity.RESULT_CODE_PUBLISH, shadowOf(screen).getResultCode());
        assertEquals("急售一辆福特", new JSONArray(String.valueOf(server.state.get("cars.quick"))).getJSONObject(0).getString("content"));
    }
}
