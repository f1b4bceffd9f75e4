package com.dortefen.android.library.hybrid.frame.bean;

import java.io.Serializable;

/**
 * H5跳转信息抽象类
 *
 */
public abstract class AbstractPageJumpBean implements Serializable{
}
