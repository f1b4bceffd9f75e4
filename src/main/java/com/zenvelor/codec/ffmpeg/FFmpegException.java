package com.zenvelor.codec.ffmpeg;

/**
 * Thrown by the ffmpeg natives when opening, decoding or encoding a stream fails; the message is
 * ffmpeg's.
 */
public class FFmpegException extends Exception {

    public FFmpegException(String message) {
        super(message);
    }
}
