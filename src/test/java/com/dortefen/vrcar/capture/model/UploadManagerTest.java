package com.dortefen.vrcar.capture.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dortefen.vrcar.capture.Config;
import com.dortefen.vrcar.capture.Option;
import com.dortefen.vrcar.capture.UploadStatus;
import com.dortefen.vrcar.capture.UploadStatusListener;
import com.dortefen.vrcar.capture.bean.CarCaptureInfo;
import com.dortefen.vrcar.capture.bean.OuterPoint;
import com.dortefen.vrcar.capture.database.CarCaptureRepository;
import com.dortefen.vrcar.capture.utils.CapturePaths;
import com.dortefen.vrcar.capture.utils.CaptureRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AppServer;

/**
 * A capture's upload (VRCar.uploadCaptureInfo): authorize at the upload server, zip the capture,
 * put the zip on the object storage and report it to the upload server, told to listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<UploadStatus> statuses = new ArrayList<>();
    private final UploadStatusListener listener = (info, status, progress) -> statuses.add(status);
    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        CaptureRegistry.INSTANCE.setAppContext(context);
        CaptureRegistry.INSTANCE.setConfig(new Config(7, "key7", "secret7"));
        UploadManager.INSTANCE.addListener(listener);
    }

    @After
    public void tearDown() {
        UploadManager.INSTANCE.removeListener(listener);
        CaptureRegistry.INSTANCE.getInterceptors().clear();
    }

    private static <T> T await(Function1<Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke(cont));
    }

    /** A capture with {@code outerShots} exterior photos, stored and on disk. */
    private void capture(String id, int outerShots) throws Exception {
        Option option = new Option(id);
        option.setCarName("Audi A4L");
        CarCaptureInfo info = new CarCaptureInfo(id, option);
        File outer = new File(CapturePaths.INSTANCE.getCapturePath(context, id), "outer");
        assertTrue(outer.mkdirs() || outer.isDirectory());
        for (int i = 1; i <= outerShots; i++) {
            int index = i;
            await(c -> CarCaptureRepository.INSTANCE.saveWithOuterPoint(context, info, new OuterPoint(index), c));
            try (FileOutputStream out = new FileOutputStream(new File(outer, i + ".jpg"))) {
                out.write(new byte[]{1, 2, 3, (byte) i});
            }
        }
    }

    /** Uploads and waits until it has ended (listeners run on the main looper). */
    private CarCaptureInfo upload(String id) throws InterruptedException {
        AtomicReference<CarCaptureInfo> done = new AtomicReference<>();
        UploadManager.INSTANCE.startUpload(context, id, (info, cont) -> {
            done.set(info);
            return Unit.INSTANCE;
        });
        long end = System.currentTimeMillis() + 20000;
        while (UploadManager.INSTANCE.isUploading(id) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UploadManager.INSTANCE.isUploading(id));
        return done.get();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> state(String key) {
        return (Map<String, Object>) server.state.get(key);
    }

    @Test
    public void readyCaptureIsStoredAndReportedUnderTheInterceptedCarId() throws Exception {
        server.state.put("capture.apps", new java.util.concurrent.ConcurrentHashMap<>(
                java.util.Collections.singletonMap("7", new String[]{"key7", "secret7"})));
        CaptureRegistry.INSTANCE.getInterceptors().put(7, (info, callback) -> callback.onNewId("car-88"));
        capture("cap-up", 16);

        CarCaptureInfo done = upload("cap-up");

        assertEquals("cap-up", done.getCaptureId());
        assertEquals(UploadStatus.SUCCEED, statuses.get(statuses.size() - 1));
        assertTrue(statuses.contains(UploadStatus.AUTH) && statuses.contains(UploadStatus.COMPRESS));
        Map<String, Object> uploads = state("capture.uploads");
        assertEquals(1, uploads.size());
        String resourceId = uploads.keySet().iterator().next();
        assertEquals(Long.parseLong(resourceId), done.getUploadResourceId());
        JSONObject sent = new JSONObject((String) uploads.get(resourceId));
        assertEquals("car-88", sent.getString("carId"));
        assertEquals("Audi A4L", sent.getString("name"));
        assertEquals(1, sent.getInt("contentFlag"));
        assertEquals("https://wos.example/vrcar/capture/" + resourceId + ".zip", sent.getString("url"));
        assertTrue(state("capture.wos").containsKey("/vrcar/capture/" + resourceId + ".zip"));
        CarCaptureInfo stored = await(c -> CarCaptureRepository.INSTANCE.getCaptureInfo(context, "cap-up", c));
        assertEquals("car-88", stored.getCarId());
    }

    @Test
    public void refusedAuthorizationFailsWithNothingStored() throws Exception {
        server.state.put("capture.apps", new java.util.concurrent.ConcurrentHashMap<>(
                java.util.Collections.singletonMap("7", new String[]{"key7", "another-secret"})));
        capture("cap-refused", 16);

        assertNull(upload("cap-refused"));

        assertEquals(UploadStatus.FAIL, statuses.get(statuses.size() - 1));
        assertNull(state("capture.wos"));
        assertNull(state("capture.uploads"));
    }

    @Test
    public void captureWithoutAReadySideIsNotSent() throws Exception {
        capture("cap-half", 5);

        assertNull(upload("cap-half"));

        assertEquals(UploadStatus.NOT_READY, statuses.get(statuses.size() - 1));
        for (AppServer.Request request : server.received) {
            assertFalse(request.host.startsWith("upload"));
        }
    }
}
