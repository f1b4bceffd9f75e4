package com.zenvelor.timeline;

import android.text.TextUtils;

import com.zenvelor.core.IStage;
import com.zenvelor.core.other.CodeMessageException;
import com.zenvelor.core.struct.PercentageStruct;
import com.zenvelor.core.util.JsonUtil;

import org.json.JSONObject;

/**
 * A stage of the timeline: its id, its resource and its place on the timeline, read from its
 * JSON ("timeline": base, from_end, start_point, length). The timeline sets the absolute start
 * and length from these.
 */
public abstract class BaseStage implements IStage {
    protected JSONObject inputJson;
    protected String stageName;
    protected String stageId;
    protected String resourceId;

    /**
     * "timeline" or "stage"; for "stage" baseInfo holds the id of the stage it is placed on.
     */
    protected String base = "timeline";
    protected String baseInfo = "";
    protected boolean fromEnd = false;
    protected double startPoint;
    protected boolean isStartPointPercentage = false;
    protected double length;
    protected boolean isLengthPercentage = false;

    /**
     * The stage's own media length; 0 where the stage has none.
     */
    protected long duration;

    /**
     * Set by the timeline; an absolute length that is not 0 before the timeline resolves the
     * stage's times is kept.
     */
    protected long absoluteStartPoint;
    protected long absoluteLength;
    /**
     * Position in the timeline's stage list: the draw order.
     */
    protected int index;

    protected int outputWidth;
    protected int outputHeight;

    protected void parseStageId(JSONObject stageJson) throws Exception {
        stageName = JsonUtil.getParameterFromJson(stageJson, "name", "");
        stageId = JsonUtil.getParameterFromJson(stageJson, "id", "");
        if (TextUtils.isEmpty(stageId)) {
            throw new CodeMessageException(TimelineErrorConstant.ERROR_CODE_STAGE_ID_NULL, "StageId为空，请检查Json。");
        }
    }

    protected void parseResource(JSONObject stageJson) throws Exception {
        resourceId = JsonUtil.getParameterFromJson(stageJson, "resource_id", "");
    }

    /**
     * "stage2" gives base "stage" on the stage "2"; base defaults to "timeline".
     */
    protected void parseBase(JSONObject stageJson) throws Exception {
        JSONObject timelineJson = JsonUtil.getParameterFromJson(stageJson, "timeline", new JSONObject());
        String baseStr = JsonUtil.getParameterFromJson(timelineJson, "base", "timeline");
        if (TextUtils.isEmpty(baseStr)) {
            throw new CodeMessageException(TimelineErrorConstant.ERROR_CODE_BASE_NULL, "base不可为空");
        }
        if (baseStr.startsWith("timeline")) {
            base = "timeline";
            baseInfo = "";
        } else if (baseStr.startsWith("stage")) {
            base = "stage";
            baseInfo = baseStr.substring("stage".length());
        } else {
            throw new CodeMessageException(TimelineErrorConstant.ERROR_CODE_BASE_ILLEGAL, "base非法，base只能是timeline、stage其中之一");
        }
    }

    protected void parseStartPoint(JSONObject stageJson) throws Exception {
        JSONObject timelineJson = JsonUtil.getParameterFromJson(stageJson, "timeline", new JSONObject());
        fromEnd = JsonUtil.getParameterFromJson(timelineJson, "from_end", Boolean.valueOf(false));
        PercentageStruct struct = JsonUtil.parsePercentage(JsonUtil.getParameterFromJson(timelineJson, "start_point", "0"));
        startPoint = struct.value;
        isStartPointPercentage = struct.isPercentage;
    }

    protected void parseLength(JSONObject stageJson) throws Exception {
        JSONObject timelineJson = JsonUtil.getParameterFromJson(stageJson, "timeline", new JSONObject());
        PercentageStruct struct = JsonUtil.parsePercentage(JsonUtil.getParameterFromJson(timelineJson, "length", "0"));
        length = struct.value;
        isLengthPercentage = struct.isPercentage;
        if (length <= 0) {
            throw new CodeMessageException(131333, "Length非法，length = " + length + "无效，其长度或百分比必须大于零。");
        }
    }

    public void setOutputSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public void setAbsoluteStartPoint(long stageAbsoluteStartPoint) {
        absoluteStartPoint = stageAbsoluteStartPoint;
    }

    public void setAbsoluteLength(long stageAbsoluteLength) {
        absoluteLength = stageAbsoluteLength;
    }
}
