/*
 * Bundles chart data: a brand logo string, MaxPrice and MaxStock as Strings, a Residual list of
 * RespCurvePrice points, a Stock list of RespCurveStock points and one RespCurveScore.
 */
package com.solrino.buyerphone.ui.bean;

import java.util.List;

public class RespCurve {

    /**
     * The fields keep capitalized names while the accessors use standard bean casing, so
     * getBrandLogo reads BrandLogo.
     */
    private String BrandLogo;
    /**
     * MaxPrice and MaxStock are stored as given; this class does not derive them from the Residual
     * or Stock lists.
     */
    private String MaxPrice;
    private String MaxStock;

    private List<RespCurvePrice> Residual;
    private List<RespCurveStock> Stock;

    private RespCurveScore ShortageScore;

    public String getBrandLogo() {
        return BrandLogo;
    }

    public void setBrandLogo(String BrandLogo) {
        this.BrandLogo = BrandLogo;
    }

    public String getMaxPrice() {
        return MaxPrice;
    }

    public void setMaxPrice(String MaxPrice) {
        this.MaxPrice = MaxPrice;
    }

    public String getMaxStock() {
        return MaxStock;
    }

    public void setMaxStock(String MaxStock) {
        this.MaxStock = MaxStock;
    }

    public List<RespCurvePrice> getResidual() {
        return Residual;
    }

    public void setResidual(List<RespCurvePrice> Residual) {
        this.Residual = Residual;
    }

    public RespCurveScore getShortageScore() {
        return ShortageScore;
    }

    public void setShortageScore(RespCurveScore shortageScore) {
        this.ShortageScore = shortageScore;
    }

    public List<RespCurveStock> getStock() {
        return Stock;
    }

    public void setStock(List<RespCurveStock> stock) {
        this.Stock = stock;
    }
}
