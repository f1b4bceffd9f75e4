/*
 * Aspect contract that handles throwables raised when a ViewManager adds child views.
 */
package com.dortefen.rn.supportor.pointcuts;

import com.dortefen.rn.supportor.pointcuts.base.IBasePointcut;

public interface IViewManageChildrenExceptionAspect extends IBasePointcut {


    /**
     * ViewManager 添加View异常处理
     */
    public void handleException(Throwable throwable);
}
