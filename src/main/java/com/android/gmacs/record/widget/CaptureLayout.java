package com.android.gmacs.record.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.gmacs.record.listener.CaptureListener;
import com.android.gmacs.record.listener.ReturnListener;
import com.android.gmacs.record.listener.TypeListener;

/**
 * The record page's bottom bar: the capture button (a tap takes a picture; held, it records,
 * up to the longest duration; let go earlier than the shortest, the recording is too short), the
 * recording progress, a tip line, the return button, and after a capture the cancel and
 * confirm buttons.
 */
public class CaptureLayout extends LinearLayout {

    private static final long LONG_PRESS_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView tipView;
    private final ProgressBar progressBar;
    private final Button captureButton;
    private final Button returnButton;
    private final Button cancelButton;
    private final Button confirmButton;

    private CaptureListener captureListener;
    private ReturnListener returnListener;
    private TypeListener typeListener;

    private boolean recording;
    private boolean recordingMode;
    private long pressTime;
    private long minDuration = 1000;
    private long maxDuration = 10000;

    private final Runnable startRecording = new Runnable() {
        @Override
        public void run() {
            recording = true;
            if (captureListener != null) {
                captureListener.recordStart();
            }
            handler.postDelayed(endRecording, maxDuration);
        }
    };

    private final Runnable endRecording = new Runnable() {
        @Override
        public void run() {
            finishRecording();
        }
    };

    public CaptureLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        addView(tipView);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        returnButton = new Button(context);
        returnButton.setText("返回");
        captureButton = new Button(context);
        captureButton.setText("轻触拍照，按住摄像");
        cancelButton = new Button(context);
        cancelButton.setText("重拍");
        cancelButton.setVisibility(GONE);
        confirmButton = new Button(context);
        confirmButton.setText("确定");
        confirmButton.setVisibility(GONE);
        row.addView(returnButton);
        row.addView(cancelButton);
        row.addView(captureButton);
        row.addView(confirmButton);
        addView(row);

        returnButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (returnListener != null) {
                    returnListener.onReturn();
                }
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypeButtons(false);
                try {
                    if (typeListener != null) {
                        typeListener.cancel();
                    }
                } catch (Exception e) {
                    if (captureListener != null) {
                        captureListener.recordError();
                    }
                }
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (typeListener != null) {
                        typeListener.confirm();
                    }
                } catch (Exception e) {
                    if (captureListener != null) {
                        captureListener.recordError();
                    }
                }
            }
        });
        captureButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressTime = SystemClock.uptimeMillis();
                        handler.postDelayed(startRecording, LONG_PRESS_MS);
                        return true;
                    case MotionEvent.ACTION_UP:
                        handler.removeCallbacks(startRecording);
                        if (recording) {
                            finishRecording();
                        } else if (captureListener != null) {
                            captureListener.takePictures();
                            showTypeButtons(true);
                        }
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        handler.removeCallbacks(startRecording);
                        if (recording) {
                            finishRecording();
                        }
                        return true;
                    default:
                        return true;
                }
            }
        });
    }

    private void finishRecording() {
        handler.removeCallbacks(endRecording);
        if (!recording) {
            return;
        }
        recording = false;
        long time = SystemClock.uptimeMillis() - pressTime - LONG_PRESS_MS;
        if (captureListener == null) {
            return;
        }
        if (time < minDuration) {
            captureListener.recordShort(time);
        } else {
            captureListener.recordEnd(true, Math.min(time, maxDuration));
            showTypeButtons(true);
        }
    }

    private void showTypeButtons(boolean show) {
        cancelButton.setVisibility(show ? VISIBLE : GONE);
        confirmButton.setVisibility(show ? VISIBLE : GONE);
        captureButton.setVisibility(show ? GONE : VISIBLE);
        returnButton.setVisibility(show ? GONE : VISIBLE);
    }

    public void setDuration(long minDuration, long maxDuration) {
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
    }

    public boolean isRecording() {
        return recordingMode;
    }

    public void setRecordingMode(boolean recordingMode) {
        this.recordingMode = recordingMode;
        progressBar.setVisibility(recordingMode ? VISIBLE : GONE);
        if (!recordingMode) {
            progressBar.setProgress(0);
        }
    }

    public void onRecordStop() {
        handler.removeCallbacks(endRecording);
        recording = false;
        setRecordingMode(false);
    }

    public void setButtonEnable(boolean enable) {
        captureButton.setEnabled(enable);
    }

    public void setProgress(int current, int max) {
        progressBar.setMax(max);
        progressBar.setProgress(current);
    }

    /** shows the tip for a while */
    public void setTextWithAnimation(String text) {
        tipView.setText(text);
        tipView.setAlpha(1f);
        tipView.animate().alpha(0f).setStartDelay(1500).setDuration(500).start();
    }

    public void setCaptureListener(CaptureListener captureListener) {
        this.captureListener = captureListener;
    }

    public void setReturnListener(ReturnListener returnListener) {
        this.returnListener = returnListener;
    }

    public void setTypeListener(TypeListener typeListener) {
        this.typeListener = typeListener;
    }
}
