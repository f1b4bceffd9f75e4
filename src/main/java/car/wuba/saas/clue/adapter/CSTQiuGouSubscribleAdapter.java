/*
 * Binds a list of purchase-subscription clues to rows showing title, city, budget and post time,
 * each with a phone icon. Rows are inflated once and reused through a ViewHolder stored in the
 * view's tag. The phone icon opens a confirmation alert, and only its positive button places the
 * call.
 */
package car.wuba.saas.clue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CarSellClueListVipVo;
import car.wuba.saas.tools.AndroidUtil;

import com.dortefen.bangbang.uicomponents.IMAlert;

import java.util.ArrayList;

public class CSTQiuGouSubscribleAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Starts empty so addData can append before any setData. setData may later replace the
	 * reference, and getCount treats a null list as zero rows.
	 */
	private ArrayList<CarSellClueListVipVo> data=new ArrayList<>();
	private static final String TAG = CSTQiuGouSubscribleAdapter.class.getSimpleName();
	public CSTQiuGouSubscribleAdapter(Context context){
		mContext = context;
	}
	
	@Override
	public int getCount() {
		return data!=null ?data.size():0;
	}

	/**
	 * Stores the caller's list reference instead of copying it, so later changes the caller makes
	 * to that same list are what the next redraw shows.
	 */
	public void setData(ArrayList<CarSellClueListVipVo> datas) {
		this.data = datas;
		notifyDataSetChanged();
	}
	
	public void addData(ArrayList<CarSellClueListVipVo> datas) {
		data.addAll(datas);
		notifyDataSetChanged();
	}

	
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.clue_qiugou_subscrible_item, parent, false);
			holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.city_tv = (TextView) convertView.findViewById(R.id.city_tv);
			holder.price_tv = (TextView) convertView.findViewById(R.id.price_tv);
			holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
			holder.phone_tv = (ImageView) convertView.findViewById(R.id.phone_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (data != null) {
			final CarSellClueListVipVo bean = data.get(position);
			holder.title_tv.setText(bean.getTitle());
			holder.city_tv.setText("城市: " + bean.getCityName());
			// The price is concatenated as-is between a label and a unit suffix, so no number
			// formatting is applied.
			holder.price_tv.setText("预算参考: "+bean.getInfoPrice()+"万");
			holder.date_tv.setText(bean.getPostTime());
			// A new listener is bound on every call, so a recycled row dials the phone of the item
			// it now shows, not the item it first displayed.
			holder.phone_tv.setOnClickListener(new PhoneOnclick(bean.getPhone()));
		}
		return convertView;
	}

	private static class ViewHolder {
		private TextView title_tv;
		private TextView city_tv;
		private TextView price_tv;
		private TextView date_tv;
		private ImageView phone_tv;
	}
	class PhoneOnclick implements View.OnClickListener {
		private String mphone;
		public PhoneOnclick(String phone){
			mphone = phone;
		}
		public void onClick(View v) {
			// Logs the tap to analytics before the alert is built, so the event is recorded even
			// if the user then cancels.
			AnalyticsAgent.getInstance().onEvent(mContext, "xs_qg_dy_tel");
			IMAlert.Builder alertBuilder = new IMAlert.Builder(mContext);
			alertBuilder.setEditable(false);
			alertBuilder.setTitleStyle(R.style.custom_alert_title_style);
			alertBuilder.setAlertTheme(R.style.custom_white_alert_style);
			alertBuilder.setButtonStyle(R.drawable.alert_white_button_background);
			alertBuilder.setTitle(mphone);
			alertBuilder.setPositiveButton("确定", new IMAlert.IOnClickListener() {
				@Override
				public void onClick(View v, int which) {
					// Only the positive button dials; the negative button has no action of its
					// own.
					AndroidUtil.call(mphone, mContext);
				}
			});
			alertBuilder.setNegativeButton("取消", new IMAlert.IOnClickListener() {
				@Override
				public void onClick(View v, int which) {

				}
			});
			IMAlert imAlert = alertBuilder.create();
			imAlert.show();
		}
	}
}
