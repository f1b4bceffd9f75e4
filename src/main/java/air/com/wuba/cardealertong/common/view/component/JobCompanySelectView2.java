/*
 * Shows a picture picker: an empty-state add panel, or a draggable grid of image paths in which a
 * "DEFAULT" sentinel entry acts as the add tile. Tapping the add button or the sentinel opens a
 * two-option action sheet, and the choice is passed to ISelectPictureListener. Tapping a real
 * picture reports its path together with the list minus the sentinel. addPictureData merges or
 * replaces paths and switches between the panel and the grid. The Context must be an Activity, and
 * setMaxPicture must be given a non-negative value before any data is accepted.
 */
package air.com.wuba.cardealertong.common.view.component;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dortefen.bangbang.uicomponents.IMDragGridView;
import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMRelativeLayout;
import com.dortefen.bangbang.uicomponents.other.ActionSheet;
import com.dortefen.bangbang.uicomponents.other.IActionSheetListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司信息选择图片区域
 * 
 */
public class JobCompanySelectView2 extends LinearLayout implements IActionSheetListener, IMDragGridView.OnClickItemListener {
	
	/** 存储默认图片的字段 */
	private static final String DEFAULT_TAG = "DEFAULT";

	/**
	 * The tap and sheet handlers call this without a null check, so it must be set before the user
	 * can tap anything.
	 */
	private ISelectPictureListener mListener;
	private List<View> viewPagerData;
    private IMDragGridView mGridView;
	private IMRelativeLayout mLayoutAddDefault;
	/**
	 * Holds paths in grid order. After an add with room left it ends with DEFAULT_TAG, which
	 * getPictureData strips out.
	 */
	private ArrayList<String> mImageList;
	
	/** 批量选择时候，需要限制图片张数 */
	private int maxPictureCount = -1; // 最大图片个数

	public ViewGroup mParentSV;

	private FragmentManager mFragmentManager;

	/**
	 * onOtherButtonClick maps the clicked index back into this array, so the order of entries
	 * decides which callback fires.
	 */
	private static final String[] mActionSheetTitle = new String[] { "拍照", "从相册选择" };

	public JobCompanySelectView2(Context context) {
		this(context, null);
	}

