/*
 * Turns a JSON scheme into a timed set of stages, music tracks and actions, and renders them frame
 * by frame. parseJson fills the resource maps and computes absolute start points and lengths, all
 * measured against one total length whose meaning depends on the timeline type (adaptive, circular
 * or momentary). Control calls (prepare, renderStart, renderPause, renderResume, renderStop) move
 * an integer state under a compare-and-set lock. render(), run on the render thread, builds sorted
 * start/end event lists, activates whatever is due at the current render time and renders stages
 * and then actions. Results go into one reused RenderResult, and listener callbacks are posted to
 * the main looper.
 */
package com.zenvelor.timeline;

import android.opengl.GLES20;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenvelor.action.BaseAction;
import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.IAction;
import com.zenvelor.core.IStage;
import com.zenvelor.core.ITimeline;
import com.zenvelor.core.ITimelineListener;
import com.zenvelor.core.other.CodeMessageException;
import com.zenvelor.core.other.MemorySafetyHandler;
import com.zenvelor.core.recorder.BaseFrame;
import com.zenvelor.core.struct.AudioInfo;
import com.zenvelor.core.struct.ExportInfo;
import com.zenvelor.core.struct.FrameSegment;
import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.struct.RenderContextHelper;
import com.zenvelor.core.struct.RenderResult;
import com.zenvelor.core.struct.TextureBundle;
import com.zenvelor.core.util.JsonUtil;
import com.zenvelor.core.util.TextureBundleUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频方案.
 * <p>
 * 用于视频片段的展示和处理,由时间轴、动作和视图组成
 */
public class Timeline implements ITimeline {

    /**
     * Timeline名称
     */
    public static final String NAME = "Timeline";
    /**
     * Minimum accepted json_version, one entry per dot-separated part; checkVersion compares
     * against it from left to right.
     */
    private static final int[] minVersion = {0, 0, 0, 0};
    /**
     * Maps the lock codes passed to acquireLock to method names, used only to build the "busy"
     * error message when another call holds the lock.
     */
    private static final HashMap<Integer, String> stateNames = new HashMap<Integer, String>() {
        {
            //@formatter:off
            put(0, "parseJson");
            put(16, "prepare");
            put(17, "start");
            put(18, "pause");
            put(20, "resume");
            put(21, "stop");
            //@formatter:on
        }
    };
    /**
     * 监听器
     */
    private ITimelineListener listener;
    /**
     * Json文件
     */
    private JSONObject inputJson;
    /**
     * 时间轴类型
     */
    private String timelineType = "adaptive";
    private volatile long cycleLength = 0; /* 循环方案的周期 */
    private volatile long totalLength = 0; /* 方案总时长 */
    private double frameRate = 25;

    private String jsonVersion = "0.0.0.0";
    /**
     * Resources keyed by their id in JSON order; keys starting with "#" are not registered with
     * ResourceManager at parse time and are looked up there by key when textures are loaded or
     * released.
     */
    private final LinkedHashMap<String, MediaResource> videoResources = new LinkedHashMap<>();
    private final LinkedHashMap<String, MediaResource> imageResources = new LinkedHashMap<>();
    private final LinkedHashMap<String, TextResource> textResources = new LinkedHashMap<>();
    private final LinkedHashMap<String, MediaResource> audioResources = new LinkedHashMap<>();

    /**
     * Every parsed stage in JSON order; stageById lets later stages and actions resolve a "stage"
     * reference by id, and videoEvents holds the start/end events built from these stages.
     */
    private final LinkedList<BaseStage> stages = new LinkedList<>();
    private final HashMap<String, BaseStage> stageById = new HashMap<>();
    private final LinkedList<TimeEvent> videoEvents = new LinkedList<>();


    private final LinkedList<TimeEvent> musicEvents = new LinkedList<>(); /* 音乐事件表 */
    /**
     * Stages whose start event has fired and whose end event has not; re-sorted by parse index
     * after each update so index 0 is the earliest-declared active stage.
     */
    private final LinkedList<BaseStage> activeStages = new LinkedList<>();

    private final LinkedList<BaseStage> activeMusicStages = new LinkedList<>(); /* 正在播放的背景音乐 */
    /**
     * Per-frame segments keyed by stageId; renderResult.frameSegments points at this same map, so
     * callers must read it before afterRender clears it.
     */
    private final LinkedHashMap<String, FrameSegment> stageSegments = new LinkedHashMap<>();
    private final LinkedList<MusicStage> musicStages = new LinkedList<>();
    private final HashMap<String, MusicStage> musicStageById = new HashMap<>();
    private final LinkedHashMap<String, FrameSegment> musicSegments = new LinkedHashMap<>();
    /**
     * 音乐脏位标识
     */
    private boolean musicDirty = false;

    /**
     * Parsed actions plus their holders; the holder owns the framebuffer an action renders into
     * when the action has no framebuffer of its own.
     */
    private final LinkedList<BaseAction> actions = new LinkedList<>();
    private final HashMap<String, ActionHolder> actionById = new HashMap<>();
    private final LinkedList<ActionHolder> activeActions = new LinkedList<>();
    private final LinkedList<TimeEvent> actionEvents = new LinkedList<>();

    /**
     * Audio actions parsed from "audio_actions"; ids must be unique among themselves.
     */
    private final LinkedList<VolumeAction> volumeActions = new LinkedList<>();
    private final HashMap<String, VolumeAction> volumeActionById = new HashMap<>();

    /**
     * Real-time origin of the current cycle for circular timelines; render adds cycleLength to it
     * on each wrap so refreshCircularTimestamp keeps giving a time inside the cycle.
     */
    private long circularStartTime = 0;

    /**
     * Holds the code of the control method currently running; acquireLock swaps it from -1
     * atomically and unlock puts -1 back.
     */
    private final AtomicInteger lockedState = new AtomicInteger(-1); /* 锁定状态，-1为未锁定 */

    private final FrameReleaser frameReleaser = FrameReleaser.getInstance();
    private final StageComparator stageComparator = new StageComparator();
    private final ActionComparator actionComparator = new ActionComparator();
    /**
     * Single result object reused for every render() call; it is filled in place, so a returned
     * reference reflects the latest frame only.
     */
    private final RenderResult renderResult = new RenderResult();
    /**
     * Set by resetRender and at construction so the next render rebuilds all event lists from the
     * stage, music and action lists.
     */
    private volatile boolean needsReschedule = true;
    private int outputWidth = 0;
    private int outputHeight = 0;
    /**
     * True until setOutputSize gives a valid size; while true the output size comes from the
     * incoming default texture or the first active stage.
     */
    private boolean useDefaultOutputSize = true;
    /**
     * Lets setOutputDimensions write the render context size only once per run; resetRender sets
     * it back to true.
     */
    private boolean outputSizePending = true;
    /**
     * 是否渲染音乐开关
     */
    private boolean renderMusic = true;

    //是否为导出状态
    private boolean exporting = false;

    /**
     * Written by the control methods and by render(); volatile so the render thread sees changes
     * made on the calling thread.
     */
    private volatile int state = 0; /* Timeline的当前状态 */
    /**
     * Posts listener callbacks to the main looper, so listeners never run on the render or calling
     * thread.
     */
    private final ListenerHandler messageHandler = new ListenerHandler(this, Looper.getMainLooper());
    private final RenderContext renderContext = new RenderContext();
    private final RenderContextHelper renderContextHelper = RenderContextHelper.getInstance(this);
    /**
     * Timestamp of the previous frame; updateTimestamps hands it to the render context before
     * storing the new one.
     */
    private volatile long lastTimestamp;

    /**
     * 构造函数
     */
    public Timeline() {
        // Links the reused result to the shared render context once, so callers can read context
        // state from any returned result.
        renderResult.renderContext = renderContext;
        lastTimestamp = 0;
    }

    public void setRenderMusic(boolean renderMusic) {
        this.renderMusic = renderMusic;
    }

    public LinkedList<MusicStage> getMusicStages() {
        return musicStages;
    }

