package air.com.wuba.cardealertong.car.android.view.clues.adapter;

import air.com.wuba.cardealertong.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.publish.bean.CarClassBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆管理分类列表适配器: one row a category, its icon (when it has one) and its name.
 */
public class CSTMgrCarClassAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<CarClassBean.CarBean> datas = new ArrayList<CarClassBean.CarBean>();

    public CSTMgrCarClassAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setDatas(List<CarClassBean.CarBean> datas) {
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cst_manager_car_class_item, parent, false);
        }
        CarClassBean.CarBean data = datas.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.mgr_class_icon);
        if (data.getIconId() != 0) {
            icon.setImageResource(data.getIconId());
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.mgr_class_name)).setText(data.getRemark());
        return convertView;
    }
}
