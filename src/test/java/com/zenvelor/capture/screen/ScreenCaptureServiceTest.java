package com.zenvelor.capture.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.zenvelor.capture.IRendererListener;
import com.zenvelor.core.AndroidGlobalResource;
import com.zenvelor.core.struct.TextureBundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurface;
import org.robolectric.util.ReflectionHelpers;

/**
 * Screen capture as the engine's client runs it: ScreenCaptureNew binds ScreenCaptureService, the
 * service takes the size, the system's capture prompt is asked, and its grant starts the service,
 * which opens a virtual display and sends each screen frame back as a texture of that size.
 * The projection is the system's device: a test shadow stands for it (a grant carries a token).
 * This host has no GL driver: the engine's EGL finds none and renders with no context.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ScreenCaptureServiceTest.ShadowProjectionManager.class,
        ScreenCaptureServiceTest.ShadowProjection.class})
public class ScreenCaptureServiceTest {
    private static final String EXTRA_MEDIA_PROJECTION = "android.media.projection.extra.EXTRA_MEDIA_PROJECTION";

    /** The system's projection service: a result with a token gives a projection. */
    @Implements(MediaProjectionManager.class)
    public static class ShadowProjectionManager {
        @Implementation
        protected MediaProjection getMediaProjection(int resultCode, Intent resultData) {
            Bundle extras = resultData.getExtras();
            if (resultCode != Activity.RESULT_OK || extras == null || extras.getBinder(EXTRA_MEDIA_PROJECTION) == null) {
                return null;
            }
            return Shadow.newInstanceOf(MediaProjection.class);
        }
    }

    /** A projection: the displays it was asked for, and whether it was stopped. */
    @Implements(MediaProjection.class)
    public static class ShadowProjection {
        static final List<Object[]> displays = new ArrayList<>();
        static int stops;

        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                                                      Surface surface, VirtualDisplay.Callback callback, Handler handler) {
            displays.add(new Object[]{name, width, height, dpi, surface});
            return Shadow.newInstanceOf(VirtualDisplay.class);
        }

        @Implementation
        protected void stop() {
            stops++;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> stages = new ArrayList<>();
    private final List<TextureBundle> frames = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private ServiceController<ScreenCaptureService> service;
    private ScreenCapturePair pair;

    private static class ScreenCapturePair {
        ScreenCaptureNew client;
        Activity activity;
    }

    @Before
    public void setUp() {
        ShadowProjection.displays.clear();
        ShadowProjection.stops = 0;
        AndroidGlobalResource.registerApplication(app);
        service = Robolectric.buildService(ScreenCaptureService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ScreenCaptureService.class), service.get().onBind(new Intent()));
    }

    @After
    public void tearDown() throws InterruptedException {
        if (pair != null) {
            pair.client.release();
            idle();
        }
    }

    private void idle() throws InterruptedException {
        // the service's GL thread answers in between
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The GL thread has made its renderer's surface and waits for frames. */
    private void awaitGlThread() throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t instanceof ScreenCaptureService.ScreenCaptureThread
                        && t.isAlive() && t.getState() == Thread.State.WAITING) {
                    return;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no GL thread");
    }

    /** Binds the service and runs to the system's capture prompt. */
    private Intent askPermission() throws InterruptedException {
        pair = new ScreenCapturePair();
        pair.activity = Robolectric.buildActivity(Activity.class).setup().get();
        pair.client = new ScreenCaptureNew(720, 1280, 320, new IRendererListener() {
            @Override
            public void onRendering(int textureId, TextureBundle textureBundle) {
                frames.add(textureBundle);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                errors.add(errorCode + " " + errorMessage);
            }

            @Override
            public void onJsonLoaded(JSONObject jsonObject) {
            }
        }, new IScreenCaptureListener() {
            @Override
            public void onScreenCapturePreOpen() {
                stages.add("preOpen");
            }

            @Override
            public void onScreenCaptureRefused() {
                stages.add("refused");
            }

            @Override
            public void onScreenCaptureOpened() {
                stages.add("opened");
            }

            @Override
            public void onScreenCaptureClosed() {
                stages.add("closed");
            }
        });
        assertEquals(4097, pair.client.requestScreenPermissions(pair.activity));
        idle();
        ShadowActivity.IntentForResult prompt = shadowOf(pair.activity).getNextStartedActivityForResult();
        assertNotNull(prompt);
        assertEquals(4097, prompt.requestCode);
        // binding is not starting
        shadowOf(app).clearStartedServices();
        return prompt.intent;
    }

    /** The service as the client's grant starts it. */
    private void startGranted(Intent grant) throws InterruptedException {
        awaitGlThread();
        pair.client.onActivityResult(4097, Activity.RESULT_OK, grant);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ScreenCaptureService.class.getName(), started.getComponent().getClassName());
        service.withIntent(started).startCommand(0, 1);
        idle();
    }

    private static Intent grant() {
        Bundle token = new Bundle();
        token.putBinder(EXTRA_MEDIA_PROJECTION, new Binder());
        return new Intent().putExtras(token);
    }

    @Test
    public void aGrantedCaptureOpensTheScreenAtItsSizeAndSendsItsFramesAsTextures() throws Exception {
        Intent prompt = askPermission();
        MediaProjectionManager manager = app.getSystemService(MediaProjectionManager.class);
        assertEquals(manager.createScreenCaptureIntent().getComponent(), prompt.getComponent());
        assertEquals("[preOpen]", stages.toString());

        startGranted(grant());

        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("正在录屏中", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, ShadowProjection.displays.size());
        Object[] display = ShadowProjection.displays.get(0);
        assertEquals(720, display[1]);
        assertEquals(1280, display[2]);
        assertEquals(320, display[3]);
        assertEquals("[preOpen, opened]", stages.toString());
        assertTrue(pair.client.isScreenCapturing());

        // a frame of the screen arrives on the display's surface
        SurfaceTexture texture = ((ShadowSurface) Shadow.extract(display[4])).getSurfaceTexture();
        ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
                ReflectionHelpers.ClassParameter.from(WeakReference.class, new WeakReference<>(texture)));
        for (int i = 0; i < 100 && frames.isEmpty(); i++) {
            idle();
        }
        assertEquals(1, frames.size());
        assertEquals(720, frames.get(0).width);
        assertEquals(1280, frames.get(0).height);
        assertTrue(frames.get(0).textureId > 0);
        assertEquals("[]", errors.toString());

        // stop closes the display and the projection, and the client hears it once
        pair.client.stopScreenCapture();
        idle();
        assertEquals("[preOpen, opened, closed]", stages.toString());
        assertFalse(pair.client.isScreenCapturing());
        assertEquals(1, ShadowProjection.stops);
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        pair.client.stopScreenCapture();
        idle();
        assertEquals("[preOpen, opened, closed]", stages.toString());
    }

    @Test
    public void aRefusedPromptStartsNoCaptureAndAResultWithoutProjectionIsAnError() throws Exception {
        askPermission();
        pair.client.onActivityResult(4097, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("[preOpen, refused]", stages.toString());
        assertNull(shadowOf(app).getNextStartedService());
        // another request's result is not the prompt's
        pair.client.onActivityResult(4096, Activity.RESULT_OK, grant());
        assertNull(shadowOf(app).getNextStartedService());

        startGranted(new Intent());
        assertEquals("[525317 getMediaProjection is null]", errors.toString());
        assertTrue(ShadowProjection.displays.isEmpty());
        assertFalse(pair.client.isScreenCapturing());
    }
}