    /**
     * 把json字符串转换为方案所需的结构<br>
     *
     * @param inputJsonString json格式的字符串<br>
     */
    @Override
    public void parseJson(JSONObject inputJson, String inputJsonString) throws Exception {
        // Only one control method may run at a time; a concurrent call fails with a busy error
        // instead of waiting.
        acquireLock(0);
        int oldState = state;
        try {
            checkState("Json必须在没有任何操作之前才能进行解析", 0);
            state = 1;
            //解析json
            this.inputJson = inputJson;
            // Order matters: stages need the timeline type and cycle length, music needs
            // totalLength from the stages, and actions need both stage times and totalLength.
            checkVersion(inputJson);
            loadResources(inputJson);
            parseTimeline(inputJson);
            parseActions(inputJson);
        } catch (Exception e) {
            // Any parse failure restores the previous state and frees the lock before rethrowing,
            // so parseJson can be called again; maps already filled are not rolled back.
            state = oldState;
            unlock();
            throw e;
        }
        // The listener is notified only after the lock is released; message 0 carries the raw JSON
        // string to onJsonParsed.
        state = 2;
        unlock();
        sendMessage(0, inputJsonString);
    }


    /**
     * 检验Json的Version
     *
     * @param json json
     */
    private void checkVersion(JSONObject json) throws Exception {
        jsonVersion = JsonUtil.getParameterFromJson(json, "json_version", "0.0.0.0");
        String[] versions = jsonVersion.split("\\.");
        // Exactly four parts are required, so "1.2.3" is rejected before any comparison.
        if (versions.length != 4) {
            throw new CodeMessageException(196865, "Version格式不合法：version长度不是4位");
        }
        int version;
        // Lexicographic comparison: the first part greater than the minimum accepts the version at
        // once, an equal part moves on to the next, and a smaller part rejects it.
        for (int i = 0; i < 4; i++) {
            version = Integer.valueOf(versions[i]);
            if (version > minVersion[i]) {
                break;
            } else if (version == minVersion[i]) {
                continue;
            } else {
                throw new CodeMessageException(196866, "Version小于最低支持版本");
            }
        }
    }

    /**
     * 载入媒体资源
     *
     * @param json json
     */
    private void loadResources(JSONObject json) throws Exception {
        // A missing "resource" object makes getJSONObject throw; each of the four arrays inside it
        // may be absent and is then treated as empty.
        JSONObject resourceJson = json.getJSONObject("resource");

        //视频
        JSONArray video = JsonUtil.getParameterFromJson(resourceJson, "video", new JSONArray());
        if (video == null) {
            video = new JSONArray();
        }
        JSONObject videoJson;
        for (int i = 0; i < video.length(); i++) {
            videoJson = video.getJSONObject(i);
            MediaResource videoResource = new MediaResource(videoJson);
            videoResources.put(videoResource.id, videoResource);
            // Only ids without a leading "#" are registered here; "#" ids are resolved later
            // through ResourceManager.findImage.
            if (!videoResource.id.startsWith("#")) {
                ResourceManager.getInstance().registerVideo(videoJson);
            }
        }
        //图片
        JSONArray image = JsonUtil.getParameterFromJson(resourceJson, "image", new JSONArray());
        if (image == null) {
            image = new JSONArray();
        }
        JSONObject imageJson;
        for (int i = 0; i < image.length(); i++) {
            imageJson = image.getJSONObject(i);
            MediaResource imageResource = new MediaResource(imageJson);
            imageResources.put(imageResource.id, imageResource);
            if (!imageResource.id.startsWith("#")) {
                ResourceManager.getInstance().registerImage(imageJson);
            }
        }
        //文字
        JSONArray text = JsonUtil.getParameterFromJson(resourceJson, "text", new JSONArray());
        if (text == null) {
            text = new JSONArray();
        }
        JSONObject textJson;
        for (int i = 0; i < text.length(); i++) {
            textJson = text.getJSONObject(i);
            TextResource textResource = new TextResource(textJson);
            textResources.put(textResource.id, textResource);
            // Text resources are always registered, and later lookups always go through
            // ResourceManager.findText by key.
            ResourceManager.getInstance().registerText(textJson);
        }
        //音频
        JSONArray audio = JsonUtil.getParameterFromJson(resourceJson, "audio", new JSONArray());
        if (audio == null) {
            audio = new JSONArray();
        }
        JSONObject audioJson;
        for (int i = 0; i < audio.length(); i++) {
            audioJson = audio.getJSONObject(i);
            MediaResource audioResource = new MediaResource(audioJson);
            audioResources.put(audioResource.id, audioResource);
            if (!audioResource.id.startsWith("#")) {
                ResourceManager.getInstance().registerAudio(audioJson);
            }
        }
    }

    /**
     * 解析时间轴属性
     *
     * @param json json
     */
    private void parseTimeline(JSONObject json) throws Exception {
        JSONObject timelineJson = json.getJSONObject("timeline");
        // Type decides how times are resolved: momentary pins everything to start 0 length 1,
        // circular uses a fixed cycle length as total length, adaptive derives the total from the
        // stages.
        timelineType = JsonUtil.getParameterFromJson(timelineJson, "type", "adaptive");
        if ("momentary".equals(timelineType)) {
            totalLength = 0;
        } else if ("circular".equals(timelineType)) {
            // A circular timeline needs a positive cycle_length; 0 or a missing value is rejected.
            cycleLength = JsonUtil.getParameterFromJson(timelineJson, "cycle_length", (Long) 0L);
            if (cycleLength <= 0) {
                throw new CodeMessageException(196867, "循环长度必须大于0");
            }
        } else if (!"adaptive".equals(timelineType)) {
            throw new CodeMessageException(196868, "type非法，type只能是momentary、circular、adaptive其中之一");
        }
        // parseMusic must follow parseStages because each music stage takes its length from the
        // totalLength computed here.
        parseStages(timelineJson);
        parseMusic(timelineJson);
    }

    /**
     * 解析方案下所有片段
     *
     * @param timeline timeline
     */
    private void parseStages(JSONObject timeline) throws Exception {
        JSONArray stagesJson = JsonUtil.getParameterFromJson(timeline, "stages", new JSONArray());
        // Lists are cleared and totalLength reset so a repeated parse does not keep earlier
        // stages.
        stages.clear();
        stageById.clear();
        totalLength = 0;
        if ("circular".equals(timelineType)) {
            totalLength = cycleLength;
        }
        if (stagesJson == null || stagesJson.length() < 1) {
            //在Adaptive中不允许Stages为空，但在Momentary和Circular下可以全为空
            if ("adaptive".equals(timelineType)) {
                throw new CodeMessageException(196869, "Stages不可为空");
            } else {
                stagesJson = new JSONArray();
            }
        }
        JSONObject stageJson;
        BaseStage stage;
        String stageName;
        BaseStage baseStage;
        long minStartPoint = 0;
        for (int i = 0; i < stagesJson.length(); i++) {
            stageJson = stagesJson.getJSONObject(i);
            stageName = JsonUtil.getParameterFromJson(stageJson, "name", "");
            if (TextUtils.isEmpty(stageName)) {
                throw new CodeMessageException(197131, "StageName为空，请检查Json。");
            }
            // Stages are created by registered name through EntityGeneratorProtocol, passing the
            // stage JSON and the current export flag, so setExport must be called before parseJson
            // to affect stages.
            stage = (BaseStage) EntityGeneratorProtocol.generateEntity(stageName, new Object[]{stageJson, exporting});
            if (stage == null) {
                throw new CodeMessageException(197133, "找不到" + stageName + "，请确认该Stage是否已经注册。");
            }
            // A duplicate stageId is rejected before the stage is stored, so the first occurrence
            // wins and parsing stops.
            if (stageById.get(stage.stageId) != null) {
                throw new CodeMessageException(196870, "StageId冲突：" + stage.stageId);
            }
            // The position in the JSON array becomes the stage's index, which StageComparator uses
            // for draw order.
            stage.index = i;
            // An explicit output size set before parsing is pushed into every stage.
            if (!useDefaultOutputSize) {
                stage.setOutputSize(outputWidth, outputHeight);
            }
            //处理时间
            if ("momentary".equals(timelineType)) {
                //Momentary的情况下，start_point、length都不生效，默认为0、1
                stage.setAbsoluteStartPoint(0);
                // Momentary timelines keep totalLength at 0; each stage gets length 1 so its
                // start/end events are not skipped as an empty span.
                stage.setAbsoluteLength(1);
            } else {
                if ("adaptive".equals(timelineType) && (i == 0) && (!"timeline".equals(stage.base))) {
                    //Adaptive方案中，第一个Stage必选基于Timeline作为参考系
                    throw new CodeMessageException(196871, "Adaptive类型的Timeline的第一个Stage的参考系必须为timeline");
                }
                if ("timeline".equals(stage.base)) {
                    if ("circular".equals(timelineType)) {
                        // Circular stages on the timeline resolve against the whole cycle, so
                        // percentages are fractions of cycleLength.
                        resolveStageTime(0, totalLength, stage);
                    } else if ("adaptive".equals(timelineType)) {
                        if (stage.isStartPointPercentage) {
                            throw new CodeMessageException(196871, "在Adaptive类型的Timeline中，基于timeline为参考系的Stage的start_point不可以是百分比形式，因为此时Timeline的总长度还未形成。");
                        }
                        if (stage.fromEnd) {
                            throw new CodeMessageException(196871, "在Adaptive类型的Timeline中，基于timeline为参考系的Stage的from_end不可以为true，因为此时Timeline的总长度还未形成。");
                        }
                        // Adaptive timeline-based stages take raw values because the total length
                        // is not known yet; percentage or from_end values were rejected just above
                        // for that reason.
                        stage.setAbsoluteStartPoint((long) stage.startPoint);
                        stage.setAbsoluteLength((long) stage.length);
                    }
                } else if ("stage".equals(stage.base)) {
                    // A "stage" base can only name a stage declared earlier in the array, because
                    // stageById is filled as the loop goes.
                    baseStage = stageById.get(stage.baseInfo);
                    if (baseStage == null) {
                        throw new CodeMessageException(196871, "找不到Stage" + stage.stageId + "的参考系（" + stage.base + ":" + stage.baseInfo + "）");
                    }
                    resolveStageTime(baseStage.absoluteStartPoint, baseStage.absoluteLength, stage);
                }
            }
            stages.add(stage);
            stageById.put(stage.stageId, stage);
            // Tracks the earliest start; relative placement, such as from_end with a start point
            // larger than the base length, can give a negative start.
            if (stage.absoluteStartPoint < minStartPoint) {
                minStartPoint = stage.absoluteStartPoint;
            }
        }
        // Shifts every stage by the same amount so the earliest starts at 0, e.g. a minimum of
        // -1500 moves a stage at 2000 to 3500; actions are resolved afterwards against the shifted
        // times.
        if (minStartPoint < 0) {
            //说明开始时间是相对后面的stage定义的，需要将start_point整体偏移至0
            for (BaseStage macs : stages) {
                macs.setAbsoluteStartPoint(macs.absoluteStartPoint - minStartPoint);
            }
        }
        //Timeline下的Stage得到的方案总长度的确定，目前只有adaptive、circular需要处理
        if ("circular".equals(timelineType)) {
            //把Stage溢出的视频裁剪掉
            for (BaseStage macs : stages) {
                // Trims stages that run past the cycle end, e.g. cycle 10000, start 8000, length
                // 5000 gives length 2000.
                if (macs.absoluteStartPoint + macs.absoluteLength > totalLength) {
                    macs.setAbsoluteLength(totalLength - macs.absoluteStartPoint);
                }
            }
        } else if ("adaptive".equals(timelineType)) {
            // Adaptive total is the latest end point, e.g. stages ending at 4000 and 6500 give
            // 6500.
            long length;
            for (BaseStage macs : stages) {
                //总长度取所有Stage的最晚结束点
                length = macs.absoluteStartPoint + macs.absoluteLength;
                if (length > totalLength) {
                    totalLength = length;
                }
            }
        }
    }

