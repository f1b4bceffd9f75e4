package com.common.gmacs.parse.command;

import org.json.JSONObject;

/** 上传日志: the server asks the client for its logs of a time span. */
public class UploadLogCommand extends Command {
    public long startTime;
    public long endTime;

    @Override
    public void parseData(JSONObject command) {
        JSONObject data = command == null ? null : command.optJSONObject("data");
        if (data == null) {
            return;
        }
        startTime = data.optLong("start_time");
        endTime = data.optLong("end_time");
    }
}
