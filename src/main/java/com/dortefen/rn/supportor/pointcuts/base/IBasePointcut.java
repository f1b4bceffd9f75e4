package com.dortefen.rn.supportor.pointcuts.base;

/**
 * 基础切面标识接口
 */
public interface IBasePointcut {
}
