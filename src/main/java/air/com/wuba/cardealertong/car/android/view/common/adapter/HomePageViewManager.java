/*
 * Builds the row views for a home page list: a banner, a visit panel, dividers, a horizontal tools
 * strip, section titles and activity (buy or sell) entries. Each getter inflates its layout from
 * the fragment's activity. The getters that recycle views reuse a passed convertView and keep a
 * view holder in its tag. Tool taps go through an analytics listener that picks an event id and a
 * target screen by position. Activity taps check the user's VIP value before opening a detail
 * screen, and the fragment is handed to the image loader so that image loads follow its lifecycle.
 */
package air.com.wuba.cardealertong.car.android.view.common.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.CarBuyerCluesDetailActivity;
import air.com.wuba.cardealertong.car.activity.CarQuickBusinessListActivity;
import air.com.wuba.cardealertong.car.android.model.bean.HomeActiveBean;
import air.com.wuba.cardealertong.car.android.utils.VipPromptDialog;
import air.com.wuba.cardealertong.car.android.view.clues.activity.CSTCarDetailActivity;
import air.com.wuba.cardealertong.car.android.view.clues.activity.CSTCarManagerActivity;
import air.com.wuba.cardealertong.car.android.widgets.HorizontalListView;
import air.com.wuba.cardealertong.car.android.widgets.banner.Banner;
import air.com.wuba.cardealertong.common.model.SimpleBackPage;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.UIHelper;
import air.com.wuba.cardealertong.common.view.activity.FootprintActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortefen.android.library.common.analysis.view.OnAnalyticsItemClickListener;
import car.wuba.saas.image.GlideDisplayer;
import car.wuba.saas.image.GlideLoader;

/**
 * 首页ListView的Item的UI管理器
 */
public class HomePageViewManager {

	/**
	 * Taken from fragment.getActivity() in the constructor, and the inflater is created from it,
	 * so the fragment must already be attached to an activity when this manager is built.
	 */
	private Context context;
	private LayoutInflater mInflater;
	private Fragment fragment;
	public HomePageViewManager(Fragment fragment) {
		this.context = fragment.getActivity();
		this.fragment = fragment;
		this.mInflater = LayoutInflater.from(context);
	}


	/**
	 * 获取banner条的view
	 * 
	 **/
	public Banner getBannerView() {
		// Inflated with no parent, so every call returns a new, detached banner; nothing is cached
		// or reused.
		Banner mBanner = (Banner) mInflater.inflate(R.layout.cst_homepage_content_list_banner, null);
		return mBanner;
	}

	/** 获取流量统计view */
	public View getVisitView() {
		// There is no convertView parameter, so every call inflates a fresh visit view.
		View convertView = mInflater.inflate(R.layout.cst_homepage_content_list_visit, null);
		return convertView;
	}

