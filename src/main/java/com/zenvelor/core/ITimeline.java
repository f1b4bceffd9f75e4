/*
 * Declares a timeline built from parsed JSON that drives stages and actions through one render
 * session. Its state moves from parsing through idle and preparing into the render states. Callers
 * parse, load resources if needed, prepare, then start and repeatedly call render, with pause,
 * resume and stop around it. Progress is reported through the ITimelineListener given to
 * setListener.
 */
package com.zenvelor.core;

import com.zenvelor.core.struct.AudioInfo;
import com.zenvelor.core.struct.ExportInfo;
import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.struct.RenderResult;
import com.zenvelor.core.struct.TextureBundle;

import java.util.LinkedList;

import org.json.JSONObject;

public interface ITimeline {
    int TIMELINE_STATE_NO_DATA = 0;
    int TIMELINE_STATE_PARSING = 1;//asset资源的解析是耗时操作，parse时为这个状态
    int TIMELINE_STATE_IDLE = 2;//数据hold状态
    int TIMELINE_STATE_PREPARING = 3;//资源variable替换等前处理
    /**
     * Render-phase states start at 16, keeping them numerically apart from the data-phase states 0
     * to 3.
     */
    int TIMELINE_STATE_RENDER_PREPARED = 16;//渲染前的准备状态
    int TIMELINE_STATE_RENDERING = 17;
    int TIMELINE_STATE_RENDER_PAUSED = 18;
    int TIMELINE_STATE_RENDER_END = 19;

    /**
     * The stage and action type values are the second argument to getStage and getAction; both use
     * 0 for video and 1 for audio.
     */
    int STAGE_TYPE_VIDEO = 0;
    int STAGE_TYPE_AUDIO = 1;

    int ACTION_TYPE_VIDEO = 0;
    int ACTION_TYPE_AUDIO = 1;

    String TYPE_ADAPTIVE = "adaptive";
    String TYPE_CIRCULAR = "circular";
    String TYPE_MOMENTARY = "momentary";

    String getType();

    /**
     * 获得音视频相关信息
     */
    LinkedList<AudioInfo> getAudiosInfo();

    ExportInfo getExportInfo();

    /**
     * 获得渲染输出控制参数
     */
    RenderContext getRenderContext();

    JSONObject getInputJson();

    /**
     * 获取当前timeline的时长
     */
    long getLength();

    /**
     * 获取当前timeline的状态
     */
    int getState();

    /**
     * 外向获取Action对象
     */
    IAction getAction(String actionId, int actionType);

    /**
     * 外向获取Stage对象
     */
    IStage getStage(String stageId, int stageType);

    /**
     * 解析输入的json
     */
    void parseJson(JSONObject jsonObject, String type) throws Exception;

    boolean needLoadResource();

    void loadResource() throws Exception;

    void release();

    void prepare() throws Exception;

    void beforeRender();

    void afterRender();

    void renderStart() throws Exception;

    RenderResult render();

    void renderPause() throws Exception;

    void renderResume() throws Exception;

    void renderStop() throws Exception;

    void stopClear();

    void setListener(ITimelineListener listener);
    /**
     * 动态素材参数补录
     * */
    void setCircularStartRealTime(long recordTime);
    /**
     * 时戳校准
     * */
    void refreshCircularTimestamp(long newRecordTime);


    void setOutputSize(int width, int height);

    void refreshAdaptiveTimestamp();

    /**
     * Attaches a TextureBundle as input, addressed by the two stage identifier strings.
     */
    void setInputTextureBundle(String stageC, String stageP, TextureBundle bundle);

    void setExport(boolean isExport);
}