    /**
     * 解析背景音音乐，对于Timeline只需要According Timeline即可
     */
    private void parseMusic(JSONObject timeline) throws Exception {
        // Each music entry spans the whole timeline from 0 to totalLength; music ids must be
        // unique.
        JSONArray musicsJson = JsonUtil.getParameterFromJson(timeline, "music", new JSONArray());
        musicStages.clear();
        musicStageById.clear();
        MusicStage macs;
        for (int i = 0; i < musicsJson.length(); i++) {
            JSONObject musicJson = musicsJson.getJSONObject(i);
            macs = new MusicStage(musicJson);
            macs.setAbsoluteStartPoint(0);
            macs.setAbsoluteLength(totalLength);

            if (musicStageById.get(macs.stageId) != null) {
                throw new CodeMessageException(196870, "MusicId冲突：" + macs.stageId);
            }
            musicStages.add(macs);
            musicStageById.put(macs.stageId, macs);
        }
        // Marks music as changed; render clears the flag after updating actions.
        musicDirty = true;
    }

    /**
     * 解析视频的动画
     *
     * @param json json
     */
    private void parseActions(JSONObject json) throws Exception {
        JSONObject actionsJson = json.getJSONObject("actions");
        //视频
        parseVideoActions(actionsJson);
        //音频
        parseAudioActions(actionsJson);
    }

    /**
     * 解析动画
     *
     * @param actionsJson actions实例的json对象
     */
    private void parseVideoActions(JSONObject actionsJson) throws Exception {
        JSONArray videoActionsJson;
        try {
            // A missing or non-array "video_actions" is reported with its own error code instead
            // of the raw JSON exception.
            videoActionsJson = actionsJson.getJSONArray("video_actions");
        } catch (Exception e) {
            throw new CodeMessageException(196872, "解析视频actions出错");
        }

        if (videoActionsJson == null) {
            throw new CodeMessageException(196873, "找不到actions");
        }

        actions.clear();
        actionById.clear();
        BaseAction action;
        //解析Actions
        try {
            JSONObject actionJson;
            String actionName;
            ActionHolder actionHolder;
            for (int i = 0; i < videoActionsJson.length(); i++) {
                actionJson = videoActionsJson.getJSONObject(i);
                actionName = JsonUtil.getParameterFromJson(actionJson, "name", "");
                if (TextUtils.isEmpty(actionName)) {
                    throw new CodeMessageException(196874, "ActionName为空，请检查Json。");
                }
                action = (BaseAction) EntityGeneratorProtocol.generateEntity(actionName, new Object[]{actionJson});
                if (action == null) {
                    throw new CodeMessageException(196877, "找不到" + actionName + "，请确认该Action是否已经注册。");
                }
                // Duplicate action ids stop parsing at the second occurrence.
                if (actionById.get(action.getActionId()) != null) {
                    throw new CodeMessageException(196876, "ActionId冲突：" + action.getActionName() + "@" + action.getActionId());
                }
                // Parse position becomes the action's index, which ActionComparator uses as the
                // render order of active actions.
                action.setIndex(i);
                //解析时间
                if ("momentary".equals(timelineType)) {
                    //Momentary的情况下，start_point、length都不生效，默认为0、1
                    action.setAbsoluteStartPoint(0);
                    action.setAbsoluteLength(1);
                } else {
                    if ("timeline".equals(action.getBase())) {
                        resolveActionTime(0, totalLength, action);
                    } else if ("stage".equals(action.getBase())) {
                        BaseStage stage = stageById.get(action.getBaseInfo());
                        if (stage == null) {
                            throw new CodeMessageException(196875, "找不到" + action.getActionName() + action.getActionId() + "的参考系（" + action.getBase() + ":" + action.getBaseInfo() + "）");
                        }
                        resolveActionTime(stage.absoluteStartPoint, stage.absoluteLength, action);
                    } else if ("action".equals(action.getBase())) {
                        // An "action" base must name an action declared earlier, since actionById
                        // is filled in array order.
                        actionHolder = actionById.get(action.getBaseInfo());
                        if ((actionHolder == null) || (actionHolder.action == null)) {
                            throw new CodeMessageException(196875, "找不到" + action.getActionName() + action.getActionId() + "的参考系（" + action.getBase() + ":" + action.getBaseInfo() + "）");
                        }
                        resolveActionTime(actionHolder.action.getAbsoluteStartPoint(), actionHolder.action.getAbsoluteLength(), action);
                    }
                }
                actions.add(action);
                actionHolder = new ActionHolder(action);
                actionById.put(action.getActionId(), actionHolder);
                // onInitialized runs after the action's absolute times are set and its holder is
                // stored.
                action.onInitialized();
            }
        } catch (Exception e) {
            throw e;
        }

        // At least one video action is required; an empty array fails after the loop.
        if (actions.size() < 1) {
            throw new CodeMessageException(196878, "Action不能为空");
        }
    }

    /**
     * 解析音频动画
     *
     * @param actionsJson actions实例的json对象
     */
    private void parseAudioActions(JSONObject actionsJson) throws Exception {
        // Audio actions are optional; a missing array yields none.
        JSONArray audioActionsJson = JsonUtil.getParameterFromJson(actionsJson, "audio_actions", new JSONArray());
        volumeActions.clear();
        int length = audioActionsJson.length();
        JSONObject volumeActionJson;
        VolumeAction volumeAction;
        for (int i = 0; i < length; i++) {
            volumeActionJson = audioActionsJson.getJSONObject(i);
            volumeAction = new VolumeAction(volumeActionJson);
            volumeActions.add(volumeAction);
            // The action is added to volumeActions before the duplicate check, so on a duplicate
            // the list already contains it when the exception is thrown.
            if (volumeActionById.get(volumeAction.getActionId()) != null) {
                throw new CodeMessageException(196876, "ActionId冲突：" + volumeAction.getActionName() + "@" + volumeAction.getActionId());
            }
            volumeActionById.put(volumeAction.getActionId(), volumeAction);
            volumeAction.onInitialized();
        }
    }

