/*
 * Binds clue push conditions to rows that each have an operation button and a delete button, both
 * wired to one click listener the caller supplies. Per-row identity reaches that listener through
 * the button tags: the whole item on the operation button and its id string on the delete button.
 * Alongside the list it keeps a running total, clue_conditions_num, built from each item's numeric
 * count string. setListData, appendListData, appendData and delData adjust that total, and
 * getClue_conditions_num reads it. changeData copies only the state onto items with a matching id,
 * which switches the row between its pushing and paused labels.
 */
package air.com.wuba.cardealertong.car.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.component.CarQuickBusinessItemButton;
import air.com.wuba.cardealertong.car.model.vo.CarClueConditionVo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ClueConditionListAdapter extends BaseAdapter {
	private ArrayList<CarClueConditionVo> mDataList = new ArrayList<CarClueConditionVo>();
	private Context mContext;
	private View.OnClickListener mOnClickListener;
	/**
	 * The sum of Integer.valueOf(getCount()) over added items. A count string that is not a number
	 * throws NumberFormatException after the list has already been changed.
	 */
	private int clue_conditions_num = 0;
	public ClueConditionListAdapter(Context mContext, ArrayList<CarClueConditionVo> mDataList, View.OnClickListener mOnClickListener) {
		super();
		this.mContext = mContext;
		this.mDataList = mDataList;
		this.mOnClickListener = mOnClickListener;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * The list reference is replaced before any count is parsed, so a parse failure leaves the new
	 * list in place.
	 */
	public void setListData(ArrayList<CarClueConditionVo> dataArr){
	    mDataList = dataArr;
	    for(CarClueConditionVo vo : dataArr){
	        int tmp = Integer.valueOf(vo.getCount());
	        clue_conditions_num += tmp;
	    }
		notifyDataSetChanged();
	}
	
	/**
	 * Items appended here are added to clue_conditions_num, like appendData.
	 */
	public void appendListData(ArrayList<CarClueConditionVo> appendArr){
		mDataList.addAll(appendArr);
		for(CarClueConditionVo vo : appendArr){
		    clue_conditions_num += Integer.valueOf(vo.getCount());
		}
		notifyDataSetChanged();
	}
	public void appendData(CarClueConditionVo vo){
	    mDataList.add(vo);
	    clue_conditions_num += Integer.valueOf(vo.getCount());
	    notifyDataSetChanged();
	}
	
	/**
	 * Each row whose id equals the given id is removed, and the total drops by the parsed count of
	 * the matched row. If no id matches, num stays 0 and the total is unchanged.
	 */
	public void delData(String id){
	    int num = 0;
	    for(int i=0;i<mDataList.size();i++){
	        if(mDataList.get(i).getIdStr().equals(id)){
	            num = Integer.valueOf(mDataList.get(i).getCount());
	            mDataList.remove(i);
	        }
	    }
	    clue_conditions_num -= num;
	    notifyDataSetChanged();
	}
	
	/**
	 * Only the state is copied from vo; its other fields are ignored. The change shows when
	 * getView next reads getState.
	 */
	public void changeData(CarClueConditionVo vo){
	    for(int i=0;i<mDataList.size();i++){
            if(mDataList.get(i).getIdStr().equals(vo.getIdStr())){
                mDataList.get(i).setState(vo.getState());
            }
        }
	    notifyDataSetChanged();
	}
	public int getClue_conditions_num() {
        return clue_conditions_num;
    }

    /**
     * Overrides the running total; later appends and deletes adjust from this value.
     */
    public void setClue_conditions_num(int clue_conditions_num) {
        this.clue_conditions_num = clue_conditions_num;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;
		if (convertView == null) {

			// The listener is attached only at inflation, since the same one serves every row.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.clue_push_condition_item, null);
			holder = new Holder();
			holder.brand_chexing_value_tv = (TextView) convertView.findViewById(R.id.brand_chexing_value_tv);
			holder.licheng_value_tv = (TextView) convertView.findViewById(R.id.licheng_value_tv);
			holder.cheling_value_tv = (TextView) convertView.findViewById(R.id.cheling_value_tv);
			holder.price_value_tv = (TextView) convertView.findViewById(R.id.price_value_tv);
			holder.yanse_value_tv = (TextView) convertView.findViewById(R.id.yanse_value_tv);
			holder.operation_ll = (CarQuickBusinessItemButton) convertView.findViewById(R.id.operation_ll);
			holder.shanchu_ll  = (CarQuickBusinessItemButton) convertView.findViewById(R.id.shanchu_ll);
			holder.operation_ll.setOnClickListener(mOnClickListener);
			holder.shanchu_ll.setOnClickListener(mOnClickListener);
		} else {
			holder = (Holder) convertView.getTag();
		}
		CarClueConditionVo vo = mDataList.get(position);
		holder.brand_chexing_value_tv.setText(vo.getBrandtxt()+" "+vo.getChexitxt());
		holder.licheng_value_tv.setText(vo.getRundistancetxt());
		holder.cheling_value_tv.setText(vo.getYeartxt());
		holder.price_value_tv.setText(vo.getPricetxt());
		holder.yanse_value_tv.setText(vo.getColortxt());
		// Tags are re-set on every bind so a recycled row reports its current item to the shared
		// listener.
		holder.shanchu_ll.setTag(vo.getIdStr());
		// Only state "0" gives the pushing label and run icon. Any other state, including null,
		// gives the paused ones, because "0".equals handles null.
		if("0".equals(vo.getState())){
			holder.operation_ll.setTag(vo);
			holder.operation_ll.setShowText("推送中(限制"+vo.getCount()+")");
			holder.operation_ll.setSrc(mContext.getResources().getDrawable(R.drawable.car_clue_condition_run));
		}else{
			holder.operation_ll.setTag(vo);
			holder.operation_ll.setShowText("已暂停(限制"+vo.getCount()+")");
			holder.operation_ll.setSrc(mContext.getResources().getDrawable(R.drawable.car_clue_condition_pause));
		}
		// Needed here because freshly inflated views get their Holder tag only at this point.
		convertView.setTag(holder);
		return convertView;
	}

	private static class Holder {
	    private TextView brand_chexing_value_tv;
	    private TextView licheng_value_tv;
	    private TextView cheling_value_tv;
	    private TextView price_value_tv;
	    private TextView yanse_value_tv;
		private CarQuickBusinessItemButton operation_ll;
		private CarQuickBusinessItemButton shanchu_ll;
	}

}
