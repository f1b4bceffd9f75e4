package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrino.buyerphone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The emission check's lookup by model (its result page) and the history of the lookups. */
@RunWith(RobolectricTestRunner.class)
public class UiEmissionResultTest {
    private AppServer server;
    private Application app;
    private UiCheckEmission check;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("7", "dealer7", "13800000000"));
        server.state.put("auction.emissionModels", "[{\"Brand\":\"长城\",\"Name\":\"CC6460RM01\",\"ProductDate\":\"2017\","
                + "\"EmissionStander\":\"国5\"},{\"Brand\":\"大众\",\"Name\":\"SVW7141\",\"ProductDate\":\"2015\",\"EmissionStander\":\"国4\"}]");
        check = Robolectric.buildActivity(UiCheckEmission.class,
                new Intent().setClassName(app, UiCheckEmission.class.getName())).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(check).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private UiEmissionResult lookUp(String model) {
        ((EditText) check.findViewById(R.id.uiet_cartype)).setText(model);
        check.findViewById(R.id.uibtn_check).performClick();
        return next(UiEmissionResult.class);
    }

    private static ListView shown(UiEmissionResult result) throws InterruptedException {
        ListView list = result.findViewById(R.id.uilv_data);
        waitFor(() -> list.getAdapter().getCount() == 1);
        return list;
    }

    @Test
    public void aModelsStandardIsShownAndTheLookupKeptInTheHistory() throws Exception {
        ListView list = shown(lookUp("CC6460"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("国5", ((TextView) row.findViewById(R.id.uitv_guo)).getText().toString());
        assertEquals("CC6460RM01", ((TextView) row.findViewById(R.id.uitv_name)).getText().toString());

        // the same model again is one history line, the latest lookup first
        shown(lookUp("SVW"));
        shown(lookUp("CC6460"));
        check.findViewById(R.id.uibtn_history).performClick();
        UiEmissionHistory history = next(UiEmissionHistory.class);
        ListView lines = history.findViewById(R.id.uilv_data);
        waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 2);
        assertEquals("CC6460", ((TextView) lines.getAdapter().getView(0, null, lines).findViewById(R.id.uitv_name)).getText().toString());
        assertEquals("SVW", ((TextView) lines.getAdapter().getView(1, null, lines).findViewById(R.id.uitv_name)).getText().toString());
    }

    @Test
    public void aModelWithNoStandardShowsTheEmptyView() throws Exception {
        UiEmissionResult result = lookUp("XYZ");
        View empty = result.findViewById(R.id.uiiv_nodata);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, result.findViewById(R.id.uitv_prompt).getVisibility());
    }
}
