package car.wuba.saas.crm.contract;

import android.content.Context;

/** The buy-requirement editor (CRMBuyCarActivity) as its presenter sees it. */
public interface BuyCarView {

    void addBrandFromValues(String brandName, String lineName, String brandVid, String lineVid);

    Context getContext();

    void setBuyTime(String text);

    void setColor(String text);

    boolean canAddBrand();

    void setMileage(String text);

    void setGearbox2(String text);

    void setDischarge(String text);

    String getBudgetMax();

    void setBudgetMax(String text);

    String getBudgetMin();

    void setBudgetMin(String text);

    void setBusy(boolean isBusy);

    void setMpvSelected(boolean select);

    void setThreeSelected(boolean select);

    void setSuvSelected(boolean select);

    void setOtherSelected(boolean select);

    String getJumpPage();
}
