/*
 * Plays one video, given as a URL or local path in the launch intent, in an activity with a custom
 * control overlay. onCreate reads the path and wires the views to listeners supplied by
 * MediaPlayerPresenter. It adds MediaPlayerToolFragment as the control bar, then configures and
 * starts WPlayerVideoView, sending http sources through a shared HttpProxyCacheServer. Once the
 * player is prepared, a one-second Timer posts messages to a Handler that pushes the current and
 * buffered positions to a thin progress bar and to the tool fragment. The presenter and the
 * fragment call back through MediaPlayerView and PlayerController to show or hide controls, seek,
 * toggle full screen and read shared views and state.
 */
package car.wuba.saas.media.recorder.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.R;
import car.wuba.saas.media.recorder.contract.MediaPlayerView;
import car.wuba.saas.media.recorder.presenter.MediaPlayerPresenter;
import car.wuba.saas.media.recorder.view.fragment.MediaPlayerToolFragment;

import com.zenvelor.videocache.HttpProxyCacheServer;
import com.dortefen.wplayer.api.WBPlayerPresenter;
import com.dortefen.wplayer.player.IMediaPlayer;
import com.dortefen.wplayer.widget.WPlayerVideoView;

import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

/**
 * Acts as both the presenter's view and the tool fragment's controller, so both drive the same
 * widgets and flags.
 */
public class MediaPlayerActivity extends BaseActivity implements MediaPlayerView, MediaPlayerToolFragment.PlayerController {
  /**
   * Static, so one proxy server is shared by every instance of this activity; initPlayer builds it
   * lazily from the application context.
   */
  private static HttpProxyCacheServer httpProxyServer;
  /**
   * The only message type the progress handler reacts to.
   */
  private static final int MSG_UPDATE_PROGRESS = 0x01;
  private static final String EXTRA_PLAYER_URL = "player_url";
  private WPlayerVideoView videoView;
  private ImageView statusImage;
  private ImageView backButton;
  private TextView headerText;
  private ProgressBar progressBar;
  private MediaPlayerToolFragment toolFragment;
  private FragmentTransaction transaction;
  private View gestureView;
  private ImageView gestureImage;
  private TextView gestureCurrent;
  private TextView gestureMax;
  private ProgressBar gestureProgress;
  private SimpleDateFormat timeFormat;
  /**
   * Starts true, but initToolFragment calls hideControls during onCreate, so the controls begin
   * hidden.
   */
  private boolean controlsVisible = true;
  private LinearLayout restartLayout;
  private String url;
  private WBPlayerPresenter mWBPlayerPresenter;
  private Timer mTimer;
  private TimerTask progressTimerTask;
  /**
   * Media duration in milliseconds, set in onPrepared; until then it is 0, so getMaxTime and the
   * progress maxima read 0.
   */
  private int videoTime;
  private IMediaPlayer mediaPlayer;
  /**
   * Set on completion; onResume checks it so that returning to the activity does not restart
   * finished media.
   */
  private boolean playbackCompleted = false;


  @Override
  public BasePresenter createPresenter() {
    return buildPresenter();
  }


