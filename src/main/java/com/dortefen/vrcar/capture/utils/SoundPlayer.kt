/*
 * Plays one sound at a time, from an asset or a path, on a single reused MediaPlayer, and reports
 * the outcome to the caller's callback. play() resets and prepares the player asynchronously, and
 * onPrepared starts it. Natural completion, errors, permanent focus loss, stop() and a newer
 * play() all end in finishPlayback, which hands over the pending callback once and gives up audio
 * focus. release() frees the player; the next play() creates a new one.
 */
package com.dortefen.vrcar.capture.utils

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.PowerManager

object SoundPlayer : MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
    MediaPlayer.OnPreparedListener, AudioManager.OnAudioFocusChangeListener {
    // callers reach the object as SoundPlayer.instance
    val instance: SoundPlayer get() = this

    /**
     * Receives the player and true only for natural completion. It is cleared once invoked.
     */
    private var playCallback: ((MediaPlayer?, Boolean) -> Unit)? = null
    private var player: MediaPlayer? = null
        set
    private var playing: Boolean = false
        set
    val isPlaying: Boolean
        get() = playing

    /**
     * lazy keeps its first result, so a null appContext at first use leaves this null for good.
     */
    private val audioManager: AudioManager? by lazy {
        CaptureRegistry.instance.appContext?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }

    // 判断蓝牙 耳机
    private val isBluetoothConnected: Boolean
        get() {
            // Used only in the debug log at the start of playback.
            audioManager?.let {
                return if (it.isBluetoothScoAvailableOffCall) {
                    it.isBluetoothA2dpOn
                } else it.isBluetoothScoOn
            } ?: run {
                return false
            }
        }

    private val isWiredHeadsetConnected: Boolean
        get() {
            audioManager?.let {
                return it.isWiredHeadsetOn
            } ?: run {
                return false
            }
        }

    /**
     * Only a player that reports it is playing gets stopped; one still preparing is left alone.
     */
    private fun stopPlayer() {
        player?.let {
            if (it.isPlaying) it.stop()
        }
    }

    fun stop() {
        stopPlayer()
        finishPlayback(false)
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // Transient loss and ducking are ignored.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            audioManager?.abandonAudioFocus(this)
            stop()
        }
    }

    override fun onCompletion(mp: MediaPlayer?) {
        finishPlayback(true)
    }

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        if (mp.isPlaying) {
            mp.stop()
        }
        finishPlayback(false)
        // Returning true keeps MediaPlayer from also calling onCompletion, so finishPlayback runs
        // once.
        return true
    }

    override fun onPrepared(mp: MediaPlayer) {
        playing = true
        mp.start()
    }

    fun play(
        fileName: String?,
        isAssetFile: Boolean?,
        playCallback: ((MediaPlayer?, Boolean) -> Unit)? = null
    ) {
        val appContext = CaptureRegistry.instance.appContext
        // The callback is answered with false right away and is not stored. Any current playback
        // continues.
        if (appContext == null || fileName.isNullOrEmpty()) {
            playCallback?.invoke(player, false)
            return
        }

        appContext.run {
            // A still-pending callback also counts as playback in progress, for example while the
            // player is preparing. The earlier caller gets false before the new request takes
            // over.
            if (playing || this@SoundPlayer.playCallback != null) {
                stopPlayer()
                finishPlayback(false)
            }
            // Stored before the try, so a failure below reports false to this caller through
            // finishPlayback.
            this@SoundPlayer.playCallback = playCallback
            try {
                val mediaPlayer = player ?: MediaPlayer()
                player = mediaPlayer
                mediaPlayer.apply {
                    // Returns a reused player to the idle state, which setDataSource requires.
                    reset()
                    setWakeMode(this@run, PowerManager.PARTIAL_WAKE_LOCK)
                    setAudioStreamType(AudioManager.STREAM_MUSIC)
                    if (isAssetFile == true) {
                        // The descriptor is closed once the data source is set. A failure here is
                        // caught below.
                        assets.openFd(fileName).use {
                            setDataSource(it.fileDescriptor, it.startOffset, it.length)
                        }
                    } else {
                        setDataSource(fileName)
                    }
                    setVolume(1.0f, 1.0f)
                    isLooping = false
                    audioManager?.let {
                        it.requestAudioFocus(
                            this@SoundPlayer,
                            AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN
                        )
                        it.mode = AudioManager.MODE_NORMAL
                        AudioRouter.INSTANCE.updateAudioRoute()
                        CarLog.debug("startPlaying isWiredHeadsetOn =  ${isWiredHeadsetConnected} ,isBluetoothScoOn =  ${isBluetoothConnected}")
                    }


                    setOnErrorListener(this@SoundPlayer)
                    setOnCompletionListener(this@SoundPlayer)

                    // Playback starts later in onPrepared, which sets playing.
                    prepareAsync()
                    setOnPreparedListener(this@SoundPlayer)


                }

            } catch (e: Exception) {
                finishPlayback(false)
            }
        }

    }

    private fun finishPlayback(completed: Boolean) {
        playing = false
        // The callback is cleared before it runs, so it fires at most once, and a play() made from
        // inside it finds nothing pending.
        val callback = playCallback
        playCallback = null
        callback?.invoke(player, completed)

        audioManager?.let {
            it.abandonAudioFocus(this)
            it.mode = AudioManager.MODE_NORMAL
        }
    }

    /**
     * A pending callback is dropped without being called.
     */
    fun release() {
        player?.run {
            if (isPlaying) stop()
            release()
            player = null
        }
        playCallback = null
        playing = false
    }
}
