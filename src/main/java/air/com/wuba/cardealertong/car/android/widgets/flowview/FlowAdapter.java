/*
 * Abstract data source for a flow layout: subclasses supply the item count, the items and a view
 * for each index, and notifyDataSetChanged passes a data change to the one registered listener.
 */
package air.com.wuba.cardealertong.car.android.widgets.flowview;

import android.view.View;
import android.view.ViewGroup;

public abstract class FlowAdapter {
    private FlowAdapter.onNotifyDataChangeListener listener;

    public void setNotifyDataChangeListener(FlowAdapter.onNotifyDataChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing until a listener is set, and only the listener most recently passed to
     * setNotifyDataChangeListener is told.
     */
    public void notifyDataSetChanged() {
        if (listener != null) {
            listener.onNotify();
        }
    }

    public boolean isEnable(int i) {
        return true;
    }

    public abstract int getCount();

    public abstract Object getItem(int index);

    public abstract View getView(int index, ViewGroup parent);

    public interface onNotifyDataChangeListener {
        void onNotify();
    }

}