  /**
   * Entry point for callers; a null or empty url reaches initPlayer and finishes the activity at
   * once.
   */
  public static void launch(Context c, String url) {
    Intent intent = new Intent(c, MediaPlayerActivity.class);
    intent.putExtra(EXTRA_PLAYER_URL, url);
    c.startActivity(intent);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.medialib_activity_custom_player);
    url = getIntent().getStringExtra(EXTRA_PLAYER_URL);
    initView();
    initPlayer();
  }

  public MediaPlayerPresenter buildPresenter() {
    return new MediaPlayerPresenter(this);
  }

  private void initView() {
    getDialog().getDialog().setCanceledOnTouchOutside(false);
    backButton = findViewById(R.id.player_back);
    videoView = findViewById(R.id.video_view);
    statusImage = findViewById(R.id.player_statue);
    gestureView = findViewById(R.id.player_gesture_view);
    gestureImage = findViewById(R.id.gesture_view_image);
    gestureCurrent = findViewById(R.id.gesture_view_current);
    gestureMax = findViewById(R.id.gesture_view_max);
    gestureProgress = findViewById(R.id.gesture_view_progress);
    restartLayout = findViewById(R.id.player_restart);

    headerText = findViewById(R.id.player_header_text);

    // The casts rely on mPresenter being the MediaPlayerPresenter built by createPresenter; the
    // touch listener and the click listener shared by back, status and restart all come from it.
    videoView.setOnTouchListener(((MediaPlayerPresenter) mPresenter).getTouchListener());
    backButton.setOnClickListener(((MediaPlayerPresenter) mPresenter).getListener());
    statusImage.setOnClickListener(((MediaPlayerPresenter) mPresenter).getListener());
    restartLayout.setOnClickListener(((MediaPlayerPresenter) mPresenter).getListener());
    progressBar = findViewById(R.id.player_progress);
    // Minutes and seconds; onPrepared adds hours for media of an hour or more.
    timeFormat = new SimpleDateFormat("mm:ss");
    // durations are formatted as elapsed time, not as a local clock time
    timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    // Must run after the view lookups above, because hideControls, called from it, uses
    // statusImage and progressBar.
    initToolFragment();

  }

  private void initToolFragment() {
    transaction = getSupportFragmentManager().beginTransaction();
    toolFragment = new MediaPlayerToolFragment();
    toolFragment.setPlayerController(this);
    // The fragment is added before hideControls queues its hide transaction, so it exists when it
    // is hidden.
    transaction.add(R.id.tools, toolFragment).commit();
    hideControls();
  }

  private void initPlayer() {
    setOnBusy(true);
    // If creating the native presenter throws UnsatisfiedLinkError, the later 15 * 1024 * 1024
    // setting is never applied and this -1 setting stays in force.
    videoView.setIsUseBuffing(true, -1);
    videoView.setPlayer(2);
    try {
      mWBPlayerPresenter = new WBPlayerPresenter(this);
      mWBPlayerPresenter.initPlayer();
      videoView.setIsUseBuffing(true, 15 * 1024 * 1024);
    } catch (UnsatisfiedLinkError u) {
      Log.d("playerTest", "mWBPlayerPresenter初始化错误");
    }
    // A missing path ends the activity; no listeners are set and start is never called.
    if (url == null || TextUtils.isEmpty(url)) {
      finish();
    } else {
      // Any path starting with "http", https included, is replaced by a local proxy URL from the
      // cache server; other paths go to the player unchanged.
      if (url.startsWith("http")) {
        if (httpProxyServer == null) {
          httpProxyServer = new HttpProxyCacheServer(this.getApplicationContext());
        }
        String proxyUrl = httpProxyServer.getProxyUrl(url);
        videoView.setVideoPath(proxyUrl);
      } else {
        videoView.setVideoPath(url);
      }
      // On error only the busy indicator is cleared; the controls and playback flags are left as
      // they were.
      videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
          Log.i("playerTest", "加载失败:");
          setOnBusy(false);
          return false;
        }
      });
      // Only the codes logged as buffering start and end change the UI, by turning the busy
      // indicator on and off; the rest are only logged, and every code returns true.
      videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {

          switch (what) {
            case 3:
              Log.i("playerTest", "MEDIA_INFO_VIDEO_RENDERING_START:");
              break;
            case 700:
              Log.i("playerTest", "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
              break;
            case 701:
              setOnBusy(true);
              Log.i("playerTest", "MEDIA_INFO_BUFFERING_START:");
              break;
            case 702:
              setOnBusy(false);
              Log.i("playerTest", "MEDIA_INFO_BUFFERING_END:");
              break;
            case 703:
              Log.i("playerTest", "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
              break;
            case 800:

              Log.i("playerTest", "MEDIA_INFO_BAD_INTERLEAVING:");
              break;
            case 801:

              Log.i("playerTest", "MEDIA_INFO_NOT_SEEKABLE:");
              break;
            case 802:
              Log.i("playerTest", "MEDIA_INFO_METADATA_UPDATE:");
              break;
            case 901:
              Log.e("playerTest", "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
              break;
            case 902:
              Log.e("playerTest", "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
              break;
            case 10001:
              Log.e("playerTest", "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
              break;
            case 10002:
              Log.e("playerTest", "MEDIA_INFO_AUDIO_RENDERING_START:");
              break;
          }
          return true;
        }
      });
      // At the end the controls hide and the restart layout appears; playbackCompleted then keeps
      // onResume from starting the video again.
      videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
          playbackCompleted = true;
          hideControls();
          restartLayout.setVisibility(View.VISIBLE);
        }
      });
      // Preparation finishes the setup: the duration sizes both progress bars and the fragment,
      // chooses the time pattern and starts the progress timer.
      videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
          setOnBusy(false);
          mediaPlayer = iMediaPlayer;
          videoTime = (int) iMediaPlayer.getDuration();
          progressBar.setMax(videoTime);
          // For example, 3,725,000 ms is at least 3,600,000, so the pattern is H:mm:ss and the
          // text reads 1:02:05; 125,000 ms stays mm:ss and reads 02:05.
          timeFormat.applyPattern(videoTime >= 3600000 ? "H:mm:ss" : "mm:ss");
          gestureMax.setText("/" + timeFormat.format(videoTime));
          gestureProgress.setMax(videoTime);
          toolFragment.setMaxTime(videoTime);
          startTimer();
        }
      });
      // Called as soon as the listeners are set, before preparation; onResume calls start again.
      videoView.start();
    }
  }

  @Override
  public void setGestureVisible(boolean visible) {
    if (visible) {
      gestureView.setVisibility(View.VISIBLE);
    } else {
      gestureView.setVisibility(View.GONE);
    }
  }

  @Override
  public SimpleDateFormat getTimeFormat() {
    return timeFormat;
  }

  @Override
  public void resetToolFragment() {
    toolFragment.toggleFullScreen();
  }


  /**
   * The hidden state shows the thin progress bar in place of the status button and the tool
   * fragment; showControls does the reverse, and each call commits a new fragment transaction.
   */
  @Override
  public void hideControls() {
    statusImage.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);
    controlsVisible = false;
    transaction = getSupportFragmentManager().beginTransaction();
    transaction.hide(toolFragment);
    transaction.commit();
  }

  @Override
  public void setPlaybackCompleted(boolean completed) {
    playbackCompleted = completed;
  }

  @Override
  public boolean isPlaybackCompleted() {
    return playbackCompleted;
  }

  @Override
  public LinearLayout getRestartLayout() {
    return restartLayout;
  }

  @Override
  public ImageView getGestureImage() {
    return gestureImage;
  }

  @Override
  public TextView getGestureCurrent() {
    return gestureCurrent;
  }

  @Override
  public ProgressBar getGestureProgress() {
    return gestureProgress;
  }


  @Override
  public boolean isControlsVisible() {
    return controlsVisible;
  }

  @Override
  public void showControls() {
    statusImage.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);
    controlsVisible = true;
    transaction = getSupportFragmentManager().beginTransaction();
    transaction.show(toolFragment);
    transaction.commit();
  }

  /**
   * The Timer and its task are each created only once and then reused; the task runs on the
   * timer's thread, so it only posts a message and leaves view updates to the handler.
   */
  private void startTimer() {
    if (mTimer == null) {
      mTimer = new Timer();
    }
    if (progressTimerTask == null) {
      progressTimerTask = new TimerTask() {
        @Override
        public void run() {
          Message message = new Message();
          message.what = MSG_UPDATE_PROGRESS;
          message.obj = System.currentTimeMillis();
          handler.sendMessage(message);
        }
      };
    }
    // The first tick comes one second after preparation, then one every second.
    mTimer.schedule(progressTimerTask, 1000, 1000);
  }


  /**
   * The bar is set at once instead of waiting up to a second for the next timer tick.
   */
  @Override
  public void seekVideo(int progress) {
    videoView.seekTo(progress);
    progressBar.setProgress(progress);
  }

  @Override
  public int getMaxTime() {
    return videoTime;
  }

  @Override
  public void setFullScreen(boolean isFullscreen) {
    // The header text is hidden in full screen and shown otherwise; the presenter keeps the flag
    // that onBackPressed reads.
    if (isFullscreen) {
      headerText.setVisibility(View.GONE);
    } else {
      headerText.setVisibility(View.VISIBLE);
    }
    ((MediaPlayerPresenter) mPresenter).setFullScreen(isFullscreen);
  }

  @Override
  public void setSeeking(boolean seeking) {
    ((MediaPlayerPresenter) mPresenter).setSeeking(seeking);
  }




  @Override
  public WPlayerVideoView getVideoView() {
    return videoView;
  }

  @Override
  public ImageView getStatusImage() {
    return statusImage;
  }

  @Override
  public Handler getHandler() {
    return handler;
  }

  @Override
  public void onBackPressed() {
    // In full screen, back leaves full screen through the fragment's toggle instead of closing the
    // activity.
    if (((MediaPlayerPresenter) mPresenter).isFullScreen()) {
      resetToolFragment();
    } else {
      finish();
    }

  }

  /**
   * Built with the looper of the thread that constructs the activity, so progress updates run
   * there and not on the Timer thread.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == MSG_UPDATE_PROGRESS) {
        // Ticks are skipped while not playing, so the bars hold their last position.
        if (videoView.isPlaying()) {
          progressBar.setProgress(videoView.getCurrentPosition());
          // The buffer percentage is scaled to milliseconds: 40 percent of a 200,000 ms video
          // gives a secondary progress of 80,000.
          progressBar.setSecondaryProgress(videoView.getBufferPercentage() * videoTime / 100);
          toolFragment.updateTime(videoView.getCurrentPosition(), videoView.getBufferPercentage() * videoTime / 100);
        }
      }
    }
  };


  @Override
  protected void onResume() {
    super.onResume();
    // Finished media is not restarted, and the restart layout shown on completion stays up.
    if (playbackCompleted) {
      return;
    }
    videoView.start();
  }

  @Override
  protected void onPause() {
    // Drops the presenter's pending delayedTask from this handler and hides the controls before
    // pausing, then shows the pause icon on the status button.
    handler.removeCallbacks(((MediaPlayerPresenter) mPresenter).delayedTask);
    hideControls();
    controlsVisible = false;
    super.onPause();
    videoView.pause();
    statusImage.setImageDrawable(getResources().getDrawable(R.drawable.medialib_player_pause));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    videoView.stopPlayback();
    videoView.release(true);
    if (mWBPlayerPresenter != null) {
      mWBPlayerPresenter.onEndPlayerNative();
    }
    // The timer is cancelled and cleared and any queued progress messages are removed, so
    // handleMessage does not run against the released player.
    if (mTimer != null) {
      mTimer.cancel();
      mTimer = null;
    }
    if (progressTimerTask != null) {
      progressTimerTask.cancel();
    }
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }

  }

  @Override
  public Activity getActivity() {
    return MediaPlayerActivity.this;
  }
}
