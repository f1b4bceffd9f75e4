/*
 * Drives a three-segment video recording screen. RecorderPresenter handles capture, clip storage
 * and composition, while this activity owns the views, the dialogs and the clip counter num. The
 * presenter receives the click listener of every control and calls back through the RecorderView
 * methods here. The progress view's END state advances num and highlights the next segment. The
 * compose callbacks show a busy state and then a preview of the renamed output, and the dialogs
 * roll num and the segment highlights back. Analytics events are sent for the page show and the
 * dialog actions.
 */
package car.wuba.saas.media.recorder.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.R;
import car.wuba.saas.media.track.RecorderEvents;
import car.wuba.saas.media.recorder.contract.CircleStateListener;
import car.wuba.saas.media.recorder.contract.RecorderView;
import car.wuba.saas.media.recorder.presenter.RecorderPresenter;
import car.wuba.saas.media.recorder.view.ui.CircleProgressView;
import car.wuba.saas.stock.utils.VideoUtil;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;

import com.zenvelor.core.preview.CustomGLSurfaceView;
import com.zenvelor.core.preview.SquareLayout;
import com.zenvelor.recorder.RecorderParameters;
import com.dortefen.android.library.common.json.JsonParser;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class CustomRecorderActivity extends BaseActivity implements RecorderView {
	
	/**
	 * Preference key for whether the first-use hint should still be shown; it is read with a
	 * default of true.
	 */
	private static final String firstRecorderKey = "first_recorder";
	/**
	 * Clip limit in seconds; it is passed to the progress view as its maximum time in SECOND units
	 * and reported by getDuration.
	 */
	private final int maxDuration = 20;

	private SquareLayout borderLayout;
	private CustomGLSurfaceView surfaceView;
	// 返回按钮
	private ImageView backView;
	// 开启闪光灯
	private ImageView flashView;
	// 拍摄进度区域
	private LinearLayout progressLayout;
	// 拍摄进度 门面
	private TextView progressFacade;
	private TextView progressTrim;
	private TextView progressEngine;
	/**
	 * Segment separators, each toggled together with the segment that follows it in
	 * updateProgressSelection.
	 */
	private View cutOffFirst;
	private View cutOffSecond;
	// 返回修改
	private TextView modifyView;
	// 保存并预览
	private TextView verifyView;

	// 预览区域
	private RelativeLayout previewLayout;
	// 预览图片
	private ImageView previewImage;
	// 预览区域 删除
	private ImageView previewDelete;

	private TextView recorderFirstText;
	/**
	 * True only on the first opening of the screen, because initView writes false back to
	 * preferences right after reading it.
	 */
	private boolean firstRecorder;

	// 拍摄进度圆形View
	private CircleProgressView progressView;
	private TextView circleText;

	// 保存输出路径
	protected String outputDir;
	// 生成视频路径
	private String resultUrl;

	// 拍摄的段数
	private int num = 0;
	/**
	 * Follows the presenter's record start and end callbacks; confirmDiscard and onStop use it to
	 * tell whether an unfinished clip exists.
	 */
	private boolean recording = false;

	public static void start(Context context) {
		Intent i = new Intent(context, CustomRecorderActivity.class);
		context.startActivity(i);
	}

	/**
	 * Same launch as start, but through startActivityForResult with the caller's request code.
	 */
	public static void startForResult(Activity activity, int requestCode) {
		Intent i = new Intent(activity, CustomRecorderActivity.class);
		activity.startActivityForResult(i, requestCode);
	}

	/**
	 * Every use of mPresenter in this class casts it to RecorderPresenter, so newPresenter and any
	 * override of it must return that type.
	 */
	@Override
	public BasePresenter createPresenter() {
		return newPresenter();
	}

	public RecorderPresenter newPresenter() {
		return new RecorderPresenter();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.medialib_activity_custom_recorder);

		//统计
		AnalyticsAgent.getInstance().onEvent(this,"cst_zhencheshipin",RecorderEvents.INSTANCE.pageShow());
		
		// Output folder under the app-specific external files directory; onComposeFinished moves
		// the final video into it.
		outputDir = getExternalFilesDir("").getAbsolutePath() +"/zenvelor_recorder/";

		// When the presenter reports it is not ready, the activity finishes without binding any
		// view.
		if (((RecorderPresenter) mPresenter).isReady()) {
			initView();
		} else {
			finish();
		}
	}

	private void initView() {
		borderLayout = findViewById(R.id.zenvelor_recorder_border_sl);
		// surfaceView is bound before the presenter's onCreate call, so getSurfaceView already
		// returns it from then on.
		surfaceView = findViewById(R.id.customer_surface);

		((RecorderPresenter) mPresenter).onCreate();

		backView = findViewById(R.id.recorder_back);
		flashView = findViewById(R.id.recorder_flash);
		progressLayout = findViewById(R.id.recorder_progress);
		progressFacade = findViewById(R.id.recorder_progress_facade);

		progressTrim = findViewById(R.id.recorder_progress_trim);
		progressEngine =  findViewById(R.id.recorder_progress_engine);
		cutOffFirst = findViewById(R.id.recorder_cut_off1);
		cutOffSecond = findViewById(R.id.recorder_cut_off2);

		modifyView = findViewById(R.id.recorder_modify);
		verifyView = findViewById(R.id.recorder_verify);

		previewLayout = findViewById(R.id.recorder_preview_layout);
		previewImage = findViewById(R.id.recorder_preview_img);
		previewDelete = findViewById(R.id.recorder_preview_delete);

		recorderFirstText = findViewById(R.id.recorder_first_text);
		// The default of true shows the hint once. Writing false straight away means later
		// openings skip it even if no clip is ever recorded.
		firstRecorder = SharedPreferencesUtil.getInstance(this).getBoolean(firstRecorderKey,true);
		if (firstRecorder){
			recorderFirstText.setVisibility(View.VISIBLE);
		}
		SharedPreferencesUtil.getInstance(this).setBoolean(firstRecorderKey,false);

		// All clickable controls, including the progress view set up below, share the one listener
		// obtained from the presenter.
		backView.setOnClickListener(((RecorderPresenter) mPresenter).getListener());
		flashView.setOnClickListener(((RecorderPresenter) mPresenter).getListener());
		modifyView.setOnClickListener(((RecorderPresenter) mPresenter).getListener());
		verifyView.setOnClickListener(((RecorderPresenter) mPresenter).getListener());
		previewImage.setOnClickListener(((RecorderPresenter) mPresenter).getListener());
		previewDelete.setOnClickListener(((RecorderPresenter) mPresenter).getListener());

		borderLayout.setRatio(480f / 720f);

		circleText = findViewById(R.id.m_circle_text);
		// Progress ring capped at maxDuration seconds, starting with the normal record drawable.
		progressView =  new CircleProgressView.Builder(this)
				.findView(R.id.m_circle_process).setMaxTime2(maxDuration).setUnit2(CircleProgressView.TimerUnit.SECOND)
				.setShowDrawable2(R.drawable.medialib_recorder_normal).build();
		progressView.setOnClickListener(((RecorderPresenter) mPresenter).getListener());

		progressView.setStateChangeListener(new CircleStateListener() {
			@Override
			public void onStateChanged(CircleProgressView.ViewState viewState) {
				// Each time a clip reaches END, num advances and the matching segment lights up.
				// When the third clip finishes (num goes from 2 to 3), the button switches to the
				// compose drawable before the increment. The presenter's capture is then reset for
				// the next clip.
				if (viewState == CircleProgressView.ViewState.END) {
					if (num == 2){
						progressView.setShowDrawable(R.drawable.medialib_recorder_compose);
					}
					num += 1;
					updateProgressSelection();
					((RecorderPresenter) mPresenter).resetCapture();
				}
			}
		});
	}

	@Override
	public CustomGLSurfaceView getSurfaceView() {
		return surfaceView;
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public RecorderParameters getRecorderParameters() {
		// A new 480 by 320 parameters object is built on each call.
		return new RecorderParameters.Builder().setWidth(480).setHeight(320).build();
	}

	@Override
	public void confirmDiscard() {
		//统计
		AnalyticsAgent.getInstance().onEvent(this,"cst_zhencheshipin",RecorderEvents.INSTANCE.backClick());
		// With no counted clip and nothing recording, the screen closes at once; otherwise leaving
		// needs confirmation.
		if (num == 0 && !isRecording()) {
			finish();
		} else {
			final GeneralDialog dialog = new GeneralDialog(this);
			dialog.setTitle("放弃拍摄");
			dialog.setContent(new SpannableString("取消拍摄后，已拍摄内容将无法保存"));
			dialog.setNegativeButtonTextColor(getResources().getColor(R.color.color_666666));
			dialog.setNegativeButton("取消拍摄", new AlertBaseDialog.OnDialogClickListener() {
				@Override
				public void onDialogClick(Dialog dialog, View view) {
					//统计
					AnalyticsAgent.getInstance().onEvent(CustomRecorderActivity.this,"cst_zhencheshipin",RecorderEvents.INSTANCE.cancelShootClick());
					dialog.dismiss();

					// resultUrl stays null until onComposeFinished sets it, and TextUtils.isEmpty
					// treats null as empty. So the composed file is deleted only after a
					// composition has finished.
					if (!TextUtils.isEmpty(resultUrl)){
						File file = new File(resultUrl);
						if (file.exists()){
							file.delete();
						}
					}
					finish();
				}
			});
			dialog.setPositiveButtonTextColor(getResources().getColor(R.color.color_FF552E));
			dialog.setPositiveButton("继续拍摄", new AlertBaseDialog.OnDialogClickListener() {
				@Override
				public void onDialogClick(Dialog dialog, View view) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}


	/**
	 * 提示删除一段录制的视频
	 */
	@Override
	public void confirmDeleteLastClip() {
		//统计
		AnalyticsAgent.getInstance().onEvent(this,"cst_zhencheshipin",RecorderEvents.INSTANCE.modifyClick());
		final GeneralDialog dialog = new GeneralDialog(this);
		dialog.hiddenTitle();
		dialog.setContent(new SpannableString("确认修改将删除上一段视频"));
		dialog.setNegativeButtonTextColor(getResources().getColor(R.color.color_666666));
		dialog.setNegativeButton("取消", new AlertBaseDialog.OnDialogClickListener() {
			@Override
			public void onDialogClick(Dialog dialog, View view) {
				dialog.dismiss();
			}
		});
		dialog.setPositiveButtonTextColor(getResources().getColor(R.color.color_FF552E));
		dialog.setPositiveButton("删除", new AlertBaseDialog.OnDialogClickListener() {
			@Override
			public void onDialogClick(Dialog dialog, View view) {
				//统计
				AnalyticsAgent.getInstance().onEvent(CustomRecorderActivity.this,"cst_zhencheshipin",RecorderEvents.INSTANCE.deleteClipConfirm());

				((RecorderPresenter) mPresenter).deleteLastClip();
				// updateProgressSelection runs before the decrement, so it toggles off the segment
				// of the clip being removed. For example, num 3 clears the second separator and
				// the engine segment, then num becomes 2 and the normal drawable replaces the
				// compose one.
				updateProgressSelection();

				num -= 1;
				// With no clips left there is nothing to modify, so the modify control is hidden.
				if (num <= 0) {
					modifyView.setVisibility(View.GONE);
				}else if (num == 2) {
					progressView.setShowDrawable(R.drawable.medialib_recorder_normal);
				}
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	/**
	 * 提示放弃已录制的全部视频
	 */
	@Override
	public void confirmDiscardAll() {
		//统计
		AnalyticsAgent.getInstance().onEvent(this,"cst_zhencheshipin",RecorderEvents.INSTANCE.discardAllClick());
		final GeneralDialog dialog = new GeneralDialog(this);
		dialog.setTitle("提示");
		dialog.setContent(new SpannableString("放弃已经录制完成的视频吗"));
		dialog.setNegativeButtonTextColor(getResources().getColor(R.color.color_666666));
		dialog.setNegativeButton("取消", new AlertBaseDialog.OnDialogClickListener() {
			@Override
			public void onDialogClick(Dialog dialog, View view) {
				dialog.dismiss();
			}
		});
		dialog.setPositiveButtonTextColor(getResources().getColor(R.color.color_FF552E));
		dialog.setPositiveButton("确定", new AlertBaseDialog.OnDialogClickListener() {
			@Override
			public void onDialogClick(Dialog dialog, View view) {
				dialog.dismiss();
				if (previewLayout.getVisibility() == View.VISIBLE) {
					num -= 1;
				}
				// Each pass deletes a clip and toggles the segment matching the current num, so
				// the highlights clear in step. For example, num 3 toggles segments 3, 2 and 1 and
				// ends at 0.
				while (num > 0) {
					((RecorderPresenter) mPresenter).deleteLastClip();
					updateProgressSelection();
					num--;
				}
				// Views return to the initial recording layout: normal drawable, progress bar
				// shown, preview, circle text and modify hidden.
				progressView.setShowDrawable(R.drawable.medialib_recorder_normal);
				circleText.setVisibility(View.GONE);
				previewLayout.setVisibility(View.GONE);
				modifyView.setVisibility(View.GONE);
				progressLayout.setVisibility(View.VISIBLE);

				// After composing, num is one past the clip count; that extra step is dropped
				// before the loop while the preview is still shown.
				File file = new File(resultUrl);
				file.delete();
			}
		});
		dialog.show();


	}

	@Override
	public void toggleFlash() {
		// Only flips the flash icon's selected state; onStop also clears it.
		flashView.setSelected(!flashView.isSelected());
	}

	@Override
	public String getOutputDir() {
		return outputDir;
	}

	@Override
	public String getResultUrl() {
		return resultUrl;
	}

	@Override
	public int getClipCount() {
		return num;
	}

	/**
	 * Toggles rather than sets, so each call must pair with exactly one change of num. It runs
	 * with the new count after a clip ends and with the old count before a delete. Counts outside
	 * 1 to 3, such as 4 after composing, change nothing.
	 */
	public void updateProgressSelection() {
		switch (num) {
			case 1:
				progressFacade.setSelected(!progressFacade.isSelected());
				break;
			case 2:
				cutOffFirst.setSelected(!cutOffFirst.isSelected());
				progressTrim.setSelected(!progressTrim.isSelected());
				break;
			case 3:
				cutOffSecond.setSelected(!cutOffSecond.isSelected());
				progressEngine.setSelected(!progressEngine.isSelected());
				break;
		}
	}

	@Override
	public boolean isRecording() {
		return recording;
	}

	@Override
	public CircleProgressView getProgressView() {
		return progressView;
	}

	@Override
	public int getDuration() {
		return maxDuration;
	}

	@Override
	public boolean isFirstRecord() {
		return firstRecorder;
	}

	@Override
	public void setFirstRecord(boolean firstRecord) {
		// Clearing the flag also hides the first-use hint immediately.
		this.firstRecorder = firstRecord;
		recorderFirstText.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		// Back goes through the same check, so it only exits directly when nothing is counted or
		// recording.
		confirmDiscard();
	}

	/**
	 * The callbacks below are empty. num and the controls change only through the END state,
	 * record start and end, the compose callbacks and the dialogs.
	 */
	@Override
	public void onWorkingChanged(boolean working) {
	}

	@Override
	public void onCameraOpened(boolean success) {
	}

	@Override
	public void onCameraPreviewed(boolean success) {
	}

	@Override
	public void onCameraSwitched(boolean success) {
	}

	@Override
	public void onError(int error, String message) {
	}

	@Override
	public void onRecording(int index, long durationMs) {
	}

	@Override
	public void onRecordStart(int index) {
		recording = true;
		// While a clip is being recorded, the modify and verify controls are hidden.
		modifyView.setVisibility(View.GONE);
		verifyView.setVisibility(View.GONE);
	}

	@Override
	public void onRecordEnd(int index) {
		recording = false;
		// They reappear only once at least one clip has been counted.
		if (num > 0) {
			modifyView.setVisibility(View.VISIBLE);
			verifyView.setVisibility(View.VISIBLE);
		}
		Log.d("recorderTest","录制完成第"+num+"段视频");
	}

	@Override
	public void onTimeChanged(int index, int timeMs) {
	}

	@Override
	public void onClipAdded(int index) {
	}

	@Override
	public void onClipDeleted(int index) {
	}

	@Override
	public void onCameraClosed(boolean success) {
	}

	@Override
	public void onJsonLoaded(JSONObject jsonObject) {
	}

	@Override
	public void onComposing(int progress) {
	}

	@Override
	public void onComposeBegin() {
		// Shows the busy state that onComposeFinished clears.
		setOnBusy(true, "正在处理");
	}

	/**
	 * 合成完成，重命名并预览生成的视频
	 * @param result 合成结果 JSON，含 out_path
	 */
	@Override
	public void onComposeFinished(String result) {
		setOnBusy(false);
		// num moves one past the clip count, so 3 becomes 4.
		num += 1;
		modifyView.setVisibility(View.GONE);
		progressLayout.setVisibility(View.GONE);
		progressView.setShowDrawable(R.drawable.medialib_recorder_finish);

		// The composed file's path is read from the out_path key of the result JSON.
		HashMap data = JsonParser.parseToObj(result, HashMap.class);
		File file = new File((String) data.get("out_path"));

		// The file is renamed into outputDir as the stored device_id, an underscore, the current
		// millisecond time and .mp4.
		String newVideoName = SharedPreferencesUtil.getInstance(this).getString("device_id")
				+ "_" + System.currentTimeMillis()+".mp4";
		File file1 = new File(outputDir, newVideoName);
		// If the rename fails, resultUrl keeps pointing to the composed file.
		if (!file.renameTo(file1)) {
			file1 = file;
		}

		resultUrl = file1.getAbsolutePath();
		if (!TextUtils.isEmpty(resultUrl)){
			// The first frame of the video becomes the preview thumbnail, and the preview area and
			// circle text are shown.
			Bitmap bitmap = VideoUtil.getLocalVideoFirstImage(resultUrl);
			previewLayout.setVisibility(View.VISIBLE);
			circleText.setVisibility(View.VISIBLE);
			previewImage.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		((RecorderPresenter) mPresenter).onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mPresenter != null) {
			((RecorderPresenter) mPresenter).onResume();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (flashView.isSelected()) {
			flashView.setSelected(false);
		}
		if (mPresenter != null) {
			// A clip still recording when the screen stops is dropped: the ring is reset, capture
			// is reset and the last clip is deleted, while num is left unchanged.
			if (recording){
				progressView.onReset();
				((RecorderPresenter) mPresenter).resetCapture();
				((RecorderPresenter) mPresenter).deleteLastClip();
			}
			((RecorderPresenter) mPresenter).onPause();
		}
	}

	@Override
	protected void onDestroy() {
		// The presenter is released before the progress view, and both before super.onDestroy.
		if (mPresenter != null) {
			((RecorderPresenter) mPresenter).onDestroy();
		}
		if (progressView != null){
			progressView.onDestroy();
		}
		super.onDestroy();
	}
}
