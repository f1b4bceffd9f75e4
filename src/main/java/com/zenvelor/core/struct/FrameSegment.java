/*
 * Groups one video frame with the audio frames queued alongside it, plus the last audio and video
 * timestamps, the last gap and the stage the frames belong to. reset() zeroes only the timing
 * fields and clear() only empties the audio queue; neither one touches videoFrame or the stage
 * fields.
 */
package com.zenvelor.core.struct;

import com.zenvelor.core.recorder.BaseFrame;

import java.util.concurrent.LinkedBlockingQueue;

public class FrameSegment {
    public long lastVideoTimeStamp;
    public long frameAbsoluteTimestamp;// 绝对时间
    /**
     * A LinkedBlockingQueue lets frames be offered on one thread and taken on another without
     * extra locking.
     */
    public final LinkedBlockingQueue<BaseFrame> audioQueue = new LinkedBlockingQueue<>();
    public BaseFrame videoFrame = null;
    public long lastAudioTimeStamp;

    public long stageAbsoluteLength;
    public long stageAbsoluteStartPoint;
    public String stageName = "";
    public String stageId = "";

    public long lastGap;

    public void reset() {
        lastAudioTimeStamp = 0;
        lastVideoTimeStamp = 0;
        lastGap = 0;
    }

    public void clear() {
        audioQueue.clear();
    }

    /**
     * True once the audio queue is empty, whatever videoFrame holds.
     */
    public boolean isCleared() {
        return audioQueue.size() <= 0;
    }

    @Override
    public String toString() {
        String frameStr = "null";
        if (videoFrame != null) {
            frameStr = videoFrame.toString();
        }
        return "Audio size = " + audioQueue.size() + ", audioLastTimestamp=" + lastAudioTimeStamp + ", videoLastTimestamp=" + lastVideoTimeStamp + ", Video frame = " + frameStr;
    }
}
