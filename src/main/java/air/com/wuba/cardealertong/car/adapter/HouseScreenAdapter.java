/*
 * Shows HouseScreenVo options as OptionsView rows built in code instead of from a layout. Each
 * bind resets the selected icon, name, id and checked state from the item, so a recycled view
 * shows only the current option.
 */
package air.com.wuba.cardealertong.car.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.model.vo.HouseScreenVo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dortefen.bangbang.uicomponents.other.OptionsView;

import java.util.ArrayList;

public class HouseScreenAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<HouseScreenVo> mArrayList;

	public ArrayList<HouseScreenVo> getmArrayList() {
		return mArrayList;
	}

	/**
	 * Does not call notifyDataSetChanged; the caller must trigger a refresh after replacing the
	 * list.
	 */
	public void setmArrayList(ArrayList<HouseScreenVo> mArrayList) {
		this.mArrayList = mArrayList;
	}

	public HouseScreenAdapter(Context context, ArrayList<HouseScreenVo> arrayList) {
		mContext = context;
		mArrayList = arrayList;
	}

	@Override
	public int getCount() {
		return mArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return mArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View converView, ViewGroup parent) {

		View view = converView;
		
		if (view == null) {
			view = new OptionsView(mContext,false,false);
		}
		// Selection state lives in the item, so checked rows survive scrolling and view reuse.
		HouseScreenVo cur = mArrayList.get(pos);
		// 设置当前是否处于被选中状态
		((OptionsView) view).setSelectedImgResource(R.drawable.business_option_selected);
		((OptionsView) view).setOptionName(cur.getName());
		((OptionsView) view).setOptionId(cur.getId() + ""); // 向OptionView里面输入选项的id

		((OptionsView) view).setIsChecked(cur.isSelected());
		return view;
	}

}
