/*
 * Client side of a screen capture that runs inside ScreenCaptureService and talks to it through
 * Messenger objects. requestScreenPermissions binds the service. Once connected, the client
 * registers its own Messenger and the service answers REGIST_CLIENT_SUCCESS. The client then sends
 * width, height and dpi and launches the system capture-consent screen. The host Activity must
 * pass its onActivityResult here, and an accepted result goes to the service as extras on a start
 * intent. Replies from the service arrive on the main thread and become IScreenCaptureListener and
 * IRendererListener callbacks.
 */
package com.zenvelor.capture.screen;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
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
import android.widget.Toast;

import com.zenvelor.capture.IRendererListener;
import com.zenvelor.core.AndroidGlobalResource;
import com.zenvelor.core.struct.TextureBundle;

public class ScreenCaptureNew {
    private final String TAG = "ScreenCapture";
    private int screen_width;
    private int screen_height;
    private int screen_dpi;
    /**
     * Set by requestScreenPermissions; binding and unbinding return early while it is null, and it
     * is also the Activity that starts the service and the consent screen.
     */
    private Activity mContext;

    // ClientMessage
    static final int CLIENT_MSG_REGIST_CLIENT = 1;
    /**
     * Codes 1 to 4 are matched by value in the service's handler; the service's own reply codes
     * form a separate set read only by ClientHandler, so equal numbers do not clash.
     */
    static final int CLIENT_MSG_SEND_BASEMESSAGE = 2;
    static final int CLIENT_MSG_CLOSE_SCREEN_CAPTURE = 3;
    static final int CLIENT_MSG_RELEASE_SCREEN_CAPTURE = 4;
    // BaseMessage
    static final String KEY_WIDTH = "width";
    static final String KEY_HEIGHT = "height";
    static final String KEY_DPI = "dpi";
    static final String KEY_RESULTCODE = "resultCode";
    /**
     * Extra key for the consent Intent; the service reads it through this same constant, so only
     * agreement between the two sides matters.
     */
    static final String KEY_RESULTDATA = "date";
    private Messenger mClientMessenger;
    private MyScreenServiceConnection mClientServiceConnection;
    /**
     * Null until onServiceConnected; while null, every sendMessageToService call is silently
     * dropped, including stop and release.
     */
    private Messenger mServerMessenger;
    private boolean mScreenServiceBound;

    /**
     * Intent for ScreenCaptureService, rebuilt on each bind; it is reused to start the service
     * with the consent result and to stop it, so it must exist before startScreenCapture runs.
     */
    private Intent service;
    private IRendererListener mListener;
    private MediaProjectionManager mMediaProjectionManager;
    /**
     * Set true by SCREEN_CAPTURE_OPENED and false by SCREEN_CAPTURE_CLOSED or release.
     */
    private boolean isScreenCapturing;

    private IScreenCaptureListener mScreenCaptureListener;

    /**
     * Request code for the consent activity; onActivityResult ignores any other code, so results
     * of the host's other requests pass through untouched.
     */
    private static final int SCREEN_CAPTURE_REQUEST_CODE = 4097;

    /**
     * @param listener If you need to implement onDrawFrame in your onRendering method and use glFinish or glFlush, you need to call this method first because onRendering is running in the main thread.
     *                 need to sure the surface is current ,then call the gl method with your egl environment.
     *                 at last resume the surface's environment.
     */
    public ScreenCaptureNew(int width, int height, int dpi, IRendererListener listener, IScreenCaptureListener screenCaptureListener) {
        // With a non-positive size or dpi the constructor returns before storing anything, leaving
        // width, height and dpi at zero.
        if (width <= 0 || height <= 0 || dpi <= 0) {
            Log.e(TAG, "屏幕录制参数非法");
            postError(525316, "初始化失败-屏幕录制参数非法，请仔细检查");
            return;
        }

        // A null listener is only logged; postError and postScreenData check it, so frames and
        // errors are then dropped.
        if (listener == null) {
            Log.e(TAG, "回调监听为空");
        }
        this.screen_width = width;
        this.screen_height = height;
        this.screen_dpi = dpi;
        this.mListener = listener;
        this.mScreenCaptureListener = screenCaptureListener;

        // No service is bound here: mContext is still null, and binding happens in
        // requestScreenPermissions.
        log("safeBindComPubService");
    }

