/*
 * Plays one recorded call passed in the launching intent under "recent_info" and keeps a seek bar
 * in step with the player. onCreate binds the views, then initData loads the record, sets the
 * player's path and the title labels, and progressController sizes the bar from the player's
 * duration and starts playback. While playing, mHandler polls the player position once a second.
 * When a play nears its end, mHandler shows the play button and, 800 ms later, counts the finished
 * play in time and rewinds the bar. Exiting reports the play count and bar position to
 * AnalysisConfig, onPause pauses playback, and onDestroy releases the player.
 */
package com.dortefen.mobile.crm.bussiness.car.displaylib;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dortefen.mobile.crm.bussiness.car.R;
import com.dortefen.mobile.crm.bussiness.car.displaylib.common.AnalysisConfig;
import com.dortefen.mobile.crm.bussiness.car.displaylib.common.BaseActivity;
import com.dortefen.mobile.crm.bussiness.car.displaylib.common.util.TimeCalculateUtil;
import com.dortefen.mobile.crm.bussiness.car.displaylib.common.util.TimeUtil;
import com.dortefen.mobile.crm.bussiness.car.displaylib.views.ChooseDialog;
import com.dortefen.mobile.crm.bussiness.car.displaymodel.PRecently;
import com.dortefen.mobile.crm.bussiness.car.manager.SDKManager;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.audio.AudioManager;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.audio.AudioPlayer;

