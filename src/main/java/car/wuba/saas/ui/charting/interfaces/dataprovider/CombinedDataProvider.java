/*
 * Joins the line, bar, bubble, candle and scatter provider contracts and adds one getter for
 * combined data.
 */
package car.wuba.saas.ui.charting.interfaces.dataprovider;

import car.wuba.saas.ui.charting.data.CombinedData;

public interface CombinedDataProvider extends LineDataProvider, BarDataProvider, BubbleDataProvider,
        CandleDataProvider, ScatterDataProvider {
    CombinedData getCombinedData();
    
}
