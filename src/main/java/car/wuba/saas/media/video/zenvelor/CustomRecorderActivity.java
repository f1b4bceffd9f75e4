/*
 * Hosts a camera recording screen that hands almost all behaviour to a RecorderPresenter2 and a
 * RecorderController, implementing RecorderView2 so they can read settings from it and drive its
 * views. onCreate reads optional minimum and maximum durations from a MediaQueryBean and sets the
 * output directory. It then builds the views only if the presenter reports that permissions are
 * granted, and otherwise finishes. The presenter switches the screen between preview, photo and
 * result layouts through setState. A finished recording is renamed into outputDir and played in
 * the embedded player. Lifecycle callbacks forward to the presenter, and onDestroy releases the
 * player, the proxy cache and the controller.
 */
package car.wuba.saas.media.video.zenvelor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.media.R;
import car.wuba.saas.media.analytics.MediaAnalytics;
import car.wuba.saas.media.recorder.contract.RecorderView2;
import car.wuba.saas.media.recorder.presenter.RecorderController;
import car.wuba.saas.media.recorder.presenter.RecorderPresenter2;
import car.wuba.saas.media.video.bean.MediaQueryBean;
import car.wuba.saas.media.video.zenvelor.recordview.RecordButton;
import car.wuba.saas.tools.SharedPreferencesUtil;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zenvelor.core.preview.CustomGLSurfaceView;
import com.zenvelor.recorder.RecorderParameters;
import com.zenvelor.videocache.HttpProxyCacheServer;
import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.wblog.WLog;
import com.dortefen.wplayer.widget.WPlayerVideoView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class CustomRecorderActivity extends BaseActivity implements RecorderView2 {
    // Intent 参数键
    public static final String fromTagKey = "from_tag";
    /**
     * fromDataKey carries a serializable MediaQueryBean that onCreate reads for durations,
     * paramsKey carries a HashMap of strings, and fromTagKey carries the int later returned by
     * getFromTag.
     */
    public static final String fromDataKey = "FROM_DATA";
    public static final String paramsKey = "params_key";
    // 界面
    private CustomGLSurfaceView cameraPreview;
    private ImageView backButton;
    private ImageView lightButton;
    private ImageView ruleButton;
    private TextView tipsView;
    private View tipsLayout;
    private TextView recordStatusView;
    private ImageView playButton;
    private TextView cancelView;
    private TextView nextView;
    private RecordButton recordButton;
    private ImageView photoView;
    private WPlayerVideoView videoView;

    /**
     * When recordingActive is true, onStop stops and releases the recording before pausing the
     * presenter; playPaused is set by pausePlayback and cleared by startPlayback, and onResume
     * restarts the player only while it is false.
     */
    private boolean recordingActive = false;
    private boolean playPaused = false;

    // 录制参数
    protected long maxRecordTime = 60000L;
    private long minRecordTime = 5000L;
    /**
     * Both are rounded up to even numbers in initView, then used as the recording size and as the
     * slide distance in slideButtonsIn.
     */
    private int screenWidth;
    private int screenHeight;
    // 控制类
    RecorderController recorderController;
    // 缓存
    protected String outputDir;
    /**
     * Created lazily on the first remote playback and shut down and cleared in onDestroy.
     */
    private HttpProxyCacheServer proxyServer;

    /**
     * Creates the controller and attaches this activity to it as its view before returning a fresh
     * presenter, so each call replaces recorderController.
     */
    public RecorderPresenter2 createRecorderPresenter() {
        recorderController = new RecorderController();
        recorderController.onAttachView(this);

        return new RecorderPresenter2();
    }

    @Override
    public BasePresenter createPresenter() {
        return createRecorderPresenter();
    }

    /**
     * Shared by both start methods: a launch is dropped silently unless more than minStartInterval
     * ms have passed since the last one that went through, e.g. after a launch at t=10000 a call
     * at t=11000 is ignored (1000 is not > 1000) but one at t=11001 starts the activity.
     */
    private static long lastStartTime;
    public static final long minStartInterval = 1000; //最小启动间隔

    /**
     * The result comes back through onActivityResult with requestCode; with
     * FLAG_ACTIVITY_SINGLE_TOP, an instance already on top receives onNewIntent, which is
     * forwarded to the presenter.
     */
    public static void startWithParams(final Activity activity, final int requestCode, int fromTag, HashMap<String, String> map) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastStartTime > minStartInterval) {
            Intent intent = new Intent(activity, CustomRecorderActivity.class);
            intent.putExtra(fromTagKey, fromTag);
            intent.putExtra(paramsKey, map);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivityForResult(intent, requestCode);
            lastStartTime = currentTime;
        }
    }

    /**
     * Passes the bean under fromDataKey only, so getFromTag returns its default of 0 for launches
     * made this way.
     */
    public static void startWithQuery(final Activity activity, final int requestCode, MediaQueryBean bean) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastStartTime > minStartInterval) {
            Intent intent = new Intent(activity, CustomRecorderActivity.class);
            intent.putExtra(fromDataKey, bean);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivityForResult(intent, requestCode);
            lastStartTime = currentTime;
        }
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.medialib_activity_custom_recorder_new);
        WLog.saveUserInfo("" + User.getInstance().getUid());
        AnalyticsAgent.getInstance().onEvent(this, "cst_zhencheshipin", MediaAnalytics.INSTANCE.getEventParams());

        MediaQueryBean bean = (MediaQueryBean) getIntent().getSerializableExtra(fromDataKey);
        if (bean != null) {
            // A value below 1 keeps the default, so getMaxTime() of 0 leaves 60000 ms while 30
            // gives 30000 ms; the minimum is handled the same way.
            maxRecordTime = bean.getMaxTime() < 1 ? maxRecordTime : bean.getMaxTime() * 1000L;
            minRecordTime = bean.getMinTime() < 1 ? minRecordTime : bean.getMinTime() * 1000L;
        }

        // The trailing slash lets the directory be used as a prefix; handleRecordResult places
        // finished files inside it with new File(outputDir, name).
        outputDir = ((RecorderPresenter2) mPresenter).getRootPath() + "zenvelor_recorder/";
        // When the permission check fails the activity finishes before initView runs, so none of
        // the view fields are assigned.
        if (((RecorderPresenter2) mPresenter).checkPermissions()) {
            initView();
        } else {
            finish();
        }
    }

    private static final String firstRecorderKey = "first_recorder";

    private void initView() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Both screen dimensions are rounded up to even values before they reach
        // RecorderParameters, e.g. a 1081-pixel height becomes 1082 and an even 1920 is left as
        // is.
        if (screenHeight % 2 != 0) {
            screenHeight++;
        }

        if (screenWidth % 2 != 0) {
            screenWidth++;
        }

        // The preview is looked up before the presenter's onCreate runs, so getCameraPreview
        // already returns the view when the presenter starts.
        cameraPreview = (CustomGLSurfaceView) findViewById(R.id.camera_preview);

        ((RecorderPresenter2) mPresenter).onCreate();

        backButton = (ImageView) findViewById(R.id.back_btn);
        lightButton = (ImageView) findViewById(R.id.light_btn);
        // Clears the first_recorder flag each time the views are built.
        SharedPreferencesUtil.getInstance(this).setBoolean(firstRecorderKey, false);

        // Every clickable control gets the presenter's single listener, which receives the clicked
        // view and has to tell the controls apart itself.
        backButton.setOnClickListener(((RecorderPresenter2) mPresenter).getListener());
        lightButton.setOnClickListener(((RecorderPresenter2) mPresenter).getListener());

        playButton = (ImageView) findViewById(R.id.im_play);
        playButton.setOnClickListener(((RecorderPresenter2) mPresenter).getListener());

        ruleButton = (ImageView) findViewById(R.id.rule_btn);
        ruleButton.setOnClickListener(((RecorderPresenter2) mPresenter).getListener());

        tipsView = (TextView) findViewById(R.id.tips);
        tipsLayout = findViewById(R.id.view_tips);

        recordStatusView = (TextView) findViewById(R.id.tv_record_status);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        nextView = (TextView) findViewById(R.id.tv_record_next);
        cancelView.setOnClickListener(((RecorderPresenter2) mPresenter).getListener());
        nextView.setOnClickListener(((RecorderPresenter2) mPresenter).getListener());

        recordButton = (RecordButton) findViewById(R.id.record_button);
        // The button is given both limits in milliseconds, as chosen in onCreate.
        recordButton.setRecordTime(getMaxRecordTime());
        recordButton.setMinRecordTime(getMinRecordTime());
        recordButton.setRecordButtonListener(((RecorderPresenter2) mPresenter).getRecordButtonListener());

        photoView = (ImageView) findViewById(R.id.image_photo);
        // The player is handed to the presenter before initData reads the intent, so the presenter
        // already holds it while processing that data.
        videoView = (WPlayerVideoView) findViewById(R.id.video_view);
        ((RecorderPresenter2)mPresenter).setVideoView(videoView);

        ((RecorderPresenter2)mPresenter).initData(getIntent());
    }

    /**
     * 返回CustomGLSurfaceView
     */
    @Override
    public CustomGLSurfaceView getCameraPreview() {
        return this.cameraPreview;
    }

    /**
     * 返回RecorderParameters
     */
    @Override
    public RecorderParameters getRecorderParameters() {
        // Builds new parameters on each call from the even screen size, with effects off and
        // encoder format 1.
        return new RecorderParameters.Builder()
                .setWidth(screenWidth)
                .setHeight(screenHeight)
                .setUseEffect(false)
                .setEncoderFormat(1)
                .build();
    }

    /**
     * 返回视频存放路径
     */
    @Override
    public String getOutputDir() {
        return outputDir;
    }

    @Override
    public void onComposeBegin() {
        // Shows the busy overlay while output is composed; handleRecordResult clears it when the
        // result arrives.
        setOnBusy(true, "正在处理");
    }

    /**
     * 录制完成，将录制文件移入输出目录并在View层播放录制的内容
     *
     * @param extra 录制结果的JSON
     */
    @Override
    public void onRecordComplete(final String extra) {
        handleRecordResult(extra);
    }

    private String resultUrl;

    /**
     * Parses the result JSON, takes the file at out_path, and renames it into outputDir as
     * "<device_id>_<currentTimeMillis>.mp4". It then keeps the absolute path in resultUrl, which
     * getResultUrl returns, and plays that file as a local video.
     */
    private void handleRecordResult(String extra) {
        setOnBusy(false);

        HashMap<String, String> resultMap = JsonParser.parseToObj(extra, HashMap.class);
        File file = new File(resultMap.get("out_path"));
        String deviceId = SharedPreferencesUtil.getInstance(CustomRecorderActivity.this).getString("device_id");
        String path = deviceId + "_" + System.currentTimeMillis() + ".mp4";
        File localFile = new File(outputDir, path);
        file.renameTo(localFile);
        resultUrl = localFile.getAbsolutePath();
        playVideo(resultUrl, false);
    }

    /**
     * 权限返回
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        ((RecorderPresenter2) mPresenter).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Makes the preview visible again and forwards to the presenter, then resumes the player
     * unless the user paused it through pausePlayback.
     */
    @Override
    protected void onResume() {
        super.onResume();
        cameraPreview.setVisibility(View.VISIBLE);

        if (mPresenter != null) {
            ((RecorderPresenter2) mPresenter).onResume();
        }
        if (!playPaused) {
            videoView.start();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ((RecorderPresenter2) mPresenter).onNewIntent(intent);
    }

    /**
     * The presenter's pause runs here rather than in onPause, after the log is flushed and, if
     * recordingActive is set, after the recording is stopped and released.
     */
    @Override
    protected void onStop() {
        super.onStop();
        WLog.flush();
        if (mPresenter != null) {
            if (recordingActive) {
                ((RecorderPresenter2) mPresenter).stopRecord();
                ((RecorderPresenter2) mPresenter).releaseRecord();
            }
            ((RecorderPresenter2) mPresenter).onPause();
        }
    }

    /**
     * Only the player is paused here; the presenter is paused later, in onStop.
     */
    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uploads the log for the current day, with the date formatted as yyyyMMdd, before the
        // player, the proxy server, the presenter and the controller are released in that order.
        WLog.uploadFile(0, new SimpleDateFormat("yyyyMMdd").format(new Date()));
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.release(true);
        }
        if (proxyServer != null) {
            proxyServer.shutdown();
            proxyServer = null;
        }
        if (mPresenter != null) {
            ((RecorderPresenter2) mPresenter).onDestroy();
        }

        if (recorderController != null) {
            recorderController.onDestroy();
        }


    }

    /**
     * Slides cancel in from a quarter screen width to the right and next from the same distance to
     * the left over 200 ms, and makes both clickable only when the animation ends. For example, at
     * a width of 1080 they start at +270 and -270 px; screenWidth / 4 is integer division.
     */
    private void slideButtonsIn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(cancelView, "translationX", screenWidth / 4, 0);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(nextView, "translationX", -screenWidth / 4, 0);

            AnimatorSet set = new AnimatorSet();
            set.playTogether(animator1, animator2);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    cancelView.setClickable(true);
                    nextView.setClickable(true);
                }
            });
            set.setDuration(200);
            set.start();
        }
    }

    /**
     * 设置录制当前状态
     */
    @Override
    public void setState(int newState) {
        // Every state change first stops and releases the player, so after switching to state 2
        // playback must be started again, as playVideo does; values other than 0, 1 and 2 do
        // nothing beyond this release.
        videoView.stopPlayback();
        videoView.release(true);
        switch (newState) {
            case 0://预览状态

                tipsView.setVisibility(View.VISIBLE);
                tipsLayout.setVisibility(View.VISIBLE);
                lightButton.setVisibility(View.VISIBLE);

                recordStatusView.setVisibility(View.VISIBLE);
                recordStatusView.setText("轻触拍摄，长按摄像");

                cameraPreview.setVisibility(View.VISIBLE);
                recordButton.setVisibility(View.VISIBLE);


                photoView.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);

                cancelView.setVisibility(View.GONE);
                nextView.setVisibility(View.GONE);

                videoView.setVisibility(View.GONE);
                break;
            case 1://拍照，和选择图片进入的状态


                tipsView.setVisibility(View.GONE);
                tipsLayout.setVisibility(View.GONE);
                lightButton.setVisibility(View.GONE);

                recordStatusView.setVisibility(View.GONE);

                photoView.setVisibility(View.VISIBLE);

                recordButton.setVisibility(View.GONE);
                cameraPreview.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);

                cancelView.setVisibility(View.VISIBLE);
                nextView.setVisibility(View.VISIBLE);

                videoView.setVisibility(View.GONE);

                // Cancel and next reappear through the slide animation, which sets them clickable
                // when it ends.
                slideButtonsIn();
                break;
            case 2://录制结束的展示状态
                tipsView.setVisibility(View.GONE);
                tipsLayout.setVisibility(View.GONE);
                lightButton.setVisibility(View.GONE);

                recordStatusView.setVisibility(View.GONE);

                cameraPreview.setVisibility(View.GONE);
                recordButton.setVisibility(View.GONE);
                photoView.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);

                cancelView.setVisibility(View.VISIBLE);
                nextView.setVisibility(View.VISIBLE);

                videoView.setVisibility(View.VISIBLE);
                slideButtonsIn();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first and the presenter is told afterwards.
        super.onBackPressed();//父类实现返回事件
        ((RecorderPresenter2) mPresenter).onBackPressed();
    }

    @Override
    public void setRecordTime(String time) {
        // Appends a seconds suffix, so "12" is shown as "12s".
        recordStatusView.setText(time + "s");
    }


    /**
     * 仅设置图片缩放方式
     * @param path     图片地址
     * @param isLocal  是否来自本地
     */
    @Override
    public void showPhotoPath(String path, boolean isLocal) {
        photoView.setScaleType(ImageView.ScaleType.FIT_XY);

    }

    @Override
    public void showPhotoDrawable(Drawable drawable) {
        photoView.setScaleType(ImageView.ScaleType.FIT_XY);
        photoView.setImageDrawable(drawable);
    }

    @Override
    public void showPhotoBitmap(Bitmap bitmap) {
        photoView.setScaleType(ImageView.ScaleType.FIT_XY);
        photoView.setImageBitmap(bitmap);
    }

    @Override
    public void showPhotoUrl(String url) {
        photoView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image is loaded through GlideLoader rather than set directly, unlike the Drawable
        // and Bitmap variants.
        GlideLoader.getInstance().displayImage(photoView, url);
    }

    @Override
    public void startPlayback() {
        // Starts the player, hides the play overlay and clears playPaused so that onResume will
        // resume playback again.
        videoView.start();
        playButton.setVisibility(View.GONE);
        playPaused = false;
    }

    /**
     * 展示视频
     *
     * @param videoPath 视频地址
     * @param isRemote  是否来自远端
     */
    @Override
    public void playVideo(String videoPath, boolean isRemote) {
        // A null or empty path returns without touching the player.
        if (videoPath == null || TextUtils.isEmpty(videoPath)) {
            return;
        }
        // Remote videos show a loading overlay and are played through the lazily created proxy
        // cache server's URL; local paths go straight to the player.
        if (isRemote) {
            showLoading(true, "视频加载中");
            if (proxyServer == null) {
                proxyServer = new HttpProxyCacheServer(this.getApplicationContext());
            }
            String proxyUrl = proxyServer.getProxyUrl(videoPath);
            videoView.setVideoPath(proxyUrl);
        } else {
            videoView.setVideoPath(videoPath);
        }
        startPlayback();
    }

    @Override
    public void setTips(String tips) {
        tipsView.setText(tips);
    }

    @Override
    public long getMaxRecordTime() {
        return maxRecordTime;
    }

    @Override
    public long getMinRecordTime() {
        return minRecordTime;
    }

    @Override
    public RecorderController getRecorderController() {
        return recorderController;
    }

    @Override
    public void pausePlayback() {
        // Only shows the play button and records the pause, so that onResume does not restart the
        // player.
        playButton.setVisibility(View.VISIBLE);
        playPaused = true;
    }

    @Override
    public int getFromTag() {
        // Returns 0 when the activity was started without fromTagKey.
        return getIntent().getIntExtra(fromTagKey, 0);
    }

    @Override
    public String getResultUrl() {
        return resultUrl;
    }

    @Override
    public void showLoading(boolean show, String message) {
        setOnBusy(show, message);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
