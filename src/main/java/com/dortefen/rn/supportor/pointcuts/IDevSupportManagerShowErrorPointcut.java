package com.dortefen.rn.supportor.pointcuts;

import com.dortefen.rn.supportor.pointcuts.base.IBasePointcut;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * 切入点，用于处理RN开发者模式的错误信息兼容处理
 */
public interface IDevSupportManagerShowErrorPointcut extends IBasePointcut {
    /**
     * 用于rn开发者模式Bundle包内代码有误时候显示错误信息
     */
    void showNewError(ProceedingJoinPoint joinPoint);
}
