/*
 * Builds a full-screen camera screen in code: a SurfaceView preview, a black ImageView for a taken
 * picture, a camera-switch icon, a CaptureLayout capture bar and a FocusView focus marker, stacked
 * in one FrameLayout. Button events from the capture bar and touches on the view are checked
 * against the shared state field and the takingPicture and stopping flags, then passed to the
 * IRecordListener given to setRecordListener. Most calls reach that controller without a null
 * check, so it is set before the bar is enabled. The controller reports back through public
 * methods such as showPhoto, onRecordStop and onRecordError, which move state on again.
 */
package com.android.gmacs.record.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.gmacs.R;
import com.android.gmacs.record.listener.CaptureListener;
import com.android.gmacs.record.listener.IRecordListener;
import com.android.gmacs.record.listener.ReturnListener;
import com.android.gmacs.record.listener.TypeListener;

public class FullCameraView extends FrameLayout{

    private static String TAG = "FullCameraView";

    private static final int TYPE_PICTURE = 0x001;
    private static final int TYPE_VIDEO   = 0x002;

    private Context mContext;


    public static final int STATE_PREPARING = 0x101;

    public static final int STATE_IDLE = 0x010;
    public static final int STATE_RUNNING = 0x020;
    public static final int STATE_CONFIRMING = 0x030;
    public static final int STATE_STARTING = 0x102;
    public static final int STATE_STOPPING = 0x103;

    private int mScreenWidth;
    /**
     * TYPE_PICTURE or TYPE_VIDEO for the last capture; -1 until one happens, and restoreState does
     * nothing while it is -1.
     */
    private int mType = -1;
    /**
     * True from a picture request until showPhoto runs; blocks a second request and blocks
     * quitting through the return button.
     */
    private boolean takingPicture;

    private int iconWidth = 0 ;
    private int iconHeight = 0;
    private int iconMargin = 0;
    private int iconSrc = 0;
    private int duration = 0;
    /**
     * Gate for every action: RUNNING allows a picture, a recording, a camera switch and focusing;
     * confirm acts in CONFIRMING or IDLE, cancel only in IDLE.
     */
    private int state = -1;
    /**
     * Set when the too-short tip is shown and cleared when the recording stops or fails; read by
     * recordShort.
     */
    private boolean stopping = false;

    /**
     * When true, the next two-finger move takes its finger distance as the new baseline in
     * lastPinchDistance instead of comparing against it.
     */
    private boolean needsPinchBase = true;
    private float lastPinchDistance = 0F;

    private IRecordListener recordController;


    /**
     * 视图部分
     */
    private SurfaceView mSurfaceView;
    private ImageView pictureView;
    private ImageView iconView;
    private CaptureLayout captureLayout;
    private FocusView focusView;

    private int orientation;

    public FullCameraView(Context context) {
        this(context, null);
    }

