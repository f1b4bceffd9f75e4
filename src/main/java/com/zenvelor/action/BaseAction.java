/*
 * Common base for actions built from one JSON object. The constructor parses the name and id, then
 * the input source, and then, only when a "timeline" object is present, the base reference, start
 * point and length. Each parse step throws CodeMessageException with its own code on invalid data,
 * so a bad script fails during construction. The absolute start and length are not computed here;
 * they are stored through setters. The render hooks and framebuffer accessors are empty defaults
 * for subclasses to override.
 */
package com.zenvelor.action;

import android.text.TextUtils;

import com.zenvelor.core.IAction;
import com.zenvelor.core.other.CodeMessageException;
import com.zenvelor.core.struct.PercentageStruct;
import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.struct.TextureBundle;
import com.zenvelor.core.util.JsonUtil;

import org.json.JSONObject;

public abstract class BaseAction implements IAction {
    protected String actionName;
    protected String actionId;
    /**
     * parseBase reduces this to "timeline", "stage" or "action", and baseInfo keeps any text that
     * follows that prefix.
     */
    protected String base;
    protected String baseInfo;
    protected boolean fromEnd = false;//default false
    protected double startPoint;//default 0
    protected boolean isStartPointPercentage = false;
    protected double length;
    protected boolean isLengthPercentage;
    protected String inputType;
    protected String inputId;
    /**
     * Not parsed from JSON; it starts at 0 and changes only through setIndex.
     */
    private int index = 0;


    /**
     * The JSON exactly as passed in, kept for reading keys beyond the ones parsed here.
     */
    protected JSONObject inputJson;

    /**
     * No parsing code sets these; they stay 0 until setAbsoluteStartPoint or setAbsoluteLength is
     * called.
     */
    protected long absoluteStartPoint;
    protected long absoluteLength;


    public BaseAction(JSONObject json) throws Exception {
        this.inputJson = json;
        // Name and id are checked first, so a script missing either one fails before any input or
        // timeline error is reported.
        parseAction(json);
        parseInput(json);
        //与时间线相关的字段可缺省，若缺省，默认为：base=timeline，from_end=false，start_point=0, isStartPointPercentage=true，length=100, isLengthPercentage=true
        if(JsonUtil.hasParameter(json, "timeline")){
            parseBase(json);
            parseStartPoint(json);
            parseLength(json);
        }else{
            base = "timeline";
            fromEnd = false;
            startPoint = 0d;
            isStartPointPercentage = true;
            // In the default case the length is 100 with the percentage flag set, whereas the
            // fallback "0" used by parseLength is rejected.
            length = 100d;
            isLengthPercentage = true;
        }

    }

    //解析action
    protected void parseAction(JSONObject json) throws Exception {
        // Because the fallback is empty, a missing name reaches the empty check and throws code
        // 131329; the id works the same way with code 131330.
        actionName = JsonUtil.getParameterFromJson(json, "name", "");
        if(TextUtils.isEmpty(actionName)){
            throw new CodeMessageException(131329, "ActionName不可为空");
        }

        actionId = JsonUtil.getParameterFromJson(json, "id", "");
        if(TextUtils.isEmpty(actionId)){
            throw new CodeMessageException(131330, "actionId不可为空");
        }
    }

    //解析base
    protected void parseBase(JSONObject json) throws Exception {
        JSONObject timeline = json.getJSONObject("timeline");
        //base默认时间轴
        base = JsonUtil.getParameterFromJson(timeline, "base", "timeline");
        if(TextUtils.isEmpty(base)){
            throw new CodeMessageException(131331, "base不可为空");
        }
        // Only the prefix is matched: "stage2" gives base "stage" and baseInfo "2", while any text
        // after "timeline" is dropped and baseInfo becomes empty.
        if(base.startsWith("timeline")){
            baseInfo = "";
            base = "timeline";
        }else if(base.startsWith("stage")){
            baseInfo = base.substring("stage".length());
            base = "stage";
        }else if(base.startsWith("action")){
            baseInfo = base.substring("action".length());
            base = "action";
        }else{
            // Any other prefix is rejected, and the match is case-sensitive.
            throw new CodeMessageException(131332, "base非法，base只能是timeline、stage、action其中之一");
        }
    }

