package car.wuba.saas.component.view.sheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import car.wuba.saas.component.R;
import car.wuba.saas.component.model.HbSelectDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the action sheet: each option shown by its text.
 */
public class ActionSheetDialogAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final List<HbSelectDataBean.SelectDataBean> mItems = new ArrayList<>();

    public ActionSheetDialogAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void addAll(List<HbSelectDataBean.SelectDataBean> items) {
        if (items != null) {
            mItems.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cc_action_sheet_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text)).setText(mItems.get(position).getText());
        return convertView;
    }
}
