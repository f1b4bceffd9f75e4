/*
 * Receives throwables raised by the ReactEditText setSelection method, for handling.
 */
package com.dortefen.rn.supportor.pointcuts;

import com.dortefen.rn.supportor.pointcuts.base.IBasePointcut;

/**
 * 处理ReactEditText的setSelection方法异常
 */
public interface IReactEditTextsetSelectionExceptionPointcut extends IBasePointcut {
    void handleException(Throwable throwable);
}