	public JobCompanySelectView2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * defStyle is not passed to super. In edit mode no Activity is required, because setup is
	 * skipped entirely.
	 */
	public JobCompanySelectView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		if (isInEditMode()) {
			return;
		}
		initData();
		initView();
	}

	public void setFragmentManager(FragmentManager manager){
		this.mFragmentManager = manager;
	}
	
	public void setMaxPicture(int max){
		this.maxPictureCount = max;
	}
	
	public int getMaxPicture(){
		return this.maxPictureCount;
	}
	
	public void setListener(ISelectPictureListener listener){
		this.mListener = listener;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Activity mActivity = null;
		if (getContext() instanceof Activity) {
			mActivity = (Activity) getContext();
		} else {
			// This throws an Error rather than an Exception, so a catch (Exception) around
			// inflation will not catch it.
			throw new Error("Context必须是Activity");
		}
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		viewPagerData = new ArrayList<View>();
		mImageList = new ArrayList<String>();
	}

	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
		// The layout is inflated with this view as its root, so the panel and the grid become
		// children of this LinearLayout.
		View main = View.inflate(getContext(), R.layout.job_im_select_picture_view_layout, this);
        //无图片情况
		mLayoutAddDefault = (IMRelativeLayout) main.findViewById(R.id.layout_add_default);
		//添加照片按钮
		IMImageView mBtnAddPhoto = (IMImageView) main.findViewById(R.id.add_picture);
		mBtnAddPhoto.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ActionSheet.createBuilder(getContext(), mFragmentManager)
				.setCancelButtonTitle(R.string.cancel)
				.setOtherButtonTitles(mActionSheetTitle)
				.setCancelableOnTouchOutside(true).setListener(JobCompanySelectView2.this).show();
			}
		});
		mGridView = (IMDragGridView) main.findViewById(R.id.pic_grid);
		mGridView.setOnClickItemListener(this);
		mGridView.setDragResponseMS(600L);
	}

	@Override
	public void onClickItem(int index) {
		// index is a position in mImageList, and that includes the trailing sentinel when one is
		// present.
		String path = mImageList.get(index);
		if(DEFAULT_TAG.equals(path)){
			//点击default，弹出选择图片框
			ActionSheet.createBuilder(getContext(), mFragmentManager)
			.setCancelButtonTitle(R.string.cancel)
			.setOtherButtonTitles(mActionSheetTitle)
			.setCancelableOnTouchOutside(true).setListener(this).show();
		}else {
			//点击图片，回调给监听者
			mListener.onClickPicture(getPictureData(), path);
		}
	}
	
	/**
	 * 清除数组中的DEFAULT
	 */
	private ArrayList<String> cleanPictureDataDefault(ArrayList<String> list){
		// Every sentinel is removed, not only the first. The list passed in is changed in place
		// and then returned.
		int index = list.indexOf(DEFAULT_TAG);
		while(index >=0 ){
			list.remove(index);
			index = list.indexOf(DEFAULT_TAG);
		}
		return list;
	}

	/**
	 * 获取图片数据
	 * 
	 * @return 图片地址
	 */
	public ArrayList<String> getPictureData() {
		// Working on a copy keeps callers, and the sentinel stripping, from changing mImageList.
		ArrayList<String> temp = new ArrayList<String>();
		if(mImageList != null)
			temp.addAll(mImageList);
		return cleanPictureDataDefault(temp);
	}
	
	/**
	 * 添加图片，内部会去除掉重复的
	 * 
	 * @param datas
	 *            图片地址集合
	 * @param force
	 *            是否替换原有图片
	 */
	public void addPictureData(List<String> datas, boolean force) {
		// With the default max of -1, every call returns here and nothing is shown until
		// setMaxPicture is given 0 or more.
		if (datas == null || viewPagerData == null || maxPictureCount < 0) {
			return;
		}
        showData("ADDbefore");
		// force replaces the list wholesale, and any duplicates inside datas are kept.
		if (force) {
			ArrayList<String> temp = new ArrayList<String>();
			temp.addAll(datas);
			mImageList = temp;
		} else {
			ArrayList<String> temp = new ArrayList<String>();
			temp.addAll(mImageList);
			
			// The loop runs backwards so that remove(i) never shifts unvisited indices. Old
			// entries that also appear in datas are dropped and re-added at the end. For example,
			// [a, b, DEFAULT] with datas [b, c] becomes [a, DEFAULT, b, c], and after the strip it
			// is [a, b, c].
			for(int i=temp.size()-1; i>=0; i--) {
				String oldPath = temp.get(i);
				for(String path : datas) {
					if(path.equals(oldPath)) {
						temp.remove(i);
						break;
					}
				}
			}
			
			temp.addAll(datas);
			mImageList = temp;
		}
		
		// Any sentinel carried over from the old list or from datas is removed before the size is
		// checked.
		cleanPictureDataDefault(mImageList);
		
        if (mImageList.size() == 0) {
        	mLayoutAddDefault.setVisibility(View.VISIBLE);
        	mGridView.setVisibility(View.GONE);
		}else {
			mLayoutAddDefault.setVisibility(View.GONE);
			mGridView.setVisibility(View.VISIBLE);
			mGridView.setMaxCount(getMaxPicture());
			// The item count is set before the sentinel is appended, so it counts only real
			// pictures.
			mGridView.setItemCount(mImageList.size());
			// The add tile is appended only when the list is below the max and this call brought
			// at least one path. With max 9, [a, b, c] gains a sentinel, but nine pictures do not.
			if (mImageList.size() < maxPictureCount && datas.size() > 0) {
				mImageList.add(DEFAULT_TAG);
			}
			showData("ADDafter");
		}
	}


	@Override
	public void onDismiss(Fragment fragment, boolean isCancel) {
	}

	@Override
	public void onOtherButtonClick(Fragment fragment, int index) {
		// Index 0 means take a photo, and any other index means pick from the album.
		if (mActionSheetTitle[index].equals("拍照")) {
			mListener.onClickTakePicture();
		} else {
			mListener.onSelectPicture();
		}
	}

	/**
	 * 选择图片相关回调
	 * 
	 * 
	 */
	public interface ISelectPictureListener {
		/**
		 * 拍照按钮点击后
		 */
		void onClickTakePicture();
		
		void onSelectPicture();
		
		void onClickPicture(List<String> pictureList, String path);
		
		void onFinishImageLoaderAllPictureSuccess();
		
		void onFinishImageLoaderAllPictureFail();

	}

	/**
	 * A null argument is ignored. The grid is forwarded the ScrollView only when it exists; in
	 * edit mode it is never created.
	 */
	public void setParentSV(ScrollView sv) {
		if (sv != null) {
			this.mParentSV = sv;
			if (mGridView != null) {
				mGridView.setParentSV(sv);
			}
		}
	}
	
	/**
	 * Logs the size and each entry of mImageList, tagged with tips, at debug level.
	 */
	private void showData(String tips) {
		if (mImageList != null) {
			Logger.d("BUGFIX", "CarSelect " + tips + " size " + mImageList.size());
			for (int i = 0; i < mImageList.size(); i++) {
				Logger.d("BUGFIX", i + " " + mImageList.get(i));
			}
		} else {
			Logger.d("BUGFIX", tips + " list is null");
		}
	}
}
