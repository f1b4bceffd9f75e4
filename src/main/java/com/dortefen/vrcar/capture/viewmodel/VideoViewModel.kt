/*
 * Keeps video playback state for a screen. Each play, end or close call stamps an event on the
 * current VideoUrl and publishes it through videoLiveData, while shouldShowIntro answers true at
 * most once.
 */
package com.dortefen.vrcar.capture.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dortefen.vrcar.capture.utils.DisplayUtils

class VideoViewModel : ViewModel() {

    private val videoData by lazy {
        MutableLiveData<VideoUrl>()
    }

    private var currentVideo = VideoUrl("")

    // 只有第一次调用 shouldShowIntro 时可能返回 true
    private var firstTime = true

    var pageVisible = true
    var cameraReady = true

    val selectedIndexes: ArrayList<Int> = arrayListOf()
    val videoLiveData: MutableLiveData<VideoUrl> get() = videoData

    var guideShown = true

    fun onVideoEnd(){
        // This mutates the object last given to playVideo and sets it synchronously, so it must be
        // called on the main thread.
        videoData.value = currentVideo.apply {
            playState = PlaybackEvent.VIDEO_END
        }
    }

    fun onViewClose() {
        videoData.value = currentVideo.apply {
            playState = PlaybackEvent.VIEW_CLOSE
        }
    }

    fun playVideo(video: VideoUrl) {
        currentVideo = video.apply {
            playState = PlaybackEvent.START_PLAY
        }
        videoData.value = currentVideo
    }

    fun shouldShowIntro(context: Context): Boolean {
        // Example: the first call with volume not above the limit returns true, and every later
        // call returns false.
        val result = firstTime && !DisplayUtils.isVolumeAboveLimit(context)
        firstTime = false
        return result
    }

}
