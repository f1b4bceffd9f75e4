/*
 * Shows up to three linked lists in a full-screen dialog so the user can pick a value level by
 * level. Each level's HbSelectDataBean supplies the title, the options, and the callback and
 * paramname copied onto the chosen item. When an item has children, the dialog calls
 * MenuListener.loadNextLevel; the caller must then pass the next level to showNextListView, which
 * uses currentlevelEventIndex to pick the second or third list. When a leaf is chosen, the chosen
 * beans, first level first, go to onItemSelected and the dialog closes with an animation.
 */
package air.com.wuba.cardealertong.car.android.widgets.dialog;

import air.com.wuba.cardealertong.R;
import car.wuba.saas.component.model.HbSelectDataBean;
import car.wuba.saas.component.model.HbSelectDataBean.SelectDataBean;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.ui.headerview.HeaderView;

import com.dortefen.bangbang.uicomponents.multilistview.IMLinkageListView;
import com.dortefen.bangbang.uicomponents.multilistview.listener.IChangeListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 多级联动菜单
 */
public class ActionSheetLinkageListDialog extends Dialog implements View.OnClickListener {

	private Animation mShowAnim;
	private Animation mDismissAnim;

	private View contentView;
	private HeaderView headerView;
	private IMLinkageListView mLinkageListView;

	private MenuListener mMenuListener;

	/**
	 * When true, show() runs the slide-up animation and the first list is filled when it ends;
	 * when false, show() fills the list at once. Closing always animates.
	 */
	private boolean hasAnimation = true;
	/**
	 * Set by dismiss() and cleared by dismissMe(), so repeated dismiss calls start the exit
	 * animation only once.
	 */
	private boolean isDismissing;
	/**
	 * Level one comes from the constructor; levels two and three are set by showNextListView as
	 * each level loads.
	 */
	HbSelectDataBean hybridBaseBean1;
	HbSelectDataBean hybridBaseBean2;
	HbSelectDataBean hybridBaseBean3;
	/**
	 * 当前点击级别
	 */
	private int currentlevelEventIndex = 1;
	/**
	 * context
	 */
	private Context mContext;

	/**
	 * These hold the beans behind the texts shown in each list, so a click's index or text can be
	 * mapped back to its bean.
	 */
	List<SelectDataBean> mFirstList;
	List<SelectDataBean> mSecondList;
	List<SelectDataBean> mThirdList;

	/**
	 * The current path of chosen beans, reported to onItemSelected when a leaf is chosen.
	 */
	SelectDataBean mFirstData;
	SelectDataBean mSecondData;
	SelectDataBean mThirdData;

	private int mCateid;
	private BaseFragment fragment;

	public ActionSheetLinkageListDialog(Context context, int mCateid) {
		super(context, R.style.ActionSheetFullDialog);
		this.mCateid = mCateid;
		initView(context);
	}

	/**
	 * Stores hybridBaseBean1 and fragment before initView, because initView reads the first bean's
	 * title and the show animation calls fragment.setOnBusy.
	 */
	public ActionSheetLinkageListDialog(BaseFragment fragment,
			HbSelectDataBean hybridBaseBean1, int mCateid) {
		super(fragment.getActivity(), R.style.ActionSheetFullDialog);
		this.mContext = fragment.getActivity();
		this.hybridBaseBean1 = hybridBaseBean1;
		this.mCateid = mCateid;
		this.fragment = fragment;
		initView(fragment.getActivity());
	}

