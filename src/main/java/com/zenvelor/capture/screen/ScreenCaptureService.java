/*
 * Service side of the screen capture. It exposes one Messenger whose handler runs on the main
 * thread, stores the client's reply Messenger at registration and answers each client command. A
 * base message with width, height and dpi creates a ScreenCaptureThread, which builds an EGL
 * environment on a shared context and prepares a renderer. A later start command carrying the
 * consent result makes the service foreground and points a VirtualDisplay at the renderer's
 * SurfaceTexture. Each new frame is drawn on that thread, and renderer output goes back to the
 * client as an FBO id and a TextureBundle. Close stops projection and display, and release also
 * ends the thread's looper, which tears down the renderer and EGL objects.
 */
package com.zenvelor.capture.screen;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.Surface;

import androidx.core.app.NotificationCompat;

import com.zenvelor.capture.IRendererListener;
import com.zenvelor.capture.R;
import com.zenvelor.core.preview.gl.EGL10SurfaceEnv;
import com.zenvelor.core.preview.gl.EGLShareContext;
import com.zenvelor.core.struct.TextureBundle;

import java.util.Objects;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONObject;

public class ScreenCaptureService extends Service {
    private static final String SERVICE_NAME = "ScreenCaptureService";

    /**
     * Channel id registered in registerNotificationChannel; onStartCommand's builder uses
     * SERVICE_NAME, which holds the same text, so the notification lands on this channel.
     */
    public static final String CHANNEL_ID = "ScreenCaptureService";
    public static final String CHANNEL_NAME = "ScreenCaptureService";

    private Messenger mServerMessenger;
    /**
     * Set by the registration message; until then every send to the client is dropped.
     */
    private Messenger mClientMessenger;
    private ScreenCaptureServiceHandler mScreenCaptureServiceHandler;
    private ScreenCaptureThread mScreenCaptureThread;

    // ServiceMessage
    static final int SERVICE_ERROE = 1;
    /**
     * Reply codes matched by ScreenCaptureNew's ClientHandler: REGIST_CLIENT_SUCCESS is 0 and the
     * others run from 1 to 4.
     */
    static final int SERVICE_SCREEN_DATA = 2;
    static final int REGIST_CLIENT_SUCCESS = 0;
    static final int SCREEN_CAPTURE_OPENED = 3;
    static final int SCREEN_CAPTURE_CLOSED = 4;

    // ErrorData
    static final String ERROR_CODE = "errorCode";
    static final String ERROR_MESSAGE = "errorMessage";

    // ScreenData
    static final String SCREEN_FBO_ID = "fbo";
    static final String SCREEN_TEXTUREBUNDLE = "textureBundle";


    //screen_data
    private int screen_width;
    /**
     * Copied from the base message; they size both the renderer and the virtual display, so they
     * must arrive before a ScreenCaptureThread is created.
     */
    private int screen_height;
    private int screen_dpi;

    //thread_data
    private int mResultCode;
    /**
     * Consent result from the start intent; it is stored here and passed straight to the thread.
     */
    private Intent mResultData;


    public ScreenCaptureService() {
        log("create_ScreenCaptureService_success");
        // The system runs the service constructor on the main thread, so this looper-less handler
        // binds to the main looper and client messages are handled there.
        mScreenCaptureServiceHandler = new ScreenCaptureServiceHandler();
        mServerMessenger = new Messenger(mScreenCaptureServiceHandler);
    }

    @Override
    public IBinder onBind(Intent intent) {
        log("onBind");
        // Every binder handed out is the same server Messenger, so all clients share one handler
        // and one stored reply Messenger.
        return mServerMessenger.getBinder();
    }


    @Override
    public boolean onUnbind(Intent intent) {
        log("onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        log("onCreate");
        super.onCreate();
    }


    @Override
    public void onDestroy() {
        log("onDestroy");
        if (mScreenCaptureThread != null) {
            // Releasing the thread quits its looper, so run finishes the EGL and renderer teardown
            // on that thread.
            mScreenCaptureThread.release();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Foreground state is entered before the thread asks for the MediaProjection, since recent
        // Android versions refuse a projection unless such a foreground service is running.
        registerNotificationChannel();
        // The notification id is the current time cast to int, so each start posts under a new id.
        int id = (int) System.currentTimeMillis();
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, SERVICE_NAME);
        builder.setSmallIcon(R.mipmap.screen);
        builder.setContentTitle("正在录屏中");
        // Below Android N the title is replaced by the app name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            builder.setContentTitle(getResources().getString(R.string.app_name));
        }
        Notification notification = builder.build();
        startForeground(id, notification);
        log("onStartCommand");
        //解析信息
        if (intent != null) {
            // A missing result-code extra defaults to 1; a missing data extra makes requireNonNull
            // in startScreenCapture throw.
            mResultCode = intent.getIntExtra(ScreenCaptureNew.KEY_RESULTCODE, 1);
            mResultData = intent.getParcelableExtra(ScreenCaptureNew.KEY_RESULTDATA);
            // Capture starts only if a base message has already created the thread; otherwise the
            // result stays in the fields and nothing starts.
            if (mScreenCaptureThread != null) {
                mScreenCaptureThread.startScreenCapture(mResultCode, mResultData);
            }
        }
        // With START_NOT_STICKY, the system does not recreate the service for this start if the
        // process is killed.
        return START_NOT_STICKY;
    }

