package com.dortefen.mvp;

/**
 * 业务MVP 中view层的抽象描述.
 *
 */
@Deprecated
public interface IMVPView {

}
