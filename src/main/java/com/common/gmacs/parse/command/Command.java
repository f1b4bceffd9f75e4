/*
 * Builds a Command subclass from a command message's JSON text, chosen by its "name" field. Each
 * subclass fills its own fields through parseData. Most subclasses receive only the "data"
 * sub-object, but the upload-log command receives the whole message object. Unparseable text, an
 * empty name, or a name the switch does not handle all produce null. That includes the CALL,
 * FREECALL and UPDATEEVENT constants.
 */
package com.common.gmacs.parse.command;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description  命令消息
 */

public abstract class Command {
    public static final String COMMAND_HUNTER_RESULT = "UPLOADAUDIT";
    // 客户端向服务器上传日志
    public static final String COMMAND_UPLOAD_LOG = "UPLOADLOG";
    // 群业务事件
    public static final String COMMAND_UPDATE_EVENT = "UPDATEEVENT";
    // 被踢出了群
    public static final String COMMAND_KICKED_OUT_OF_GROUP = "OUTGROUPNOTICE";
    //自有号码呼叫
    public static final String COMMAND_CALL = "CALL";
    //IP拨号
    public static final String COMMAND_IP_CALL = "FREECALL";

    /**
     * Returns null when the text is not a JSON object or the name is unhandled. Otherwise it
     * returns a command that has already been parsed.
     */
    public static Command parseCommand(String commandMsgContent) {
        JSONObject commandJson = null;
        try {
            commandJson = new JSONObject(commandMsgContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (commandJson == null) {
            return null;
        }

        Command command = null;
        // 1.先看name
        String name = commandJson.optString("name");
        if (!TextUtils.isEmpty(name)) {
            // 2.若name存在，根据name
            switch (name) {
                // 猎头审核结果
                case COMMAND_HUNTER_RESULT:
                    command = new HunterCommand();
                    break;
                case COMMAND_UPLOAD_LOG:
                    command = new UploadLogCommand();
                    // The upload-log command parses the full message and returns here, so it skips
                    // the "data" step below.
                    command.parseData(commandJson);
                    return command;
                case COMMAND_KICKED_OUT_OF_GROUP:
                    command = new KickedOutOfGroupCommand();
                    break;
                default:
                    break;
            }
        }
        // 3.根据data解析数据
        if (command != null) {
            // optJSONObject returns null when "data" is missing or is not an object, so parseData
            // can be handed null.
            command.parseData(commandJson.optJSONObject("data"));
        }
        return command;
    }

    /**
     * 解析json的信息到类中
     */
    public abstract void parseData(JSONObject data);
}
