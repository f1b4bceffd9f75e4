/*
 * Receives the user's location as a string-to-string HashMap.
 */
package com.solrino.base.utils.location;

import java.util.HashMap;

/**
 * 用户的地理位置监听
 *
 */

public interface LocationInfoListener {
    void locationInfo( HashMap<String, String> map);
}
