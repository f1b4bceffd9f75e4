package com.solrino.buyerphone.custom;

import com.solrino.buyerphone.ui.bean.detail.RespMultiChannelData;

/**
 * Told which channel the channel pop-up's row chose; null when it closed without a choice.
 */
public interface ChannelClickListener {
    void onClickListener(RespMultiChannelData data);
}