    /**
     * Stage的时间解析
     *
     * @param baseStartPoint 主模块的开始点
     * @param baseLength     主模块的长度
     * @param stage          待算的BaseStage
     */
    private void resolveStageTime(long baseStartPoint, long baseLength, BaseStage stage) {
        // Length is filled only when the stage has no absolute length yet; a percentage is of the
        // base length, e.g. base 8000 and 50 give 4000.
        if (stage.absoluteLength == 0) {
            //百分比基线为基于目标的总长度
            if (stage.isLengthPercentage) {
                stage.setAbsoluteLength((long) ((double) baseLength * stage.length / 100.0));
            } else {
                stage.setAbsoluteLength((long) stage.length);
            }
        }
        //计算开始点
        if (stage.isStartPointPercentage) {
            // Percent start: from_end inverts it, so 25 from the end on base length 8000 starting
            // at 1000 gives 1000 + 6000 = 7000.
            double percent;
            if (stage.fromEnd) {
                //百分比从后往前算
                percent = 1.0 - (stage.startPoint / 100.0);
            } else {
                percent = stage.startPoint / 100.0;
            }
            //百分比基线为主模块的总长度
            stage.setAbsoluteStartPoint(baseStartPoint + (long) (baseLength * percent));
        } else {
            long startPoint;
            if (stage.fromEnd) {
                // Absolute start from the end: base length 8000 minus start 2000 gives offset 6000
                // from the base start.
                startPoint = (long) (baseLength - stage.startPoint);
            } else {
                startPoint = (long) stage.startPoint;
            }
            stage.setAbsoluteStartPoint(baseStartPoint + startPoint);
        }
    }

    /**
     * Action的时间解析
     *
     * @param baseStartPoint 主模块的开始点
     * @param baseLength     主模块的长度
     * @param action         待算的BaseAction
     */
    private void resolveActionTime(long baseStartPoint, long baseLength, BaseAction action) {
        //百分比基线为基于目标的总长度
        if (action.isLengthPercentage()) {
            // Unlike stages, action length is always recomputed; a percentage is of the base
            // length, e.g. base 10000 and 30 give 3000.
            action.setAbsoluteLength((long) ((double) baseLength * action.getLength() / 100.0));
        } else {
            action.setAbsoluteLength((long) action.getLength());
        }
        double percent;
        long startPoint;
        //计算开始点
        if (action.isStartPointPercentage()) {
            if (action.isFromEnd()) {
                //百分比从后往前算
                percent = 1.0 - (action.getStartPoint() / 100.0);
            } else {
                percent = action.getStartPoint() / 100.0;
            }
            //百分比基线为主模块的总长度
            action.setAbsoluteStartPoint(baseStartPoint + (long) (baseLength * percent));
        } else {
            if (action.isFromEnd()) {
                // From the end with absolute values: base start 2000, base length 5000, start 1000
                // gives 2000 + 4000 = 6000.
                startPoint = baseStartPoint + (long) (baseLength - action.getStartPoint());
            } else {
                startPoint = baseStartPoint + (long) action.getStartPoint();
            }
            action.setAbsoluteStartPoint(startPoint);
        }
    }

    public void setLastRenderTime(long lastRenderTime) {
        // Sets the render context's absolute render time, which drives hasRemainingDuration and
        // which events become due.
        renderContextHelper.setRenderAbsoluteTime(renderContext, lastRenderTime);
    }

    /**
     * 准备, 用于每次渲染之前的准备工作
     */
    @Override
    public void prepare() throws Exception {
        // prepare is allowed after a parse (state 2) or after a stop has been handled (state 19),
        // so one parsed timeline can be prepared again without reparsing.
        acquireLock(16);
        int oldState = state;
        try {
            checkState("视频准备必须在完全停止状态下才可以执行", 2, 19);
            state = 3;
        } catch (Exception e) {
            state = oldState;
            unlock();
            throw e;
        }
        // State 16 is the only state renderStart accepts.
        state = 16;
        unlock();
        notifyState(16);
    }

    /**
     * 将本片段的开始时间和结束时间添加到事件表里 时间表的插入按照升序来插入
     * 事件类型：1为开始，2为结束
     *
     * @param masc 待安排的MacsStage
     */
    private void scheduleStageEvents(BaseStage masc) {
        // Spans with a negative start or no length are left out of the event list, so that stage
        // is never activated.
        if (masc.absoluteStartPoint < 0 || masc.absoluteLength <= 0) {
            //无效时间段
            return;
        }
        TimeEvent event = new TimeEvent();
        event.targetId = masc.stageId;
        event.timestamp = masc.absoluteStartPoint;
        event.eventType = 1;
        // Start and end events are inserted into the same ascending list, so both are handled in
        // time order by updateStages.
        TimeEvent.insert(event, videoEvents);
        event = new TimeEvent();
        event.targetId = masc.stageId;
        event.timestamp = masc.absoluteStartPoint + masc.absoluteLength;
        event.eventType = 2;
        TimeEvent.insert(event, videoEvents);
    }

    /**
     * 将音轨的开始时间添加到事件表里 时间表的插入按照升序来插入
     *
     * @param stage     音轨片段
     * @param startTime 音轨片段的开始时间
     */
    private void scheduleMusicStart(BaseStage stage, long startTime) {
        TimeEvent event = new TimeEvent();
        event.targetId = stage.stageId;
        event.timestamp = startTime;
        event.eventType = 1;
        TimeEvent.insert(event, musicEvents);
    }

    /**
     * 将音轨的开始和结束时间加入安排表内
     */
    private void scheduleMusicEvents(BaseStage stage, long startTime) {
        if (stage.absoluteStartPoint < 0 || stage.absoluteLength <= 0) {
            //无效时间段
            return;
        }
        scheduleMusicStart(stage, startTime);
        // The end time uses the stage's duration from the given start time rather than
        // absoluteLength, so music scheduled late ends duration after that time.
        long endTime = startTime + stage.duration;
        TimeEvent event = new TimeEvent();
        event.targetId = stage.stageId;
        event.timestamp = endTime;
        event.eventType = 2;
        TimeEvent.insert(event, musicEvents);
    }

    private void scheduleActionEvents(BaseAction action) {
        if (action.getAbsoluteStartPoint() < 0 || action.getAbsoluteLength() <= 0) {
            //无效时间段
            return;
        }
        TimeEvent event = new TimeEvent();
        event.targetId = action.getActionId();
        event.timestamp = action.getAbsoluteStartPoint();
        event.eventType = 1;
        TimeEvent.insert(event, actionEvents);
        event = new TimeEvent();
        event.targetId = action.getActionId();
        event.timestamp = action.getAbsoluteStartPoint() + action.getAbsoluteLength();
        event.eventType = 2;
        TimeEvent.insert(event, actionEvents);
    }

    /**
     * 渲染, 在渲染线程内调用
     *
     * @return RenderResult对象
     */
    @Override
    public synchronized RenderResult render() {
        // State 19 set by renderStop while playing is finished here on the render thread, so
        // activation state is torn down where stages are rendered.
        if (state == 19) {
            //停止中，此方法在此处拦截，不得在此多做处理
            stopClear();
            renderResult.resultCode = 2;
            return renderResult;
        } else if (state != 17) {
            renderResult.resultCode = 2;
            return renderResult;
        }
        // Reached once render time reaches totalLength; adaptive timelines stop with code 3 and a
        // finish notification, while circular ones wrap.
        if (!hasRemainingDuration() && !"momentary".equals(timelineType)) {
            //circular时，超过时长了则重置零点时间
            if (!"circular".equals(timelineType)) {
                state = 19;
                renderResult.resultCode = 3;
                resetRender();
                notifyState(22);
                return renderResult;
            }
            // Keeps the part of the timestamp past the cycle end. For example, with a 10000 cycle,
            // 10040 becomes 40. resetRender then drops the active items so they are scheduled again.
            long time = renderContext.getTimestamp() - cycleLength;
            circularStartTime += cycleLength;
            resetRender();
            renderContextHelper.setTimestamp(renderContext, time);
        }
        //安排事件
        scheduleEvents();
        //更新片段列表
        updateStages();
        //更新音轨
        if (renderMusic) {
            // Music updates and the late-start check run only while renderMusic is on;
            // scheduleEvents also skips music events when it is off.
            updateMusic();
            startPendingMusic();
        }

        //更新动画
        updateActions();
        if (renderMusic) {
            clearMusicDirty();
        }

        //更新时间戳
        updateTimestamps();
        // Output size order for a run: an explicit size wins, then the incoming default texture
        // size, then the first active stage's texture size, because only the first
        // setOutputDimensions call after a reset takes effect.
        applyOutputSize();
        // 设置初始值
        setInputTexture();
        // 渲染片段
        renderStages();
        //渲染动画
        renderActions();
        if (renderMusic) {
            //渲染音轨
            renderMusic();
        }
        // Segments map is shared, not copied; afterRender clears it for the next frame.
        renderResult.frameSegments = stageSegments;
        renderResult.renderContext = renderContext;
        renderResult.resultCode = 1;
        // Every successfully rendered frame posts an onRendering callback to the main looper.
        messageHandler.sendEmptyMessage(19);
        return renderResult;
    }

