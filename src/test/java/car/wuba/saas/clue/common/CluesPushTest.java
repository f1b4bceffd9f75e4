package car.wuba.saas.clue.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CSTSellOrBuyActivity;
import car.wuba.saas.media.video.view.activity.MediaPreviewerActivity;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;
import stubs.server.AppServer;

/** The "quick buy" push opens the quick buy/sell board, which lists the wanted cars the server holds. */
@RunWith(RobolectricTestRunner.class)
public class CluesPushTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String post(String id, int type, String content, String pics) {
        return "{\"infoId\":" + id + ",\"type\":\"" + type + "\",\"cityId\":\"1\",\"name\":\"Wang\",\"city\":\"Beijing\",\"content\":\""
                + content + "\",\"postDate\":\"1小时前\",\"pic_url\":\"" + pics + "\",\"timeStamp\":\"1600000000000\",\"userId\":8,"
                + "\"phone\":\"13800138000\",\"state\":1,\"stateTxt\":\"\"}";
    }

    private static ListAdapter rows(Activity screen) {
        ListAdapter rows = ((PullToRefreshListView) screen.findViewById(R.id.refreshList)).getRefreshableView().getAdapter();
        return rows instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) rows).getWrappedAdapter() : rows;
    }

    @Test
    public void theQuickPushOpensTheBoardWithTheWantedCars() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("cars.quick", "[" + post("101", 678460, "Wants an Audi", "/p/big/a.jpg|/p/big/b.jpg")
                + "," + post("102", 678461, "Sells a Ford", "") + "]");
        Activity main = SignIn.dealer("7", "dealer7", "13800000007");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(main).getNextStartedActivity() != null) {
        }

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new CluesPush().onMessageReceive("{\"click_url\":\"" + CarMiPushType.CAR_JIQIUE_LIST + "\"}");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CSTSellOrBuyActivity.class.getName(), started.getComponent().getClassName());
        CSTSellOrBuyActivity board = Robolectric.buildActivity(CSTSellOrBuyActivity.class, started).setup().get();
        await(() -> rows(board) != null && rows(board).getCount() > 0);

        assertEquals("678460", server.received.stream().filter(r -> r.path.endsWith("/jqjs/list")).findFirst().get().params.get("type"));
        assertEquals("one post and its divider", 2, rows(board).getCount());
        FrameLayout parent = new FrameLayout(board);
        android.view.View row = rows(board).getView(0, null, parent);
        assertEquals("Wants an Audi", ((TextView) row.findViewById(R.id.promptText)).getText().toString());

        // the post's photo opens the previewer on its first picture
        row.findViewById(R.id.carImage).performClick();
        Intent preview = shadowOf(board).getNextStartedActivity();
        assertNotNull(preview);
        MediaPreviewerActivity previewer = Robolectric.buildActivity(MediaPreviewerActivity.class, preview).setup().get();
        assertEquals("1/2", ((TextView) previewer.findViewById(R.id.tv_title)).getText().toString());
    }
}
