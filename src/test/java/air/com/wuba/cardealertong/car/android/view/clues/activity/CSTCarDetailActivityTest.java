package air.com.wuba.cardealertong.car.android.view.clues.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.view.activity.ChatActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** A market listing opened from the home page: its owner and phone, the chat about it, a listing that is gone. */
@RunWith(RobolectricTestRunner.class)
public class CSTCarDetailActivityTest {

    private static final String DETAIL = "api.example/ershouche/info/detail";

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        User user = User.getInstance();
        user.setPPU("PPU=\"ppu\"");
        user.setUid(7);
        server.state.put("cars.details", "{\"501\":{\"brand\":\"Audi\",\"cxi\":\"A4\",\"lxr\":\"Wang\","
                + "\"phone\":\"13800000000\",\"isBiz\":\"true\"}}");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private CSTCarDetailActivity open(String infoId, String ownerId) throws InterruptedException {
        int sent = ReceivedRequests.at(server, DETAIL).size();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CSTCarDetailActivity.goCarDetailActivity(home, infoId, ownerId);
        Intent intent = shadowOf(home).getNextStartedActivity();
        CSTCarDetailActivity screen = Robolectric.buildActivity(CSTCarDetailActivity.class, intent).setup().get();
        await(() -> ReceivedRequests.at(server, DETAIL).size() > sent && !screen.getDialog().isShowing());
        return screen;
    }

    private static String text(CSTCarDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheListingsOwnerAndPhone() throws Exception {
        CSTCarDetailActivity screen = open("501", "42");

        assertEquals("501", ReceivedRequests.at(server, DETAIL).get(0).params.get("infoid"));
        assertEquals("Wang", text(screen, R.id.userRealName));
        assertEquals("13800000000", text(screen, R.id.phoneNum));
        // isBiz "true" marks a business owner, as the clue lists read it
        assertEquals("（商家）", text(screen, R.id.userStyle));
    }

    /** the first chat with the owner about a listing carries the listing; later ones don't; no chat with oneself */
    @Test
    public void chatAttachesTheListingOnlyTheFirstTime() throws Exception {
        CSTCarDetailActivity screen = open("501", "42");

        screen.findViewById(R.id.chatView).performClick();
        Intent first = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(42L, first.getLongExtra("TOUID", 0));
        assertEquals(4, first.getIntExtra("ACTION", 0));
        assertEquals("501", first.getStringExtra("DATA"));

        screen.findViewById(R.id.chatView).performClick();
        assertFalse(shadowOf(screen).getNextStartedActivity().hasExtra("ACTION"));

        CSTCarDetailActivity own = open("501", "7");
        own.findViewById(R.id.chatView).performClick();
        assertNull(shadowOf(own).getNextStartedActivity());
    }

    @Test
    public void aListingThatIsGoneShowsTheServersMessage() throws Exception {
        CSTCarDetailActivity screen = open("999", "42");

        ViewGroup content = screen.findViewById(android.R.id.content);
        TextView band = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("信息不存在", band.getText().toString());
        assertEquals("", text(screen, R.id.phoneNum));
        screen.findViewById(R.id.chatView).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
