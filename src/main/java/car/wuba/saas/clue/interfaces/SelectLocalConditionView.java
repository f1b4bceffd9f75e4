/*
 * Range picker view: a presenter reads min and max text and whether each is empty, plus label and
 * value string arrays, then picks price, vehicle-age or mileage mode.
 */
package car.wuba.saas.clue.interfaces;

import car.wuba.saas.clue.activity.CSTSelectLocalConditionActivity;

public interface SelectLocalConditionView {

    String getMinText();

    String getMaxText();

    String[] getDataText();

    String[] getDataValue();

    boolean isMinEmpty();

    boolean isMaxEmpty();

    CSTSelectLocalConditionActivity getActivity();

    void showByPriceCondition();

    void showByVehicleAgeCondition();

    void showByMileageCondition();
}
