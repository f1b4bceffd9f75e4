/*
 * A list adapter for collected car listings. Each row shows the car picture, loaded through
 * GlideLoader with the owning fragment, plus the title, a business or personal icon, an optional
 * price-adjusted label, the price, base info and post date. The backing list is held by reference
 * and can be replaced, appended to or cleared, and each change calls notifyDataSetChanged. Child
 * views are looked up once per inflated row and cached in a Holder stored as the row's tag.
 */
package air.com.wuba.cardealertong.car.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.utils.GlideDisplayerUtils;
import air.com.wuba.cardealertong.car.android.utils.LabelShapeDrawer;
import air.com.wuba.cardealertong.car.model.vo.CarCollectVo;

import android.content.Context;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import car.wuba.saas.image.GlideDisplayer;
import car.wuba.saas.image.GlideLoader;
import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMTextView;

import java.util.ArrayList;

public class CarCollectAdapter extends BaseAdapter implements View.OnClickListener{

	private Context mContext;
	private Fragment fragment;
	/**
	 * Built once in the constructor and reused for every row's image request.
	 */
	private GlideDisplayer mGlideDisplayer;
	private int mRes;
	private ArrayList<CarCollectVo> mDataArray = new ArrayList<CarCollectVo>();
	
	
	public CarCollectAdapter(Fragment fragment, int res,
			ArrayList<CarCollectVo> dataarray,View.OnClickListener onclickListener) {
		this.fragment = fragment;
		// Fragment.getActivity() returns null when the fragment is not attached. The adapter must
		// be created while the fragment is attached, or row inflation will fail later.
		mContext = fragment.getActivity();
		mRes = res;
		mDataArray = dataarray;
		mGlideDisplayer = GlideDisplayerUtils.getDefaultDisplayer();
	}

	@Override
	public int getCount() {
		return mDataArray.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataArray.get(position);
	}
	
	public void clear() {
		// Empties the current list in place, so a list the caller passed in is emptied too.
		mDataArray.clear();
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setListData(ArrayList<CarCollectVo> dataArr) {
		// Replaces the reference without copying, so later appends and clears act on the caller's
		// list.
		mDataArray = dataArr;
		notifyDataSetChanged();
	}

	public void appendListData(ArrayList<CarCollectVo> appendArr) {
		mDataArray.addAll(appendArr);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(mRes, null);
			holder = new Holder();
			holder.mCarPic = (IMImageView) convertView.findViewById(R.id.car_collect_car_pic);
			holder.mTitle = (IMTextView) convertView.findViewById(R.id.car_collect_title);
			holder.mBusiness = (IMImageView) convertView.findViewById(R.id.car_collect_business);
			holder.mPrice = (IMTextView) convertView.findViewById(R.id.car_collect_price);
			holder.mBaseInfo = (IMTextView) convertView.findViewById(R.id.car_collect_baseinfo);
			holder.mTime = (IMTextView) convertView.findViewById(R.id.car_collect_post_time);
			holder.mTJView = (TextView) convertView.findViewById(R.id.adjustPrice);
			// The label background uses a fixed color, so it is drawn once when the row is
			// created, not on every bind.
			holder.mTJView.setBackgroundDrawable(LabelShapeDrawer.getCarManagerLabelShape(convertView.getContext(), R.color.color_EFA5A5));
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		CarCollectVo mCarCollectVo = mDataArray.get(position);
		holder.mTitle.setText(mCarCollectVo.getTitle());
		GlideLoader.getInstance().buildDisplayer(mGlideDisplayer)
				.displayImage(fragment, holder.mCarPic, mCarCollectVo.getPic());
		// Both branches set an icon because rows are recycled, and a reused row would otherwise
		// keep the previous item's icon.
		if (mCarCollectVo.getIsBusiness()) {
			holder.mBusiness.setImageResource(R.drawable.car_business);
		} else {
			holder.mBusiness.setImageResource(R.drawable.car_personage);
		}
		// The label is hidden again when false, for the same recycling reason.
		if(mCarCollectVo.getAdjustPrice()){
			holder.mTJView.setVisibility(View.VISIBLE);
		}else{
			holder.mTJView.setVisibility(View.GONE);
		}
		holder.mPrice.setText(mCarCollectVo.getPrice());
		holder.mBaseInfo.setText(mCarCollectVo.getBaseInfo());
		holder.mTime.setText(mCarCollectVo.getPostDate());
		return convertView;
	}
	
	/**
	 * Caches a row's child views so recycled rows are rebound without new lookups.
	 */
	private static class Holder {
		private IMImageView mCarPic;
		private IMTextView mTitle;
		private IMImageView mBusiness;
		private IMImageView mAdjustPrice;
		private IMTextView mPrice;
		private TextView mTJView;
		private IMTextView mBaseInfo;
		private IMTextView mTime;
	}

	@Override
	public void onClick(View v) {
	}

}
