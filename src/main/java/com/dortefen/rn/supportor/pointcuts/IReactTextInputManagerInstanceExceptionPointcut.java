/*
 * Deprecated aspect contract that receives throwables from ReactTextInputManager for handling.
 */
package com.dortefen.rn.supportor.pointcuts;

import com.dortefen.rn.supportor.pointcuts.base.IBasePointcut;

@Deprecated
public interface IReactTextInputManagerInstanceExceptionPointcut extends IBasePointcut {

    /**
     * ReactTextInputManager 异常处理
     */
    void handleException(Throwable throwable);
}
