/*
 * Shows a list of timeline records: each row gets a date, a kilometre count with a "公里" suffix, a
 * type and content text. A status of "1" colours the dot and texts red; any other status colours
 * them green. The first row hides its top-left connector. The Context must be a BaseUi, because
 * the constructor casts it. getMiles separately maps a mileage string to a bucket code.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.bean.RespOriginalFileItem;

import java.util.ArrayList;
import java.util.List;

public class OriginalFileAdapter extends BaseAdapter {

	private List<RespOriginalFileItem> mList = new ArrayList<>();
	private BaseUi mContext;
	private LayoutInflater mInflater;
	private boolean mHasClick;

	/**
	 * optionData must not be null, since getCount calls size on it.
	 */
	public OriginalFileAdapter(List<RespOriginalFileItem> optionData,Context context) {
		mList = optionData;
		mContext = (BaseUi)context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Only swaps the list reference; the ListView redraws after notifyDataSetChanged is called.
	 */
	public void setData(List<RespOriginalFileItem> optionData){
		mList = optionData;
	}

	public void setHasClick(boolean isClicked){
		this.mHasClick = isClicked;
	}

	@Override
	public int getCount() {
		
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.ui_original_file_list_item, null);
			holder.mPoint = (ImageView)convertView.findViewById(R.id.uiiv_original_file_item_point);
			holder.mDate = (TextView)convertView.findViewById(R.id.uitv_original_file_item_date);
			holder.mKilometers =(TextView)convertView.findViewById(R.id.uitv_original_file_item_kilometers);
			holder.mType = (TextView)convertView.findViewById(R.id.uitv_original_file_item_type);
			holder.mContent = (TextView)convertView.findViewById(R.id.ui_original_file_item_content);
			holder.mLeftDevider = (ImageView)convertView.findViewById(R.id.uiiv_original_top_left_devider);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Visibility and colours are set on every bind because recycled rows keep the previous
		// row's state.
		if(position == 0){
			holder.mLeftDevider.setVisibility(View.GONE);
		}else{
			holder.mLeftDevider.setVisibility(View.VISIBLE);
		}
		holder.mDate.setText(mList.get(position).getDate());
	    holder.mKilometers.setText(mList.get(position).getKilometers()+"公里");
	    holder.mType.setText(mList.get(position).getType());
	    holder.mContent.setText(mList.get(position).getContent());
	    if("1".equals(mList.get(position).getStatus())){
	    	holder.mPoint.setImageResource(R.drawable.xml_original_file_red_shape);
			holder.mDate.setTextColor(mContext.getResources().getColor(R.color.uc_original_file_list_item_red));
			holder.mKilometers.setTextColor(mContext.getResources().getColor(R.color.uc_original_file_list_item_red));
			holder.mType.setTextColor(mContext.getResources().getColor(R.color.uc_original_file_list_item_red));
	    }else{
	    	holder.mPoint.setImageResource(R.drawable.xml_original_file_green_shape);
			holder.mDate.setTextColor(mContext.getResources().getColor(R.color.uc_original_file_list_item_green));
			holder.mKilometers.setTextColor(mContext.getResources().getColor(R.color.uc_original_file_list_item_green));
			holder.mType.setTextColor(mContext.getResources().getColor(R.color.uc_original_file_list_item_green));
	    }
	    
		
		return convertView;
	}
	
	/**
	 * The first matching branch wins at shared edges: 3 gives "2", 6 gives "3", 10 gives "4", 20
	 * gives "5" and 25 gives "6". Negative values give "1". Non-numeric text makes Float.valueOf
	 * throw NumberFormatException.
	 */
	public String getMiles(String kilometers) {
		if(StringUtils.isEmpty(kilometers)){
			return "0";//开新车，或者零公里车
		}else {
			float miles = Float.valueOf(kilometers);
			if (miles < 1) {
				return "1";//1万公里以下
			} else if (miles >= 1 && miles <= 3) {
				return "2";//1~3
			} else if (miles >= 3 && miles <= 6) {
				return "3";//3~6
			} else if (miles >= 6 && miles <= 10) {
				return "4";//6~10
			} else if (miles >= 10 && miles <= 20) {
				return "5";//10~20
			} else {
				return "6";//20以上
			}
		}
	}


	private class ViewHolder {
		public ImageView mPoint;
		public TextView mDate;
		public TextView mKilometers;
		public TextView mType;
		public TextView mContent;
		public ImageView mLeftDevider;
	}

}
