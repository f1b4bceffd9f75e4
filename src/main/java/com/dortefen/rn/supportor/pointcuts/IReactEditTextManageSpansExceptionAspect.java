/*
 * Aspect contract that receives throwables from ReactEditText manageSpans so they can be handled.
 */
package com.dortefen.rn.supportor.pointcuts;

import com.dortefen.rn.supportor.pointcuts.base.IBasePointcut;

public interface IReactEditTextManageSpansExceptionAspect extends IBasePointcut {


    /**
     * ReactEditText manageSpans 异常处理
     */
    public void handleException(Throwable tr);
}
