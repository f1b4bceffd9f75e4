package car.wuba.saas.ui.charting.formatter;

import car.wuba.saas.ui.charting.components.AxisBase;

import java.text.DecimalFormat;

/**
 * Turns a value into the text an axis label or a bar's value shows. The default writes whole
 * numbers without decimals and others with one.
 */
public class ValueFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,##0.#");

    public String getFormattedValue(float value) {
        return format.format(value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
