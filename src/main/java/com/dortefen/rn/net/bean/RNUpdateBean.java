package com.dortefen.rn.net.bean;

import java.io.Serializable;

/**
 * 单个 bundle 的更新查询结果
 */
public class RNUpdateBean implements Serializable {
}
