package com.dortefen.lego.service;

import org.json.JSONObject;

/**
 * Reads the log server's answer to an upload: JSON whose "code" is 0 when it took the file. Any
 * other answer, the empty one of a failed request included, means the logs stay to be sent again.
 */
class SendResultParser {

    static boolean parse(String result) {
        try {
            return new JSONObject(result).optInt("code", -1) == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
