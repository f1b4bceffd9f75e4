/*
 * Shared click handler that receives the multi-channel data of the clicked item.
 */
package com.solrino.buyerphone.custom;

import com.solrino.buyerphone.ui.bean.detail.RespMultiChannelData;

/**
 * 类名：CVBOnClickListener
 * 描述：事件处理统一管理接口
 */

public interface CVBOnClickListener {
  void onClickListener(RespMultiChannelData multiChannelData);
}
