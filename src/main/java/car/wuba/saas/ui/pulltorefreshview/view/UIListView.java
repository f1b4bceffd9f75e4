package car.wuba.saas.ui.pulltorefreshview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list that PullToRefreshListView wraps.
 */
public class UIListView extends ListView {

    public UIListView(Context context) {
        super(context);
    }

    public UIListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the last row (a chat's newest message).
     */
    public void toLastItem() {
        setSelection(getCount() - 1);
    }
}