    private void registerNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created only once; later starts find it and leave its settings as
            // they are.
            NotificationChannel channel = manager.getNotificationChannel(CHANNEL_ID);
            if (channel == null) {
                channel = new NotificationChannel(CHANNEL_ID,
                        CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                manager.createNotificationChannel(channel);
            }
        }
    }


    private void sendMessageToClient(int messageID, Bundle bundle) {
        // Sends before registration are dropped, and failed sends are only logged.
        if (mClientMessenger == null) {
            return;
        }
        Message message = Message.obtain(null, messageID);
        if (bundle != null) {
            message.setData(bundle);
        }
        try {
            mClientMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void postError(int errorCode, String errorMessage) {
        Bundle data = new Bundle();
        data.putInt(ERROR_CODE, errorCode);
        data.putString(ERROR_MESSAGE, errorMessage);
        sendMessageToClient(SERVICE_ERROE, data);
    }

    private void postScreenData(int fboId, TextureBundle textureBundle) {
        Bundle data = new Bundle();
        data.putInt(SCREEN_FBO_ID, fboId);
        data.putParcelable(SCREEN_TEXTUREBUNDLE, textureBundle);
        sendMessageToClient(SERVICE_SCREEN_DATA, data);
    }

    private void log(String message) {
        Log.e(SERVICE_NAME, "ComPubService:" + message);
    }

    /**
     * Runs on the main thread and handles all client commands; it is the only writer of the client
     * Messenger and the screen size.
     */
    class ScreenCaptureServiceHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case ScreenCaptureNew.CLIENT_MSG_REGIST_CLIENT:
                    log("regist_client");
                    // A later registration replaces the stored reply Messenger, so only the most
                    // recent client gets replies.
                    mClientMessenger = msg.replyTo;
                    sendMessageToClient(REGIST_CLIENT_SUCCESS, null);
                    break;
                case ScreenCaptureNew.CLIENT_MSG_SEND_BASEMESSAGE:
                    log("接收录屏宽高");
                    Bundle data = msg.getData();
                    if (data != null) {
                        screen_width = data.getInt(ScreenCaptureNew.KEY_WIDTH);
                        screen_height = data.getInt(ScreenCaptureNew.KEY_HEIGHT);
                        screen_dpi = data.getInt(ScreenCaptureNew.KEY_DPI);
                        log("screen_width:" + screen_width + "  screen_height:"
                                + screen_height + "  screen_dpi:" + screen_dpi);
                        // Each base message starts a new GL thread, and an earlier thread is
                        // released first.
                        if (mScreenCaptureThread != null) {
                            mScreenCaptureThread.release();
                        }
                        mScreenCaptureThread = new ScreenCaptureThread();
                    }
                    break;
                case ScreenCaptureNew.CLIENT_MSG_CLOSE_SCREEN_CAPTURE:
                    if (mScreenCaptureThread != null) {
                        mScreenCaptureThread.stopScreenCapture();
                    }
                    // Leaving foreground removes the notification; the service keeps running until
                    // it is stopped and unbound.
                    stopForeground(true);
                    break;
                case ScreenCaptureNew.CLIENT_MSG_RELEASE_SCREEN_CAPTURE:
                    if (mScreenCaptureThread != null) {
                        // Release keeps the service alive; the client stops and unbinds it right
                        // after sending this.
                        mScreenCaptureThread.release();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * One thread per base message; its Looper is the GL thread where the EGL context is current
     * for setup, drawing and teardown.
     */
    class ScreenCaptureThread extends Thread implements SurfaceTexture.OnFrameAvailableListener {
        private EGL10SurfaceEnv env;
        private VirtualDisplay mVirtualDisplay;
        private MediaProjection mMediaProjection;
        private Surface mSurface;
        private ScreenEGLRender mScreenEglRender;
        private ServiceRenderListener mListener;
        private Handler mHandler;

        public ScreenCaptureThread() {
            mListener = new ServiceRenderListener();
            // The renderer is built on the calling main thread, with the size known at that
            // moment, before the thread starts.
            mScreenEglRender = new ScreenEGLRender(screen_width, screen_height);
            mScreenEglRender.setCaptureListener(mListener);
            start();
        }

        @Override
        public void run() {
            // The looper must exist before the handler, and frame draws are posted to this handler
            // so they run where the EGL context was made.
            Looper.prepare();
            mHandler = new Handler(Looper.myLooper());
            EGLContext eglContext = null;
            GL10 gl = null;
            EGLShareContext share = EGLShareContext.getInstance();
            eglContext = share.getEGLContext();
            // occupyResource here pairs with deoccupyResource after the loop ends.
            share.occupyResource();
            // The shared EGLContext from EGLShareContext is handed to the new environment, whose
            // own context then replaces eglContext as the source of the GL handle.
            env = new EGL10SurfaceEnv(null, eglContext, 2);
            eglContext = env.getEGLContext();
            if (eglContext != null) {
                gl = (GL10) eglContext.getGL();
            }
            if (mScreenEglRender != null) {
                // gl stays null if the environment reports no context; the renderer is set up
                // either way.
                mScreenEglRender.onSurfaceCreated(gl, env.getEglConfig());
            }
            // Blocks until release quits this looper; the lines after it then free the renderer,
            // the EGL environment and the share reference, in that order.
            Looper.loop();
            if (mScreenEglRender != null) {
                mScreenEglRender.release();
            }
            env.release();
            share.deoccupyResource();
            share.release();
        }

        /**
         * Called from onStartCommand on the main thread, not on this thread; it needs the
         * renderer's SurfaceTexture to exist already.
         */
        private void startScreenCapture(int resultCode, Intent resultData) {
            mMediaProjection = ((MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE))
                    .getMediaProjection(resultCode, Objects.requireNonNull(resultData));
            if (mMediaProjection != null) {
                if (mScreenEglRender != null) {
                    SurfaceTexture surfaceTexture = mScreenEglRender.getSurface();
                    // Registering this thread as the frame listener links each new display frame
                    // to onFrameAvailable.
                    surfaceTexture.setOnFrameAvailableListener(this);
                    Surface surface = new Surface(surfaceTexture);
                    mSurface = surface;
                    // The virtual display mirrors into the SurfaceTexture at the base message's
                    // width, height and dpi, with no callback or handler.
                    mVirtualDisplay = mMediaProjection.createVirtualDisplay(
                            "screen",
                            screen_width, screen_height, screen_dpi,
                            DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                            surface,
                            null,
                            null
                    );
                    sendMessageToClient(SCREEN_CAPTURE_OPENED, null);
                } else {
                    postError(525318, "ScreenEglRender is null");
                }
            } else {
                postError(525317, "getMediaProjection is null");
            }
        }

        public void stopScreenCapture() {
            // Display first, then projection, then surface; SCREEN_CAPTURE_CLOSED is sent only
            // when a display existed, so a second stop sends nothing.
            if (mVirtualDisplay != null) {
                mVirtualDisplay.release();
                mVirtualDisplay = null;
                sendMessageToClient(SCREEN_CAPTURE_CLOSED, null);
            }
            if (mMediaProjection != null) {
                mMediaProjection.stop();
                mMediaProjection = null;
            }
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
        }

        public void release() {
            // Unlike stopScreenCapture, this sends no closed message, and it also ends the looper
            // so run can tear down GL state.
            if (mMediaProjection != null) {
                mMediaProjection.stop();
                mMediaProjection = null;
            }
            if (mVirtualDisplay != null) {
                mVirtualDisplay.release();
                mVirtualDisplay = null;
            }
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            if (mListener != null) {
                mListener = null;
            }
            if (mHandler != null){
                mHandler.getLooper().quit();
            }
        }

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            // The frame callback only posts work; drawing happens on this thread's looper, where
            // the EGL context was created.
            if (mHandler != null && mScreenEglRender != null && env != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mScreenEglRender != null && env != null) {
                            EGLContext eglContext = env.getEGLContext();
                            GL10 gl = null;
                            if (eglContext != null) {
                                gl = (GL10) eglContext.getGL();
                            }
                            mScreenEglRender.onDrawFrame(gl);
                        }
                    }
                });
            }
        }

        /**
         * Bridges renderer callbacks to client messages: frames become SERVICE_SCREEN_DATA and
         * errors become SERVICE_ERROE, while JSON loads are ignored.
         */
        class ServiceRenderListener implements IRendererListener {
            @Override
            public void onRendering(int textureId, TextureBundle baseTextureBundle) {
                postScreenData(textureId, baseTextureBundle);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                postError(errorCode, errorMessage);
            }

            @Override
            public void onJsonLoaded(JSONObject jsonObject) {

            }
        }
    }

}
