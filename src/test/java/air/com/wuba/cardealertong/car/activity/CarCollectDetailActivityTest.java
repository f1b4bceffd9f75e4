package air.com.wuba.cardealertong.car.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.common.view.activity.ChatActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dortefen.bangbang.uicomponents.other.AttributeValueView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;

/** A purchase clue's car as the home search's purchase list opens it (infoid, ownerid): the server's details, then a chat with its owner. */
@RunWith(RobolectricTestRunner.class)
public class CarCollectDetailActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        server.reset();
        server.state.put("cars.collect.details", "{\"88\":{\"brand\":\"宝马\",\"cxi\":\"X1\",\"price\":\"12.5\","
                + "\"lxr\":\"王先生\",\"phone\":\"13800000000\",\"czzs\":\"一手车\",\"isBiz\":\"false\","
                + "\"pic\":[\"/p/tiny/a.jpg\",\"/p/small/b.jpg\"]}}");
        Activity main = SignIn.dealer("7", "dealer7", "13800000007");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
    }

    private CarCollectDetailActivity open(String infoId) throws InterruptedException {
        Intent intent = new Intent(App.getApp(), CarCollectDetailActivity.class);
        intent.putExtra("infoid", infoId);
        intent.putExtra("ownerid", "42");
        return Robolectric.buildActivity(CarCollectDetailActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(CarCollectDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theCarIsShownAndItsOwnerCanBeChattedWith() throws Exception {
        CarCollectDetailActivity screen = open("88");
        await(() -> !text(screen, R.id.car_collect_detail_owner_name).isEmpty());

        assertEquals("88", server.received.stream().filter(r -> r.path.endsWith("/getpostdetailinfo"))
                .findFirst().get().params.get("infoid"));
        assertEquals("宝马 X1", ((AttributeValueView) screen.findViewById(R.id.car_collect_detail_info)).getAttrValue());
        assertEquals("12.5" + screen.getString(R.string.car_price_unit),
                ((TextView) screen.findViewById(R.id.car_collect_detail_price)).getText().toString());
        assertEquals("王先生", text(screen, R.id.car_collect_detail_owner_name));
        assertEquals("13800000000", text(screen, R.id.car_collect_detail_phone_number));
        assertEquals("（个人）", text(screen, R.id.car_collect_detail_owner_property));
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pictures = screen.findViewById(R.id.car_detail_image_pager);
        assertEquals(2, pictures.getAdapter().getCount());

        screen.findViewById(R.id.car_collect_detail_chat).performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(42L, chat.getLongExtra("TOUID", 0));
        assertEquals("王先生", chat.getStringExtra("NICKNAME"));
    }

    @Test
    public void aCarTheServerDoesNotHoldIsToldAsAFailure() throws Exception {
        CarCollectDetailActivity screen = open("99");
        ViewGroup content = screen.findViewById(android.R.id.content);
        int shown = content.getChildCount();
        await(() -> content.getChildCount() > shown);

        assertEquals(screen.getString(R.string.car_detail_data_fail),
                ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());
        assertEquals("", text(screen, R.id.car_collect_detail_owner_name));
    }
}