    public FullCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.FullCameraView, defStyleAttr, 0);

        // Attribute values win; otherwise the icon is 35sp square with a 15sp margin, and the
        // longest recording is 10 * 1000 = 10000 ms.
        iconWidth = a.getDimensionPixelSize(R.styleable.FullCameraView_iconWidth,
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 35, getResources()
                        .getDisplayMetrics()));
        iconHeight = a.getDimensionPixelSize(R.styleable.FullCameraView_iconHeight,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 35, getResources()
                        .getDisplayMetrics()));
        iconMargin = a.getDimensionPixelSize(R.styleable.FullCameraView_iconMargin,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources()
                        .getDisplayMetrics()));
        iconSrc = a.getResourceId(R.styleable.FullCameraView_iconSrc, R.drawable.lite_record_camera);
        duration = a.getInteger(R.styleable.FullCameraView_duration_max, 10 * 1000);

        // Recycled only after every attribute is read, since the TypedArray may not be used after
        // recycle.
        a.recycle();
        initData();
        initView();
    }

    private void initData() {
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // Starts IDLE, not RUNNING, so no capture, switch or focus works until setViewState(true)
        // is called.
        state = STATE_IDLE;
    }

    private void initView() {
        setWillNotDraw(false);
        mSurfaceView = new SurfaceView(mContext);
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        param.gravity = Gravity.CENTER;
        mSurfaceView.setLayoutParams(param);

        pictureView = new ImageView(mContext);
        LayoutParams pictureParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pictureView.setLayoutParams(pictureParam);
        pictureView.setBackgroundColor(Color.BLACK);
        pictureView.setVisibility(GONE);
        /**切换摄像头按钮*/
        iconView = new ImageView(mContext);
        // The margin is turned into padding inside a larger box, so the touch area is the icon
        // plus a margin on each side; with the defaults 35 + 2 * 15 = 65sp square.
        LayoutParams iconParam = new LayoutParams(iconWidth + iconMargin * 2, iconHeight + iconMargin * 2);
        iconParam.gravity = Gravity.RIGHT;

        iconView.setPadding(iconMargin, iconMargin, iconMargin, iconMargin);
        iconView.setLayoutParams(iconParam);
        iconView.setImageResource(iconSrc);
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickLocked) {
                    return;
                }
                // The switch only works in RUNNING; state is set to CONFIRMING before the
                // controller call and this listener does not set it back.
                if (state == STATE_RUNNING) {
                    clickLocked = true;
                    setCameraState(STATE_CONFIRMING);
                    recordController.switchCam(captureLayout.isRecording());
                    clickLocked = false;
                }
            }
        });
        /**拍照 录像*/
        captureLayout = new CaptureLayout(mContext);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        captureLayout.setLayoutParams(layoutParams);
        // Capture buttons start disabled; this call does not change state because it only moves to
        // RUNNING when enabled.
        setViewState(false);

        focusView = new FocusView(mContext, mScreenWidth / 4);
        LayoutParams fLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        fLayoutParams.gravity = Gravity.CENTER;
        focusView.setLayoutParams(fLayoutParams);
        focusView.setVisibility(INVISIBLE);

        // FrameLayout draws later children on top, so the preview is at the bottom, the picture
        // covers it, and the icon, capture bar and focus marker lie above both.
        addView(mSurfaceView);
        addView(pictureView);
        addView(iconView);
        addView(captureLayout);
        addView(focusView);

        captureLayout.setCaptureListener(captureListener);
        captureLayout.setTypeListener(typeListener);
        captureLayout.setReturnListener(new ReturnListener() {
            @Override
            public void onReturn() {
                // Quitting is refused while a picture is pending or a recording runs, so the
                // return button cannot leave a capture half done.
                if (recordController != null && !takingPicture && !isRecording()) {
                    recordController.quit();
                }
            }
        });

    }

    public void showCaptureLayout() {
        // Posted so it runs on the UI thread and can be called from a camera callback on another
        // thread.
        post(new Runnable() {
            @Override
            public void run() {
                if (captureLayout != null) {
                    captureLayout.setVisibility(VISIBLE);
                }
            }
        });
    }


    public void showPhoto(Bitmap bitmap, boolean isCameraBack) {
        // IDLE is the one state in which the capture bar's cancel goes back to the preview.
        state = STATE_IDLE;
        if (pictureView != null) {
            // A back-camera picture is stretched to fill the view (FIT_XY); a front one keeps its
            // proportions (FIT_CENTER), leaving black bands from the view's background.
            if (isCameraBack) {
                pictureView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                pictureView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            pictureView.setImageBitmap(bitmap);
            pictureView.setVisibility(VISIBLE);
        }
        Log.d("ailey-l", "takePhoto show");
        takingPicture = false;
    }


    /**
     * 拍照录像监听
     */
    private CaptureListener captureListener = new CaptureListener() {
        @Override
        public void takePictures() {
            Log.d(TAG, "takePictures");
            // Checked before anything changes, so a second tap while the first picture is pending
            // returns at once.
            if (state != STATE_RUNNING || takingPicture) {
                return;
            }
            // Moving to CONFIRMING straight away also stops focusing and switching until the
            // picture comes back.
            state = STATE_CONFIRMING;
            takingPicture = true;
            focusView.setVisibility(INVISIBLE);
            mType = TYPE_PICTURE;
            recordController.takePicture();
        }

        @Override
        public void recordStart() {
            Log.d(TAG, "recordStart");
            if (state != STATE_RUNNING) {
                return;
            }

            // The switch icon is hidden for the whole recording and shown again by restoreState.
            iconView.setVisibility(GONE);
            captureLayout.setRecordingMode(true);
            recordController.startRecord();
        }

        @Override
        public void recordShort(long time) {
            Log.d("ailey-a", "recordShort time = " + time);
            // Returns only when both hold, state not RUNNING and a stop already under way; in
            // every other case the tip is shown and the recording is stopped as too short.
            if (state != STATE_RUNNING && stopping) {
                return;
            }
            showTooShortTip();
            state = STATE_CONFIRMING;
            // The first argument marks the stop as a too-short one; showTooShortTip has already
            // set mType to TYPE_PICTURE for it.
            recordController.stopRecord(true, false, time);
        }

        @Override
        public void recordEnd(boolean finished, long time) {
            // No state check here: any end of recording sets the type to video, leaves RUNNING and
            // hides the bar until onRecordError shows it again.
            mType = TYPE_VIDEO;
            state = STATE_CONFIRMING;
            if (captureLayout != null) {
                captureLayout.setVisibility(GONE);
            }
            recordController.stopRecord(false, finished, time);
        }

        @Override
        public void recordZoom(float zoom) {
            Log.d(TAG, "recordZoom");
        }

        @Override
        public void recordError() {
            Log.d(TAG, "recordError");
            // The controller is told first, then the view moves to CONFIRMING and clears stopping
            // so a later recordShort is not blocked.
            recordController.recordError();
            state = STATE_CONFIRMING;
            stopping = false;
        }
    };

    private TypeListener typeListener = new TypeListener() {
        @Override
        public boolean cancel() throws Exception {
            // Cancel is refused, returning false, unless showPhoto has set IDLE; a video is
            // dropped by the controller before the view is reset.
            if (state == STATE_IDLE) {
                if (mType == TYPE_VIDEO) {
                    recordController.cancelRecord();
                }
                restoreState(mType, false);
                return true;
            }
            return false;
        }

        @Override
        public void confirm() throws Exception {
            // Confirm is accepted while a capture waits (CONFIRMING) and after a picture is shown
            // (IDLE), never while the preview is live.
            if (state == STATE_CONFIRMING || state == STATE_IDLE) {
                Log.d(TAG, "confirm");
                recordController.confirmRecord();
            }
        }
    };

    /**
     * 判断是否在录制中
     */
    public boolean isRecording() {
        return captureLayout.isRecording();
    }

    /**
     * 设置拍照录像按钮状态
     */
    public void setViewState(boolean enable) {
        captureLayout.setButtonEnable(enable);
        // Disabling only turns the buttons off and keeps the current state.
        if (enable) {
            state = STATE_RUNNING;
        }
    }

    /**
     * 设置当前状态
     */
    public void setCameraState(int currentState) {
        state = currentState;
    }

    /**
     * 设置当前屏幕方向
     */
    public void setCurrentOrient(int orientation) {
        rotateIcon(orientation);
    }

    /**
     * 设置录像进度
     */
    public void setProgress(int current, int max) {
        captureLayout.setProgress(current, max);
    }

    /**
     * 停止录制
     */
    public void onRecordStop() {
        Log.d("ailey-l", "onRecordStop");
        state = STATE_CONFIRMING;
        stopping = false;
        captureLayout.onRecordStop();
    }

    /**
     * 按方向变化旋转切换摄像头图标
     */
    private void rotateIcon(int orientation) {
        if (iconView == null) {
            return;
        }
        // Nothing is animated when the orientation has not changed; the field starts at 0, so the
        // first call with 0 does nothing.
        if (this.orientation == orientation) {
            return;
        }

        float start = 0;
        float end = 0;
        // Only quarter turns have set angles: from 0 to 90 the icon goes 0 to -90, from 270 to 0
        // it goes 90 to 0. Any other pair keeps its case's start with end 0, so 90 to 270 animates
        // -90 to 0 and 0 to 180 animates 0 to 0.
        switch (this.orientation) {
            case 0:
                if (orientation == 90)  {
                    start = 0;
                    end = -90;
                } else if (orientation == 270) {
                    start = 0;
                    end = 90;
                }
                break;
            case 90:
                start = -90;
                if (orientation == 0) {
                    start = -90;
                    end = 0;
                } else if (orientation == 180) {
                    start = -90;
                    end = -180;
                }
                break;
            case 180:
                start = 180;
                if (orientation == 270) {
                    start = 180;
                    end = 90;
                } else if (orientation == 90) {
                    start = 180;
                    end = 270;
                }
                break;
            case 270:
                start = 90;
                if (orientation == 180) {
                    start = 90;
                    end = 180;
                } else if (orientation == 0) {
                    start = 90;
                    end = 0;
                }
                break;
            default:
                break;
        }

        ObjectAnimator rotate = ObjectAnimator.ofFloat(iconView, "rotation", start, end);
        rotate.setDuration(500);
        rotate.start();

        // Saved after the animation starts, so the next change picks its start angle from this
        // orientation.
        this.orientation = orientation;
    }

    public void showTooShortTip() {
        stopping = true;
        mType = TYPE_PICTURE;
        // Also resets the icon angle, as restoreState does, while the tip text is animated on the
        // capture bar.
        captureLayout.setTextWithAnimation("录制时间过短");
        iconView.setRotation(0);
    }

    private void restoreState(int type, boolean isRecord) {
        if (recordController == null || type == -1) {
            return;
        }
        pictureView.setVisibility(View.GONE);
        // Ends recording mode on the bar and brings the icon back, undoing what recordStart did.
        captureLayout.setRecordingMode(false);

        // A fresh full-size, centred preview undoes any shorter height set by updatePreviewSize.
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        param.gravity = Gravity.CENTER;
        mSurfaceView.setLayoutParams(param);
        iconView.setRotation(0);
        iconView.setVisibility(View.VISIBLE);
        // Checks the field mType, not the type argument; only a picture goes back to RUNNING,
        // otherwise the state is left as it was.
        if (mType == TYPE_PICTURE) {
            state = STATE_RUNNING;
        }
    }

    public void setRecordListener(IRecordListener recordController) {
        this.recordController = recordController;
    }

    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    /**
     * Set during the camera switch so a second click on the icon returns while the first switch is
     * still running.
     */
    private boolean clickLocked;

    public void release() {}

    /**
     * 缩放
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // One finger down asks for focus at that point; the method returns true for every
                // event so it keeps getting the rest of the gesture.
                if (event.getPointerCount() == 1) {
                    //聚焦
                    focusAt(event.getX(), event.getY());
                }
                if (event.getPointerCount() == 2) {
                    Log.i("CJT", "ACTION_DOWN = " + 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting a finger or moving with one finger makes the next pinch start from a new
                // baseline.
                needsPinchBase = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    needsPinchBase = true;
                }
                if (event.getPointerCount() == 2) {
                    float pt1X = event.getX(0);
                    float pt1Y = event.getY(0);
                    float pt2X = event.getX(1);
                    float pt2Y = event.getY(1);
                    // Straight-line distance between the first two pointers, e.g. points (0,0) and
                    // (300,400) give 500.
                    float newPD = (float) Math.sqrt(Math.pow(pt1X - pt2X, 2) + Math.pow(pt1Y - pt2Y, 2));
                    if (needsPinchBase) {
                        lastPinchDistance = newPD;
                        needsPinchBase = false;
                    }
//              两指间距变化达到40像素时触发一次缩放
                    if ((int) (newPD - lastPinchDistance) / (40) != 0) {
                        needsPinchBase = true;
                        recordController.setZoom(newPD - lastPinchDistance, 1);
                    }
                    Log.i("CJT", "result = " + (newPD - lastPinchDistance));
                }
                break;
        }
        return true;
    }

    /**
     * 聚焦
     */
    private void focusAt(float x, float y) {
        Log.d("ailey-l", "camera_state=" + state + " stopping=" + stopping);
        // Focus is ignored while a capture is pending or the preview is not live, and for taps on
        // or below the capture bar.
        if (state != STATE_RUNNING) {
            return;
        }
        if (y > captureLayout.getTop()) {
            return;
        }

        focusView.setVisibility(VISIBLE);
        // The point is clamped so the whole marker fits between the screen edges and the top of
        // the capture bar; e.g. a marker 270 px wide on a 1080 px screen keeps x within 135 to
        // 945, so a tap at x = 50 focuses at 135.
        if (x < focusView.getWidth() / 2) {
            x = focusView.getWidth() / 2;
        }
        if (x > mScreenWidth - focusView.getWidth() / 2) {
            x = mScreenWidth - focusView.getWidth() / 2;
        }
        if (y < focusView.getWidth() / 2) {
            y = focusView.getWidth() / 2;
        }
        if (y > captureLayout.getTop() - focusView.getWidth() / 2) {
            y = captureLayout.getTop() - focusView.getWidth() / 2;
        }

        // The focus area sent to the controller is a square of the marker's width centred on the
        // clamped point, e.g. 0,y-135 to 270,y+135 for the tap above.
        int half = focusView.getWidth() / 2;
        recordController.setFocus(new Rect((int) x - half, (int) y - half, (int) x + half, (int) y + half));

        focusView.setX(x - focusView.getWidth() / 2);
        focusView.setY(y - focusView.getHeight() / 2);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(focusView, "scaleX", 1, 0.6f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(focusView, "scaleY", 1, 0.6f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(focusView, "alpha", 1f, 0.3f, 1f, 0.3f, 1f, 0.3f, 1f);


        AnimatorSet animSet = new AnimatorSet();
        // The marker shrinks to 0.6 first, then its alpha blinks three times; each of the three
        // animators runs for 400 ms.
        animSet.play(scaleX).with(scaleY).before(alpha);
        animSet.setDuration(400);
        animSet.start();

    }


    /**
     * 更新预览视图的宽高
     */
    public void updatePreviewSize(float previewWidth, float previewHeight) {
        // Only a landscape-shaped size changes the layout: the preview keeps the full width and
        // gets height = previewHeight / previewWidth * getWidth(), e.g. 1080 / 1920 * 1080 = 607
        // px; otherwise the current layout stays.
        if (previewWidth > previewHeight) {
            LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(previewHeight / previewWidth * getWidth()));
            param.gravity = Gravity.CENTER;
            mSurfaceView.setLayoutParams(param);
        }
    }

    /** the shortest and longest recording (ms) */
    public void setRecordDuration(int minDuration, int maxDuration) {
        // The maximum replaces the attribute value read in the constructor.
        duration = maxDuration;
        captureLayout.setDuration(minDuration, maxDuration);
    }

    /** the camera has focused (or failed to): the focus marker goes */
    public void focusResult(boolean isSuccess) {
        hideFocusView(false);
    }

    /**
     * The picture taken, shown for confirming: an upright one fills the view, a sideways one
     * keeps its proportions.
     */
    public void onPictureResult(Bitmap bitmap, boolean isHorizontal) {
        showPhoto(bitmap, !isHorizontal);
    }

    /** a recording failed: back to the live preview */
    public void onRecordError() {
        // The bar, hidden by recordEnd, is stopped and shown again; state is set to RUNNING after
        // restoreState, because restoreState would not set it for a video.
        stopping = false;
        captureLayout.onRecordStop();
        captureLayout.setVisibility(VISIBLE);
        restoreState(TYPE_VIDEO, false);
        state = STATE_RUNNING;
    }

    /** a recording too short becomes a picture: the capture bar takes one */
    public void recordToTakePhoto() {
        captureLayout.onRecordStop();
        // RUNNING is set first because takePictures returns at once in any other state.
        state = STATE_RUNNING;
        captureListener.takePictures();
    }

    /** the recorded video plays back at its proportions */
    public void updateVideoViewSize(int videoWidth, int videoHeight) {
        // Goes through the same rule, so only a video wider than it is tall resizes the view.
        updatePreviewSize(videoWidth, videoHeight);
    }

    public void hideFocusView(boolean isScanMode) {
        if (focusView != null) {
            focusView.setVisibility(GONE);
        }
    }

}