	/** 获取分割线view */
	public View getDividerView(View convertView) {
		// A recycled divider is returned as is, because it carries no data to rebind.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cst_homepage_content_list_divider, null);
		}
		return convertView;
	}

	/** 获取小工具view */
	public View getToolsView(View convertView) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cst_homepage_content_list_tools, null);
		}
		// The adapter and click listener are set on every call, including when the view is reused,
		// so the strip always shows the four fixed tools.
		HorizontalListView mlist = (HorizontalListView) convertView.findViewById(R.id.hListView);
		mlist.setAdapter(new ToolsAdapter());
		mlist.setOnItemClickListener(new ToolsItemClickListener());
		return convertView;
	}

	/**
	 * The tap position decides both the analytics event id and the screen to open. Positions 0 to
	 * 3 must stay in step with the icon order in ToolsAdapter.ids.
	 */
	private class ToolsItemClickListener extends OnAnalyticsItemClickListener {

		@Override
		protected String itemEventId(int position) {
			String eventId;
			switch (position) {
			case 0:// 车源管理
				eventId = "gzt_cy";
				break;
			case 1:// 估车价
				eventId = "gzt_gcj";
				break;
			case 2:// 急求即售
				eventId = "gzt_jqjs";
				break;
			case 3:// 足迹
				eventId = "gzt_yxfk";
				break;
			default:
				// Positions outside 0..3 fall back to the base listener's own event id.
				eventId = super.itemEventId(position);
				break;
			}
			return eventId;
		}

		@Override
		protected void doItemClick(AdapterView<?> parent, View view, int position, long id) {
			switch (position) {
			case 0:// 车源管理
				goCarManagerView(view.getContext());
				break;
			case 1:// 估车价
				goGcjView(view.getContext());
				break;
			case 2:// 急求即售
				goSellView(view.getContext());
				break;
			case 3:// 足迹
				goYxfkView(view.getContext());
				break;
			// Positions outside 0..3 still go through the analytics listener but open nothing.
			default:
				break;
			}
		}

	}

	private class ToolsAdapter extends BaseAdapter {
		/**
		 * The array order fixes each tool's position: index 0 is car management, 1 price estimate,
		 * 2 quick buy and sell, 3 footprint, matching both switch blocks in
		 * ToolsItemClickListener.
		 */
		private int[] ids = new int[] { R.drawable.cst_homepage_tools_cygl, R.drawable.cst_homepage_tools_gcj,
				R.drawable.cst_homepage_tools_jqjs, R.drawable.cst_homepage_tools_yxfk };

		public ToolsAdapter() {
		}

		@Override
		public int getCount() {
			// The item count comes straight from the icon array, so adding a tool means extending
			// ids and both switch blocks together.
			return ids.length;
		}

		@Override
		public Object getItem(int position) {
			// There are no backing data objects; items are null, every id is 0, and clicks rely on
			// position only.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh ImageView and sets the icon for this position from ids.
			ImageView view = (ImageView) mInflater.inflate(R.layout.cst_homepage_content_tools_item, null);
			view.setImageResource(ids[position]);
			return view;
		}

	}

	/**
	 * 跳转到车源管理界面
	 */
	private void goCarManagerView(Context context) {
		CSTCarManagerActivity.goCarManagerActivity(context);
	}

	/**
	 * 跳转到急求即售界面
	 */
	private void goSellView(Context context) {
		Intent intent = new Intent(context, CarQuickBusinessListActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳转到估车价界面
	 */
	private void goGcjView(Context context) {
		UIHelper.showSimpleBack(context, SimpleBackPage.CAR_EVALUATE);
	}

	/**
	 * 跳转到足迹界面
	 */
	private void goYxfkView(Context context) {
		Intent intent = new Intent(context, FootprintActivity.class);
		context.startActivity(intent);
	}

	/** 获取分隔条view */
	public View getPartTitleView(View convertView, int type) {
		// A holder is created once per inflated view and stored in its tag. A recycled convertView
		// must therefore come from this same method, or the cast fails.
		PartTitleViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cst_homepage_content_list_parttitle, null);
			holder = new PartTitleViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PartTitleViewHolder) convertView.getTag();
		}

		// Text and icon are rebound on every call, because a recycled view may have shown the
		// other section.
		holder.updateDatas(type);

		return convertView;
	}

	private class PartTitleViewHolder {
		private ImageView mPartImage;
		private TextView titleName;

		public PartTitleViewHolder(View rootView) {
			mPartImage = (ImageView) rootView.findViewById(R.id.titleIcon);
			titleName = (TextView) rootView.findViewById(R.id.titleText);
		}

		public void updateDatas(int type) {
			// Section types are negative. -1 shows the tools title and icon, and -2 shows the
			// latest-activity title and icon. Any other value changes nothing, so a recycled view
			// keeps whatever it showed before.
			switch (type) {
			case -1: // 小工具
				titleName.setText(R.string.cst_homepage_partitle_text1);
				mPartImage.setImageResource(R.drawable.cst_homepage_tools_icon);
				break;
			case -2: // 最新活动
				titleName.setText(R.string.cst_homepage_partitle_text2);
				mPartImage.setImageResource(R.drawable.cst_homepage_active_icon);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 获取活动(买车或者卖车)的view
	 */
	public View getActiveView(View convertView, final Object data, ViewGroup parent, GlideDisplayer glideDisplayer) {
		ActiveViewHolder holder = null;
		if (convertView == null) {
			// Inflated against parent without attaching, so the parent's layout params apply while
			// the list adds the view itself.
			convertView = mInflater.inflate(R.layout.cst_homepage_list_active, parent, false);
			holder = new ActiveViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ActiveViewHolder) convertView.getTag();
		}
		holder.updateDatas(data, glideDisplayer);
		// A new listener is set on each bind because it captures this row's data. A listener set
		// only at inflation would keep opening the item the view first showed.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An isVip value of 0 shows the VIP prompt dialog and opens nothing; any other
				// value goes on to a detail screen.
				if (User.getInstance().isVip() == 0) {
					VipPromptDialog.showVipPromptDialog(v.getContext());
				} else {
					HomeActiveBean.HomeActiveItemBean bean = (HomeActiveBean.HomeActiveItemBean) data;
					// Type 1 opens car detail with the content id as a string and the merchant id.
					// Type 2 opens buyer clue detail, which casts the view's context to Activity.
					// Any other type does nothing.
					if (bean.getType() == 1) {// 卖车
						CSTCarDetailActivity.goCarDetailActivity(context, String.valueOf(bean.getContextId()),
								bean.getMerchantId());
					} else if (bean.getType() == 2) {// 买车
						CarBuyerCluesDetailActivity.start((Activity) v.getContext(),
								String.valueOf(bean.getContextId()), "", bean.getPrice());
					}
				}
			}
		});

		return convertView;
	}

	// 活动内容区域的ViewHolder
	private class ActiveViewHolder {
		public ImageView actionIcon;// 活动区域控件
		public TextView titleText;// 标题
		public TextView subTitle;// 内容
		public TextView updateTime;// 时间
		public TextView actionStatus;// 卖出或求购

		public ActiveViewHolder(View rootView) {
			this.actionIcon = (ImageView) rootView.findViewById(R.id.actionIcon);
			this.titleText = (TextView) rootView.findViewById(R.id.titleText);
			this.subTitle = (TextView) rootView.findViewById(R.id.subtitleText);
			this.actionStatus = (TextView) rootView.findViewById(R.id.actionStatus);
			this.updateTime = (TextView) rootView.findViewById(R.id.updateTime);
			// The status color comes from a selector set once per holder; updateDatas only toggles
			// the selected state to switch colors.
			ColorStateList list = context.getResources().getColorStateList(R.color.cst_homepage_active_status_seletor);
			actionStatus.setTextColor(list);
		}

		public void updateDatas(Object data, GlideDisplayer glideDisplayer) {
			HomeActiveBean.HomeActiveItemBean bean = (HomeActiveBean.HomeActiveItemBean) data;
			// Passing the fragment ties the Glide request to that fragment's lifecycle.
			GlideLoader.getInstance().buildDisplayer(glideDisplayer).displayImage(fragment,actionIcon, bean.getImgPath());
			titleText.setText(bean.getTitle());
			subTitle.setText(bean.getContent());
			updateTime.setText(bean.getDisplayTime());
			actionStatus.setText(bean.getType() == 1 ? R.string.cst_homepage_active_sell
					: R.string.cst_homepage_active_buy);
			// The view is selected only for type 1. The selector therefore shows the sell color
			// for type 1 and the unselected color for every other type, matching the text chosen
			// above.
			actionStatus.setSelected(bean.getType() == 1);
		}
	}

}
