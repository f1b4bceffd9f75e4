package com.dortefen.mvp;

/**
 * The Interface IMVPPresentEx.
 * 进行二次封装的Presenter接口
 *
 * @param <View> the generic type
 */
@Deprecated
public interface IMVPPresentEx<View extends IMVPView,Bean> extends IMVPPresent<View> {

    /**
     * 设置Presenter所需要的数据
     * @param data 设置的数据
     * @param value 设置Presener的开始指示符号
     * @param requestCode 设置Presenter的类型编码
     */
    void setData(Bean data,int value,int requestCode);
}
