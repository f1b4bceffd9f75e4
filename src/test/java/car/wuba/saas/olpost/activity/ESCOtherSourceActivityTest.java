package car.wuba.saas.olpost.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.olpost.R;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** A showing post's manager page, opened from the showing list: the post's title and its marketing states. */
@RunWith(RobolectricTestRunner.class)
public class ESCOtherSourceActivityTest {

    private AppServer server;

    @Before
    public void setUp() {
        if (BaseApp.getInstance() == null) {
            BaseApp.setApplication(RuntimeEnvironment.getApplication());
        }
        server = AppServer.start();
        server.reset();
        server.state.put("olpost.posts", "[{\"postid\":11,\"title\":\"宝马3系 2018款\",\"infoState\":1,"
                + "\"bizstate\":{\"cantop\":1,\"istop\":1,\"canfxc\":0}}]");
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ESCOtherSourceActivity openShowing(String infoId) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ESCOtherSourceActivity.goShowingDetail(list, infoId, 29, true, "1", null);
        Intent started = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(ESCOtherSourceActivity.class, started).setup().get();
    }

    /** the page asks for the post's state and shows its title and that it is on top */
    @Test
    public void showsThePostAndItsTopState() throws Exception {
        ESCOtherSourceActivity page = openShowing("11");
        TextView title = page.findViewById(R.id.carTitle);
        until(() -> title.getText().length() > 0);

        assertEquals("11", ReceivedRequests.at(server, "api.example/business/getnewstate").get(0).params.get("infoid"));
        assertEquals("宝马3系 2018款", title.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ZDItemView).getVisibility());
        assertEquals("已开通", ((TextView) page.findViewById(R.id.zdStateText)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.fxcCheckItemView).getVisibility());
    }

    /** a post the server does not know: its message, and the page's content goes */
    @Test
    public void anUnknownPostShowsTheServersMessage() throws Exception {
        ESCOtherSourceActivity page = openShowing("99");
        until(() -> ShadowToast.getLatestToast() != null);

        View view = ShadowToast.getLatestToast().getView();
        while (!(view instanceof TextView)) {
            view = ((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() - 1);
        }
        assertEquals("信息不存在", ((TextView) view).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.contentView).getVisibility());
    }

    private static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        while (!(view instanceof TextView)) {
            view = ((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() - 1);
        }
        return ((TextView) view).getText().toString();
    }

    /** a post whose check failed books its re-certification once; booking again is refused */
    @Test
    public void aPostIsSentForItsRecheckOnce() throws Exception {
        server.state.put("olpost.posts", "[{\"postid\":11,\"title\":\"宝马3系 2018款\",\"infoState\":1,"
                + "\"bizstate\":{\"canfxc\":1,\"fxcstate\":1}},{\"postid\":12,\"title\":\"奥迪A4L 2019款\",\"infoState\":1,"
                + "\"bizstate\":{\"canfxc\":1,\"fxcstate\":1}}]");
        ESCOtherSourceActivity page = openShowing("11");
        until(() -> page.findViewById(R.id.fxcCheckItemView).getVisibility() == View.VISIBLE);

        page.findViewById(R.id.fxcCheckItemView).performClick();
        until(() -> ShadowToast.getLatestToast() != null && toast().equals("已预约重新认证"));
        assertEquals("11", ReceivedRequests.at(server, "api.example/ershouche/fxc/reCertification").get(0).params.get("infoid"));
        assertEquals(2, JSON.parseArray(String.valueOf(server.state.get("olpost.posts"))).getJSONObject(0)
                .getJSONObject("bizstate").getIntValue("fxcstate"));
        assertEquals(1, JSON.parseArray(String.valueOf(server.state.get("olpost.posts"))).getJSONObject(1)
                .getJSONObject("bizstate").getIntValue("fxcstate"));

        page.findViewById(R.id.fxcCheckItemView).performClick();
        until(() -> toast().equals("该车源无需重新认证"));
        assertEquals("该车源无需重新认证", toast());
        assertEquals(2, ReceivedRequests.at(server, "api.example/ershouche/fxc/reCertification").size());
    }
}
