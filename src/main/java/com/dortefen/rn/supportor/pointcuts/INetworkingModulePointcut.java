/*
 * Around-advice contract for networking module calls, where the returned Object becomes the
 * intercepted call's result.
 */
package com.dortefen.rn.supportor.pointcuts;

import com.dortefen.rn.supportor.pointcuts.base.IBasePointcut;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * @Description: 网络请求模块的切入点
 */
public interface INetworkingModulePointcut extends IBasePointcut {

    Object pointcut(ProceedingJoinPoint joinPoint);
}
