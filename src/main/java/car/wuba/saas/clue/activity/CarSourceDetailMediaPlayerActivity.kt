/*
 * Plays one car-source video full screen, starting from a given position. The companion launcher
 * packs the URL, title and start position into the Intent, and onCreate reads them back.
 * initPlayer configures the video view, sends http URLs through a caching proxy, registers error,
 * info, prepared and completion listeners, then seeks and starts, or finishes the screen when no
 * URL was given. The prepared listener stores the player and its duration, which the volume toggle
 * and the seek bar's maximum depend on. updateProgress refreshes the time labels and seek bar from
 * the view's position, and onDestroy releases the view.
 */
package car.wuba.saas.clue.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.clue.R
import car.wuba.saas.clue.common.AnalyticsEvent
import car.wuba.saas.tools.StatusBarUtil

import com.zenvelor.videocache.HttpProxyCacheServer
import com.dortefen.wplayer.player.IMediaPlayer
import com.dortefen.wplayer.widget.WPlayerVideoView

import java.text.SimpleDateFormat

/**
 * Serves as its own view interface, so viewContext and updateProgress are this screen's side of
 * the contract with CarSourceDetailMediaPlayerPresenter.
 */
class CarSourceDetailMediaPlayerActivity : BaseActivity<CarSourceDetailMediaPlayerPresenter, ICarSourceDetailMediaPlayerView>(), ICarSourceDetailMediaPlayerView {

    companion object {
        /**
         * Extra keys, read back in onCreate under the same names; PROGRESS must be read with
         * getLongExtra because it is written as a Long.
         */
        val URL = "video_url"
        val TITLE = "video_title"
        val PROGRESS  = "video_progress"

        /**
         * url may be null, and in that case initPlayer finishes the new screen at once; seek is
         * later truncated to Int before seekTo.
         */
        fun jumpToCarSourceDetailMediaPlayerActivity(context: Context, title: String, url: String?, seek: Long) {
            val intent = Intent(context, CarSourceDetailMediaPlayerActivity::class.java)
            intent.putExtra(URL, url)
            intent.putExtra(TITLE, title)
            intent.putExtra(PROGRESS, seek)
            context.startActivity(intent)
        }
    }

    /**
     * Assigned only in onPrepared, so before preparation the volume taps change only the icon and
     * isSilence because the safe calls are skipped.
     */
    private var mediaPlayer: IMediaPlayer? = null
    /**
     * Player duration truncated to Int, used only as the seek bar maximum.
     */
    private var videoTime = 0
    private var isSilence = true

