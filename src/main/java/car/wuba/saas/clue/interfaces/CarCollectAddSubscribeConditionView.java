/*
 * Lets a presenter write the chosen city, brand, price, mileage and vehicle-age labels into the
 * screen, read back the push-limit text, and reach its activity.
 */
package car.wuba.saas.clue.interfaces;

import car.wuba.saas.clue.activity.CSTCarCollectAddSubscribeConditionActivity;

public interface CarCollectAddSubscribeConditionView {

    CSTCarCollectAddSubscribeConditionActivity getActivity();

    void updateCityText(String cityText);

    void updateBrandText(String brandText);

    void updatePriceText(String priceText);

    void updateMileageText(String mileage);

    void updateVehicleAgeText(String vehicleAgeText);

    String getPushLimitText();

}
