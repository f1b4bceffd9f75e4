/*
 * Feeds hot search keywords to a flow layout, one TextView per item, and draws hot entries in a
 * selected state.
 */
package air.com.wuba.cardealertong.car.android.view.common.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.bean.HomeSearchHotBean;
import air.com.wuba.cardealertong.car.android.widgets.flowview.FlowAdapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class HomeSearchHotAdapter extends FlowAdapter{
	
	private List<HomeSearchHotBean.HotItemBean> data;
	private LayoutInflater mInflater;
	
	public HomeSearchHotAdapter(Context context, List<HomeSearchHotBean.HotItemBean> data){
		mInflater = LayoutInflater.from(context);
		this.data = data;
	}
	
	public List<HomeSearchHotBean.HotItemBean> getData(){
		return this.data;
	}
	
	@Override
	public int getCount() {
		// A null list gives zero items.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}
	
	@Override
	public View getView(int position, ViewGroup vp) {
		// Each call inflates a new TextView; this getView takes no view to reuse.
		TextView tv = (TextView) mInflater.inflate(R.layout.cst_search_flow_item, vp, false);
		HomeSearchHotBean.HotItemBean item = data.get(position);
		tv.setText(item.getRemark());
		// The text color comes from a state list, so setSelected below picks the color. An
		// Ishotdata value equal to the string "1" marks the keyword hot and selected. Any other
		// value, including null, leaves it unselected.
		ColorStateList list = vp.getContext().getResources().getColorStateList(R.color.cst_homesearch_hot_item_textcolor);
		tv.setTextColor(list);
		if("1".equals(item.getIshotdata())){
			//热点词
			tv.setSelected(true);
		}else{
			tv.setSelected(false);
		}
		return tv;
	}
}
