/*
 * A timeline stage that feeds decoded audio from a registered resource into the render loop. The
 * constructor parses the stage JSON, looks up the audio path through ResourceManager and reads its
 * duration. It resolves start point and length into stream times, then opens an FFmpeg grabber.
 * onAdded rewinds the grabber to the start offset. Each render call grabs frames until the
 * timeline position reaches a lookahead limit, queues them with absolute timestamps into one
 * reused FrameSegment, and passes the scratch frame to FrameReleaser. onRemoved stops the grabber
 * and drains the queue.
 */
package com.zenvelor.timeline;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.IGrabber;
import com.zenvelor.core.other.CodeMessageException;
import com.zenvelor.core.recorder.BaseFrame;
import com.zenvelor.core.struct.AudioInfo;
import com.zenvelor.core.struct.ExportInfo;
import com.zenvelor.core.struct.FrameSegment;
import com.zenvelor.core.struct.PercentageStruct;
import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.util.JsonUtil;

import org.json.JSONObject;

public class MusicStage extends BaseStage {
    private final FrameSegment frameSegment = new FrameSegment();
    private final FrameReleaser frameReleaser = FrameReleaser.getInstance();

    protected String audioPath;
    protected double audioLength;

    /**
     * These values are read from the top-level start_point and length keys in loadAudioSource, not
     * from the timeline block that parseLength uses.
     */
    protected double startPoint;            //start_point的原始值
    protected boolean lengthIsPercentage;   //length是否以百分数的形式表达
    protected boolean startIsPercentage = false;    //startPoint是否以百分数的形式表达

    /**
     * The resolved seek position, in the same units as audioDuration. For example, 25% of 200000
     * gives 50000.
     */
    protected long startOffset;           //startPoint对应的播放时刻
    protected long audioDuration = 0;         //音乐时长
    /**
     * Stores the raw grabber timestamp of the latest frame, not the timeline-adjusted value.
     */
    protected long lastRenderedTime;      //上次抓取音频帧的播放时刻
    protected boolean startFromEnd = false;   //是否从结尾播放

    private IGrabber grabber;

    /**
     * The order matters. loadAudioSource needs the resourceId from parseResource, and openGrabber
     * needs the audioPath set by loadAudioSource.
     */
    public MusicStage(JSONObject inputJson) throws Exception {
        this.inputJson = inputJson;
        parseStageId(inputJson);
        parseResource(inputJson);
        loadAudioSource(inputJson);
        parseBase(inputJson);
        parseStartPoint(inputJson);
        parseLength(inputJson);
        openGrabber();

        // The shared segment is tagged with the stage name and id once parsing has set them.
        frameSegment.stageName = stageName;
        frameSegment.stageId = stageId;
    }

    @Override
    protected void parseStageId(JSONObject stageJson) throws Exception {
        stageName = "MusicStage";

        stageId = JsonUtil.getParameterFromJson(stageJson, "id", "");
        if (TextUtils.isEmpty(stageId)) {
            throw new CodeMessageException(TimelineErrorConstant.ERROR_CODE_STAGE_ID_NULL, "StageId为空，请检查Json。");
        }
    }

    @Override
    protected void parseResource(JSONObject stageJson) throws Exception {
        resourceId = JsonUtil.getParameterFromJson(stageJson, "resource_id", "");
    }

    @Override
    protected void parseLength(JSONObject stageJson) throws Exception {
        JSONObject timelineJson = JsonUtil.getParameterFromJson(stageJson, "timeline", new JSONObject());
        String lengthStr = JsonUtil.getParameterFromJson(timelineJson, "length", "100%");
        PercentageStruct struct = JsonUtil.parsePercentage(lengthStr);
        length = struct.value;
        isLengthPercentage = struct.isPercentage;
        // The length comes from the nested timeline object and defaults to 100%. Zero or negative
        // values are rejected whether or not they are a percentage.
        if (length <= 0) {
            throw new CodeMessageException(131333, "Length非法，length = " + length + "无效，其长度或百分比必须大于零。");
        }
    }

    private void loadAudioSource(JSONObject json) throws Exception {
        // Only resources registered through ResourceManager.registerAudio can be found. An unknown
        // id gives null and the exception below.
        MediaResource resource = ResourceManager.getInstance().findAudio(resourceId);
        if (resource == null || TextUtils.isEmpty(resource.path)) {
            throw new CodeMessageException(TimelineErrorConstant.ERROR_CODE_RESOURCE_PATH_NULL, "Audio资源或输入路径为空，请检查Json。");
        }
        this.audioPath = resource.path;

        //音频Duration
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(audioPath);
        } catch (IllegalArgumentException e) {
            // The retriever is freed before throwing, so a bad path does not leak it.
            mediaMetadataRetriever.release();
            throw new CodeMessageException(TimelineErrorConstant.ERROR_CODE_RESOURCE_PATH_ILLEGAL, "音频输入原路径解析出错：" + audioPath);
        }
        String time = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        mediaMetadataRetriever.release();
        // A missing duration string makes Long.valueOf throw NumberFormatException instead of the
        // CodeMessageException below.
        audioDuration = Long.valueOf(time);
        if (audioDuration <= 0) {
            throw new CodeMessageException(TimelineErrorConstant.ERROR_CODE_RESOURCE_PARSE_ERROR, "Audio资源解析出错，Duration：" + audioDuration);
        }
        // The stage duration starts as the full audio duration. computeRenderTimeLimit wraps
        // render time by this value.
        duration = audioDuration;

