/*
 * Wraps a video URL with mutable playback settings; equality and hashing use only url, so
 * instances differing in playState or autoPlay count as the same key in sets and maps.
 */
package com.dortefen.vrcar.capture.viewmodel

class VideoUrl(
    val url: String) {
    var playState = PlaybackEvent.START_PLAY
    var autoPlay = true

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is VideoUrl) {
            return false
        } else {
            val otherUrl = other as VideoUrl?
            if (url != otherUrl!!.url) {
                return false
            }
            return true
        }
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "VideoUrl(url=" + url + ")"
    }
}
