package com.dortefen.rn.common.vector;

/**
 * Description:接入 RN 页面的数据接口，IWubaRNVector 在其上加页面的回调
 */
public interface IWubaDataVector {
}
