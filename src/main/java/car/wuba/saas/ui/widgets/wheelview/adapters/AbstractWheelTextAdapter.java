package car.wuba.saas.ui.widgets.wheelview.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel adapter whose items are centred text lines; observers hear when the data changes.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    public static final int DEFAULT_TEXT_COLOR = 0xFF1B1B1B;
    public static final int DEFAULT_TEXT_SIZE = 16;

    protected Context context;
    private int textSize = DEFAULT_TEXT_SIZE;
    private List<DataSetObserver> datasetObservers;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(DEFAULT_TEXT_COLOR);
        view.setTextSize(textSize);
        view.setSingleLine();
        view.setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return convertView != null ? convertView : new TextView(context);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (datasetObservers == null) {
            datasetObservers = new ArrayList<>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }

    protected void notifyDataChangedEvent() {
        if (datasetObservers != null) {
            for (DataSetObserver observer : datasetObservers) {
                observer.onChanged();
            }
        }
    }

    protected void notifyDataInvalidatedEvent() {
        if (datasetObservers != null) {
            for (DataSetObserver observer : datasetObservers) {
                observer.onInvalidated();
            }
        }
    }
}