        startFromEnd = JsonUtil.getParameterFromJson(json, "from_end", new Boolean(false));

        String startPointStr = JsonUtil.getParameterFromJson(json, "start_point", "0");
        PercentageStruct pStruct = JsonUtil.parsePercentage(startPointStr);
        this.startPoint = pStruct.value;
        this.startIsPercentage = pStruct.isPercentage;
        if (startIsPercentage) {
            // A percentage start point must lie in [0, 100). An absolute start point may lie
            // anywhere in [0, audioDuration], including the very end.
            if (startPoint < 0 || startPoint >= 100) {
                throw new CodeMessageException(TimelineErrorConstant.ERROR_CODE_RESOURCE_START_POINT_ILLEGAL,
                        "audioStartPoint不合法，audioStartPoint：" + startPoint + "%");
            }
            startOffset = (long) (audioDuration * startPoint / 100);
        } else {
            if (startPoint < 0 || startPoint > audioDuration) {
                throw new CodeMessageException(TimelineErrorConstant.ERROR_CODE_RESOURCE_START_POINT_ILLEGAL,
                        "audioStartPoint不合法，audioStartPoint：" + startPoint + "，audioDuration：" + audioDuration);
            }
            startOffset = (long) startPoint;
        }

        String lengthStr = JsonUtil.getParameterFromJson(json, "length", "100%");
        PercentageStruct lStruct = JsonUtil.parsePercentage(lengthStr);
        this.audioLength = lStruct.value;
        this.lengthIsPercentage = lStruct.isPercentage;
        if (audioLength <= 0) {
            throw new CodeMessageException(TimelineErrorConstant.ERROR_CODE_RESOURCE_LENGTH_ILLEGAL,
                    "audioLength = " + audioLength + "，无效，audioLength长度或百分比必须大于零。");
        }

