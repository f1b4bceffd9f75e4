package car.wuba.saas.ui.charting.listener;

import car.wuba.saas.ui.charting.data.Entry;
import car.wuba.saas.ui.charting.highlight.Highlight;

/**
 * Told when a tap selects a value of the chart, or clears the selection.
 */
public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
