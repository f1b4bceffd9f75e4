package air.com.wuba.cardealertong.car.android.home.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.router.RouterReceiverJumpHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CSTHomeFunctionActivityTest {

    private static final String GROUPS = "[{\"groupType\":7,\"title\":\"车源\",\"groupCode\":\"g1\",\"functionResources\":"
            + "[{\"title\":\"车源管理\",\"resourceCode\":\"r1\",\"noticeTag\":1,\"noticeCount\":3}]},"
            + "{\"groupType\":7,\"title\":\"收车\",\"groupCode\":\"g2\",\"functionResources\":[{\"title\":\"收车线索\",\"resourceCode\":\"r2\"}]}]";

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
    }

    /** opened as the "all functions" route opens it, from the screen in front */
    private static CSTHomeFunctionActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(1, RouterReceiverJumpHelper.jumpAllFunctionPage("{}").toBlocking().first().getCode());
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        return Robolectric.buildActivity(CSTHomeFunctionActivity.class, started).setup().get();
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

    private static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the tile of a function: the item view of the grid that holds its name */
    private static View tile(TextView name) {
        View v = name;
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private long asked(String path) {
        return server.received.stream().filter(r -> r.path.equals(path)).count();
    }

    /** the groups become tabs and tiles; tapping a tile with notices reports it and the reload shows them read */
    @Test
    public void showsTheFunctionsAndClearsATilesNoticesWhenTapped() throws Exception {
        server.state.put("home.functions", GROUPS);
        CSTHomeFunctionActivity screen = open();
        View root = screen.getWindow().getDecorView();
        waitFor(screen, () -> text(root, "收车线索") != null);

        View indicator = screen.findViewById(R.id.magic_indicator);
        assertNotNull("a tab per group", text(indicator, "车源"));
        assertNotNull(text(indicator, "收车"));
        View stockTile = tile(text(root, "车源管理"));
        assertEquals("3", ((TextView) stockTile.findViewById(R.id.tv_alert)).getText().toString());

        stockTile.performClick();
        waitFor(screen, () -> asked("/ershouche/homepage/functions") == 2 && text(root, "车源管理") != null
                && tile(text(root, "车源管理")).findViewById(R.id.tv_dot).isShown());
        assertEquals("r1", server.received.stream().filter(r -> r.path.equals("/ershouche/homepage/functionclick"))
                .findFirst().get().params.get("resourceCode"));
        View reloaded = tile(text(root, "车源管理"));
        assertTrue("read notices show a dot", reloaded.findViewById(R.id.tv_dot).isShown());
        assertTrue(!reloaded.findViewById(R.id.tv_alert).isShown());
    }

    /** a refused list shows the error and hides the tabs; tapping the error asks again */
    @Test
    public void aRefusedListShowsTheErrorAndATapRetries() throws Exception {
        CSTHomeFunctionActivity screen = open();
        View root = screen.getWindow().getDecorView();
        waitFor(screen, () -> text(root, "您的网络好像不行了哟，过会儿再试试~") != null);
        assertEquals(View.GONE, screen.findViewById(R.id.magic_indicator).getVisibility());

        server.state.put("home.functions", GROUPS);
        View error = text(root, "您的网络好像不行了哟，过会儿再试试~");
        while (!error.hasOnClickListeners()) {
            error = (View) error.getParent();
        }
        error.performClick();
        waitFor(screen, () -> text(root, "收车线索") != null);
        assertEquals(2, asked("/ershouche/homepage/functions"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.magic_indicator).getVisibility());
    }

    /** a reload answered with an empty list leaves the screen up, with no tabs and no tiles */
    @Test
    public void aReloadAnsweredWithAnEmptyListKeepsTheScreenUp() throws Exception {
        server.state.put("home.functions", GROUPS);
        CSTHomeFunctionActivity screen = open();
        View root = screen.getWindow().getDecorView();
        waitFor(screen, () -> text(root, "收车线索") != null);

        server.state.put("home.functions", "[]");
        tile(text(root, "车源管理")).performClick();
        View indicator = screen.findViewById(R.id.magic_indicator);
        waitFor(screen, () -> asked("/ershouche/homepage/functions") == 2 && text(indicator, "车源") == null);
        assertEquals(null, text(indicator, "车源"));
        assertEquals(null, text(root, "车源管理"));
        assertTrue(!screen.isFinishing());
    }
}
