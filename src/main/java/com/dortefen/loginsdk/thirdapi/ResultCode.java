package com.dortefen.loginsdk.thirdapi;

import androidx.annotation.Keep;

/**
 * 第三方服务的返回值
 */
@Keep
public interface ResultCode {
    /**
     * 成功
     */
    int OK = 0;
    /**
     * 取消
     */
    int CANCEL = 1;
    /**
     * 失败
     */
    int FAIL = 2;
    /**
     * 没有响应的服务（一般是因为接口未实现或未注入）
     */
    int NOT_SUPPORT = 3;
    /**
     * 第三方服务对应的插件未接入
     */
    int NOT_INSERT = 4;
}
