package com.dortefen.lego.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dortefen.lego.clientlog.LegoClientLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;

import stubs.server.AppServer;

/**
 * The action log's report strategy: the first log written sets the send alarm two minutes on; the
 * alarm's broadcast reaches the manifest's LegoRecevier, which has the strategy service send the
 * logs to the log server; cancelling takes the alarm away.
 */
@RunWith(RobolectricTestRunner.class)
public class LegoReportStrategyServiceTest {

    private static final String SEND_ACTION = "com.dortefen.lego.clientlog.receiver";

    private AppServer server;
    private Application app;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** Runs the next intent started for the service (intents for other services are skipped); null when none is left. */
    private Intent handleNext(Class<? extends IntentService> service) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && !service.getName().equals(intent.getComponent().getClassName()));
        if (intent != null) {
            Robolectric.buildIntentService(service, intent).handleIntent();
        }
        return intent;
    }

    private ShadowAlarmManager.ScheduledAlarm sendAlarm() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (alarm.operation != null && SEND_ACTION.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void theFirstLogSetsTheAlarmWhoseBroadcastSendsTheLogs() {
        long before = System.currentTimeMillis();
        LegoClientLog.writeClientLog(app, "home", "click", Collections.singletonMap("tab", "car"));
        handleNext(LegoSendAndWriteService.class);
        Intent delayed = handleNext(LegoReportStrategyService.class);
        assertEquals(15, delayed.getIntExtra("state", -1));

        ShadowAlarmManager.ScheduledAlarm alarm = sendAlarm();
        assertNotNull(alarm);
        // two minutes on (the alarm's time is kept to the second)
        assertTrue(alarm.triggerAtTime >= before + 119000L);

        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Intent send = handleNext(LegoReportStrategyService.class);
        assertEquals(14, send.getIntExtra("state", -1));
        handleNext(LegoSendAndWriteService.class);

        assertEquals(1, server.state.get("lego.uploads/v1/coke"));
        assertFalse(LegoLogHelper.isHaveComLog(app));
    }

    @Test
    public void cancellingTakesTheAlarmAwayAndNoLogSetsNone() {
        LegoClientLog.writeClientLog(app, "home", "click", Collections.singletonMap("tab", "car"));
        handleNext(LegoSendAndWriteService.class);
        handleNext(LegoReportStrategyService.class);
        assertNotNull(sendAlarm());

        LegoClientLog.cancelAlarmObserv(app);
        handleNext(LegoReportStrategyService.class);
        assertNull(sendAlarm());

        // once sent there is no log: opening the observation sets no alarm
        LegoLogHelper.sendLog(app);
        handleNext(LegoSendAndWriteService.class);
        LegoClientLog.startActionLogObserv(app, 0);
        handleNext(LegoReportStrategyService.class);
        assertNull(sendAlarm());
    }
}
