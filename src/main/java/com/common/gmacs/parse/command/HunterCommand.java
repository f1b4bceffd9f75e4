/*
 * Holds the result of the audit command: sender and receiver id/source pairs, a file name, a send
 * type, the result code and text, and a commit time, all read from the command's "data" object.
 */
package com.common.gmacs.parse.command;

import org.json.JSONObject;

/**
 * Description  猎头审核结果
 */

public class HunterCommand extends Command {
    public String senderId;
    /**
     * The -1 defaults last only until parseData runs. After that, a missing key gives 0, because
     * optInt falls back to 0.
     */
    public int senderSource = -1;
    public String toId;
    public int toSource = -1;
    public String wosFileName;
    public String sendType;
    public int errorCode;
    public String errorMessage;
    public long commitTime;

    /**
     * dataJson must be non-null. Missing string keys become "" and missing numbers become 0. "ret"
     * and "desc" fill errorCode and errorMessage.
     */
    @Override
    public void parseData(JSONObject dataJson) {
        this.senderId = dataJson.optString("sender_id");
        this.senderSource = dataJson.optInt("sender_source");
        this.toId = dataJson.optString("to_id");
        this.toSource = dataJson.optInt("to_source");
        this.wosFileName = dataJson.optString("wos_file_name");
        this.sendType = dataJson.optString("send_type");
        this.errorCode = dataJson.optInt("ret");
        this.errorMessage = dataJson.optString("desc");
        this.commitTime = dataJson.optLong("commit_time");
    }
}
