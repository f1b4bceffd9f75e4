/*
 * Aspect contract that clears the Fresco image cache and returns a success flag.
 */
package com.dortefen.rn.supportor.pointcuts;

import com.dortefen.rn.supportor.pointcuts.base.IBasePointcut;

public interface IFrescoModuleAspect extends IBasePointcut {


    /**
     * Fresco图片缓存清理
     */
    public boolean clearCache();
}
