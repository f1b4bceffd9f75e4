/*
 * Keeps one video player per ViewModel and drives it from lifecycle events and visibility calls.
 * getVideoView builds the player lazily, once, and wires its listeners to the loading view and to
 * replay on completion. It also detaches the player from any old parent so the caller can add it
 * again. Playback starts through onViewShown, and on resume only after a show has cleared
 * needPlay; onViewHidden and pause events stop it. The annotated methods run only once an owner
 * adds this object as an observer, and onDestroy releases the player and removes itself.
 */
package car.wuba.saas.clue.adapter.holder

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.clue.common.AnalyticsEvent
import air.com.wuba.cardealertong.common.utils.NetworkDetection
import com.zenvelor.videocache.HttpProxyCacheServer
import com.dortefen.wplayer.player.IMediaPlayer
import com.dortefen.wplayer.widget.WPlayerVideoView

class VideoViewModel : ViewModel(), LifecycleObserver {

    /**
     * Created on the first getVideoView call and reused until onDestroy nulls it.
     */
    private var mVideoView: WPlayerVideoView? = null

    /**
     * Filled by the info and prepared listeners; getVideoSeek reads its position.
     */
    var mediaPlayer: IMediaPlayer? = null

    /**
     * loading
     */
    var pbVideo: View? = null

    /**
     * 暂停按钮
     */
    var playBtn: View? = null

    /**
     * Read at each playVideo start: true mutes, false plays at full volume.
     */
    var isSilence = true

    /**
     * True until the view is shown; while it is true, ON_RESUME does not start playback, and
     * onViewHidden sets it back.
     */
    var needPlay = true

    @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
        // Resume only restarts a player whose view has been shown and not hidden since.
        if (mVideoView == null || needPlay) {
            return
        }
        playVideo(mVideoView!!.context)
    }

    @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner) {
        mVideoView?.pause()
    }


    @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        mVideoView?.release(true)
        mVideoView = null
        // Nulling both fields makes the next getVideoView build a new player and makes
        // getVideoSeek return 0.
        mediaPlayer = null
        owner.lifecycle.removeObserver(this)
    }

    fun playVideo(context: Context) {
        if (mVideoView == null) {
            return
        }
        // A player that is already playing is left alone, so repeated calls neither restart it nor
        // send another analytics event.
        if (!mVideoView!!.isPlaying) {
            // Playback starts on Wi-Fi or once CSDHeaderViewItemHolder.shownDialog is true;
            // otherwise the play button is shown and nothing starts.
            if (NetworkDetection.getIsWifiConnected(context) || CSDHeaderViewItemHolder.shownDialog) {
                playBtn?.visibility = View.INVISIBLE
                AnalyticsAgent.getInstance().onEvent(context, AnalyticsEvent.CSDAnalyticsEvent.playVideo)
                //视频是否静音
                if (isSilence) {
                    mVideoView?.setVolume(0f, 0f)//设置静音
                } else {
                    mVideoView?.setVolume(1f, 1f);//设置正常音量
                }
                mVideoView?.start()
            } else {
                playBtn?.visibility = View.VISIBLE
            }
        }
    }

    fun getVideoView(context: Context, url: String): WPlayerVideoView {
        if (mVideoView == null) {
            mVideoView = WPlayerVideoView(context)
            mVideoView?.setIsUseBuffing(true, 104857600L)
            // Starts muted whatever isSilence holds; playVideo applies isSilence at each start.
            mVideoView?.setVolume(0f, 0f)
            //设置type（1：ffmpeg; 2：系统）
            // 建议1： 拥有硬解需求的，设置为2， 否则设置为1。
            // 建议2：如果暂时测试不出来机器硬解的差别，设置为1.
            mVideoView?.setPlayer(1)

            // Remote URLs play through a caching proxy; other paths go to the player unchanged.
            if (url.startsWith("http")) {
                val proxy = HttpProxyCacheServer(mVideoView?.context?.getApplicationContext())
                mVideoView?.setVideoPath(proxy.getProxyUrl(url))
            } else {
                mVideoView?.setVideoPath(url)
            }

            mVideoView?.setOnInfoListener { mp, what, extra ->
                mediaPlayer = mp
                // Only buffering start and end change the UI, by toggling pbVideo; the other codes
                // are only logged.
                when (what) {
                    700 -> Log.i("playerTest", "MEDIA_INFO_VIDEO_TRACK_LAGGING:")
                    3 -> Log.i("playerTest", "MEDIA_INFO_VIDEO_RENDERING_START:")
                    701 -> {
                        pbVideo?.visibility = View.VISIBLE
                        Log.i("playerTest", "MEDIA_INFO_BUFFERING_START:")
                    }
                    702 -> {
                        pbVideo?.visibility = View.INVISIBLE
                        Log.i("playerTest", "MEDIA_INFO_BUFFERING_END:")
                    }
                    703 -> Log.i("playerTest", "MEDIA_INFO_NETWORK_BANDWIDTH: $extra")
                    800 -> Log.i("playerTest", "MEDIA_INFO_BAD_INTERLEAVING:")
                    801 -> Log.i("playerTest", "MEDIA_INFO_NOT_SEEKABLE:")
                    802 -> Log.i("playerTest", "MEDIA_INFO_METADATA_UPDATE:")
                    901 -> Log.e("playerTest", "MEDIA_INFO_UNSUPPORTED_SUBTITLE:")
                    902 -> Log.e("playerTest", "MEDIA_INFO_SUBTITLE_TIMED_OUT:")
                    10001 -> Log.e("playerTest", "MEDIA_INFO_VIDEO_ROTATION_CHANGED: $extra")
                    10002 -> Log.e("playerTest", "MEDIA_INFO_AUDIO_RENDERING_START:")
                }
                // Returning true marks each info event as handled.
                true
            }

            mVideoView?.setOnPreparedListener { iMediaPlayer ->
                mediaPlayer = iMediaPlayer
                pbVideo?.visibility = View.INVISIBLE
            }

            //循环播放监听
            mVideoView?.setOnCompletionListener { mp -> playVideo(context) }
        }
        // A reused player may still sit in an earlier parent; removing it first lets the caller
        // add it to a new container without an exception.
        val parent = mVideoView?.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(mVideoView)
        }
        return mVideoView!!
    }

    fun getVideoSeek(): Long {
        // Returns 0 until a listener has stored the media player.
        return mediaPlayer?.currentPosition ?: 0
    }

    fun onViewShown(context: Context) {
        // Only the first show after creation or after a hide starts playback.
        if (needPlay) {
            playVideo(context)
            needPlay = false
        }
    }

    fun onViewHidden() {
        mVideoView?.pause()
        // Makes the next onViewShown start playback again and blocks restarts on resume.
        needPlay = true
    }
}
