/*
 * Click callback that passes the tapped abnormal inspection picture's CarPicsInfo so it can be
 * shown enlarged.
 */
package com.solrino.buyerphone.auction6.ui;

import com.solrino.buyerphone.auction6.bean.CarPicsInfo;

/**
 * 类名：AbnormalItemClick
 * 描述：点击 点检异常图片进入放大视图
 */

public interface AbnormalItemClick {
    void onClick(CarPicsInfo info);
}
