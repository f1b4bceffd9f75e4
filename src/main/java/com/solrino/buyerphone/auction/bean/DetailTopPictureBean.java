/*
 * Holds three rating strings for the top picture area of a car detail view and a flag for the
 * small-report case, with plain getters and setters.
 */
package com.solrino.buyerphone.auction.bean;

public class DetailTopPictureBean {
    /**
     * Ratings are kept as strings exactly as set, so no ordering or range is enforced here.
     */
    private String skeletonRating;//	骨架寿命
    private String exteriorRating;//	外观等级
    private String prepareRating;//	整备等级
    private boolean isSmallReport;//	是否是提报了电调报告的小提报

    public boolean isSmallReport() {
        return isSmallReport;
    }

    public void setSmallReport(boolean smallReport) {
        isSmallReport = smallReport;
    }

    public String getSkeletonRating() {
        return skeletonRating;
    }

    public void setSkeletonRating(String skeletonRating) {
        this.skeletonRating = skeletonRating;
    }

    public String getExteriorRating() {
        return exteriorRating;
    }

    public void setExteriorRating(String exteriorRating) {
        this.exteriorRating = exteriorRating;
    }

    public String getPrepareRating() {
        return prepareRating;
    }

    public void setPrepareRating(String prepareRating) {
        this.prepareRating = prepareRating;
    }

}
