/*
 * Holds one notice's texts, id, type and read flag as mutable fields. Unlike the sibling beans, it
 * does not extend BaseBean and has no getThis.
 */
package com.solrino.buyerphone.ui.bean.detail;

public class RespNotification {

  /**
   * Except isRead, each field starts with a capital and its setter parameter has the same name.
   * The this. prefix is what reaches the field; without it the parameter is assigned to itself.
   */
  private String CreateTime;
  private String NoticeContent;
  private int NoticeId;
  private String NoticeTitle;
  private int NoticeType;
  private String SendTime;
  /**
   * Primitive int, so a notice never marked reads 0.
   */
  private int isRead;

  public String getCreateTime() {
    return CreateTime;
  }

  public void setCreateTime(String CreateTime) {
    this.CreateTime = CreateTime;
  }

  public String getSendTime() {
    return SendTime;
  }

  public void setSendTime(String SendTime) {
    this.SendTime = SendTime;
  }

  public String getNoticeTitle() {
    return NoticeTitle;
  }

  public void setNoticeTitle(String NoticeTitle) {
    this.NoticeTitle = NoticeTitle;
  }

  public String getNoticeContent() {
    return NoticeContent;
  }

  public void setNoticeContent(String NoticeContent) {
    this.NoticeContent = NoticeContent;
  }

  public int getNoticeId() {
    return NoticeId;
  }

  public void setNoticeId(int NoticeId) {
    this.NoticeId = NoticeId;
  }

  public int getNoticeType() {
    return NoticeType;
  }

  public void setNoticeType(int NoticeType) {
    this.NoticeType = NoticeType;
  }

  public int getIsRead() {
    return isRead;
  }

  public void setIsRead(int isRead) {
    this.isRead = isRead;
  }

}
