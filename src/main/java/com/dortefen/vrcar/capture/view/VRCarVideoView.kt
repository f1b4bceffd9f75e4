/*
 * Plays a video URL into a TextureView through a single MediaPlayer, with loading, error and
 * end-of-video overlays on top. startPlay resets the overlays and arms a 5-second timeout, then
 * playUrl prepares asynchronously only once the texture's Surface exists; if the Surface is not
 * ready yet, onSurfaceTextureAvailable starts playback later. Frame updates, the first-frame event
 * and buffering events restart or cancel that timeout, and if it fires the view switches to the
 * error state. The flags viewActive, prepared, lifePause and error decide whether onPrepared,
 * pause/resume and retry actually start the player.
 */
package com.dortefen.vrcar.capture.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.utils.CarLog
import com.dortefen.vrcar.capture.utils.NetworkUtils
import com.dortefen.vrcar.capture.utils.createRotationAnimator

import java.util.concurrent.TimeUnit

/**
 * des 视频view
 */
class VRCarVideoView : FrameLayout, TextureView.SurfaceTextureListener,
                       MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
                       MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener{
    /**
     * FIT_XY leaves the texture's layout untouched, while the other two resize it in
     * onVideoSizeChanged.
     */
    enum class ScaleType {
        FIT_XY,
        CENTER_INSIDE,
        CENTER_CROP
    }

    private var mediaPlayer: MediaPlayer? = null
    private var surface: Surface? = null
    private val textureView: TextureView
    private val loadingImage: ImageView
    private val errorLayout: LinearLayout
    private val loadingLayout: LinearLayout
    private var videoEndListener: ((String) -> Unit)? = null
    private val closeButton: Button
    private val retry: Button
    private var retryListener: ((Boolean) -> Unit)? = null
    private var loadingAnimator: ObjectAnimator? = null
    /**
     * True from startPlay or retry until end, error or close; scheduleAutoHide does nothing while
     * it is false.
     */
    private var viewActive = false
    /**
     * Cleared before each reset and set in onPrepared, so pausePlayback and resumePlayback only
     * act on a prepared player.
     */
    private var prepared = false
    /**
     * Set while the host is paused so that a prepare finishing in the background does not start
     * playback.
     */
    private var lifePause = false
    private var error = false
    private var lastSurfaceTime = 0L
    /**
     * Kept so that a Surface arriving after startPlay can still play the requested URL; an empty
     * value means nothing was requested.
     */
    private var videoUrl = ""
    /**
     * Controls the close button in resetViewState; the end and error states force it true so the
     * user can always leave.
     */
    private var jumpEnable = true
    private var scaleType = ScaleType.CENTER_CROP

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    init {
        // 加載布局文件
        LayoutInflater.from(context).inflate(R.layout.layout_vr_car_videoview, this, true)

        // 获取控件引用
        textureView = findViewById(R.id.video_texture_view)!!
        loadingImage = findViewById(R.id.iv_video_loading)!!
        errorLayout = findViewById(R.id.error_layout)!!
        loadingLayout = findViewById(R.id.loading_parent)!!
        closeButton = findViewById(R.id.vr_car_inner_dialog_btn_close)!!
        retry = findViewById(R.id.btn_retry)!!

        retry.setOnClickListener {
            onRetryClicked()
        }

        // 配置 TextureView
        textureView.surfaceTextureListener = this

        // 设置背景色
        setBackgroundColor(Color.BLACK)

        // 初始化视图状态
        resetViewState()
    }

    /**
     * Reuses the existing player and pauses it if it is playing, or creates one whose listeners
     * all point at this view. The caller resets it afterwards, so its previous data source does
     * not matter. If isPlaying throws, the error state is shown but the player is still returned.
     */
    private fun preparePlayer(): MediaPlayer{
        var tempPlayer = mediaPlayer

        if (tempPlayer == null) {
            tempPlayer = MediaPlayer()
            tempPlayer.isLooping = false
            tempPlayer.setVolume(1f, 1f)
            tempPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
            tempPlayer.setOnPreparedListener(this)
            tempPlayer.setOnCompletionListener(this)
            tempPlayer.setOnErrorListener(this)
            tempPlayer.setOnInfoListener(this)
            tempPlayer.setOnVideoSizeChangedListener(this)
            mediaPlayer = tempPlayer
        }else{
            try {
                if (tempPlayer.isPlaying) {
                    tempPlayer.pause()
                }
            } catch (e: Exception) {
                CarLog.error("VRCarVideoView stop, reset error $e")
                showErrorState()
            }
        }

        return tempPlayer
    }

    /**
     * The animator is created lazily and dropped by hideLoading, so each loading phase gets a new
     * one.
     */
    private fun startLoadingAnimation(){
        if (loadingAnimator == null){
            loadingAnimator = loadingImage.createRotationAnimator()
        }
        loadingAnimator!!.start()
    }

    /**
     * 重置视频界面
     */
    private fun resetViewState() {
        loadingLayout.visibility = View.VISIBLE
        errorLayout.visibility = View.GONE
        closeButton.visibility = if(jumpEnable) View.VISIBLE else View.GONE
        retry.visibility = View.GONE
    }

    /**
     * The URL is stored before the Surface check, so when no Surface exists yet nothing is
     * prepared here and onSurfaceTextureAvailable replays it later.
     */
    private fun playUrl(url: String) {
        videoUrl = url
        var tempPlayer = preparePlayer()
        CarLog.debug("VRCarVideoView startPlaying mediaPlayer $tempPlayer")
        try {
            if (surface != null) {
                // 重置播放器
                prepared = false
                // reset returns the player to the idle state, which setDataSource requires
                // whatever state it was in before.
                tempPlayer.reset()
                tempPlayer.setSurface(surface)
                tempPlayer.setDataSource(url)
                tempPlayer.prepareAsync()

                // When offline, the error state is shown right away while the prepare continues;
                // onPrepared then skips start because error is set.
                if(!NetworkUtils.isNetworkConnected(context)){
                    showErrorState()
                }
            }
        } catch (e: Exception) {
            CarLog.debug("VRCarVideoView startPlaying error $e")
            showErrorState()
        }
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        CarLog.debug("VRCarVideoView onSurfaceTextureAvailable")

        // Only the first available texture creates a Surface; it is cleared again on texture
        // destruction and on detach.
        if (surface == null) {
            surface = Surface(surfaceTexture)
            if (viewActive && videoUrl.isNotEmpty()) {
                playUrl(videoUrl)
            }
        }
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        CarLog.debug("VRCarVideoView onSurfaceTextureDestroyed")
        releasePlayer()
        surface?.release()
        surface = null
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
        val nowTime = System.currentTimeMillis()
        // This runs at most about once a second, however high the frame rate. Each run pushes the
        // timeout 5 s further, so the error state only appears after frames stop for roughly 5 to
        // 6 s.
        if (nowTime - lastSurfaceTime > 1000L) {
            scheduleAutoHide()
            hideLoading()
            lastSurfaceTime = nowTime
        }
    }

    override fun onPrepared(mediaPlayer: MediaPlayer?) {
        CarLog.debug("VRCarVideoView onPrepared  life pause: $lifePause  error: $error")
        prepared = true
        // When start is skipped, prepared stays true so that resumePlayback or retry can start the
        // player later.
        if (!lifePause && !error) this.mediaPlayer?.start()
    }

    override fun onVideoSizeChanged(mediaPlayer: MediaPlayer?, videoWidth: Int, videoHeight: Int) {
        CarLog.debug("VRCarVideoView onVideoChanged $videoWidth $videoHeight")
        if (scaleType == ScaleType.FIT_XY) return

        val imgWidth = videoWidth
        val imgHeight = videoHeight

        val isCenterCrop = scaleType == ScaleType.CENTER_CROP
        var layoutWidth = 0
        var layoutHeight = 0

        // Aspect ratios are compared by cross-multiplying, and here the view is taller than the
        // video. For example, a 1080x1920 view with a 1920x1080 video gives 1920*1920 > 1080*1080.
        // Centre crop then uses height 1920 and width 1920*1920/1080 = 3413, overflowing the
        // sides, while centre inside uses width 1080 and height 1080*1080/1920 = 607.
        if (height * imgWidth > width * imgHeight) {
            if (isCenterCrop) {
                layoutHeight = height
                layoutWidth = (imgWidth * 1.0f * height / imgHeight).toInt()
            } else {
                layoutWidth = width
                layoutHeight = (imgHeight * 1.0f * width / imgWidth).toInt()
            }
        } else if (height * imgWidth < width * imgHeight) {
            if (isCenterCrop) {
                layoutWidth = width
                layoutHeight = (imgHeight * 1.0f * width / imgWidth).toInt()
            } else {
                layoutHeight = height
                layoutWidth = (imgWidth * 1.0f * height / imgHeight).toInt()
            }
        } else if (imgWidth > 0 && imgHeight > 0) {
            layoutWidth = FrameLayout.LayoutParams.MATCH_PARENT
            layoutHeight = FrameLayout.LayoutParams.MATCH_PARENT
        }
        // Equal ratios fill the view. A zero video size leaves both at zero, since the height
        // and width multiply out to zero. The existing layout params are kept then.
        if (layoutWidth == 0 || layoutHeight == 0) return
        val flp = FrameLayout.LayoutParams(layoutWidth, layoutHeight)
        // Centring splits any overflow or empty space equally between both sides.
        flp.gravity = Gravity.CENTER
        textureView.layoutParams = flp
    }

    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        CarLog.debug("VRCarVideoView onPlay end")
        onPlaybackEnded()
    }

    /**
     * Errors only re-arm the timeout, so the error overlay appears after 5 s if the view is
     * active. Returning true keeps MediaPlayer from calling onCompletion for the error.
     */
    override fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
        if (error) return true
        CarLog.error("VRCarVideoView onError $what $extra")
        scheduleAutoHide()
        return true
    }

    override fun onInfo(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
        when (what) {
            // The first rendered frame cancels the timeout and hides loading. Buffering start
            // re-arms the timeout and buffering end cancels it.
            MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                removeCallbacks(hideRunnable)
                CarLog.debug("VRCarVideoView onFirstFrameReady $videoUrl")
                hideLoading()
            }

            MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                CarLog.debug("VRCarVideoView buffering start")
                scheduleAutoHide()
            }

            MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                CarLog.debug("VRCarVideoView buffering end")
                removeCallbacks(hideRunnable)
            }

            MediaPlayer.MEDIA_INFO_VIDEO_NOT_PLAYING -> {
                CarLog.debug("VRCarVideoView info not playing $extra")
                // Only an I/O failure re-arms the timeout; other not-playing reasons are just
                // logged.
                if (extra == MediaPlayer.MEDIA_ERROR_IO){
                    scheduleAutoHide()
                }
            }

            else -> CarLog.debug("VRCarVideoView onInfo $what $extra")
        }
        return false
    }

    private fun hideLoading() {
        // loadingAnimator is non-null only during a loading phase, so later calls do nothing until
        // startLoadingAnimation runs again.
        if (loadingAnimator != null) {
            loadingLayout.visibility = GONE
            loadingAnimator!!.cancel()
            loadingAnimator = null
        }
    }

    /**
     * Posted by scheduleAutoHide; when it fires, it shows the error state rather than hiding
     * anything.
     */
    private val hideRunnable = Runnable {
        onBufferingTimeout()
    }

    private fun onBufferingTimeout() {
        CarLog.debug("VRCarVideoView buffering timeout")
        showErrorState()
    }

    /**
     * Clearing error sends the next retry down the replay branch, and clearing viewActive stops
     * further timeouts.
     */
    private fun onPlaybackEnded() {
        viewActive = false
        error = false
        jumpEnable = true
        errorLayout.visibility = View.GONE
        closeButton.visibility = View.VISIBLE
        retry.visibility = View.VISIBLE
        retry.setText(R.string.vr_car_video_end_retry)
        removeCallbacks(hideRunnable)
        videoEndListener?.invoke(videoUrl)
    }

    /**
     * Setting error makes onPrepared skip start and sends retry down the resume branch. Exceptions
     * from pause are ignored because the player may not be in a pausable state.
     */
    private fun showErrorState() {
        viewActive = false
        error = true
        jumpEnable = true
        try {
            mediaPlayer?.pause()
        } catch (_: Exception) {
        }

        errorLayout.visibility = View.VISIBLE
        closeButton.visibility = View.VISIBLE
        retry.visibility = View.VISIBLE
        removeCallbacks(hideRunnable)
        retry.setText(R.string.vr_car_video_error_retry)
    }

    fun pausePlayback() {
        // Set even when nothing is playing, so that a prepare still in progress will not start
        // playback.
        lifePause = true
        removeCallbacks(hideRunnable)
        if (viewActive && prepared) {
            CarLog.debug("VRCarVideoView onPause")
            try {
                mediaPlayer?.pause()
            } catch (_: Exception) {
            }
        }
    }

    fun resumePlayback() {
        lifePause = false
        // The timeout is re-armed only when there is a prepared, active player to resume.
        if (viewActive && prepared) {
            CarLog.debug("VRCarVideoView onResume")
            scheduleAutoHide()
            try {
                mediaPlayer?.start()
            } catch (_: Exception) {
            }
        }
    }

    private fun releasePlayer() {
        try {
            if (mediaPlayer?.isPlaying == true) mediaPlayer?.stop()
        } catch (e: java.lang.Exception) {
            CarLog.error("VRCarVideoView onRelease player error $e")
        } finally {
            // Release runs in finally, so the player is freed and nulled even if stop throws; the
            // next preparePlayer call builds a new one.
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    /**
     * 设置关闭按钮点击事件
     *
     * @param close         点击关闭事件
     */
    fun setCloseClickListener(close: (isError: Boolean) -> Unit) {
        // The close button does nothing until this is called.
        closeButton.setOnClickListener {
            onCloseClicked(close)
        }
    }

    fun setRetryClickListener(retry: (isError: Boolean) -> Unit) {
        retryListener = retry
    }

    fun setVideoEndListener(videoEnd: (videoUrl: String) -> Unit) {
        videoEndListener = videoEnd
    }

    /**
     * The callback receives the error flag as it is at click time. Because the player is released
     * and the view hidden, showing video again requires startPlay.
     */
    private fun onCloseClicked(close: (isError: Boolean) -> Unit) {
        CarLog.debug("VRCarVideo stop by user click, release")
        viewActive = false
        removeCallbacks(hideRunnable)
        releasePlayer()
        visibility = GONE
        close(error)
    }

    /**
     * Both branches call the retry listener and then start; the non-error branch first seeks to 0
     * to replay the finished video. If any call throws, the catch skips the error = false line, so
     * error stays set.
     */
    private fun onRetryClicked() {
        resetViewState()
        startLoadingAnimation()
        scheduleAutoHide()
        try {
            viewActive = true
            CarLog.debug("VRCarVideoView retryBtn $error $mediaPlayer")
            if (error) {
                retryListener?.invoke(error)
                mediaPlayer?.start()
            } else {
                retryListener?.invoke(error)
                mediaPlayer?.seekTo(0)
                mediaPlayer?.start()
            }
            error = false
        } catch (_: Exception) {
        }
    }

    /**
     * 播放指定url
     *
     * @param url        视频url
     * @param jumpEnable 是否可以跳过
     */
    fun startPlay(url: String, jumpEnable:Boolean) {
        CarLog.debug("VRCarVideoView startPlay $url jump $jumpEnable")
        // The flags are set before scheduleAutoHide because it returns early while viewActive is
        // false.
        viewActive = true
        error = false
        this.jumpEnable = jumpEnable
        resetViewState()
        startLoadingAnimation()
        scheduleAutoHide()
        playUrl(url)
    }

    private fun scheduleAutoHide() {
        if (!viewActive) return
        removeCallbacks(hideRunnable)
        // Removing the callback first keeps at most one timeout pending.
        postDelayed(hideRunnable, TimeUnit.SECONDS.toMillis(5L))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(hideRunnable)
        loadingAnimator?.cancel()
        releasePlayer()
        surface?.release()
        surface = null
        viewActive = false
        // Clearing prepared makes pausePlayback and resumePlayback do nothing until a new prepare
        // completes.
        prepared = false
        videoEndListener = null
    }
}
