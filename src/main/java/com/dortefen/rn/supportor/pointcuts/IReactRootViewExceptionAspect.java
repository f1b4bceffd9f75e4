package com.dortefen.rn.supportor.pointcuts;

import com.dortefen.rn.supportor.pointcuts.base.IBasePointcut;

/**
 * @Description: ReactRootView处理模块
 */
public interface IReactRootViewExceptionAspect extends IBasePointcut {

    /**
     * ReactRoot 类增加切面处理
     */
    public void handleException(Throwable throwable);
}
