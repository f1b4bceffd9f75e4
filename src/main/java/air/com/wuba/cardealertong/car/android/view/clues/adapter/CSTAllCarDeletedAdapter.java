/*
 * Fills a list of deleted car clues. Each row reuses one inflated item view and a holder built in
 * the deleted state, binds the clue at its position from the inherited list, and opens the
 * deleted-clue detail screen on tap.
 */
package air.com.wuba.cardealertong.car.android.view.clues.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.bean.CarCluesDatas;
import air.com.wuba.cardealertong.car.android.view.clues.activity.CSTCarClueDetailActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CSTAllCarDeletedAdapter extends CSTBaseCarAdapter {

	private LayoutInflater mInflater;
	private Context mCtx;

	public CSTAllCarDeletedAdapter(Context ctx) {
		mCtx = ctx;
		mInflater = LayoutInflater.from(ctx);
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
		CSTCarComViewHolder mHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.cst_all_clues_content_fragment_list_item, null);
			// In the deleted state the holder hides the label strip. The holder also stores itself
			// as the view's tag, which the else branch reads back for recycled views.
			mHolder = new CSTCarComViewHolder(convertView,
					CSTCarComViewHolder.STATES_DELETED);
		} else {
			mHolder = (CSTCarComViewHolder) convertView.getTag();
		}
		CarCluesDatas.RespDataBean mItemBean = datas.get(position);
		mHolder.updataDatas(mItemBean);
		// A fresh listener is set on every bind because a recycled view now stands for a different
		// position.
		convertView.setOnClickListener(new ItemClickListener(position));
		return convertView;
	}

	private class ItemClickListener implements View.OnClickListener {
		private int position;

		public ItemClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			CarCluesDatas.RespDataBean bean = datas.get(position);
			CSTCarClueDetailActivity.goDelectDetail(v.getContext(),
					String.valueOf(bean.getPostid()), bean.getInfoState() == 0);
		}
	}
}
