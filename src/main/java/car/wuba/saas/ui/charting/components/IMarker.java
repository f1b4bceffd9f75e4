package car.wuba.saas.ui.charting.components;

import android.graphics.Canvas;

import car.wuba.saas.ui.charting.data.Entry;
import car.wuba.saas.ui.charting.highlight.Highlight;
import car.wuba.saas.ui.charting.utils.MPPointF;

/**
 * What the chart draws at the selected value.
 */
public interface IMarker {

    MPPointF getOffset();

    void refreshContent(Entry e, Highlight highlight);

    void draw(Canvas canvas, float posX, float posY);
}