    /**
     * 视频已渲染的时长是否小于其总长度，小于的话返回true。用于判断RenderContext是否已经渲染完毕。
     *
     * @return true -- 还有需要渲染的时长；false -- 渲染完毕
     */
    private boolean hasRemainingDuration() {
        // Momentary timelines have totalLength 0 and would always be out of time here, which is
        // why render() excludes them from the end check.
        return renderContext.getRenderAbsoluteDur() < totalLength;
    }

    /**
     * 检测是否需要重新安排事件
     */
    private void scheduleEvents() {
        // Rebuilt only after a reset, so event lists are built on the first frame of a run and
        // again after each circular wrap or stop.
        if (needsReschedule) {
            videoEvents.clear();
            musicEvents.clear();
            int size = stages.size();
            for (int i = 0; i < size; i++) {
                BaseStage masc = stages.get(i);
                scheduleStageEvents(masc);
            }
            size = musicStages.size();
            if (renderMusic) {
                for (int i = 0; i < size; i++) {
                    MusicStage masc = musicStages.get(i);
                    scheduleMusicEvents(masc, masc.absoluteStartPoint);
                }
            }
            actionEvents.clear();
            size = actions.size();
            for (int i = 0; i < size; i++) {
                BaseAction action = actions.get(i);
                scheduleActionEvents(action);
            }
            // Cleared after all lists are built, so a later reset is needed before lists are
            // rebuilt.
            needsReschedule = false;
        }
    }

    /**
     * 启动等待的音轨
     */
    private void startPendingMusic() {
        MusicStage music;
        for (int i = 0; i < musicStages.size(); i++) {
            music = musicStages.get(i);
            if (activeMusicStages.contains(music)) {
                continue;
            }
            long currentTime = renderContext.getRenderAbsoluteDur();
            // Schedules a non-active music stage at the current render time when its start offset
            // and its duration are both below that time.
            if ((music.startOffset < currentTime) && (currentTime > music.duration)) {
                scheduleMusicEvents(music, currentTime);
            }
        }
    }

    private void updateStages() {
        // Handles every event that pollDue hands back for the current render time, so several
        // starts and ends in one frame all apply before rendering.
        TimeEvent event = TimeEvent.pollDue(renderContext.getRenderAbsoluteDur(), videoEvents);
        while (event != null) {
            switch (event.eventType) {
                case 1:
                    BaseStage masc = stageById.get(event.targetId);
                    activeStages.add(masc);
                    if (masc == null) {
                        return;
                    }
                    masc.onAdded(renderContext);
                    break;
                case 2:
                    for (int i = 0; i < activeStages.size(); i++) {
                        masc = activeStages.get(i);
                        if (masc.stageId.equals(event.targetId)) {
                            masc.onRemoved(renderContext);
                            // Removing during the index loop is fine because the loop breaks right
                            // after, so only the first matching active stage is removed.
                            activeStages.remove(masc);
                            break;
                        }
                    }
                    break;
            }
            event = TimeEvent.pollDue(renderContext.getRenderAbsoluteDur(), videoEvents);
        }
        // Keeps active stages in JSON order, so index 0 sets frame rate and output size and is the
        // default output texture.
        if (activeStages.size() > 1) {
            Collections.sort(activeStages, stageComparator);
        }
    }

    /**
     * 刷新背景音乐事件和state
     */
    private void updateMusic() {
        // Same polling pattern as updateStages but for background music; music stages are not
        // sorted.
        TimeEvent event = TimeEvent.pollDue(renderContext.getRenderAbsoluteDur(), musicEvents);
        while (event != null) {
            switch (event.eventType) {
                case 1: {
                    MusicStage stage = musicStageById.get(event.targetId);
                    activeMusicStages.add(stage);
                    if (stage == null) {
                        return;
                    }
                    stage.onAdded(renderContext);
                }
                break;
                case 2: {
                    for (int i = 0; i < activeMusicStages.size(); i++) {
                        BaseStage stage = activeMusicStages.get(i);
                        if (stage.stageId.equals(event.targetId)) {
                            // 直接删除这个任务
                            stage.onRemoved(renderContext);
                            activeMusicStages.remove(stage);
                            break;
                        }
                    }
                }
                break;
            }
            event = TimeEvent.pollDue(renderContext.getRenderAbsoluteDur(), musicEvents);
        }
    }

    private void clearMusicDirty() {
        if (musicDirty) {
            musicDirty = false;
        }
    }

    /**
     * 刷新动画事件和state
     */
    private void updateActions() {
        // Start events look the holder up by id and activate its action; end events remove the
        // matching holder, free its buffer via clear and notify the action.
        TimeEvent event = TimeEvent.pollDue(renderContext.getRenderAbsoluteDur(), actionEvents);
        while (event != null) {
            ActionHolder actionHolder;
            BaseAction action;
            switch (event.eventType) {
                case 1: {
                    actionHolder = actionById.get(event.targetId);
                    action = actionHolder.action;
                    action.onAdded(renderContext);
                    activeActions.add(actionHolder);
                }
                break;
                case 2: {
                    for (int i = 0; i < activeActions.size(); i++) {
                        actionHolder = activeActions.get(i);
                        action = actionHolder.action;
                        if (action.getActionId().equals(event.targetId)) {
                            // 直接删除这个任务
                            activeActions.remove(actionHolder);
                            // The holder is cleared before onRemoved is called on its action.
                            actionHolder.clear();
                            action.onRemoved(renderContext);
                            break;
                        }
                    }
                }
                break;
            }
            event = TimeEvent.pollDue(renderContext.getRenderAbsoluteDur(), actionEvents);
        }
        // Sorted by parse index so actions render in declared order whatever order their events
        // fired in.
        if (activeActions.size() > 1) {
            Collections.sort(activeActions, actionComparator);
        }
    }

    /**
     * 更新时间戳
     */
    private void updateTimestamps() {
        // Previous frame's timestamp goes to the context before the current one is stored for the
        // next frame.
        renderContextHelper.setLastTimestamp(renderContext, lastTimestamp);
        lastTimestamp = renderContext.getTimestamp();
        if (activeStages.size() > 0) {
            BaseStage stage = activeStages.get(0);
            if (stage != null) {
                frameRate = stage.getFrameRate();
                // Frame rate comes from the first active stage; at 25 fps the delta time is 1000 /
                // 25 = 40 ms.
                renderContextHelper.setDeltaTime(renderContext, (long) (1000.0 / frameRate));
                if (stage.getFrameDeltaTime() > 0) {
                    // A stage's own frame delta, when positive, replaces the frame-rate step as
                    // the next timestamp offset.
                    renderContextHelper.setNextTimestamp(renderContext, stage.getFrameDeltaTime());
                    return;
                }
            }
        }
        renderContextHelper.setNextTimestamp(renderContext, (long) (1000.0 / frameRate));
    }

    private void applyOutputSize() {
        // Applied every frame, but only has effect while outputSizePending is true.
        if (!useDefaultOutputSize) {
            setOutputDimensions(outputWidth, outputHeight);
        }
    }

    /**
     * 设置TextureBundle
     */
    private void setInputTexture() {
        // The context's current default texture is also published as "input", and its size sets
        // the output size when no explicit size was given.
        TextureBundle textureBundle = renderContext.getDefaultTexture();
        renderContextHelper.setTexture(renderContext, "input", "", textureBundle);
        if (useDefaultOutputSize && (textureBundle.width > 0) && (textureBundle.height > 0)) {
            setOutputDimensions(textureBundle.width, textureBundle.height);
        }
    }