    /**
     * 申请权限
     *
     * @param context
     * @return 屏幕录制权限请求码，如果出现异常返回-1,请注意在onActivityResult方法中使用
     */
    public int requestScreenPermissions(final Activity context) {

        this.mContext = context;
        // The pre-open callback fires before the checks below, so it is also sent when the request
        // then fails with -1.
        if (mScreenCaptureListener != null) {
            mScreenCaptureListener.onScreenCapturePreOpen();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Toast.makeText(context, "录屏需要5.0版本以上", Toast.LENGTH_LONG).show();
            return -1;
        }
        if (context == null) {
            Log.e(TAG, "传入activity为空");
            postError(525312, "申请权限的Activity为null");
            return -1;
        }

        // This only binds; the consent screen is launched later from ClientHandler after the
        // service confirms registration, and the returned code is the one to expect in
        // onActivityResult.
        safeBindComPubService();
        return SCREEN_CAPTURE_REQUEST_CODE;
    }

    /**
     * 监听activity 的result
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: code 4097 with RESULT_OK starts capture; code 4097 with RESULT_CANCELED sends a
        // close to the service, which also leaves foreground state, and then reports the refusal.
        if (requestCode == SCREEN_CAPTURE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                log("onActivityResult");
                startScreenCapture(resultCode, data);
            } else {
                stopScreenCapture();
                if (mScreenCaptureListener != null) {
                    mScreenCaptureListener.onScreenCaptureRefused();
                }
            }
        }
    }

    private void startScreenCapture(int resultCode, Intent data) {
        // The consent result travels to the service as extras on the bound intent; the service
        // reads both keys in onStartCommand.
        service.putExtra(KEY_RESULTCODE, resultCode);
        service.putExtra(KEY_RESULTDATA, data);
        // From Android O a service started this way must use startForegroundService, and the
        // service calls startForeground at the top of onStartCommand to meet that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(service);
        } else {
            mContext.startService(service);
        }
    }

    /**
     * 停止mediaProjection和virtualDisplay
     */
    public void stopScreenCapture() {
        // Nothing is sent if the service is not connected, and isScreenCapturing changes only when
        // the service replies SCREEN_CAPTURE_CLOSED.
        sendMessageToService(CLIENT_MSG_CLOSE_SCREEN_CAPTURE, null);
    }


    /**
     * 释放
     */
    public void release() {
        // The closed callback is raised here directly, not from a service reply.
        if (mScreenCaptureListener != null) {
            mScreenCaptureListener.onScreenCaptureClosed();
        }

        if (mMediaProjectionManager != null) {
            mMediaProjectionManager = null;
        }
        if (mListener != null) {
            mListener = null;
        }
        isScreenCapturing = false;

        // The release message goes out before unbinding, while the server Messenger can still
        // reach the service; afterwards the service is stopped and unbound.
        sendMessageToService(CLIENT_MSG_RELEASE_SCREEN_CAPTURE, null);
        safeUnbindCheckService();
    }

    /**
     * 获取推流状态
     *
     * @return true则推流，false则停止推流
     */
    public boolean isScreenCapturing() {
        return isScreenCapturing;
    }

