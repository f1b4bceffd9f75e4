package com.solrino.buyerphone.dao;

/**
 * One cached car report (table CAR_REPORT_INFO, kept by DaoProxy): the auction, the buyer it was fetched for, the
 * report's JSON and the server's cache time it came with.
 */
public class CarReportInfo {
    private Long id;
    private String auctionId;
    private String userKey;
    private String data;
    private String cacheTime;
    private String reportType;

    public CarReportInfo(Long id, String auctionId, String userKey, String data, String cacheTime) {
        this.id = id;
        this.auctionId = auctionId;
        this.userKey = userKey;
        this.data = data;
        this.cacheTime = cacheTime;
    }

    /**
     * A report-3 page's row: kept for the auction alone (no buyer key) until the given time, with the report kind
     * it was fetched for.
     */
    public CarReportInfo(Long id, String auctionId, java.util.Date expireTime, String data, String reportType) {
        this(id, auctionId, "", data, String.valueOf(expireTime.getTime()));
        this.reportType = reportType;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public Long getId() {
        return id;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public String getUserKey() {
        return userKey;
    }

    public String getData() {
        return data;
    }

    public String getCacheTime() {
        return cacheTime;
    }
}
