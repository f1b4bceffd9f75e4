/*
 * Adapter for car stock search results, one row per car with title, a combined
 * color/registration/distance line, visit count, add time and price. setData swaps the list and
 * notifies the view. For each row, getView copies three fields into instance fields and then calls
 * getBaseInfo, which joins the non-empty ones with slashes. Those two steps must run in that
 * order, one row at a time.
 */
package air.com.wuba.cardealertong.car.android.view.common.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.model.vo.HomeSearchCarStockVo;
import air.com.wuba.cardealertong.common.utils.DateUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class HomeSearchCarStockAdapter extends BaseAdapter{

	@Override
	public int getCount() {
		int count = 0;
		// A null list counts as empty, so no rows show before setData.
		if(data != null){
			count = data.size();
		}
		return count;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if(view == null){
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.home_search_car_stock,viewGroup,false);
			holder.title = (TextView) view.findViewById(R.id.home_search_car_stock_title);
			holder.info = (TextView) view.findViewById(R.id.home_search_car_stock_param);
			holder.browse = (TextView) view.findViewById(R.id.home_search_car_stock_browse_num);
			holder.time = (TextView) view.findViewById(R.id.home_search_car_stock_time);
			holder.price = (TextView) view.findViewById(R.id.home_search_car_stock_price);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		if(data != null){
			// These fields must be loaded before getBaseInfo, which reads them rather than taking
			// arguments. Afterwards they hold the values of the last bound row.
			mColor = data.get(i).getColor();
			mRegisterTime = data.get(i).getRegister_time();
			mRunDistance = data.get(i).getRundistance();
			holder.title.setText(data.get(i).getTitle());
			holder.info.setText(getBaseInfo());
			holder.browse.setText("浏览量：" + data.get(i).getVisit_count());
			// The raw add time is formatted with DateUtil.formatConversationDate before the label
			// is prefixed.
			holder.time.setText("发布时间：" + DateUtil.formatConversationDate(data.get(i).getAdd_time()));
			holder.price.setText(data.get(i).getPrice());
		}

		return view;
	}

	private static class ViewHolder{
		private TextView title;
		private TextView info;
		private TextView browse;
		private TextView time;
		private TextView price;
	}

	private ArrayList<HomeSearchCarStockVo> data;
	private Context context;
	private String mColor;
	private String mRegisterTime;
	private String mRunDistance;

	public HomeSearchCarStockAdapter(Context context) {
		this.context = context;
	}

	public void setData(ArrayList<HomeSearchCarStockVo> homeSearchCarStockVos){
		this.data = homeSearchCarStockVos;
		notifyDataSetChanged();
	}

	/**
	 * Joins color, registration time and distance in that order, skipping null or empty values and
	 * putting a slash only between values that are present. Example: color A, time B and empty
	 * distance give A/B; only distance C gives C; all empty gives an empty string.
	 */
	public String getBaseInfo() {
		String baseInfo = "";
		if (!StringUtils.isNullOrEmpty(mColor)) {
			baseInfo = mColor;
		}
		if (!StringUtils.isNullOrEmpty(mRegisterTime)) {
			if (!StringUtils.isNullOrEmpty(baseInfo)) {
				baseInfo = baseInfo + "/" + mRegisterTime;
			} else {
				baseInfo = mRegisterTime ;
			}
		}
		if (!StringUtils.isNullOrEmpty(mRunDistance)) {
			if (!StringUtils.isNullOrEmpty(baseInfo)) {
				baseInfo = baseInfo + "/" + mRunDistance;
			} else {
				baseInfo = mRunDistance;
			}
		}
		return baseInfo;
	}
}
