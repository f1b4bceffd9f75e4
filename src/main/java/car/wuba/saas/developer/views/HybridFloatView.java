package car.wuba.saas.developer.views;

import android.content.Context;
import android.widget.TextView;

import car.wuba.saas.developer.R;

/**
 * The hybrid debug window: the same window as the analytics one, listing web messages and app callbacks.
 */
public class HybridFloatView extends AnalyticsFloatView {

    public HybridFloatView(Context context) {
        super(context);
        ((TextView) findViewById(R.id.developer_debug_title)).setText("Hybrid");
    }
}
