/*
 * Contract for charts with axes: callers get a transformer and an inversion flag for each y-axis
 * side, the visible x range and the chart data.
 */
package car.wuba.saas.ui.charting.interfaces.dataprovider;

import car.wuba.saas.ui.charting.components.YAxis;
import car.wuba.saas.ui.charting.data.BarLineScatterCandleBubbleData;
import car.wuba.saas.ui.charting.utils.Transformer;

public interface BarLineScatterCandleBubbleDataProvider extends ChartInterface {

    Transformer getTransformer(YAxis.AxisDependency axis);
    boolean isInverted(YAxis.AxisDependency axis);

    float getLowestVisibleX();
    float getHighestVisibleX();

    BarLineScatterCandleBubbleData getData_2();
}