    /**
     * 渲染
     */
    private void renderStages() {
        renderContextHelper.setStageSize(renderContext, activeStages.size());
        // Segments from the previous frame are dropped; a stage returning null contributes no
        // segment.
        stageSegments.clear();
        // 传递数据
        for (int i = 0; i < activeStages.size(); i++) {
            BaseStage macs = activeStages.get(i);
            renderContextHelper.setStageIndex(renderContext, i);
            FrameSegment frameSegment = macs.render(renderContext);
            if (frameSegment != null) {
                stageSegments.put(macs.stageId, frameSegment);
            }
            // Each stage's texture is read after render, so it has just been written; the first
            // stage's size is used when no earlier size was set.
            if (i == 0) {
                TextureBundle masterBundle = renderContext.getTexture("stage", macs.stageId);
                setOutputDimensions(masterBundle.width, masterBundle.height);
            }
        }
        //设置默认的输出Texture
        if (activeStages.size() > 0) {
            // The first active stage's texture becomes the default texture that the first action
            // reads.
            String macsId = activeStages.getFirst().stageId;
            TextureBundle textureBundle = renderContext.getTexture("stage", macsId);
            renderContextHelper.setDefaultTexture(renderContext, textureBundle);
        }
    }

    private void setOutputDimensions(int width, int height) {
        // Writes both dimensions at most once per run; later calls are ignored until resetRender
        // sets the flag again.
        if (outputSizePending) {
            renderContextHelper.setOutputWidth(renderContext, width);
            renderContextHelper.setOutputHeight(renderContext, height);
            outputSizePending = false;
        }
    }

    /**
     * 渲染Action动画
     */
    private void renderActions() {
        // Stays 0 when no action is active; otherwise ends as the framebuffer of the last rendered
        // action.
        renderResult.fbo = 0;
        renderContextHelper.setActionSize(renderContext, activeActions.size());
        for (int i = 0; i < activeActions.size(); i++) {
            TextureBundle textureBundle;
            ActionHolder actionHolder = activeActions.get(i);
            BaseAction action = actionHolder.action;
            renderContextHelper.setActionIndex(renderContext, i);
            //渲染前操作
            action.beforeRender(renderContext);
            //绑定FBO，自己有FBO的话就不绑了
            if (!action.isFrameBufferSelf()) {
                // Actions without their own framebuffer draw into the holder's framebuffer, sized
                // to the current output size.
                actionHolder.bindFbo(renderContext.getOutputWidth(), renderContext.getOutputHeight());
            }
            //正式渲染
            action.onRender(renderContext);
            //获取TextureBundle
            if (action.isFrameBufferSelf()) {
                textureBundle = action.getFrameBufferTextureBundle();
            } else {
                textureBundle = actionHolder.getTextureBundle();
            }
            //设置RenderContext的通用TextureBundle输入
            renderContextHelper.setDefaultTexture(renderContext, textureBundle);
            // Each action's output becomes the default texture for the next action and is also
            // stored under its id, so actions form a chain in index order.
            renderContextHelper.setTexture(renderContext, "action", action.getActionId(), textureBundle);
            //设置最新渲染的FBO
            renderResult.fbo = action.isFrameBufferSelf() ? action.getSelfFbo() : actionHolder.getFboId();
            //解绑FBO，自己有FBO的话就不解绑了
            if (!action.isFrameBufferSelf()) {
                actionHolder.unbindFbo();
            }
            //渲染后操作
            action.afterRender(renderContext);
        }
    }

    /**
     * 渲染音轨
     */
    private void renderMusic() {
        // All music stages render each frame, not just active ones; null segments are skipped.
        musicSegments.clear();
        MusicStage music;
        FrameSegment segment;
        for (int i = 0; i < musicStages.size(); i++) {
            music = musicStages.get(i);
            segment = music.render(renderContext);
            if (segment != null) {
                musicSegments.put(music.stageId, segment);
            }
        }
        // Music segments are exposed through the same reused result and cleared in afterRender.
        renderResult.musicSegments = musicSegments;
    }

    /**
     * 开始渲染
     */
    @Override
    public void renderStart() throws Exception {
        // Allowed only right after prepare; render() starts producing frames once state is 17.
        acquireLock(17);
        try {
            checkState("视频播放必须在已准备完成的状态下才可以执行", 16);
        } catch (Exception e) {
            unlock();
            throw e;
        }
        // State changes after the check succeeds, and the listener is told only after the lock is
        // released.
        state = 17;
        unlock();
        notifyState(17);
    }

    /**
     * 暂停渲染
     */
    @Override
    public void renderPause() throws Exception {
        // Only a playing timeline can pause; setting state 18 first makes concurrent render()
        // calls return code 2 before stages are paused.
        acquireLock(18);
        try {
            checkState("视频暂停必须在播放的状态下才可以执行", 17);
        } catch (Exception e) {
            unlock();
            throw e;
        }
        state = 18;
        pauseActiveStages();
        unlock();
        notifyState(18);
    }

    /**
     * 恢复渲染
     */
    @Override
    public void renderResume() throws Exception {
        // Stages resume their progress before the state returns to 17, so the first frame after
        // resuming sees running stages.
        acquireLock(20);
        try {
            checkState("视频暂停必须在暂停的状态下才可以执行", 18);
        } catch (Exception e) {
            unlock();
            throw e;
        }
        resumedRender();
        state = 17;
        unlock();
        notifyState(20);
    }

    /**
     * 停止渲染
     */
    @Override
    public void renderStop() throws Exception {
        // While playing, only the state changes and the next render() call does the teardown; in
        // other states stopClear runs here and sends the stop notification.
        acquireLock(21);
        try {
            checkState("视频停止播放必须在正在播放、暂停、准备的状态下才可以执行", 16, 17, 18,
                    19);
            if (state == 17) {
                state = 19;
            } else {
                stopClear();
                state = 19;
            }
        } catch (Exception e) {
            unlock();
            throw e;
        }
        unlock();
    }

    /**
     * 在渲染循环之后的清理工作
     */
    @Override
    public void afterRender() {
        // Audio frames in each segment are handed to the shared FrameReleaser before the segment
        // is cleared, so they must not be used after this call.
        Collection<FrameSegment> segments = stageSegments.values();
        for (FrameSegment segment : segments) {
            for (BaseFrame baseFrame : segment.audioQueue) {
                frameReleaser.release(baseFrame);
            }
            segment.clear();
        }

        stageSegments.clear();
        for (int i = 0; i < activeStages.size(); i++) {
            BaseStage macs = activeStages.get(i);
            macs.afterRender(renderContext);
        }
        musicSegments.clear();
        MusicStage music;
        for (int i = 0; i < musicStages.size(); i++) {
            music = musicStages.get(i);
            music.afterRender(renderContext);
        }

    }

    /**
     * 提供Timeline以外的TextureBundle用于渲染
     */
    @Override
    public void setInputTextureBundle(String type, String key, TextureBundle textureBundle) {
        // Lets callers put textures into the render context under any type and key, e.g. an input
        // texture for a stage.
        renderContextHelper.setTexture(renderContext, type, key, textureBundle);
    }

    /**
     * 在循环时间轴，设置重置的起始时间
     */
    @Override
    public void setCircularStartRealTime(long time) {
        // Ignored for non-circular timelines; sets the real-time origin used by
        // refreshCircularTimestamp.
        if ("circular".equals(timelineType)) {
            circularStartTime = time;
        }
    }

    /**
     * 刷新时间戳，用于暂停之后的恢复时间
     */
    @Override
    public void refreshCircularTimestamp(long timestampRightNow) {
        if ("circular".equals(timelineType)) {
            // Timestamp inside the cycle, e.g. origin 1000 and now 4500 gives 3500; after a wrap
            // the origin has grown by cycleLength.
            long time = timestampRightNow - circularStartTime;
            renderContextHelper.setTimestamp(renderContext, time);
        }
    }

    /**
     * For adaptive timelines advances the timestamp to the next one computed by updateTimestamps,
     * so time moves by frame steps rather than wall-clock time.
     */
    @Override
    public void refreshAdaptiveTimestamp() {
        if ("adaptive".equals(timelineType)) {
            renderContextHelper.setTimestamp(renderContext, renderContext.getNextTimestamp());
        }
    }

    /**
     * 设置视频输出的尺寸。在整个方案解析之前调用，作为最大的优先级
     */
    @Override
    public void setOutputSize(int width, int height) {
        // Ignored once parsing has begun or for non-positive sizes, since stages receive the size
        // during parseStages.
        if ((state != 0) || (width <= 0) || (height <= 0)) {
            return;
        }
        this.outputWidth = width;
        this.outputHeight = height;
        useDefaultOutputSize = false;
    }

