/*
 * Drives the barcode scan loop on the UI thread: the constructor starts a DecodeThread and the
 * camera preview, then preview frames go to that thread, whose decode_succeeded or decode_failed
 * replies come back here. State gates the loop, since autofocus and new frames are requested only
 * in PREVIEW, a success pauses it until restart_preview, and quitSynchronously moves to DONE and
 * stops the decode thread.
 */
package com.solrino.buyerphone.zxing.decoding;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.UiSweep;
import com.solrino.buyerphone.zxing.camera.CameraManager;

import java.util.Vector;

/**
 * This class handles all the messaging which comprises the state machine for
 * capture.
 *
 */

public class CaptureActivityHandler extends Handler {

    private UiSweep activity;
    private DecodeThread decodeThread;
    private State state;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    public CaptureActivityHandler(UiSweep activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet);
        decodeThread.start();
        // Starting in SUCCESS lets the restartPreviewAndDecode call below pass its guard and
        // request the first frame.
        state = State.SUCCESS;

        // Start ourselves capturing previews and decoding.
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {

            // Autofocus re-arms only while previewing, so the focus loop stops once a code is
            // found or the handler quits.
            if (state == State.PREVIEW) {
                CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.restart_preview) {

            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            // 解码成功，回调
            state = State.SUCCESS;
            activity.handleDecode((String) message.obj);
        } else if (message.what == R.id.decode_failed) {
            // 解码失败，重新请求预览帧
            state = State.PREVIEW;
            // A failed frame keeps the loop going by asking for the next frame for the decode
            // thread.
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();

        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();

        try {
            decodeThread.join();
        } catch (InterruptedException e) {

        }

        // Pending results are cleared after the join, so no decode reply reaches the activity once
        // shutdown has begun.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        // Only a SUCCESS state restarts, so a restart during PREVIEW or after DONE does nothing.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
        }
    }

}