	private void initView(Context context) {
		this.mContext = context;
		contentView = View.inflate(context,
				R.layout.cst_brand_muti_level_activity_layout, null);
		this.setContentView(contentView);
		headerView = (HeaderView) contentView.findViewById(R.id.headerView);
		headerView.setTitleText(hybridBaseBean1.getData().getTitle());
		mLinkageListView = (IMLinkageListView) contentView
				.findViewById(R.id.lv);
		mLinkageListView.setmChangedViewListener(mIChangedViewListener);
		initAnim(context);

		// The back button goes through the animated dismiss() rather than closing at once.
		headerView.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.locate_city_btn) {

		} else {

		}
	}

	private IChangeListViewListener mIChangedViewListener = new IChangeListViewListener() {

		@Override
		public void onFirstListItemClick(int FirstIndex, String firstShowText) {
			// Records the level before loadNextLevel, so a later showNextListView call fills the
			// second list.
			currentlevelEventIndex = 1;
			// Finds the bean by its shown text instead of FirstIndex; an empty or unmatched text
			// gives -1 and the click is ignored.
			int index = getFirstLevelIndex(firstShowText);
			if (index == -1) {
				return;
			}
			// 获得一级选择
			mFirstData = mFirstList.get(index);
			// Clears the deeper choices from the previous branch, so an old second or third pick
			// is never reported with the new first item.
			mSecondData = null;
			mThirdList = null;
			// Copies this level's callback and paramname onto the chosen bean, so the listener
			// gets them with each item.
			mFirstData.setCallback(hybridBaseBean1.getCallback());
			mFirstData.setParamname(hybridBaseBean1.getData().getParamname());
			// 判断 一级选出来是否有下级
			if (mFirstData.isIsparent()) {
				mMenuListener.loadNextLevel(mFirstData);
			} else {
				// A first-level leaf is reported alone, as a one-item list.
				List<SelectDataBean> mSelectDataList = new ArrayList<SelectDataBean>();
				mSelectDataList.add(mFirstData);
				mMenuListener.onItemSelected(mSelectDataList);
				dismiss();
			}
		}

		@Override
		public void onSecondListItemClick(int secondIndex,
				String secondShowText) {
			// Makes the reply to loadNextLevel fill the third list.
			currentlevelEventIndex = 2;
			// 获得二级选择
			mSecondData = mSecondList.get(secondIndex);
			mThirdList = null;
			mSecondData.setCallback(hybridBaseBean2.getCallback());
			mSecondData.setParamname(hybridBaseBean2.getData().getParamname());
			// 判断二级选出来是否有下级
			if (mSecondData.isIsparent()) {
				mMenuListener.loadNextLevel(mSecondData);
			} else {
				// The result is ordered first then second, e.g. [first, second].
				List<SelectDataBean> mSelectDataList = new ArrayList<SelectDataBean>();
				mSelectDataList.add(mFirstData);
				mSelectDataList.add(mSecondData);
				mMenuListener.onItemSelected(mSelectDataList);
				dismiss();
			}
		}

		@Override
		public void onSelectItem(int firstIndex, String firstShowText,
				int secondIndex, String secondText, int thirdIndex,
				String thirdShowText) {
			// A third row tapped before the next level of a newly clicked first or second item
			// has loaded belongs to the old branch, and is ignored.
			if (mMenuListener != null && mSecondData != null && mThirdList != null) {
				List<SelectDataBean> mSelectDataList = new ArrayList<SelectDataBean>();
				mSelectDataList.add(mFirstData);
				// The callbacks are set again here, because this path can report items that were
				// set by the click handlers.
				mFirstData.setCallback(hybridBaseBean1.getCallback());
				mFirstData.setParamname(hybridBaseBean1.getData().getParamname());

				if (mSecondData != null) {
					mSelectDataList.add(mSecondData);
					mSecondData.setCallback(hybridBaseBean2.getCallback());
					mSecondData.setParamname(hybridBaseBean2.getData()
							.getParamname());
				}
				/**
				 * 有三级
				 */
				if (mThirdList != null) {
					// mThirdList is cleared whenever a different first or second item is chosen.
					mThirdData = mThirdList.get(thirdIndex);
					// A null entry is skipped, so the list then has only the first and second
					// items.
					if (mThirdData != null) {
						mSelectDataList.add(mThirdData);
						mThirdData.setCallback(hybridBaseBean3.getCallback());
						mThirdData.setParamname(hybridBaseBean3.getData()
								.getParamname());
					}
				}
				// With a third choice the list is [first, second, third].
				mMenuListener.onItemSelected(mSelectDataList);
				dismiss();
			}

		}
	};

	/**
	 * 获取当前选择的一级的下标
	 * 
	 * @param showStr
	 *            一级显示的名字
	 * @return 匹配到的下标
	 */
	private int getFirstLevelIndex(String showStr) {
		// Scans in order and returns the first match, so with duplicate texts the earliest item
		// wins. Null entries are skipped.
		int index = -1;
		for (int i = 0; i < mFirstList.size(); i++) {
			if (mFirstList.get(i) != null && !TextUtils.isEmpty(showStr)) {
				if (showStr.equals(mFirstList.get(i).getText())) {
					index = i;
					break;
				}
			}
		}
		return index;
	}

	public void setMenuListener(MenuListener menuListener) {
		this.mMenuListener = menuListener;
	}

	/**
	 * Replaces the first list and rebuilds the display texts in the same order, so a text's
	 * position matches its bean's index.
	 */
	public void showFirstListView(List<SelectDataBean> mFirstDatas) {
		headerView.setTitleText(hybridBaseBean1.getData().getTitle());
		mFirstList = mFirstDatas;
		List<String> mFirstWordList = new ArrayList<String>();
		for (SelectDataBean mFirstData : mFirstList) {
			mFirstWordList.add(mFirstData.getText());
		}
		mLinkageListView.setmFirstData(mFirstWordList);
		mLinkageListView.setmLevel(3);
	}

	public void showSecondListView(List<SelectDataBean> mSecondDatas) {
		// The title switches to the level being shown.
		headerView.setTitleText(hybridBaseBean2.getData().getTitle());
		mSecondList = mSecondDatas;
		List<String> mSecondWordList = new ArrayList<String>();
		for (SelectDataBean mSecondData : mSecondList) {
			mSecondWordList.add(mSecondData.getText());
		}
		mLinkageListView.loadSecondListView(0, mSecondWordList);
	}

	public void showThirdListView(List<SelectDataBean> mThirdDatas) {
		headerView.setTitleText(hybridBaseBean3.getData().getTitle());
		mThirdList = mThirdDatas;
		List<String> mThirdWordList = new ArrayList<String>();
		for (SelectDataBean mThirdData : mThirdList) {
			mThirdWordList.add(mThirdData.getText());
		}
		mLinkageListView.loadThirdListView(0, mThirdWordList);
	}
	/**
	 * 显示下个级别的View
	 * 
	 * @param mHybridData
	 *            下个级别的数据对象
	 */
	public void showNextListView(HbSelectDataBean mHybridData) {
		// Sends the loaded level to the list below the one last clicked. Any other value of
		// currentlevelEventIndex does nothing.
		if (currentlevelEventIndex == 1) {// 一级点击事件之后所需要显示的二级布局
			setHybridBaseBean2(mHybridData);
			showSecondListView(mHybridData.getData().getOption());
		} else if (currentlevelEventIndex == 2) {
			setHybridBaseBean3(mHybridData);
			showThirdListView(mHybridData.getData().getOption());
		}
	}

	/**
	 * Goes through the public setters so each animation gets its listener.
	 */
	private void initAnim(final Context context) {
		// show dialog animation anim
		setShowAnimation(AnimationUtils.loadAnimation(context,
				R.anim.translate_up));

		// hidden dialog animation anim
		setDismissAnimation(AnimationUtils.loadAnimation(context,
				R.anim.translate_down));

	}

	public void setShowAnimation(Animation showAnimation) {
		this.mShowAnim = showAnimation;
		// The fragment is marked busy while the dialog slides in. The first list is filled only
		// when the animation ends, then the busy flag is cleared.
		mShowAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				ActionSheetLinkageListDialog.this.fragment.setOnBusy(true);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {

				ActionSheetLinkageListDialog.this
						.showFirstListView(hybridBaseBean1.getData()
								.getOption());
				ActionSheetLinkageListDialog.this.fragment.setOnBusy(false);

			}
		});

	}

	public void setDismissAnimation(Animation dismissAnimation) {
		this.mDismissAnim = dismissAnimation;
		// The real close happens only when the slide-down animation ends.
		mDismissAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				dismissMe();
			}
		});
	}

	// --------------------Dialog impl----------------

	@Override
	public void show() {
		super.show();
		if (hasAnimation) {
			contentView.startAnimation(mShowAnim);
		} else {
			// Without an animation the first list is filled here instead of by the listener.
			showFirstListView(hybridBaseBean1.getData().getOption());
		}
	}

	@Override
	public void dismiss() {
		if (isDismissing) {
			return;
		}
		isDismissing = true;
		contentView.startAnimation(mDismissAnim);
	}

	/**
	 * Calls Dialog.dismiss directly, skipping the animated override, then allows later dismiss
	 * calls again.
	 */
	private void dismissMe() {
		super.dismiss();
		isDismissing = false;
	}

	// --------------------impl interface----------------

	public static interface MenuListener {
		public void onCancel();

		/**
		 * 多级菜单监听事件
		 * 
		 * @param mSelectDataBean
		 *            当前点击的对象
		 */
		public void loadNextLevel(SelectDataBean mSelectDataBean);

		/**
		 * Receives the chosen path from level one down, with one to three items.
		 */
		public void onItemSelected(List<SelectDataBean> firstData);

	}

	public HbSelectDataBean getHybridBaseBean2() {
		return hybridBaseBean2;
	}

	/**
	 * Called by showNextListView after a first-level click.
	 */
	public void setHybridBaseBean2(HbSelectDataBean hybridBaseBean2) {
		this.hybridBaseBean2 = hybridBaseBean2;
	}

	public HbSelectDataBean getHybridBaseBean3() {
		return hybridBaseBean3;
	}

	/**
	 * Called by showNextListView after a second-level click.
	 */
	public void setHybridBaseBean3(HbSelectDataBean hybridBaseBean3) {
		this.hybridBaseBean3 = hybridBaseBean3;
	}

	public boolean isHasAnimation() {
		return hasAnimation;
	}

	/**
	 * This only takes effect if called before show().
	 */
	public void setHasAnimation(boolean hasAnimation) {
		this.hasAnimation = hasAnimation;
	}

}
