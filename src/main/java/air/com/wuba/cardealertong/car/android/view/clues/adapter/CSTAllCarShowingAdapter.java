/*
 * Fills the list of showing car clues and switches rows between normal mode, where a tap opens the
 * clue detail, and select mode, where a tap toggles a row for batch push. The selected post ids
 * live in the shared BatchPushBar selection list, which this adapter reads for checkbox state and
 * also prunes or extends. Changes go out as AsyncEvent posts through EventDispater, and select-all
 * and cancel-all requests come back through onEvent.
 */
package air.com.wuba.cardealertong.car.android.view.clues.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.bean.CarCluesDatas;
import air.com.wuba.cardealertong.car.android.view.clues.activity.CSTCarClueDetailActivity;
import air.com.wuba.cardealertong.car.android.view.clues.fragment.BatchPushBar;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.android.library.common.eventbus.AsyncEvent;
import com.dortefen.android.library.common.eventbus.EventDispater;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CSTAllCarShowingAdapter extends CSTBaseCarAdapter {

	public static final int STATUS_NORMAL = 1; // 普通状态
	public static final int STATUS_SELECT = 2; // 可选状态
	private Context mCtx;
	private LayoutInflater mInflater;
	private int status = STATUS_NORMAL; // 状态值，默认为普通状态
	private int canPushCount; //可以推送的数据条数

	public CSTAllCarShowingAdapter(Context ctx) {
		mCtx = ctx;
		mInflater = LayoutInflater.from(ctx);
	}

	/**
	 * Switching mode always empties the shared selection first. It then posts an event with what 1
	 * when entering select mode or 4 otherwise, and redraws so each row shows or hides its
	 * checkbox.
	 */
	public void setListStatus(int value) {
		status = value;
		AsyncEvent event = AsyncEvent.Obtain();
		BatchPushBar.getInstance().getSelectors().clear();
		if (status == STATUS_SELECT) {
			event.what = 1;
		} else {
			event.what = 4;
		}
		EventDispater.getDefault().postEvent(event);
		notifyDataSetChanged();
	}

	@Override
	public void addDatas(List<CarCluesDatas.RespDataBean> mDatas) {
	    // The count covers the whole list, old rows and new, not only the added batch: with three
	    // rows of which one is already pushed, it ends at 2. Ids of pushed clues are dropped from
	    // the selection so they cannot stay checked.
	    canPushCount = 0;
		datas.addAll(mDatas);
		List<String> poids = BatchPushBar.getInstance().getSelectors();
		for (CarCluesDatas.RespDataBean item : datas) {
		    if (!item.isIs_push()) {
		        canPushCount++;
		    }
			if (poids.contains(String.valueOf(item.getPostid())) && item.isIs_push()) {
				poids.remove(String.valueOf(item.getPostid()));
			}
		}
		notifyDataSetChanged();
	}

	public int getCanPushCount() {
		return canPushCount;
	}
	
	public int getListStatus() {
		return status;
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
			mHolder = new CSTCarComViewHolder(convertView, CSTCarComViewHolder.STATES_SHOWING);
		} else {
			mHolder = (CSTCarComViewHolder) convertView.getTag();
		}
		CarCluesDatas.RespDataBean mItemData = datas.get(position);
		// This must run before the checkbox is touched below, because for the showing state it
		// inflates the selector stub on first use and sets mSelectorView.
		mHolder.setIsCanSelectState(status == STATUS_SELECT);
		mHolder.updataDatas(mItemData);
		convertView.setOnClickListener(new ItemClickListener(position));
		// Check state comes from the shared selection list rather than the view, so a recycled row
		// never keeps a stale tick.
		mHolder.mSelectorView.setChecked(BatchPushBar.getInstance()
				.getSelectors().contains(String.valueOf(mItemData.getPostid())));
		return convertView;
	}

	@Subscribe
	public void onEvent(AsyncEvent event) {
		switch (event.what) {
		case ShowingEvent.SELECT_ALL:
			selectAllClues();
			break;
		case ShowingEvent.CANCEL_ALL:
			cancelAllClues();
			break;
		}
	}

	/**
	 * Adds every unpushed id. Ids already selected are skipped, so the selection list holds no
	 * duplicates.
	 */
	private void selectAllClues() {
		List<String> poids = BatchPushBar.getInstance().getSelectors();
		for (CarCluesDatas.RespDataBean item : datas) {
			if (!item.isIs_push() && !poids.contains(String.valueOf(item.getPostid()))) {
				poids.add(String.valueOf(item.getPostid()));
			}
		}
		notifyDataSetChanged();

	}

	/**
	 * This only redraws. Each row re-reads its check state from the selection list in getView, so
	 * rows show whatever that list holds at redraw time.
	 */
	private void cancelAllClues() {
		notifyDataSetChanged();
	}

	private class ItemClickListener implements View.OnClickListener {
		private int position;

		public ItemClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (status == STATUS_NORMAL) {
				normalStatusClick(v);
			} else {
				selectStatusClick(v);
			}
		}

		private void normalStatusClick(View v) {
			CarCluesDatas.RespDataBean bean = datas.get(position);
			CSTCarClueDetailActivity.goShowingDetail(mCtx,
					String.valueOf(bean.getPostid()));
		}

		private void selectStatusClick(View v) {
			CSTCarComViewHolder holder = (CSTCarComViewHolder) v.getTag();
			CarCluesDatas.RespDataBean item = datas.get(position);
			String pid = String.valueOf(item.getPostid());
			// Already pushed clues cannot be selected, so an alert is shown instead; the cast
			// requires mCtx to be an Activity.
			if (item.isIs_push()) {
				Crouton.makeText((Activity) mCtx,
						mCtx.getString(R.string.car_management_has_push),
						Style.ALERT).show();
			} else {
				// Posts what 3 with the post id and the current pushable count, then flips the
				// checkbox locally. This adapter does not add the id to the selection list here.
				AsyncEvent event = AsyncEvent.Obtain();
				event.what = 3;
				event.message = pid;
				event.arg1 = canPushCount;
				EventDispater.getDefault().postEvent(event);
				holder.mSelectorView.setChecked(!holder.mSelectorView
						.isChecked());
			}

		}
	}

	public static class ShowingEvent {
		public static final int SELECT_ALL = 7;
		public static final int CANCEL_ALL = 8;
	}
}
