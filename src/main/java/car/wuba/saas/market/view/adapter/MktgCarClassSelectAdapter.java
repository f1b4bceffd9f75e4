package car.wuba.saas.market.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.market.R;
import car.wuba.saas.market.model.MarketingCarClassBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The car categories of the picker: each row its icon and name.
 */
public class MktgCarClassSelectAdapter extends BaseAdapter {

    private List<MarketingCarClassBean.carCateInfoBean> datas = new ArrayList<>();

    public void setDatas(List<MarketingCarClassBean.carCateInfoBean> datas) {
        this.datas = datas == null ? new ArrayList<MarketingCarClassBean.carCateInfoBean>() : datas;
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_car_class_select_item, parent, false);
        }
        MarketingCarClassBean.carCateInfoBean info = datas.get(position);
        ImageView icon = convertView.findViewById(R.id.cate_icon);
        if (info.getIconId() != 0) {
            icon.setImageResource(info.getIconId());
        } else {
            icon.setImageDrawable(null);
        }
        ((TextView) convertView.findViewById(R.id.cate_name)).setText(info.getCateName());
        return convertView;
    }
}