    /**
     * 获得当前的状态
     */
    @Override
    public int getState() {
        return state;
    }

    /**
     * 获得Timeline的类型
     */
    @Override
    public String getType() {
        return timelineType;
    }

    /**
     * 获得渲染器的上下文类
     */
    @Override
    public RenderContext getRenderContext() {
        return renderContext;
    }

    /**
     * 重设监听器
     */
    @Override
    public void setListener(ITimelineListener listener) {
        this.listener = listener;
    }

    /**
     * 获得输入的json文件
     */
    @Override
    public JSONObject getInputJson() {
        return inputJson;
    }

    /**
     * 设置Timeline为导出状态
     */
    @Override
    public void setExport(boolean export) {
        exporting = export;
    }

    /**
     * Total length as resolved by parsing: the latest stage end for adaptive, cycle_length for
     * circular, 0 for momentary.
     */
    @Override
    public long getLength() {
        return totalLength;
    }

    /**
     * 释放Timeline内的相关资源
     */
    @Override
    public void release() {
        // Textures are released first, then stages and music stages, then actions; the GL calls
        // inside need the GL context current on the calling thread.
        releaseTextures();
        releaseStages();
        releaseActions();
    }

    /**
     * 释放Texture
     */
    private void releaseTextures() {
        TextureBundle textureBundle;
        String key;
        MediaResource resource;
        TextResource textResource;
        Map.Entry<String, MediaResource> mediaResourceEntry;
        Iterator<Map.Entry<String, MediaResource>> mediaResourceIterator = imageResources.entrySet().iterator();
        // One-element buffer reused for each glDeleteTextures call.
        int[] textureIds = new int[1];
        while (mediaResourceIterator.hasNext()) {
            //释放Image
            mediaResourceEntry = mediaResourceIterator.next();
            key = mediaResourceEntry.getKey();
            resource = mediaResourceEntry.getValue();
            // "#" keys are resolved through ResourceManager, whose resource id then decides which
            // texture is released.
            if (key.startsWith("#")) {
                resource = ResourceManager.getInstance().findImage(key);
            }
            if (resource != null) {
                textureBundle = renderContext.getTexture("image", resource.id);
                if (textureBundle != null && textureBundle.textureId > 0) {
                    textureIds[0] = textureBundle.textureId;
                    // Deletes the GL texture and removes its entry, so needLoadResource reports
                    // true again afterwards.
                    GLES20.glDeleteTextures(1, textureIds, 0);
                    renderContextHelper.clearTexture(renderContext, "image", resource.id);
                }
            }
        }
        Map.Entry<String, TextResource> textResourceEntry;
        for (Map.Entry<String, TextResource> textResourceEntry1 : textResources.entrySet()) {
            textResourceEntry = textResourceEntry1;
            key = textResourceEntry.getKey();
            // Text textures are found through ResourceManager by key; keys it does not know are
            // skipped.
            textResource = ResourceManager.getInstance().findText(key);
            //释放Text
            if (textResource != null) {
                textureBundle = renderContext.getTexture("text", textResource.id);
                if (textureBundle != null && textureBundle.textureId > 0) {
                    textureIds[0] = textureBundle.textureId;
                    GLES20.glDeleteTextures(1, textureIds, 0);
                    renderContextHelper.clearTexture(renderContext, "text", textResource.id);
                }
            }
        }
    }

    /**
     * 释放所有的Stage
     */
    private void releaseStages() {
        // Stage lists are cleared after release, but stageById still holds the released stages.
        for (int i = 0; i < stages.size(); i++) {
            stages.get(i).release();
        }
        for (int i = 0; i < musicStages.size(); i++) {
            musicStages.get(i).release();
        }
        stages.clear();
        musicStages.clear();
    }

    /**
     * 释放所有的Action
     */
    private void releaseActions() {
        for (int i = 0; i < actions.size(); i++) {
            // Each action gets onReleased before the list is cleared; actionById is left as is.
            actions.get(i).onReleased();
        }
        actions.clear();
    }

    /**
     * 获取当前TimeLine的背景音乐List
     */
    @Override
    public LinkedList<AudioInfo> getAudiosInfo() {
        LinkedList<AudioInfo> audioInfos = new LinkedList<>();
        // Before any parse there is nothing to report, so an empty list is returned.
        if (state == 0) {
            return audioInfos;
        }
        AudioInfo audioInfo;
        //Stage背景音乐
        for (int i = 0; i < stages.size(); i++) {
            audioInfo = stages.get(i).getAudioInfo();
            if (audioInfo != null) {
                audioInfos.add(audioInfo);
            }
        }
        //Timeline的背景音乐
        for (int i = 0; i < musicStages.size(); i++) {
            audioInfo = musicStages.get(i).getAudioInfo();
            if (audioInfo != null) {
                audioInfos.add(audioInfo);
            }
        }
        return audioInfos;
    }

    /**
     * 获取Stage
     *
     * @param stageId Stage的ID
     * @param type    Stage类型，仅0有效
     * @return IStage
     */
    @Override
    public IStage getStage(String stageId, int type) {
        // Only type 0 is looked up; any other type returns null.
        switch (type) {
            case 0:
                return stageById.get(stageId);
            default:
                return null;
        }
    }

    /**
     * 获取Action
     *
     * @param actionId Action的ID
     * @param type     Action类型，仅0有效
     * @return IAction
     */
    @Override
    public IAction getAction(String actionId, int type) {
        ActionHolder actionHolder;
        switch (type) {
            case 0:
                actionHolder = actionById.get(actionId);
                // Unknown ids return null rather than throwing.
                return actionHolder != null ? actionHolder.action : null;
            default:
                return null;
        }
    }

    /**
     * 获取编辑信息
     */
    @Override
    public ExportInfo getExportInfo() {
        if (stages != null && stages.size() > 0) {
            ExportInfo exportInfo = null;
            // When the first stage is not a VideoStage, the first VideoStage found supplies the
            // export info.
            if (!"VideoStage".equals(stages.getFirst().stageName)) {
                for (int i = 0; i < stages.size(); i++) {
                    BaseStage baseStage = stages.get(i);
                    if ("VideoStage".equals(baseStage.stageName)) {
                        exportInfo = baseStage.getExportInfo();
                        break;
                    }
                }
            }
            ExportInfo firstExportInfo = stages.getFirst().getExportInfo();
            if (exportInfo == null) {
                exportInfo = firstExportInfo;
            } else {
                // Output size and frame rate always come from the first stage, even when another
                // stage supplied the rest of the info.
                exportInfo.videoOutputWidth = firstExportInfo.videoOutputWidth;
                exportInfo.videoOutputHeight = firstExportInfo.videoOutputHeight;
                exportInfo.frameRate = firstExportInfo.frameRate;
            }
            return exportInfo;
        }
        // No stages gives a fresh default ExportInfo.
        return new ExportInfo();
    }

