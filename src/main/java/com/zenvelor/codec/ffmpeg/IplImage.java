package com.zenvelor.codec.ffmpeg;

/**
 * A picture handed to the ffmpeg natives (FFmpegRecorder.recordImage), which read it; nothing on
 * the Java side builds or reads one.
 */
public class IplImage {
}
