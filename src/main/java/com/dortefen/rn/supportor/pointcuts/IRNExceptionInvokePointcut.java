package com.dortefen.rn.supportor.pointcuts;

import com.dortefen.rn.supportor.pointcuts.base.IBasePointcut;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * @Description: RN模块异常收集切入点
 */
public interface IRNExceptionInvokePointcut extends IBasePointcut {

    /**
     * RN模块异常收集
     */
    void pointcut(ProceedingJoinPoint joinPoint, Throwable throwable);
}