    /**
     * Each call creates a new Intent, connection and client Messenger. Calling it again unbinds the
     * earlier connection first.
     */
    public void safeBindComPubService() {
        if (mContext == null) {
            return;
        }
        // Unbinding an old connection first keeps only one registration alive; any exception there
        // is logged and ignored.
        if (mClientServiceConnection != null) {
            try {
                mContext.unbindService(mClientServiceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mClientServiceConnection = null;
            mScreenServiceBound = false;
        }
        try {
            service = new Intent(mContext,
                    ScreenCaptureService.class);
            mClientServiceConnection = new MyScreenServiceConnection();
            // Replies are handled on the main looper, so ClientHandler and the listener callbacks
            // it makes run on the main thread.
            mClientMessenger = new Messenger(new ClientHandler(Looper
                    .getMainLooper()));
            // BIND_AUTO_CREATE creates the service if needed; the connection arrives later in
            // onServiceConnected.
            mContext.bindService(service,
                    mClientServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void safeUnbindCheckService() {
        if (mContext == null) {
            return;
        }
        // The service is stopped and unbound whenever a connection is registered, even if the
        // service process dropped it and mScreenServiceBound is false.
        if (mClientServiceConnection != null) {
            // The service is both started and bound, so it needs stopService as well as unbind
            // before it is destroyed.
            mContext.stopService(service);
            mContext.unbindService(mClientServiceConnection);
            mClientServiceConnection = null;
            log("unbind_checkservice");
        }
        mScreenServiceBound = false;

    }

    private class MyScreenServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            log("onServiceConnected");
            // Registration is sent right after connecting; it is the first step of the handshake
            // that ends in the consent screen.
            mServerMessenger = new Messenger(service);
            mScreenServiceBound = true;
            registComPubClient();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            log("onServiceDisconnected");
            // mServerMessenger is kept, so later sends may throw RemoteException, which
            // sendMessageToService only logs.
            mScreenServiceBound = false;
        }
    }

    private class ClientHandler extends Handler {
        public ClientHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }

            // getData returns an empty Bundle when the sender set none, so missing keys read as 0
            // or null.
            Bundle data = msg.getData();
            switch (msg.what) {
                case ScreenCaptureService.SCREEN_CAPTURE_OPENED:
                    log("onScreenCaptureOpened");
                    isScreenCapturing = true;
                    if (mScreenCaptureListener != null) {
                        mScreenCaptureListener.onScreenCaptureOpened();
                    }
                    break;
                case ScreenCaptureService.SCREEN_CAPTURE_CLOSED:
                    log("onScreenCaptureClosed");
                    isScreenCapturing = false;
                    if (mScreenCaptureListener != null) {
                        mScreenCaptureListener.onScreenCaptureClosed();
                    }
                    break;
                case ScreenCaptureService.SERVICE_SCREEN_DATA:
                    log("录屏数据");
                    int fboId = data.getInt(ScreenCaptureService.SCREEN_FBO_ID);
                    TextureBundle textureBundle = data.getParcelable(ScreenCaptureService.SCREEN_TEXTUREBUNDLE);
                    postScreenData(fboId, textureBundle);
                    break;
                case ScreenCaptureService.SERVICE_ERROE:
                    log("服务出错");
                    int errorCode = data.getInt(ScreenCaptureService.ERROR_CODE);
                    String errorMessage = data.getString(ScreenCaptureService.ERROR_MESSAGE);
                    postError(errorCode, errorMessage);
                    break;
                case ScreenCaptureService.REGIST_CLIENT_SUCCESS:
                    log("客户端注册成功");
                    // Width, height and dpi reach the service before consent is asked, because the
                    // service builds its capture thread and renderer from them when this message
                    // arrives, and that thread must exist once the consent result starts capture.
                    Bundle baseData = new Bundle();
                    baseData.putInt(KEY_WIDTH, screen_width);
                    baseData.putInt(KEY_HEIGHT, screen_height);
                    baseData.putInt(KEY_DPI, screen_dpi);
                    sendMessageToService(CLIENT_MSG_SEND_BASEMESSAGE, baseData);

                    // The system service comes from the application, but the consent activity is
                    // started from the stored Activity so its result returns to that Activity's
                    // onActivityResult.
                    mMediaProjectionManager = (MediaProjectionManager) AndroidGlobalResource.getApplication()
                            .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                    Intent intent = mMediaProjectionManager.createScreenCaptureIntent();
                    mContext.startActivityForResult(intent, SCREEN_CAPTURE_REQUEST_CODE);
                    break;
            }
        }
    }

    private void registComPubClient() {
        // Both the bound flag and the server Messenger must be set; onServiceConnected sets both
        // just before calling this.
        if (!mScreenServiceBound) {
            return;
        }
        if (mServerMessenger == null) {
            return;
        }
        Message message = Message.obtain(null, CLIENT_MSG_REGIST_CLIENT, 0, 0);
        // replyTo carries the client Messenger; the service keeps it and sends every reply through
        // it.
        message.replyTo = mClientMessenger;
        try {
            mServerMessenger.send(message);
            log("regist_client_start");
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    private void sendMessageToService(int messageID, Bundle bundle) {
        if (mServerMessenger == null) {
            return;
        }
        // The optional bundle becomes the message data the service reads for its command.
        Message message = Message.obtain(null, messageID);
        if (bundle != null) {
            message.setData(bundle);
        }
        try {
            mServerMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void postError(int errorCode, String errorMessage) {
        if (mListener != null) {
            mListener.onError(errorCode, errorMessage);
        }
    }

    private void postScreenData(int fboId, TextureBundle textureBundle) {
        if (mListener != null) {
            mListener.onRendering(fboId, textureBundle);
        }
    }

    /**
     * All logging, even normal progress, goes out at error level under the ScreenCapture tag.
     */
    private void log(String message) {
        Log.e(TAG, message);
    }
}
