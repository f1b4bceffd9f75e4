/*
 * Request body for a paged dealer car list query, holding one field per search condition. Ranges
 * are int pairs, and most multi-choice conditions are lists of code strings such as the gearbox
 * codes 6 to 9 or grades 1 to 5; the constructor only stores its arguments, and getThis returns
 * the instance for BaseBean.
 */
package com.solrino.buyerphone.pojo;

import com.solrino.base.bean.resp.BaseBean;

import java.util.List;

public class ReqDealerCarList extends BaseBean {
  private int  channelID;
  private List<String>  citySearch;
  private List<String>  brandSearch;
  private List<String>  serialSearch;
  private List<String>  appearanceGradeSearch;
  private List<String> frameGradeSearch;
  private List<String>  licenseSearch;
  private List<String>  orderNum;
  /**
   * currentPage and pageSize come straight from the constructor with no range check.
   */
  private int currentPage;
  private int partnerSearch;
  private int pageSize;
  private int lastPublishID;
  private int currentPublishID;
  /** 是否是在做服务的车辆 不传 默认查全部 传1 只查服务车 传 2 只查非服务车*/
  private List<String>  onLineSearch;
  /** 1 全国 2 同城*/
  private List<String>  standardSearch;
  /** 车辆性质 1  营运 2 私家*/
  private List<String>  carUseTypeSearch;
  /** 车主情况 1 欠款 2 非欠款 3 抵押贷款 4 非抵押贷款 5 05年以后新车 6非05年以后新车*/
  private List<String>  ownerSearch;
  /**
   * isWait is a String while the other flags are ints or lists, so callers pass it as text.
   */
  private String isWait;
  /** 是否看小报告 0不审核 1是审核中 2是审核不通过 3是审核中过*/
  private int  notLookSmallReport;
  /**
   * Each range is a low/high pair of ints, so an unset bound and a bound of 0 look the same to
   * this class.
   */
  private int  yearSearchLow;        //上牌年份 from
  private int  yearSearchHigh;       //上牌年份 to
  private int  moneySearchLow;       //价格 from
  private int  moneySearchHigh;      //价格 to
  private int  mileageSearchHigh;    //里程 to
  /**
   * Fields list mileageSearchHigh before mileageSearchLow, but the constructor takes
   * mileageSearchLow first and assigns each by name.
   */
  private int  mileageSearchLow;    //里程 from
  private List<String>  color;

  private List<String> publishmode;//车款
  /**
   * Codes go in as strings, for example "7" for automatic, even though they are numbers.
   */
  private List<String> gearbox;//6  手动/ 7 自动 /8 AMT /9 其他
  private List<String> seatNumber;//座位数
  private List<String> appearanceGradeNew;//外观等级	1-5
  private List<String> frameGradeNew;//骨架等级	1-5
  private List<String> interiorGrade;//内饰等级	1-5
  /**
   * Each condition code listed below is held in its string form inside this list.
   */
  private List<String> otherCondition;
  // 1有发票
  //  2有拍卖利润单
  //  3有法务
  //  4有关单
  //  5已保价
  //  6有购车装备
  //  7有检测报告
  //  8能物流/不能物流/自提
  //  9能修复
  //  10可能改装/不能改装/未知
  //  11不符
  //  12缓刑
  //  13保证金已交


  public ReqDealerCarList(int channelID, List<String> citySearch, List<String> brandSearch
          , List<String> serialSearch, List<String> color2, List<String> appearanceGradeSearch
          , List<String> frameGradeSearch, List<String> licenseSearch
          , List<String> orderNum, int currentPage, int partnerSearch
          , int pageSize, int lastPublishID, int currentPublishID
          , List<String> onLineSearch, List<String> standardSearch
          , List<String> carUseTypeSearch, List<String> ownerSearch
          , String isWait, int notLookSmallReport
          , int yearSearchLow, int yearSearchHigh
          , int moneySearchLow, int moneySearchHigh
          , int mileageSearchLow, int mileageSearchHigh
          , List<String> color, List<String> publishmode
          , List<String> gearbox, List<String> seatNumber
          , List<String> appearanceGradeNew, List<String> frameGradeNew
          , List<String> interiorGrade, List<String> otherCondition) {
    // All 34 constructor arguments are positional and many share the type List<String>, so
    // swapping two of them still compiles; lists are stored by reference with no copying or null
    // checks.
    this.channelID = channelID;
    this.citySearch = citySearch;
    this.brandSearch = brandSearch;
    this.serialSearch = serialSearch;
    this.appearanceGradeSearch = appearanceGradeSearch;
    this.frameGradeSearch = frameGradeSearch;
    this.licenseSearch = licenseSearch;
    this.orderNum = orderNum;
    this.currentPage = currentPage;
    this.partnerSearch = partnerSearch;
    this.pageSize = pageSize;
    this.lastPublishID = lastPublishID;
    this.currentPublishID = currentPublishID;
    this.onLineSearch = onLineSearch;
    this.standardSearch = standardSearch;
    this.carUseTypeSearch = carUseTypeSearch;
    this.ownerSearch = ownerSearch;
    this.isWait = isWait;
    this.notLookSmallReport = notLookSmallReport;
    this.yearSearchLow = yearSearchLow;
    this.yearSearchHigh = yearSearchHigh;
    this.moneySearchLow = moneySearchLow;
    this.moneySearchHigh = moneySearchHigh;
    this.mileageSearchHigh = mileageSearchHigh;
    this.mileageSearchLow = mileageSearchLow;
    this.color = color;
    this.publishmode = publishmode;
    this.gearbox = gearbox;
    this.seatNumber = seatNumber;
    this.appearanceGradeNew = appearanceGradeNew;
    this.frameGradeNew = frameGradeNew;
    this.interiorGrade = interiorGrade;
    this.otherCondition = otherCondition;
  }

  @Override public BaseBean getThis() {
    return this;
  }
}
