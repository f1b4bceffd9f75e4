/*
 * Aspect contract that receives throwables raised in ReactViewGroup for handling.
 */
package com.dortefen.rn.supportor.pointcuts;

import com.dortefen.rn.supportor.pointcuts.base.IBasePointcut;

public interface IReactViewGroupAspect extends IBasePointcut {


    /**
     * ReactViewGroup 异常处理
     */
    public void handleException(Throwable throwable);
}
