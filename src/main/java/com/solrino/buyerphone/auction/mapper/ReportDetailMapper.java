package com.solrino.buyerphone.auction.mapper;

import android.text.TextUtils;

import com.solrino.buyerphone.auction.bean.DetailAfterSaleServiceBean;
import com.solrino.buyerphone.auction.bean.DetailBasicInfoBean;
import com.solrino.buyerphone.auction.bean.DetailFormalitiesInfoBean;
import com.solrino.buyerphone.auction.bean.DetailPicturesBean;
import com.solrino.buyerphone.auction.bean.DetailTopPictureBean;
import com.solrino.buyerphone.auction.bean.resp.RespDetailPictureBean;
import com.solrino.buyerphone.auction.bean.resp.RespReportDetailBean;

import java.util.ArrayList;

/**
 * The auction detail page's sections from the car's inspection report (REPORT_DETAIL). A report of another grade
 * than 2 is a small one: its pictures are those of the car and its papers only.
 */
public class ReportDetailMapper {

    public static DetailPicturesBean toPicturesBean(RespReportDetailBean data, int conditionGrade) {
        DetailPicturesBean bean = new DetailPicturesBean();
        bean.setSmallReport(conditionGrade != 2);
        bean.setConfigPics(orEmpty(data.getCarConfigPicsInfo()));
        bean.setFormalitiesPics(orEmpty(data.getCarProcedurePicsInfo()));
        bean.setSkeletonPics(orEmpty(data.getSkelentonInjuryPicInfo()));
        bean.setExteriorPics(orEmpty(data.getAppearanceInjuryPicInfo()));
        bean.setAttachmentPics(orEmpty(data.getInteriorInjuryPicInfo()));
        bean.initOtherData();
        return bean;
    }

    public static DetailBasicInfoBean toCardBean(RespReportDetailBean data, int conditionGrade) {
        DetailBasicInfoBean bean = new DetailBasicInfoBean();
        bean.setSmallReport(conditionGrade != 2);
        bean.setCarInfo(data.getNameInfo());
        bean.setVisibleConfig(data.getCarConfigInfo());
        bean.setSupplementInfo(data.getSupplementInfo());
        return bean;
    }

    public static DetailFormalitiesInfoBean toFormalitiesBean(RespReportDetailBean data, DetailPicturesBean pictures) {
        DetailFormalitiesInfoBean bean = new DetailFormalitiesInfoBean();
        bean.setFormalitiesInfo(data.getFormalitiesSideSummary());
        bean.setRegistrationDate(data.getRegistDate());
        bean.setAnnualInspectionExpires(data.getAnnualValidity());
        bean.setCompulsoryInsuranceExpires(data.getComAssuranceDate());
        bean.setTravelTaxExpires(data.getCarShipTaxExpireDate());
        bean.setBusinessInsuranceExpires(data.getFoAssuranceDate());
        bean.setAllPictures(pictures);
        return bean;
    }

    /** The condition's level and the inspector's summary of it. */
    public static String toConditionBean(RespReportDetailBean data, DetailPicturesBean pictures) {
        return join(data.getCondition_level_desc(), data.getSummary());
    }

    /** The inspector's words on the car, its model and its condition. */
    public static String toExpertBean(RespReportDetailBean data, DetailPicturesBean pictures) {
        return join(data.getCar_info_explain(), data.getCar_model_explain(), data.getCondition_explain());
    }

    /** The electrics and what comes with the car (keys). */
    public static String toPackageBean(RespReportDetailBean data, DetailPicturesBean pictures) {
        return join(data.getElectric_level_desc(), data.getElectricalSystem(),
                TextUtils.isEmpty(data.getKey()) ? null : "钥匙：" + data.getKey());
    }

    public static String toSaleInfoBean(RespReportDetailBean data) {
        return data.getRemark();
    }

    /** The report tells no after-sale terms: the section stays hidden. */
    public static DetailAfterSaleServiceBean toGuaranteeBean(RespReportDetailBean data) {
        return new DetailAfterSaleServiceBean();
    }

    public static DetailTopPictureBean toScoreBean(RespReportDetailBean data) {
        DetailTopPictureBean bean = new DetailTopPictureBean();
        bean.setSkeletonRating(data.getSkeleton_level_desc());
        bean.setExteriorRating(data.getAppearance_level_desc());
        bean.setPrepareRating(data.getServicing_level_desc());
        return bean;
    }

    private static ArrayList<RespDetailPictureBean> orEmpty(ArrayList<RespDetailPictureBean> pictures) {
        return pictures == null ? new ArrayList<>() : pictures;
    }

    private static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        return text.length() == 0 ? null : text.toString();
    }
}
