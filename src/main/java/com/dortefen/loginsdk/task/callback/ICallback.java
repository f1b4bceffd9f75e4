package com.dortefen.loginsdk.task.callback;

import androidx.annotation.Keep;

/**
 * Results arrive through call; error does nothing unless a subclass overrides it.
 */
@Keep
public abstract class ICallback<T> {
    /**
     * 请求结果成功后返回数据
     *
     * @param data 结果实体数据
     */
    public abstract void call(T data);

    /**
     * 请求发生异常
     *
     * @param e 错误信息
     */
    public void error(Throwable e) {
    }
}
