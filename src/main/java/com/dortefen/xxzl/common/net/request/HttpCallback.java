package com.dortefen.xxzl.common.net.request;

import com.dortefen.xxzl.common.net.core.HttpError;
import com.dortefen.xxzl.common.net.core.HttpTask;

/**
 * Gets a started task's outcome: error null and the handled body, or the error.
 */
public interface HttpCallback {
    void onResult(HttpTask task, HttpError error, Object data);
}
