/*
 * The view contract of the coach and truck publish screen. The refresh methods push values into
 * the form fields, the get and is/has methods read the current entries back, and resetUI and
 * finishPage act on the whole page. The screen also hands out some containers, the select view and
 * its ScrollView, so callers can work on those views directly and not just on their values.
 */
package car.wuba.saas.publish.interfaces;

import android.widget.RelativeLayout;
import android.widget.ScrollView;

import car.wuba.saas.publish.activity.CoachTruckPublishActivity;
import car.wuba.saas.publish.bean.ContactBean;
import car.wuba.saas.publish.view.CarPublishSelectView;

public interface ICoachTruckPublish {

    /**
     * changeToModify and changeTitle switch the page's mode and heading; the title depends on the
     * VehicleType passed in.
     */
    void changeToModify();
    void changeTitle(CoachTruckPublishActivity.VehicleType type);

    void refreshIdentity(boolean isMerchant);

    void refreshRegisterLicenseDate(String value);

    void refreshSALIExpire(String value);

    void refreshAnnualSurveyExpire(String value);

    void refreshDriveMileage(String value);

    void refresh4SMaintenance(boolean enable);

    void refreshOnSaleGuarantee(boolean value);

    void refreshMajorAccident(boolean value);

    void refreshGouCheExplain(String value);

    void refreshAddExplain(String value);

    void refreshSlogan(String slogan);

    void refreshUserInfo(ContactBean bean);

    void refreshBrand(String brandName);

    void refreshCity(String city);

    void refreshPrice(String price);

    void refreshBusinessInsuranceExpire(String busInsuExpire);

    void refreshContact(String contact);

    void refreshPhoneNumber(String phone);

    void refreshVehicleColor(String color);

    void resetUI();

    void finishPage();

    void showTopTips(String value);

    /**
     * These getters return the text currently shown in each field, so the values come from the
     * screen and not from stored data.
     */
    String getCityText();
    String getBrandText();
    String getPriceText();
    String getRegisterLicenseDateText();
    String getSALIExpireText();
    String getAnnualSurveyExpireText();
    String getDriveMileageText();
    String getContactText();
    String getPhoneNumberText();
    String getSloganText();

    boolean is4SMaintenance();
    boolean hasOnSaleGuarantee();
    String getGouCheShuoMing();

    String getAddExplainText();
    String getVehicleColorText();
    boolean hasMajorAccident();
    boolean isMerchant();


    /**
     * These return the layout containers themselves rather than their values.
     */
    RelativeLayout getOnSaleGuaranteeRL();
    RelativeLayout getGouCheShuoMingRL();

    CarPublishSelectView getCarPublishSelectView();

    ScrollView getScrollView();
}
