package com.evnero.homemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.constant.Constants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.ui.UiChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import car.wuba.saas.router.Router;
import stubs.server.AppServer;

/** The auction lists' city ("/Home/SelectCity"), as the hall, the pick-car page and the channels open it. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {
    private AppServer server;
    private Application app;
    private String session;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        session = SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("auction.allCities", "{\"hotCities\":[{\"cityList\":[{\"cityId\":\"1\",\"cityName\":\"北京\"},"
                + "{\"cityId\":\"12\",\"cityName\":\"上海\"}]}],\"bidCities\":[{\"citySpellGroup\":\"H\",\"cityList\":"
                + "[{\"cityId\":\"30\",\"cityName\":\"杭州\"}]}]}");
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        assertNotNull("nothing was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller;
    }

    private static View layout(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        return root;
    }

    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The select-city screen the tap started, once it lists the cities; returns the texts it shows. */
    private SelectCityActivity openCities(View tapped, Activity from, List<String> shown) throws Exception {
        tapped.performClick();
        SelectCityActivity screen = start(SelectCityActivity.class, shadowOf(from).getNextStartedActivity()).get();
        RecyclerView list = screen.findViewById(R.id.home_select_city_rv);
        until(() -> list.getAdapter().getItemCount() == 5);
        texts(layout(screen).findViewById(R.id.home_select_city_rv), shown);
        return screen;
    }

    private static void tapCity(SelectCityActivity screen, String name) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void aCityPickedInTheHallIsTheHallsAndThePickCarPagesCity() throws Exception {
        Robolectric.buildActivity(FragmentActivity.class).setup();
        Router.get().route("CarRouter://mainProvider/mainForUXinPai", "cst_auction_home_2b", "").toBlocking().first();
        until(() -> !session.equals(UserInfoHelper.getInstance(app).getSessionId()));
        ActivityController<HomeActivity> hall = start(HomeActivity.class, shadowOf(app).getNextStartedActivity());
        TextView city = hall.get().findViewById(R.id.tv_select_city);
        assertEquals("全国", city.getText().toString());

        List<String> shown = new ArrayList<>();
        SelectCityActivity screen = openCities(city, hall.get(), shown);
        assertEquals(List.of("热门城市", "北京", "上海", "H", "杭州"), shown);
        tapCity(screen, "上海");
        assertTrue(screen.isFinishing());

        hall.pause().resume();
        assertEquals("上海", city.getText().toString());
        hall.get().findViewById(R.id.home_tab_pick_car).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("上海", ((TextView) hall.get().findViewById(R.id.id_pick_car_tv_selected_city)).getText().toString());

        // opened again from the pick-car page, the chosen city is the marked one
        SelectCityActivity again = openCities(hall.get().findViewById(R.id.id_pick_car_tv_selected_city), hall.get(), new ArrayList<>());
        ArrayList<View> found = new ArrayList<>();
        again.getWindow().getDecorView().findViewsWithText(found, "上海", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(again.getResources().getColor(R.color.base_primary_color), ((TextView) found.get(0)).getCurrentTextColor());
    }

    @Test
    public void aCityPickedOnTheChannelsListsThatCitysSessions() throws Exception {
        server.state.put("auction.channels.30", "{\"xqlist\":[],\"dblist\":[],\"list\":[{\"channelDateTitle\":\"12月15日\","
                + "\"channelListTitle\":\"今日场\",\"chanelItems\":[{\"channelId\":4,\"marketName\":\"萧山\",\"roundHour\":\"10:00\","
                + "\"auctionSum\":3},{\"channelId\":5,\"marketName\":\"余杭\",\"roundHour\":\"14:00\"}]}]}");
        ARouter.getInstance().build("/App/Channel").withInt(Constants.KEY_CHANNEL_TYPE, Constants.CHANNEL_TYPE_MERCHANT).navigation();
        ActivityController<UiChannel> channels = start(UiChannel.class, shadowOf(app).getNextStartedActivity());
        TextView right = channels.get().findViewById(com.solrino.buyerphone.R.id.uitv_right);
        assertEquals("全国", right.getText().toString());

        SelectCityActivity screen = openCities(channels.get().findViewById(com.solrino.buyerphone.R.id.uiiv_right),
                channels.get(), new ArrayList<>());
        tapCity(screen, "杭州");
        channels.pause().resume();

        assertEquals("杭州", right.getText().toString());
        ListView list = channels.get().findViewById(com.solrino.buyerphone.R.id.uilv_channel_list);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }
}
