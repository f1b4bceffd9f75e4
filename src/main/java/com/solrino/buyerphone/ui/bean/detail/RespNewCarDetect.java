/*
 * Holds one detection entry's codes and texts behind plain getters and setters, with no checks or
 * conversion.
 */
package com.solrino.buyerphone.ui.bean.detail;

import com.solrino.base.bean.resp.BaseBean;

public class RespNewCarDetect extends BaseBean {
  private String defectPic;

  /**
   * detectAreaType and detectLevel are primitive ints, so an entry whose value was never set reads
   * 0 and cannot be told apart from an explicit 0.
   */
  private int detectAreaType;

  private String detectDefectName;

  /**
   * An identifier kept as text, so it must be compared with equals rather than ==.
   */
  private String detectItemMapId;

  private String detectItemName;

  private int detectLevel;

  private String detectMark;

  public String getDefectPic() {
    return defectPic;
  }

  public void setDefectPic(String defectPic) {
    this.defectPic = defectPic;
  }

  public int getDetectAreaType() {
    return detectAreaType;
  }

  public void setDetectAreaType(int detectAreaType) {
    this.detectAreaType = detectAreaType;
  }

  public String getDetectDefectName() {
    return detectDefectName;
  }

  public void setDetectDefectName(String detectDefectName) {
    this.detectDefectName = detectDefectName;
  }

  public String getDetectItemMapId() {
    return detectItemMapId;
  }

  public void setDetectItemMapId(String detectItemMapId) {
    this.detectItemMapId = detectItemMapId;
  }

  public String getDetectItemName() {
    return detectItemName;
  }

  public void setDetectItemName(String detectItemName) {
    this.detectItemName = detectItemName;
  }

  public int getDetectLevel() {
    return detectLevel;
  }

  public void setDetectLevel(int detectLevel) {
    this.detectLevel = detectLevel;
  }

  public String getDetectMark() {
    return detectMark;
  }

  public void setDetectMark(String detectMark) {
    this.detectMark = detectMark;
  }

  /**
   * Returns this same instance, not a copy.
   */
  @Override
  public BaseBean getThis() {
    return this;
  }
}
