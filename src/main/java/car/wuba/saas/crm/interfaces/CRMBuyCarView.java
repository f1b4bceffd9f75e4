package car.wuba.saas.crm.interfaces;

import android.content.Context;

import car.wuba.saas.baseRes.BaseView;
import car.wuba.saas.crm.model.CarBrandInfoVo;

/**
 * Contract for a purchase-preference form: brands are added either as a CarBrandInfoVo or as four
 * id and name strings, and the other preferences are pushed in as strings or selected flags.
 */
public interface CRMBuyCarView extends BaseView{
    void addBrand(CarBrandInfoVo carBrandInfoVo);
    /**
     * Checked before adding a brand, so the view can cap how many brands it holds.
     */
    boolean canAddBrand();

    void setMinBudget(String minBudget);
    void setMaxBudget(String maxBudget);
    void setDisCharge(String discharge);
    void setGearBox(String gearBox);
    void setColor(String color);
    void setMarkTime(String markTime);
    void setCourse(String course);

    void selectSUV(boolean selected);
    void selectMPV(boolean selected);
    void selectThree(boolean selected);
    void selectOther(boolean selected);

    void addBrand(String brandId, String brandName, String seriesId, String seriesName);

    String getJumpPage();

    String getMinBudget();

    String getMaxBudget();

    void isLoading(boolean needLoading);

    Context getContext();
}
