/*
 * Adapter that lists buy requests from a search, each row showing a title, user name, post date,
 * formatted count and phone field. Data arrives through setData and is read by index in getView;
 * getItem and getItemId carry no data. When the user's isVip value is above zero, the phone field
 * becomes clickable. A tap then either reports the row index to a BuyInfoClickListener or dials
 * the shown number through AndroidUtil.call.
 */
package air.com.wuba.cardealertong.car.android.view.common.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.model.vo.HomeSearchBuyInfoVo;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class HomeSearchBuyInfoAdapter extends BaseAdapter{

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows show before setData.
		int count = 0;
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
	public View getView(final int i, View view, ViewGroup viewGroup) {
		final ViewHolder holder;
		if(view == null){
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.home_search_buy_info,viewGroup,false);
			holder.title = (TextView) view.findViewById(R.id.home_search_buy_info_title);
			holder.name = (TextView) view.findViewById(R.id.home_search_buy_info_name);
			holder.time = (TextView) view.findViewById(R.id.home_search_buy_info_time);
			holder.buyNum = (TextView) view.findViewById(R.id.home_search_buy_info_buy_num);
			holder.phone = (TextView) view.findViewById(R.id.home_search_buy_info_phone);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		if(data != null){
			holder.title.setText(data.get(i).getTitle());
			holder.name.setText(data.get(i).getUserName());
			holder.time.setText(data.get(i).getPostdate());
			// The count is inserted into a string resource with String.format, so the placeholder
			// in that resource must match the type that getCount returns.
			holder.buyNum.setText(String.format(context.getString(R.string.car_management_clues_item_count_regex), data.get(i).getCount()));
			holder.phone.setText(data.get(i).getPhone());
			setListener(i, holder);
		}

		return view;
	}

	private void setListener(final int i, ViewHolder holder) {
		// Only when isVip is above zero does this method set a listener; otherwise it leaves the
		// phone field untouched.
		if(User.getInstance().isVip() > 0){
			// A phone value equal to the literal 联系TA sends the tap to buyListener with the row
			// index, so that listener must be set first. Any other value is passed to
			// AndroidUtil.call as the number.
			if(data.get(i).getPhone().equals("联系TA")){
				holder.phone.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						buyListener.buyClick(i);
					}
				});
			}else{
				holder.phone.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						AndroidUtil.call(data.get(i).getPhone(),context);
					}
				});
			}
		}
	}

	private static class ViewHolder{

		private TextView title;
		private TextView name;
		private TextView time;
		private TextView buyNum;
		private TextView phone;

	}

	private ArrayList<HomeSearchBuyInfoVo> data;
	private Context context;
	private BuyInfoClickListener buyListener;

	public HomeSearchBuyInfoAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Only replaces the list reference; observers are not notified here, so the new rows appear
	 * after the next notify or redraw.
	 */
	public void setData(ArrayList<HomeSearchBuyInfoVo> homeSearchBuyInfoVos){
		this.data = homeSearchBuyInfoVos;
	}

	public void setBuyListener(BuyInfoClickListener buyListener) {
		this.buyListener = buyListener;
	}

	public interface BuyInfoClickListener{
		void buyClick(int index);
	}
}
