package com.dortefen.lego.clientlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dortefen.lego.service.LegoLogHelper;
import com.dortefen.lego.service.LegoSendAndWriteService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** An action log: written by the log service into the store, then zipped and uploaded to the log server. */
@RunWith(RobolectricTestRunner.class)
public class LegoClientLogTest {

    @Test
    public void writtenActionIsStoredThenUploadedAndCleared() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();

        LegoClientLog.writeClientLog(app, "home", "click", Collections.singletonMap("tab", "car"));
        handleNextWriteServiceIntent(app);
        File marking = new File(Lego.getStoreDir(app), "marking.txt");
        String stored = URLDecoder.decode(new String(Files.readAllBytes(marking.toPath()), StandardCharsets.UTF_8), "utf-8");
        assertTrue(stored.contains("home\u0001click"));
        assertTrue(stored.contains("{\"tab\":\"car\"}"));
        assertTrue(LegoLogHelper.isHaveComLog(app));

        LegoLogHelper.sendLog(app);
        handleNextWriteServiceIntent(app);
        assertEquals(1, server.state.get("lego.uploads/v1/coke"));
        assertEquals("android", ReceivedRequests.at(server, "api.lego.example/").get(0).headers.get("lego_os"));
        assertFalse(LegoLogHelper.isHaveComLog(app));
        assertFalse(marking.exists());
    }

    /** Runs the log service on the next intent started for it (the report strategy service's are skipped). */
    private static void handleNextWriteServiceIntent(Application app) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (!LegoSendAndWriteService.class.getName().equals(intent.getComponent().getClassName()));
        Robolectric.buildIntentService(LegoSendAndWriteService.class, intent).handleIntent();
    }
}