    //解析start_point
    protected void parseStartPoint(JSONObject json) throws Exception{
        JSONObject timeline = json.getJSONObject("timeline");
        //from_end默认false,start_point默认为0
        fromEnd = JsonUtil.getParameterFromJson(timeline, "from_end", Boolean.valueOf(false));
        String defaultStartPoint = "0";
        // The raw start_point string goes through parsePercentage, which supplies both the number
        // and whether it is a percentage.
        PercentageStruct percentageStruct = JsonUtil.parsePercentage(JsonUtil.getParameterFromJson(timeline, "start_point", defaultStartPoint));
        startPoint = percentageStruct.value;
        isStartPointPercentage = percentageStruct.isPercentage;
    }


    //解析length
    protected void parseLength(JSONObject json) throws Exception{
        // Unlike the default of 100 used when no timeline object exists, the fallback here is "0".
        String defaultLength = "0";
        JSONObject timeline = json.getJSONObject("timeline");
        PercentageStruct percentageStruct = JsonUtil.parsePercentage(JsonUtil.getParameterFromJson(timeline, "length", defaultLength));
        length = percentageStruct.value;
        isLengthPercentage = percentageStruct.isPercentage;
        // A length of zero or less is rejected with code 131333, whether it is a percentage or an
        // absolute value.
        if(length <= 0){
            throw new CodeMessageException(131333, "Length非法，length = " + length + "无效，其长度或百分比必须大于零。");
        }
    }


    //解析输入
    protected void parseInput(JSONObject json) throws Exception{
        inputType = JsonUtil.getParameterFromJson(json, "input_type", "default");
        // The input type is validated against RenderContext before input_id is read.
        if(!RenderContext.isTypeAvailable(inputType)){
            throw new CodeMessageException(131334, "输入类型非法");
        }
        // "default" (which is also the fallback) clears inputId; any other type reads input_id
        // with an empty fallback.
        if("default".equals(inputType)){
            inputId = "";
        }else{
            inputId = JsonUtil.getParameterFromJson(json, "input_id", "");
        }
    }


    public JSONObject getInputJson() {
        return inputJson;
    }

    public String getActionName() {
        return actionName;
    }

    public String getActionId() {
        return actionId;
    }

    public String getBase() {
        return base;
    }

    public String getBaseInfo() {
        return baseInfo;
    }

    public boolean isFromEnd() {
        return fromEnd;
    }

    public double getStartPoint() {
        return startPoint;
    }

    public boolean isStartPointPercentage() {
        return isStartPointPercentage;
    }

    public double getLength() {
        return length;
    }

    public boolean isLengthPercentage() {
        return isLengthPercentage;
    }

    public String getInputType() {
        return inputType;
    }

    public String getInputId() {
        return inputId;
    }


    public int getIndex() {
        return index;
    }


    public void setIndex(int index) {
        this.index = index;
    }


    /**
     * No-op hooks around rendering; subclasses override them as needed.
     */
    @Override
    public void beforeRender(RenderContext context) {

    }

    @Override
    public void afterRender(RenderContext context) {

    }


    public long getAbsoluteStartPoint() {
        return absoluteStartPoint;
    }

    public void setAbsoluteStartPoint(long absoluteStartPoint) {
        this.absoluteStartPoint = absoluteStartPoint;
    }

    public long getAbsoluteLength() {
        return absoluteLength;
    }

    public void setAbsoluteLength(long absoluteLength) {
        this.absoluteLength = absoluteLength;
    }


    /**
     * Defaults for an action with no framebuffer of its own: a null bundle, id 0 and false.
     * BeautyAction overrides the first two.
     */
    public TextureBundle getFrameBufferTextureBundle() {
        return null;
    }

    public int getSelfFbo() {
        return 0;
    }


    public boolean isFrameBufferSelf() {
        return false;
    }


}
