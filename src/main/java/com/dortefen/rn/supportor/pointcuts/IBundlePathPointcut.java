package com.dortefen.rn.supportor.pointcuts;

import com.dortefen.rn.supportor.pointcuts.base.IBasePointcut;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * @Description: 定义bundle包读取checkBundlePath方法的运行前后切点
 */
public interface IBundlePathPointcut extends IBasePointcut {

    /**
     * ReactInstanceManager构造函数调用前,checkBundlePath方法检查当前目录是否包含files/ReactBundle目录
     */
    Object checkBundlePath(ProceedingJoinPoint joinPoint);

    /**
     * ReactInstanceManager构造函数调用前,singBundlePath方法签名JSBundleLoader.getScriptFile方法中传递过来的assets输入流
     * @param joinPoint {filePath:Sting,url:String}
     */
    Object singBundlePath(ProceedingJoinPoint joinPoint);

}