    /**
     * 是否需要加载资源
     */
    @Override
    public boolean needLoadResource() {
        TextureBundle textureBundle;
        String key;
        MediaResource resource;
        TextResource textResource;
        //图片
        Map.Entry<String, MediaResource> mediaResourceEntry;
        Iterator<Map.Entry<String, MediaResource>> mediaResourceIterator = imageResources.entrySet().iterator();
        while (mediaResourceIterator.hasNext()) {
            mediaResourceEntry = mediaResourceIterator.next();
            key = mediaResourceEntry.getKey();
            resource = mediaResourceEntry.getValue();
            // "#" keys are resolved through ResourceManager; a null result is skipped rather than
            // reported as missing.
            if (key.startsWith("#")) {
                resource = ResourceManager.getInstance().findImage(key);
            }
            if (resource != null) {
                textureBundle = renderContext.getTexture("image", resource.id);
                // The first image without a valid texture id is enough to return true.
                if (textureBundle == null || textureBundle.textureId <= 0) {
                    return true;
                }
            }
        }
        //文字
        Map.Entry<String, TextResource> textResourceEntry;
        for (Map.Entry<String, TextResource> textResourceEntry1 : textResources.entrySet()) {
            textResourceEntry = textResourceEntry1;
            key = textResourceEntry.getKey();
            textResource = ResourceManager.getInstance().findText(key);
            textureBundle = renderContext.getTexture("text", textResource.id);
            if (textureBundle == null || textureBundle.textureId <= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 加载图片和文字纹理，在渲染线程内调用。
     * 只加载尚未生成纹理的资源，不需要清理老数据
     */
    @Override
    public void loadResource() throws Exception {
        TextureBundle textureBundle;
        String key;
        MediaResource resource;
        TextResource textResource;
        //图片
        Map.Entry<String, MediaResource> mediaResourceEntry;
        Iterator<Map.Entry<String, MediaResource>> mediaResourceIterator = imageResources.entrySet().iterator();
        while (mediaResourceIterator.hasNext()) {
            mediaResourceEntry = mediaResourceIterator.next();
            key = mediaResourceEntry.getKey();
            resource = mediaResourceEntry.getValue();
            if (key.startsWith("#")) {
                resource = ResourceManager.getInstance().findImage(key);
            }
            if (resource != null) {
                textureBundle = renderContext.getTexture("image", resource.id);
                if (textureBundle == null || textureBundle.textureId <= 0) {
                    // Creates textures only for missing entries, so repeated calls do not reload
                    // existing ones; needs the GL context current.
                    textureBundle = TextureBundleUtil.loadTexture(resource.path, GLES20.GL_TEXTURE0);
                    renderContextHelper.setTexture(renderContext, "image", resource.id, textureBundle);
                }
            }
        }
        //文字
        Map.Entry<String, TextResource> textResourceEntry;
        for (Map.Entry<String, TextResource> textResourceEntry1 : textResources.entrySet()) {
            textResourceEntry = textResourceEntry1;
            key = textResourceEntry.getKey();
            textResource = ResourceManager.getInstance().findText(key);
            textureBundle = renderContext.getTexture("text", textResource.id);
            if (textureBundle == null || textureBundle.textureId <= 0) {
                // Text textures are rasterized from the text, size and color held by the resource
                // ResourceManager returned.
                textureBundle = TextureBundleUtil.loadFontTexture(textResource.text, textResource.size, textResource.color);
                renderContextHelper.setTexture(renderContext, "text", textResource.id, textureBundle);
            }
        }

    }

    @Override
    public void beforeRender() {

    }

    /**
     * 清理渲染的痕迹
     */
    @Override
    public void stopClear() {
        // Clears run state and tells the listener the timeline stopped.
        resetRender();
        notifyState(21);
    }

    /**
     * 所有已生成的资源做清空处理,仅仅恢复到初始状态以便重复渲染
     */
    private void resetRender() {
        // Allows the next run to set the output size again and tells the helper to stop the
        // context.
        outputSizePending = true;
        renderContextHelper.stop(renderContext);
        for (int i = 0; i < activeStages.size(); i++) {
            activeStages.get(i).onRemoved(renderContext);
        }
        for (int i = 0; i < activeMusicStages.size(); i++) {
            activeMusicStages.get(i).onRemoved(renderContext);
        }
        activeStages.clear();
        activeMusicStages.clear();
        // Holders are cleared before their actions are notified; an IndexOutOfBoundsException
        // during the loop is swallowed so activeActions is still cleared.
        try {
            for (int i = 0; i < activeActions.size(); i++) {
                activeActions.get(i).clear();
                activeActions.get(i).action.onRemoved(renderContext);
            }
        } catch (IndexOutOfBoundsException ignored) {

        }
        activeActions.clear();
        // Forces event lists to be rebuilt on the next frame, which is how a circular wrap replays
        // the cycle.
        needsReschedule = true;
        musicDirty = true;
    }

    /**
     * 暂停所有片段和音轨的播放进度
     */
    private synchronized void pauseActiveStages() {
        // Synchronized like render(), so it does not run while a frame is being rendered.
        for (int i = 0; i < activeStages.size(); i++) {
            activeStages.get(i).pausedRender();
        }
        for (int i = 0; i < activeMusicStages.size(); i++) {
            activeMusicStages.get(i).pausedRender();
        }
    }

    /**
     * 恢复所有片段和音轨的播放进度
     */
    public void resumedRender() {
        // Mirrors pauseActiveStages for stages and music; called by renderResume under the control
        // lock.
        for (int i = 0; i < activeStages.size(); i++) {
            activeStages.get(i).resumedRender();
        }
        for (int i = 0; i < activeMusicStages.size(); i++) {
            activeMusicStages.get(i).resumedRender();
        }
    }

    /**
     * 对象锁住，其他操作无法进行
     */
    private void acquireLock(int lockState) throws Exception {
        // compareAndSet from -1 takes the lock only if nobody holds it.
        if (lockedState.compareAndSet(-1, lockState)) {
            return;
        }
        // Reads the current holder for the error text; -1 here means the lock was freed between
        // the two reads, reported as a plain busy error.
        int state = lockedState.get();
        if (state < 0) {
            throw new CodeMessageException(196879, "Timeline正忙，请稍后重试");
        } else {
            throw new CodeMessageException(196879, "Timeline正在执行：" + stateNames.get(state) + "方法，请稍后重试");
        }
    }

    private void unlock() {
        // Each successful acquireLock path must reach this, which is why every control method
        // unlocks both in its catch and after success.
        lockedState.set(-1);
    }

    /**
     * Passes when the current state equals any listed value and otherwise throws with the current
     * state appended.
     */
    private void checkState(String errorMsg, int... states) throws Exception {
        int num = 0;
        for (int state : states) {
            if (state == this.state) {
                num++;
            }
        }
        if (num <= 0) {
            throw new CodeMessageException(196880, errorMsg + "\n状态值不符合条件，当前状态值：" + state);
        }
    }

    private void notifyState(int state) {
        // The state code is the message code; ListenerHandler maps it to a listener method.
        messageHandler.sendEmptyMessage(state);
    }

    private void sendMessage(int messageWhat, Object messageObj) {
        // Message.obtain reuses pooled messages; obj carries the payload, here the JSON string for
        // code 0.
        Message message = Message.obtain();
        message.what = messageWhat;
        message.obj = messageObj;
        messageHandler.sendMessage(message);
    }

    /**
     * Timeline实例生产器
     */
    public static class TimelineGenerator implements EntityGeneratorProtocol.EntityGenerator {

        @Override
        @SuppressWarnings("unchecked")
        public <ENTITY> ENTITY generateEntity(Object[] params) throws Exception {
            // Ignores the parameters and returns a new, unparsed Timeline.
            return (ENTITY) new Timeline();
        }

        @Override
        public <RESULT> RESULT invokeStaticMethod(String methodName, Object[] params) throws Exception {
            // No static methods are exposed, so every name returns null.
            return null;
        }
    }

    /**
     * Runs on the main looper and reads the Timeline through the reference held by
     * MemorySafetyHandler, skipping messages when it or the listener is gone.
     */
    private static class ListenerHandler extends MemorySafetyHandler<Timeline> {

        public ListenerHandler(Timeline referencedObject, Looper looper) {
            super(referencedObject, looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The listener is read at delivery time, so a listener set after a message is posted
            // still receives it.
            Timeline timeline = mOperatedEntityReference.get();
            if ((timeline == null) || (timeline.listener == null)) {
                return;
            }
            String jsonString;
            switch (msg.what) {
                //@formatter:off
                case 0:
                    jsonString = (String) msg.obj;
                    timeline.listener.onJsonParsed(jsonString);
                    break;
                case 16:
                    timeline.listener.onPrepared(timeline.renderContext);
                    break;
                case 17:
                    timeline.listener.onStarted(timeline.renderContext);
                    break;
                case 18:
                    timeline.listener.onPaused(timeline.renderContext);
                    break;
                case 20:
                    timeline.listener.onResumed(timeline.renderContext);
                    break;
                case 21:
                    timeline.listener.onStopped(timeline.renderContext);
                    break;
                case 22:
                    timeline.listener.onFinished(timeline.renderContext);
                    break;
                case 19:
                    timeline.listener.onRendering(timeline.renderContext);
                    //@formatter:on
            }
        }
    }

    /**
     * Orders stages by parse index ascending; indexes are small array positions, so the
     * subtraction cannot overflow.
     */
    private static class StageComparator implements Comparator {

        @Override
        public int compare(Object a, Object b) {
            return compareStages((BaseStage) a, (BaseStage) b);
        }

        public int compareStages(BaseStage a, BaseStage b) {
            return a.index - b.index;
        }
    }

    /**
     * Orders holders by their action's parse index, the render order of active actions.
     */
    private static class ActionComparator implements Comparator {

        @Override
        public int compare(Object a, Object b) {
            return compareActions((ActionHolder) a, (ActionHolder) b);
        }

        public int compareActions(ActionHolder a, ActionHolder b) {
            return a.action.getIndex() - b.action.getIndex();
        }
    }
}
