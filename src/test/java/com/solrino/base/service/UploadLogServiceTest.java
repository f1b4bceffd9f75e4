package com.solrino.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solrino.base.utils.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

@RunWith(RobolectricTestRunner.class)
public class UploadLogServiceTest {
    private static final String UPLOAD = "auction-api.example/url/UPLOAD_LOG";

    private AppServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the service as the settings' upload row does and waits until its work is done. */
    private void runService() throws InterruptedException {
        ServiceController<UploadLogService> service =
                Robolectric.buildService(UploadLogService.class, new Intent(app, UploadLogService.class));
        service.create().startCommand(0, 1);
        await(() -> !ReceivedRequests.at(server, UPLOAD).isEmpty()
                && OkHttpUtils.client().dispatcher().runningCallsCount() == 0);
        service.destroy();
    }

    @Test
    public void theDaysLogFileIsUploadedWithTheSessionAndNothingGoesWithoutOne() throws Exception {
        File log = new File(LogUtil.getLogFilePath());
        log.delete();
        runService();
        assertTrue(ReceivedRequests.at(server, UPLOAD).isEmpty());

        try (FileWriter writer = new FileWriter(log)) {
            writer.write("12:00 出价失败");
        }
        runService();

        List<AppServer.Request> uploads = ReceivedRequests.at(server, UPLOAD);
        assertEquals(1, uploads.size());
        assertEquals("12:00 出价失败", server.state.get("auction.logs." + log.getName()));
    }
}
