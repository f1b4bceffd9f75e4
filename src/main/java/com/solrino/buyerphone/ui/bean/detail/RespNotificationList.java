package com.solrino.buyerphone.ui.bean.detail;

import java.util.List;

/**
 * The notification list's reply data: {"list": [notification, ...]}.
 */
public class RespNotificationList {

  private List<RespNotification> list;

  public List<RespNotification> getList() {
    return list;
  }

  public void setList(List<RespNotification> list) {
    this.list = list;
  }
}
