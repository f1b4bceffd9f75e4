/*
 * Around-advice contract for NativeModule method calls, where the Object returned stands as the
 * intercepted call's result.
 */
package com.dortefen.rn.supportor.pointcuts;

import com.dortefen.rn.supportor.pointcuts.base.IBasePointcut;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * @Description: 定义NativeModule方法运行前后的切点
 */
public interface INativeModuleMethodInvokePointcut extends IBasePointcut {

    Object pointcut(ProceedingJoinPoint joinPoint);
}