public class AudioActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes for mHandler: UPDATE_PROGRESS polls the player position and reschedules
     * itself, and RESTART_PROGRESS runs once after a play has reached its end.
     */
    private static final int UPDATE_PROGRESS = 0;
    private static final int RESTART_PROGRESS = 1;

    private TextView titleTxt;
    private TextView timeTxt;
    private ImageButton exitBtn;
    private TextView startTxt;
    private SeekBar progressSb;
    private TextView endTxt;
    private ImageButton playBtn;
    private ImageButton pauseBtn;
    private ImageButton deleteBtn;

    PRecently recentBean;
    /**
     * duration is the player's duration less one and serves as both the bar maximum and the
     * end-of-play threshold; total keeps the same value for the exit report; time counts plays
     * that reached the end.
     */
    private int duration;
    private int time;
    private int total;


    AudioPlayer audioPlayer;
    AudioManager audioManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        initView();
        initData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        titleTxt = (TextView) findViewById(R.id.crm_car_audio_name_txt);
        timeTxt = (TextView) findViewById(R.id.crm_car_audio_time_txt);
        exitBtn = (ImageButton) findViewById(R.id.crm_car_audio_exit_txt);
        startTxt = (TextView) findViewById(R.id.crm_car_audio_start_time_txt);
        progressSb = (SeekBar) findViewById(R.id.crm_car_audio_progress_bar_sb);
        endTxt = (TextView) findViewById(R.id.crm_car_audio_end_time_txt);
        playBtn = (ImageButton) findViewById(R.id.crm_car_audio_play_btn);
        pauseBtn = (ImageButton) findViewById(R.id.crm_car_audio_pause_btn);
        deleteBtn = (ImageButton) findViewById(R.id.crm_car_audio_delete_btn);
        exitBtn.setOnClickListener(this);
        playBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        pauseBtn.setOnClickListener(this);
        progressSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and for every setProgress from mHandler, so the start label
                // follows playback as well as seeking.
                startTxt.setText(TimeCalculateUtil.calculateTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The player seeks only once the drag ends, not at every intermediate position the
                // bar passes through.
                audioPlayer.seekTo(seekBar.getProgress());
                progressSb.setProgress(seekBar.getProgress());
            }
        });
        // getDrawable(int) on a Context needs API 21; older devices keep the thumb set by the
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressSb.setThumb(getDrawable(R.drawable.crm_car_audio_control_v21));
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // recentBean is null when the extra is missing; the title and time labels then keep their
        // layout text, but progressController still runs.
        recentBean = getIntent().getParcelableExtra("recent_info");
        audioPlayer = SDKManager.getAudioPlayer();
        audioManager = SDKManager.getAudioManager(this);
        if (recentBean != null) {
            // The path is set only when a record was passed in.
            audioPlayer.setPath(this, audioManager.getPath(recentBean.getRecordId()));
            // Name takes priority over telephone; if both are empty the title is left unchanged.
            if (!TextUtils.isEmpty(recentBean.getName())) {
                titleTxt.setText(recentBean.getName());
            } else if (!TextUtils.isEmpty(recentBean.getTelephone())) {
                titleTxt.setText(recentBean.getTelephone());
            }
            if (!TextUtils.isEmpty(recentBean.getCalledDate())) {
                timeTxt.setText(TimeUtil.getAudioFormatTime(recentBean.getCalledDate()));
            }
        }

        // Runs after setPath, so getDuration is read from the audio just loaded.
        progressController();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.crm_car_audio_exit_txt) {
            // Played time is total * time plus the current bar position; with duration 59999, after
            // 2 full plays and 1000 ms more that is 59999 * 2 + 1000 = 120998.
            AnalysisConfig.setAudioInfo(this, String.valueOf(total), total * time + progressSb.getProgress());
            finish();
        } else if (id == R.id.crm_car_audio_play_btn) {
            playAudio();
        } else if (id == R.id.crm_car_audio_pause_btn) {
            pauseAudio();
        } else if (id == R.id.crm_car_audio_delete_btn) {
            ChooseDialog dialog = new ChooseDialog.Builder(this).setMessage(getString(R.string.do_you_want_to_delete_audio))
                    .setPositiveButton(getString(R.string.delete), new ChooseDialog.IOnClickListener() {
                        @Override
                        public void onClick(View v, int which) {
                            // With a null record id a press does nothing; the activity closes only
                            // when deleteFile reports success, otherwise a short toast is shown
                            // and the screen stays.
                            if(recentBean.getRecordId() != null){
                                if (audioManager.deleteFile(AudioActivity.this, recentBean.getRecordId())) {
                                    finish();
                                } else {
                                    Toast.makeText(AudioActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }).create();
            dialog.show();
            // The delete event is logged when the dialog opens, whether or not the user then
            // confirms.
            AnalysisConfig.onEvent(this, "crm_audio", "crm_delete", "Audio");
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages run there and
     * may touch the views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_PROGRESS:
                    int currentPos = audioPlayer.getCurrentPosition();
                    // With duration 59999 any position of 59499 or more counts as finished: the
                    // bar is pinned to its max and polling stops instead of being rescheduled.
                    if (currentPos >= duration - 500) {
                        progressSb.setProgress(duration);
                        playBtn.setVisibility(View.VISIBLE);
                        pauseBtn.setVisibility(View.GONE);
                        mHandler.removeMessages(UPDATE_PROGRESS);
                        mHandler.sendEmptyMessageDelayed(RESTART_PROGRESS, 800);
                    } else {
                        progressSb.setProgress(currentPos);
                        // Removing first keeps at most one poll queued, even when playAudio has
                        // also posted one.
                        mHandler.removeMessages(UPDATE_PROGRESS);
                        mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
                    }
                    break;
                case RESTART_PROGRESS:
                    // Only the play count and the bar are reset here; the player is not asked to
                    // seek.
                    time++;
                    progressSb.setProgress(0);
                    break;
            }
        }
    };

    /**
     * 进度条相关控制
     */
    private void progressController() {
        // A player duration of 60000 gives a bar max of 59999, and total keeps that value for the
        // exit report.
        duration = audioPlayer.getDuration() - 1;
        total = duration;
        progressSb.setMax(duration);
        endTxt.setText(TimeCalculateUtil.calculateTime(duration));
        mHandler.removeMessages(UPDATE_PROGRESS);
        // This immediate poll is removed again by playAudio before it can run, because both run on
        // the main thread during onCreate, so the first poll comes a second later.
        mHandler.sendEmptyMessage(UPDATE_PROGRESS);
        playAudio();
    }

    @Override
    protected void onPause() {
        super.onPause();
        analytics.onPageEnd("Audio");
        analytics.onPause(this);
        // Leaving the screen pauses playback and stops polling; onResume does not restart it, so
        // the user has to press play again.
        pauseAudio();
    }

    @Override
    protected void onResume() {
        super.onResume();
        analytics.onPageStart("Audio");
        analytics.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        audioPlayer.release();
    }

    /**
     * 暂停播放
     */
    private void pauseAudio() {
        audioPlayer.pause();
        playBtn.setVisibility(View.VISIBLE);
        pauseBtn.setVisibility(View.GONE);
        // With pending polls removed, the bar freezes at its last position until playAudio posts a
        // new poll.
        mHandler.removeMessages(UPDATE_PROGRESS);
        AnalysisConfig.onEvent(AudioActivity.this, "crm_audio", "crm_pause", "Audio");
    }

    /**
     * 播放音频
     */
    private void playAudio() {
        audioPlayer.play();
        playBtn.setVisibility(View.GONE);
        pauseBtn.setVisibility(View.VISIBLE);
        mHandler.removeMessages(UPDATE_PROGRESS);
        // The first poll comes one second after play starts; mHandler then reposts it every second
        // until the end is reached or playback is paused.
        mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
        AnalysisConfig.onEvent(AudioActivity.this, "crm_audio", "crm_Play", "Audio");
    }
}
