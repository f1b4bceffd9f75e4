/*
 * Around-advice contract for ReactTextInputManager. One advice runs on instance creation to handle
 * emoji input and returns the intercepted result. The other patches setMaxLength.
 */
package com.dortefen.rn.supportor.pointcuts;

import com.dortefen.rn.supportor.pointcuts.base.IBasePointcut;

import org.aspectj.lang.ProceedingJoinPoint;

public interface IReactTextInputManagerInstanceAspect extends IBasePointcut {

    /**
     * 判断输入框input输入中emoj表情的处理
     */
    Object instanceCreated(ProceedingJoinPoint joinPoint);

    /**
     * setMaxLength方法的补丁修复
     */
    void patchSetMaxLength(ProceedingJoinPoint joinPoint);
}
