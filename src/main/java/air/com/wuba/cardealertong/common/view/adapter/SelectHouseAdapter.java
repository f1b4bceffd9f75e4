package air.com.wuba.cardealertong.common.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.vo.CrmPostVo;
import air.com.wuba.cardealertong.common.utils.DateUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 选房源列表（SelectHouseActivity）：每行一条帖子的标题和发布时间。
 */
public class SelectHouseAdapter extends BaseAdapter {
	private Context mContext;
	private int mRes;
	private ArrayList<CrmPostVo> mArray;

	public SelectHouseAdapter(Context context, int res, ArrayList<CrmPostVo> array) {
		mContext = context;
		mRes = res;
		mArray = array;
	}

	public void setmArray(ArrayList<CrmPostVo> array) {
		mArray = array;
	}

	@Override
	public int getCount() {
		return mArray == null ? 0 : mArray.size();
	}

	@Override
	public Object getItem(int position) {
		return mArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(mRes, parent, false);
		}
		CrmPostVo vo = mArray.get(position);
		((TextView) convertView.findViewById(R.id.common_select_house_item_title)).setText(vo.getTitle());
		((TextView) convertView.findViewById(R.id.common_select_house_item_time)).setText(DateUtil.formatDate(vo.getTime()));
		return convertView;
	}
}