        if (lengthIsPercentage) {
            if (audioLength > 100) {
                throw new CodeMessageException(TimelineErrorConstant.ERROR_CODE_RESOURCE_LENGTH_ILLEGAL,
                        "audioLength = " + audioLength + "%，无效，audioLength百分比不可超过100%");
            }
            // A percentage length is converted to an absolute value and truncated. For example,
            // 50% of 200001 gives 100000.
            audioLength = (long) (audioLength * audioDuration / 100);
        } else {
            audioLength = (long) audioLength;
        }
    }

    public String getAudioPath() {
        return audioPath;
    }

    private void openGrabber() throws Exception {
        EntityGeneratorProtocol.EntityGenerator generator =
                EntityGeneratorProtocol.getGenerator("FFmpegGrabber");
        if (generator == null) {
            throw new CodeMessageException(TimelineErrorConstant.ERROR_CODE_GRABBER_NOT_FOUND,
                    "无法找到FFmpegGrabber，请确认已经引用了codec库，并进行了注册");
        }
        if (grabber == null) {
            // The grabber is created only if none exists yet, from the resolved audio path.
            grabber = (IGrabber) generator.generateEntity(new Object[]{audioPath});
            if (grabber == null) {
                throw new CodeMessageException(TimelineErrorConstant.ERROR_CODE_GRABBER_GENERATE_ERROR, "无法生成FFmpegGrabber对象");
            }
            // Two channels, a 44100 sample rate and sample format code 6 are set before start is
            // called.
            grabber.setAudioChannels(2);
            grabber.setSampleRate(44100);
            grabber.setSampleFormat(6);
            grabber.start();
        }
    }

    private void restartGrabber() {
        try {
            // The grabber is restarted from the beginning, then seeks to startOffset only when
            // that offset is nonzero. Any failure is printed rather than thrown.
            grabber.restart();
            if (startOffset != 0) {
                grabber.setAudioTimestamp(startOffset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdded(RenderContext context) {
        // The progress mark is reset, so rendering starts again from the beginning.
        lastRenderedTime = 0;
        restartGrabber();
    }

    @Override
    public void onRemoved(RenderContext context) {
        if (grabber != null) {
            grabber.stop();
        }
        // Frames still queued in the segment are handed to the background releaser, so none stay
        // held after removal.
        releaseQueuedFrames();
    }

    @Override
    public void beforeRender(RenderContext context) {

    }

    @Override
    public void resumedRender() {

    }

    @Override
    public void pausedRender() {

    }

    @Override
    public FrameSegment render(RenderContext context) {
        // Once the latest grabbed timestamp reaches the audio duration, render returns null
        // instead of a segment.
        if (lastRenderedTime < audioDuration) {
            long curAudioFrameTimestamp = 0;//上一个音频帧抓取时的播放时刻，赋初值0，防止异常;
            if (grabber != null) {
                BaseFrame frame = null;
                try {
                    // One scratch frame is filled by each grab. It is released in the finally
                    // block whatever happens.
                    frame = (BaseFrame) EntityGeneratorProtocol.generateEntity("Frame", new Object[0]);
                    boolean updated;
                    do {
                        updated = grabber.grabFrame(frame);
                        if (!updated) {
                            Log.d("MusicStage", "音频抓取失败");
                            // A failed grab resets progress to 0 and ends this pass. The segment
                            // is still returned with whatever was queued.
                            lastRenderedTime = 0;
                            break;
                        }
                        // A new Frame entity is generated from the scratch frame. That new object
                        // is queued, while the scratch frame is reused for the next grab.
                        BaseFrame tempFrame = (BaseFrame) EntityGeneratorProtocol.generateEntity("Frame", new Object[]{frame});
                        if (tempFrame.hasAudioFrame()) {
                            // The stream time is mapped onto the timeline. For example, a
                            // timestamp of 53000 with startOffset 50000 and absoluteStartPoint
                            // 10000 gives 13000.
                            tempFrame.setAbsoluteTimeStamp(tempFrame.getTimeStamp() - startOffset + absoluteStartPoint);
                            frameSegment.audioQueue.offer(tempFrame);
                        }
                        // This advances even for frames without audio, which are not queued.
                        curAudioFrameTimestamp = frame.getTimeStamp();
                    }
                    // Grabbing continues while the mapped timestamp is below the lookahead limit.
                    while (updated
                            && frame != null
                            && ((frame.getTimeStamp() - startOffset + absoluteStartPoint) < computeRenderTimeLimit(context)));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (frame != null) {
                        frameReleaser.release(frame);
                    }
                }
            }
            // Progress only moves forward here. The only backward move is the reset on a failed
            // grab.
            if (curAudioFrameTimestamp > lastRenderedTime) {
                lastRenderedTime = curAudioFrameTimestamp;
            }
        } else {
            return null;
        }
        // The segment is stamped with the render position it was filled for.
        frameSegment.frameAbsoluteTimestamp = context.getRenderAbsoluteDur();
        return frameSegment;
    }

    @Override
    public void afterRender(RenderContext context) {

    }

    /**
     * Render time is wrapped into one cycle of the stage duration and extended by 500, but never
     * below the last grabbed time. For example, a duration of 200000 and a render position of
     * 450000 wrap to 50000, giving a limit of 50500. If lastRenderedTime is 60000, the limit is
     * 60000.
     */
    private long computeRenderTimeLimit(RenderContext context) {
        long volatileRenderDur = context.getRenderAbsoluteDur();
        // This loop ends only when the duration is positive. loadAudioSource rejects a
        // non-positive audio duration before assigning it.
        while (volatileRenderDur >= duration) {
            volatileRenderDur -= duration;
        }
        long naiveTimeLimit = volatileRenderDur + 500;
        return lastRenderedTime > naiveTimeLimit? lastRenderedTime : naiveTimeLimit;
    }

    @Override
    public AudioInfo getAudioInfo() {
        AudioInfo audioInfo = new AudioInfo();
        // The id is prefixed with "music:". The sample rate and channel count are filled in only
        // while a grabber exists.
        audioInfo.stageId = "music:"+ stageId;
        if (grabber != null) {
            audioInfo.sampleRate = grabber.getSampleRate();
            audioInfo.audioChannels = grabber.getAudioChannels();
        }
        return audioInfo;
    }

    @Override
    public ExportInfo getExportInfo() {
        return null;
    }

    @Override
    public double getFrameRate() {
        // A fixed rate, independent of the audio source.
        return 25.0;
    }

    @Override
    public long getFrameDeltaTime() {
        return 0;
    }

    @Override
    public void setAbsoluteStartPoint(long stageAbsoluteStartPoint) {
        super.setAbsoluteStartPoint(stageAbsoluteStartPoint);
        // The value is mirrored into the segment so consumers of the FrameSegment see the stage
        // placement.
        frameSegment.stageAbsoluteStartPoint = stageAbsoluteStartPoint;
    }

    @Override
    public void setAbsoluteLength(long stageAbsoluteLength) {
        super.setAbsoluteLength(stageAbsoluteLength);
        frameSegment.stageAbsoluteLength = stageAbsoluteLength;
    }

    @Override
    public void release() {
        // After release the grabber is null, so render skips grabbing and getAudioInfo leaves the
        // rate fields unset.
        if (grabber != null) {
            grabber.release();
            grabber = null;
        }
    }

    /**
     * Drains the queue one frame at a time and hands each frame to FrameReleaser. The first pass
     * only polls, because frame starts as null.
     */
    private void releaseQueuedFrames() {
        BaseFrame frame = null;
        do {
            if (frame != null) {
                frameReleaser.release(frame);
            }
            frame = frameSegment.audioQueue.poll();
        } while (frame != null);
        frameSegment.audioQueue.clear();
    }
}