    override fun createPresenter(): CarSourceDetailMediaPlayerPresenter {
        return CarSourceDetailMediaPlayerPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.clue_car_source_detail_media_player_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //沉浸式
        StatusBarUtil.immersive(this)
        // The presenter must be a lifecycle observer, so it receives this activity's lifecycle
        // events from here on.
        lifecycle.addObserver(mPresenter)
        findViewById<ImageView>(R.id.player_back)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_player_header)!!)
        val intent = intent
        // Runs before the title and listeners are set; finish() inside it does not return from
        // onCreate, so the remaining setup still runs on a screen that is closing.
        initPlayer(intent.getStringExtra(URL), intent.getLongExtra(PROGRESS, 0L))
        val titleView = findViewById<TextView>(R.id.tv_player_title)!!
        titleView.text = intent.getStringExtra(TITLE)

        //播放按钮
        val playBtn = findViewById<ImageView>(R.id.iv_video_play_btn)!!
        // Unlike the touch area below, this path starts playback without sending the playVideo
        // analytics event.
        playBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                v.visibility = View.INVISIBLE
                findViewById<WPlayerVideoView>(R.id.video_view)!!.start()
            }
        })

        //设置音量开启或关闭
        val volume = findViewById<ImageView>(R.id.iv_video_volume)!!
        volume.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                if (isSilence) { // 打开声音
                    findViewById<ImageView>(R.id.iv_video_volume)!!.setImageResource(R.drawable.clue_video_volume_open)
                    mediaPlayer?.setVolume(1f, 1f)
                } else {
                    findViewById<ImageView>(R.id.iv_video_volume)!!.setImageResource(R.drawable.clue_video_volume_close)
                    mediaPlayer?.setVolume(0f, 0f)
                }
                isSilence = !isSilence
            }
        })
        // Sets the closed icon to match isSilence starting as true.
        volume.setImageResource(R.drawable.clue_video_volume_close)

        //中间touch事件
        val touchArea = findViewById<View>(R.id.view_touch_area)!!
        // Toggles on the view's paused state: when paused it hides the play button, logs playVideo
        // and resumes; otherwise it shows the button and pauses, so the button doubles as the
        // paused indicator.
        touchArea.setOnClickListener(View.OnClickListener {
            val view = findViewById<WPlayerVideoView>(R.id.video_view)!!
            if (view.isPaused) {
                val playBtn = findViewById<ImageView>(R.id.iv_video_play_btn)!!
                playBtn.visibility = View.INVISIBLE
                AnalyticsAgent.getInstance().onEvent(this, AnalyticsEvent.CSDAnalyticsEvent.playVideo)
                findViewById<WPlayerVideoView>(R.id.video_view)!!.start()
            } else {
                val playBtn = findViewById<ImageView>(R.id.iv_video_play_btn)!!
                playBtn.visibility = View.VISIBLE
                findViewById<WPlayerVideoView>(R.id.video_view)!!.pause()
            }
        })

        //拖动条
        val sbPlayer = findViewById<AppCompatSeekBar>(R.id.sb_player)!!
        sbPlayer.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // updateProgress sets progress from code, which also calls this with fromUser
                // false; without the check every refresh would seek the video back to where it
                // already is.
                if (fromUser) {
                    findViewById<WPlayerVideoView>(R.id.video_view)!!.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    /**
     * Sets up the video view for url and starts it at progress; a null or empty url ends the
     * screen instead.
     */
    private fun initPlayer(url: String?, progress: Long) {
        val pb = findViewById<ProgressBar>(R.id.pb_video)!!
        // Spinner stays visible until onPrepared, a buffering-end info or an error hides it.
        pb.visibility = View.VISIBLE
        val videoView = findViewById<WPlayerVideoView>(R.id.video_view)!!
        videoView.setPlayer(1)
        // Playback starts muted, which matches the closed volume icon and isSilence being true.
        // The toggle's first tap therefore sets volume 1 and flips isSilence to false, so later
        // taps alternate the state from there.
        videoView.setVolume(0.0f, 0.0f)
        // The final 1024L makes the product a Long, 104857600.
        videoView.setIsUseBuffing(true, 100 * 1024 *1024L)
        // The null check also smart-casts url to String for the calls below.
        if (url != null && !TextUtils.isEmpty(url)) {
            // The "http" prefix also matches "https", so both go through the proxy; other paths
            // are played directly.
            if (url.startsWith("http")) {
                val proxy = HttpProxyCacheServer(videoView.context.applicationContext)
                val proxyUrl = proxy.getProxyUrl(url)
                videoView.setVideoPath(proxyUrl)
            } else {
                videoView.setVideoPath(url)
            }
            // Only hides the spinner and logs; returning false reports the error as not handled to
            // the player.
            videoView.setOnErrorListener(object : IMediaPlayer.OnErrorListener {
                override fun onError(mediaPlayer: IMediaPlayer?, what: Int, extra: Int): Boolean {
                    Log.i("playerTest", "加载失败:")
                    var p = findViewById<ProgressBar>(R.id.pb_video)!!
                    p.visibility = View.INVISIBLE
                    return false
                }
            })

            // Only the cases the code logs as buffering start (701) and buffering end (702) change
            // the UI by showing or hiding the spinner; every other code is just logged, and true
            // is returned for all.
            videoView.setOnInfoListener(object : IMediaPlayer.OnInfoListener {
                override fun onInfo(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
                    when (what) {
                        3 -> {
                            Log.i("playerTest", "MEDIA_INFO_VIDEO_RENDERING_START:")
                        }
                        701 -> {
                            // 加载事件
                            var p = findViewById<ProgressBar>(R.id.pb_video)!!
                            p.visibility = View.VISIBLE
                            Log.i("playerTest", "MEDIA_INFO_BUFFERING_START:")
                        }
                        702 -> {
                            // 结束加载
                            var p = findViewById<ProgressBar>(R.id.pb_video)!!
                            p.visibility = View.INVISIBLE
                            Log.i("playerTest", "MEDIA_INFO_BUFFERING_END:")
                        }
                        703 -> {
                            Log.i("playerTest", "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra)
                        }
                        800 -> {
                            Log.i("playerTest", "MEDIA_INFO_BAD_INTERLEAVING:")
                        }
                        801 -> {
                            Log.i("playerTest", "MEDIA_INFO_NOT_SEEKABLE:")
                        }
                        802 -> {
                            Log.i("playerTest", "MEDIA_INFO_METADATA_UPDATE:")
                        }
                        902 ->  {
                            Log.e("playerTest", "MEDIA_INFO_SUBTITLE_TIMED_OUT:")
                        }
                        10001 -> {
                            Log.e("playerTest", "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra)
                        }
                        10002 -> {
                            Log.e("playerTest", "MEDIA_INFO_AUDIO_RENDERING_START:")
                        }
                        10100 -> {
                            Log.i("playerTest", "MEDIA_INFO_MEDIA_ACCURATE_SEEK_COMPLETE:")
                        }
                        901 -> {
                            Log.e("playerTest", "MEDIA_INFO_UNSUPPORTED_SUBTITLE:")
                        }
                        700 -> {
                            Log.i("playerTest", "MEDIA_INFO_VIDEO_TRACK_LAGGING:")
                        }
                    }
                    return true
                }
            })

            // For example, a duration of 65000 sets the seek bar max to 65000, so seek bar
            // progress and seekTo use the player's position units directly.
            videoView.setOnPreparedListener(object : IMediaPlayer.OnPreparedListener {
                override fun onPrepared(mp: IMediaPlayer) {
                    var p = findViewById<ProgressBar>(R.id.pb_video)!!
                    p.visibility = View.INVISIBLE
                    mediaPlayer = mp
                    videoTime = mp.duration.toInt()
                    var seekBar = findViewById<AppCompatSeekBar>(R.id.sb_player)!!
                    seekBar.max = videoTime
                }
            })

            // Showing the play button at the end lets a tap on it or the touch area start playback
            // again.
            videoView.setOnCompletionListener(object : IMediaPlayer.OnCompletionListener{
                override fun onCompletion(mp: IMediaPlayer?) {
                    var playBtn = findViewById<ImageView>(R.id.iv_video_play_btn)!!
                    playBtn.visibility = View.VISIBLE
                }
            })
            // Seeks before start so playback begins at the handed-over position; a Long beyond Int
            // range wraps on toInt.
            videoView.seekTo(progress.toInt())
            videoView.start()
            // Logs the same playVideo event as a resume from the touch area.
            AnalyticsAgent.getInstance().onEvent(this, AnalyticsEvent.CSDAnalyticsEvent.playVideo)
        } else {
            finish()
        }
    }

    override val viewContext: Context
        get() = this

    /**
     * Clamps progress to max, so a position of 65200 against a max of 65000 sets 65000, and the
     * remaining time 65000 − 65200 = −200 is shown as 0.
     */
    override fun updateProgress(mFormatter: SimpleDateFormat) {
        findViewById<TextView>(R.id.tv_player_time_playing)!!.text = mFormatter.format(findViewById<WPlayerVideoView>(R.id.video_view)!!.currentPosition)
        findViewById<AppCompatSeekBar>(R.id.sb_player)!!.progress = if (findViewById<WPlayerVideoView>(R.id.video_view)!!.currentPosition >= findViewById<AppCompatSeekBar>(R.id.sb_player)!!.max) {
            findViewById<AppCompatSeekBar>(R.id.sb_player)!!.max
        } else {
            findViewById<WPlayerVideoView>(R.id.video_view)!!.currentPosition
        }
        val remain = findViewById<WPlayerVideoView>(R.id.video_view)!!.duration - findViewById<WPlayerVideoView>(R.id.video_view)!!.currentPosition
        findViewById<TextView>(R.id.tv_player_time_remain)!!.text = mFormatter.format(if (remain <= 0) 0 else remain)
    }

    override fun onDestroy() {
        super.onDestroy()
        // release(true) comes after super.onDestroy, so the view is released only once the base
        // class has finished its teardown.
        findViewById<WPlayerVideoView>(R.id.video_view)!!.release(true)
    }

}
