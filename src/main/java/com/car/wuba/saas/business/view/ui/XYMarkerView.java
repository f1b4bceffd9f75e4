/*
 * Shows a chart marker with the highlighted entry's y value as a whole number, placed so that it
 * sits centred above the touched point. The superclass constructor gets the layout id, so the text
 * and pointer views are looked up only after that call.
 */
package com.car.wuba.saas.business.view.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.ui.charting.components.MarkerView;
import car.wuba.saas.ui.charting.data.Entry;
import car.wuba.saas.ui.charting.formatter.ValueFormatter;
import car.wuba.saas.ui.charting.highlight.Highlight;
import car.wuba.saas.ui.charting.utils.MPPointF;

import com.car.wuba.saas.business.R;

import java.text.DecimalFormat;

@SuppressLint("ViewConstructor")
public class XYMarkerView extends MarkerView {

    private final TextView tvContent;
    private final ValueFormatter xAxisValueFormatter;

    private final DecimalFormat format;
    
    private ImageView tooltip_pointer_down;

    public XYMarkerView(Context context, ValueFormatter xAxisValueFormatter) {
        super(context, R.layout.business_custom_marker_view);

        this.xAxisValueFormatter = xAxisValueFormatter;
        tvContent = (TextView) findViewById(R.id.tvContent);
        tooltip_pointer_down = (ImageView) findViewById(R.id.tooltip_pointer_down);
        format = new DecimalFormat("###.0");
        
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The int cast truncates toward zero, so a y of 12.9 shows as "12" and -3.7 shows as "-3".
        String text=String.valueOf((int)e.getY());
        tvContent.setText(text);
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifting left by half the width and up by the full height puts the marker's bottom
        // centre on the point; a 120x60 marker gets the offset (-60, -60).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
