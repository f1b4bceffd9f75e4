/*
 * Runs a full-screen portrait screen that records a short video or takes a photo, previews the
 * result, and returns it to the caller. FullCameraView reports user gestures through
 * mRecordListener, which passes them on to FullRecordPresenter. The presenter, attached in
 * onCreate, answers through the view callbacks below, which update the camera view on the UI
 * thread. A finished video loops in a MediaPlayer on the camera view's own SurfaceView, so
 * playback waits until that surface exists; mSurfaceState tracks the surface and mNeedToPlayVideo
 * defers playback. Confirming puts the file path in the result intent, and any reported error
 * shows a toast and closes the screen.
 */
package com.android.gmacs.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.gmacs.R;
import com.android.gmacs.record.listener.IRecordListener;
import com.android.gmacs.record.util.ScreenUtil;
import com.android.gmacs.record.widget.FullCameraView;
import com.android.gmacs.utils.GmacsUiUtil;
import com.common.gmacs.utils.CloseUtil;
import com.zenvelor.recorder.RecorderParameters;
import com.zenvelor.recorder.video.Clip;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordAndCaptureActivity extends FragmentActivity implements IFullRecordView, SurfaceHolder.Callback {
	private static final String TAG = RecordAndCaptureActivity.class.getSimpleName();

	private FullRecordPresenter mPresenter;
	private FullCameraView mCameraView;
	private String mRecorderName;

	private boolean mIsHasNavBar;
	/**
	 * Output size sent back with a confirmed video: the height is fixed at 960 in onCreate and the
	 * width follows the screen's aspect ratio.
	 */
	private int mWidth, mHeight;
	private static final int STATE_SURFACE_INIT = 0;
	private static final int STATE_SURFACE_CREATED = 1;
	private static final int STATE_SURFACE_CHANGED = 2;
	private static final int STATE_SURFACE_DESTROYED = 3;
	/**
	 * Holds one of the STATE_SURFACE_* values; only surfaceCreated and surfaceDestroyed change it
	 * after the initial value, and playback starts at once only in the created state.
	 */
	private int mSurfaceState;

	private static final int TYPE_VIDEO = 1;//视频类型
	private static final int TYPE_PIC = 2;//图片类型
	/**
	 * Kind of the latest result, TYPE_VIDEO or TYPE_PIC, set when a picture or composed video
	 * arrives and returned as the "type" extra.
	 */
	private int mType;
	/**
	 * 记录录制的状态，为true时表示正在录像或者保存录像中，此时点击保存按钮会提示正在录制中，造成无响应的错觉
	 */
	private boolean isRecording = false;
	boolean isCancel;

	private String mPhotoPath;
	private MediaPlayer mMediaPlayer;
	private String mVideoFilePath;
	/**
	 * Set when a video should play before the surface is created; surfaceCreated clears it and
	 * starts playback.
	 */
	private boolean mNeedToPlayVideo;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
								   WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 保持摄像头常亮的
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_fullscreen_record);

		mIsHasNavBar = hasNavBar(this);
		mHeight = 960;
		// Width keeps the screen ratio at a height of 960; for example, a 1080 by 1920 screen
		// gives 960 * 1080 / 1920 = 540, truncated to int.
		mWidth = (int) (mHeight * ScreenUtil.getWidth(this) * 1f / ScreenUtil.getHeight(this));
		// With a navigation bar, the real screen size from getRealScreenWidth replaces the usable
		// size when it is available.
		if (mIsHasNavBar) {
			int[] dm = ScreenUtil.getRealScreenWidth(this);
			if (dm != null) {
				mWidth = (int) ((float) mHeight * dm[0] / dm[1]);
			}
		}
		Log.d(TAG, "setRecordSize w = " + mWidth + " h =" + mHeight);
		mSurfaceState = STATE_SURFACE_INIT;
		mCameraView = findViewById(R.id.camera_view);
		mCameraView.setRecordListener(mRecordListener);
		// The same 1000 and 10000 limits are passed to the presenter below.
		mCameraView.setRecordDuration(1000, 10000);
		// Registers for surface events so video playback can wait until the surface exists.
		mCameraView.getSurfaceView().getHolder().addCallback(this);

		mRecorderName = "SimpleRecorder";
		final String savePath = GmacsUiUtil.getSaveVideoFileDirectory(this);
		final String savePicturePath = GmacsUiUtil.getSaveImageFileDirectory(this);
		mPresenter = new FullRecordPresenter(1000, 10000, savePath, savePicturePath);
		mPresenter.attachView(this);
		mPresenter.onCreate(savedInstanceState);

		// Creates the video and picture directories, including their parents, if they are missing.
		File file = new File(savePath);
		if (!file.exists()) {
			file.mkdirs();
		}
		File pictureFile = new File(savePicturePath);
		if (!pictureFile.exists()) {
			pictureFile.mkdirs();
		}
	}

	protected void hideBottomUIMenu() {
		//隐藏虚拟按键，并且全屏
		if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
			View v = this.getWindow().getDecorView();
			v.setSystemUiVisibility(View.GONE);
		} else if (Build.VERSION.SDK_INT >= 19) {
			//for new api versions.
			View decorView = getWindow().getDecorView();
			// From API 19, immersive flags hide the navigation and status bars and lay content out
			// behind them while keeping the layout stable.
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_FULLSCREEN
									| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
									| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
									| View.SYSTEM_UI_FLAG_IMMERSIVE;
			decorView.setSystemUiVisibility(uiOptions);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * 检测当前手机是否有虚拟按键、或者说底部是否有黑色的一栏
	 */
	public static boolean hasNavBar(Context context) {
		Resources res = context.getResources();
		// Looks up the framework's config_showNavigationBar boolean; an identifier of 0 means the
		// resource does not exist.
		int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
		if (resourceId != 0) {
			boolean hasNav = res.getBoolean(resourceId);
			// check override flag
			String sNavBarOverride = getNavBarOverride();
			if ("1".equals(sNavBarOverride)) {
				hasNav = false;
			} else if ("0".equals(sNavBarOverride)) {
				hasNav = true;
			}
			return hasNav;
		} else {
			// fallback
			return !ViewConfiguration.get(context).hasPermanentMenuKey();
		}
	}

	/**
	 * 判断虚拟按键栏是否重写
	 */
	private static String getNavBarOverride() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				@SuppressLint("PrivateApi")
				Class c = Class.forName("android.os.SystemProperties");
				Method m = c.getDeclaredMethod("get", String.class);
				m.setAccessible(true);
				return (String) m.invoke(null, "qemu.hw.mainkeys");
			} catch (Throwable e) {
				return null;
			}
		}
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If there is no pending video, or it is already playing, the presenter resumes the
		// camera; otherwise a recorded video is awaiting confirmation and is replayed instead of
		// restarting the preview.
		if (mVideoFilePath == null || TextUtils.isEmpty(mVideoFilePath) || (mMediaPlayer != null && mMediaPlayer.isPlaying())) {
			mPresenter.onResume();
		} else {
			if (mSurfaceState == STATE_SURFACE_CREATED) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.d(TAG, "start play" + mVideoFilePath);
						Log.d(TAG, "onResume to playVideo");
						playVideo(mVideoFilePath);
					}
				});
			} else {
				// The surface is not created yet, so surfaceCreated starts playback later.
				mNeedToPlayVideo = true;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The player is only paused here; onResume calls playVideo, which resets the player and
		// reloads the same file.
		mPresenter.onPause();
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseMediaPlayer();
		mPresenter.onDestroy();
	}

	/**
	 * Receives gestures from FullCameraView and turns them into presenter calls or an activity
	 * result.
	 */
	private IRecordListener mRecordListener = new IRecordListener() {

		@Override
		public boolean switchCam(boolean isClearEffects) {
			// When isClearEffects is set, any recording is first stopped without finishing or
			// taking a photo, with time -1.
			if (isClearEffects) {
				mPresenter.stopRecord(false, false, -1);
			}
			return mPresenter.switchCamera();
		}

		@Override
		public void takePicture() {
			// isRecording stays true until onTakePicture or onComposeFinish clears it, so
			// confirmRecord refuses until then.
			isRecording = true;
			Log.d(TAG, "takePicture");
			mPresenter.capture();
		}

		@Override
		public void startRecord() {
			Log.d(TAG, "startRecord");
			isRecording = true;
			mPresenter.startRecord();
		}

		@Override
		public void setZoom(float distance, int totalLength) {
			Log.d(TAG, "setZoom");
		}

		@Override
		public void setFocus(Rect focusRect) {
			Log.d(TAG, "setFocusAuto");
			mPresenter.setAutoFocus(focusRect);
		}

		@Override
		public void stopRecord(boolean isFinish, boolean needTake, final long time) {
			Log.d(TAG, "stopRecord");
			mPresenter.stopRecord(isFinish, needTake, time);
		}

		@Override
		public void recordError() {
			Log.d(TAG, "recordError");
		}

		@Override
		public void quit() {
			finish();
		}

		//取消录制
		@Override
		public void cancelRecord() throws Exception {
			isCancel = true;
			// Clearing the path makes onResume resume the camera instead of replaying the
			// discarded video; releasing the player frees the shared surface before the presenter
			// resumes.
			mVideoFilePath = null;
			Log.d(TAG, "cancelRecord");
			releaseMediaPlayer();
			mPresenter.cancelRecord();
			mPresenter.onResume();
		}

		//确认录制
		@Override
		public void confirmRecord() throws Exception {
			Log.d(TAG, "confirmRecord");
			// While a capture or compose is still running, confirming shows a toast and throws, so
			// the caller learns the confirm was refused.
			if (isRecording) {
				String errorMsg = "正在录制处理中，请稍后";
				Log.w(TAG, errorMsg);
				Toast.makeText(RecordAndCaptureActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
				throw new Exception("状态异常，" + errorMsg);
			}
			releaseMediaPlayer();
			//返回确认录制的处理结果
			Intent intent = new Intent();
			intent.putExtra("type", mType);
			if (mType == TYPE_VIDEO) {
				VideoModel videoModel = new VideoModel();
				videoModel.path = mVideoFilePath;
				videoModel.width = mWidth;
				videoModel.height = mHeight;
				intent.putExtra("mediaObject", videoModel);
			} else {
				intent.putExtra("mediaObject", mPhotoPath);
			}
			setResult(RESULT_OK, intent);
			finish();
		}
	};

	@Override
	public SurfaceView getSurfaceView() {
		return mCameraView.getSurfaceView();
	}

	@Override
	public RecorderParameters getRecorderParameters() {
		// Repeats the size calculation from onCreate, except that a navigation bar with no real
		// screen size gives 0 by 0 instead of the usable-screen ratio.
		int width;
		int height = 960;
		if (mIsHasNavBar) {
			int[] dm = ScreenUtil.getRealScreenWidth(this);
			if (dm != null) {
				width = (int) ((float) height * dm[0] / dm[1]);
				Log.d("ailey-l", "setRecordSize w = " + width + " h =" + height);
			} else {
				width = 0;
				height = 0;
			}
		} else {
			width = (int) (height * ScreenUtil.getWidth(this) * 1f / ScreenUtil.getHeight(this));
		}

		// Uses the recorder name "SimpleRecorder", a bit rate of 2400000 and no effects.
		return new RecorderParameters.Builder()
				.setWidth(width)
				.setHeight(height)
				.setRecorder(mRecorderName)
				.setBitRate(2400000)
                .setUseEffect(false)
				.build();
	}

	@Override
	public void onCameraOpened() {
	}

	@Override
	public void onCameraPreview() {
		// If the camera view is still in recording mode when preview starts, the presenter is told
		// to start recording again.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mCameraView.setViewState(true);
				if (mCameraView.isRecording()) {
					mPresenter.startRecord();
				}
			}
		});
	}

	@Override
	public void onCameraClosed() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mCameraView.setCameraState(16);
			}
		});
	}

	@Override
	public void onCameraSwitched(boolean isFront) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mCameraView.setCameraState(32);
			}
		});
	}


	@Override
	public void onRecordFinished(Clip clip) {
	}

	@Override
	public void onRecordStop() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mCameraView.onRecordStop();
			}
		});
	}

	@Override
	public void onRecordShort() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The view turns a too-short recording into a photo, while the presenter is
				// resumed at once rather than inside the posted runnable.
				mCameraView.recordToTakePhoto();
			}
		});

		mPresenter.onResume();
	}

	@Override
	public void onFocusResult(boolean isSuccess) {
		mCameraView.focusResult(isSuccess);
	}

	@Override
	public void onTakePicture(Bitmap result, boolean isHorizontal) {
		isRecording = false;
		Log.d(TAG, "onCaptureResult  isVertical = " + isHorizontal);
		mType = TYPE_PIC;
		if (mCameraView != null) {
			mCameraView.showCaptureLayout();
		}
		mCameraView.onPictureResult(result, isHorizontal);
		// Writes the bitmap to a JPEG file; an empty path reports error 4, which closes the
		// screen.
		mPhotoPath = saveToFile(result);
		if (TextUtils.isEmpty(mPhotoPath)) {
			onError(4, null);
		}
	}

	/**
	 *
	 * @param path 录制后生成的视频文件路径
	 */
	@Override
	public void onComposeFinish(final String path) {
		Log.d("ailey-l", "onComposeFinish result=" + path);
		isRecording = false;
		if (mCameraView != null) {
			mCameraView.showCaptureLayout();
		}
		// An empty path means composing failed; it is reported as a recording error, which
		// closes the screen.
		if (TextUtils.isEmpty(path)) {
			onError(2, null);
			return;
		}
		// A valid path is kept for confirm and replay; the video plays now if the surface exists,
		// otherwise when surfaceCreated runs.
		mType = TYPE_VIDEO;
		mVideoFilePath = path;
		if (mSurfaceState == STATE_SURFACE_CREATED) {
			playVideo(path);
		} else {
			mNeedToPlayVideo = true;
		}
	}

	@Override
	public void onError(int type, String msg) {
		String errorToast;
		// Codes 1 to 4 map to fixed messages for initialisation, video, photo and photo saving;
		// any other code shows the caller's msg.
		switch (type) {
			case 1:
				errorToast = "音视频初始化失败，请重试！";
				break;
			case 2:
				errorToast = "录制视频出错!";
				break;
			case 3:
				errorToast = "拍摄照片失败！";
				break;
			case 4:
				errorToast = "照片保存出错！";
				break;
			default:
				errorToast = msg;
				break;
		}

		// Every error ends with the toast and finish() on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mCameraView.onRecordError();
				Toast.makeText(RecordAndCaptureActivity.this, errorToast, Toast.LENGTH_SHORT).show();
                finish();
			}
		});
	}

	/**
	 *
	 * @param bitmap 拍照生成的照片的Bitmap信息
	 * @return 生成的照片的本地绝对路径
	 */
	private String saveToFile(Bitmap bitmap) {
		Date date = new Date(System.currentTimeMillis());
		// The file name is the quoted literal COVER, an underscore and the current time down to
		// milliseconds, saved as .jpeg in the image directory.
		SimpleDateFormat sdf = new SimpleDateFormat("'COVER'_yyyyMMdd_HHmmssSSS");
		String dateStr = sdf.format(date);
		String imagePath = GmacsUiUtil.getSaveImageFileDirectory(this)
								   + File.separator + dateStr + ".jpeg";
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(imagePath));
			// Compresses at quality 100; closeQuietly in the finally block closes the stream on
			// both success and failure.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
		} catch (IOException e) {
			e.printStackTrace();
			// An empty string marks a failed save, which onTakePicture reports as an error.
			return "";
		} finally {
			CloseUtil.closeQuietly(bos);
		}
		return imagePath;
	}

	/**
	 *
	 *
	 * @param path 视频文件路径
	 */
	private void playVideo(String path) {
		Log.d(TAG, "playVideo path=" + path);
		try {
			// A single player is reused: reset returns an existing one to idle so that a new data
			// source can be set.
			if (mMediaPlayer == null) {
				mMediaPlayer = new MediaPlayer();
			} else {
				mMediaPlayer.reset();
			}
			mMediaPlayer.setDataSource(path);
			Log.d(TAG, "playvideo mediaplayer setsurface");

			// The video draws onto the same SurfaceView used for the camera preview, which is why
			// playback depends on the surface state.
			mMediaPlayer.setSurface(mCameraView.getSurfaceView().getHolder().getSurface());
			if (Build.VERSION.SDK_INT >= 16) {
				mMediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
			}
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
				@Override
				public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
					// Resizes the camera view to the video's own dimensions whenever the player
					// reports a size.
					mCameraView.updateVideoViewSize(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
				}
			});

			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					mMediaPlayer.start();
				}
			});
			// Looping keeps the preview repeating until it is confirmed, cancelled or released.
			mMediaPlayer.setLooping(true);
			// prepare is synchronous, so onPrepared fires before this returns and playback starts
			// right away. This always runs on the UI thread, the same thread that stops and
			// releases the player.
			mMediaPlayer.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			// If loading fails, the player is freed and error 2 closes the screen.
			releaseMediaPlayer();
			onError(2, null);
		}
	}

	/**
	 * 关闭{@link MediaPlayer}对象。
	 */
	private void releaseMediaPlayer() {
		// A playing player is stopped first; any existing player is then released.
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			mMediaPlayer.release();
			// Nulling the field lets playVideo create a fresh player and turns later release calls
			// into no-ops.
			mMediaPlayer = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceState = STATE_SURFACE_CREATED;
		// Replays a video whose playback was deferred because the surface did not exist yet.
		if (mNeedToPlayVideo) {
			Log.d(TAG, "onSurfaceCreated then to play video");
			mNeedToPlayVideo = false;
			if (mVideoFilePath != null && !TextUtils.isEmpty(mVideoFilePath)) {
				Log.d(TAG, "start play" + mVideoFilePath);
				playVideo(mVideoFilePath);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The player is detached from the surface being destroyed, and the state makes later
		// playback wait for surfaceCreated.
		mSurfaceState = STATE_SURFACE_DESTROYED;
		if (mMediaPlayer != null) {
			mMediaPlayer.setSurface(null);
		}
	}

	@Override
	public Activity getActivity() {
		return RecordAndCaptureActivity.this;
	}

}
