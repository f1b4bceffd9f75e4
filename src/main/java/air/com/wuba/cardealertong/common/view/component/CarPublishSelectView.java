/*
 * Lets the user pick up to a set number of pictures and shows them in a draggable grid. The grid
 * ends with a placeholder entry whose path is DEFAULT_TAG while there is room for more. Tapping
 * the add button or the placeholder opens an action sheet, and its choice is forwarded to the
 * ISelectPictureListener. addPictureData merges or replaces the images and rebuilds the
 * placeholder. getPictureData returns a copy with every placeholder removed. setMaxPicture must be
 * called with a value of 0 or more before any data is accepted, and the view must be inflated with
 * an Activity context.
 */
package air.com.wuba.cardealertong.common.view.component;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.fragment.CarPublishActionSheet;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.adapter.DragPublishPictureAdapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dortefen.bangbang.uicomponents.IMDragGridView;
import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.imselectpicture.LocalImage;
import com.dortefen.bangbang.uicomponents.other.ActionSheet;
import com.dortefen.bangbang.uicomponents.other.IActionSheetListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图选择的类
 */
public class CarPublishSelectView extends LinearLayout implements IActionSheetListener,
        IMDragGridView.OnClickItemListener {

    public static final String LOADING_IMG = "loading_img";
    public static final String RELOAD_IMG = "reupload_img";
    public static final String WAITING_IMG = "waiting_img";
    private static final String DEFAULT_TAG = "DEFAULT";

    private IMImageView mBtnAddPhoto;
    private IMLinearLayout mLayoutAddDefault;
    private IMDragGridView mGridView;

    /**
     * -1 means unset; addPictureData ignores all input until this is 0 or more.
     */
    private int maxPictureCount = -1; // 最大图片数量
    /**
     * The value "car" switches both add paths to the car action sheet, which also shows a tips
     * text.
     */
    private String businessType = "default"; // 默认的业务类型

    private List<View> viewPagerData;
    /**
     * May end with one placeholder entry, so indexes here match grid cells and not real pictures.
     */
    private ArrayList<LocalImage> mImageList;
    private FragmentManager mFragmentManager;
    
    /**
     * Set through setParentSV, which also hands it to the grid.
     */
    public ScrollView mParentSV;

    private static final String[] mActionSheetTitle = new String[] { "拍照", "从相册选择" };
    private DragPublishPictureAdapter mAdapter;

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
    }

    public void setMaxPicture(int maxPicture) {
        this.maxPictureCount = maxPicture;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public int getMaxPicture() {
        return maxPictureCount;
    }

    public void setListener(ISelectPictureListener listener) {
        mListener = listener;
    }

    public CarPublishSelectView(Context context) {
        this(context, null);
    }

    public CarPublishSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarPublishSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        // Skips setup in the layout editor, where no Activity context exists.
        if (!isInEditMode()) {
            initData();
            initView();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
    }

    private void initData() {
        if (getContext() instanceof Activity) {
            Activity mActivity = (Activity) getContext();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            viewPagerData = new ArrayList<View>();
            mImageList = new ArrayList<LocalImage>();
        } else {
            // Fails hard on any non-Activity context, for example an application context.
            throw new Error("Context必须是Activity");
        }
        
    }

    /**
     * 图片选择的初始化
     */
    private void initView() {
        View view = View.inflate(getContext(), R.layout.car_im_select_picture_view_layout, this);
        mLayoutAddDefault = (IMLinearLayout) view.findViewById(R.id.layout_add_default);
        mBtnAddPhoto = (IMImageView) view.findViewById(R.id.add_picture);
        mBtnAddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
                if ("car".equals(businessType)){
                    CarPublishActionSheet.createBuilder(getContext(), mFragmentManager).setCancelButtonTitle(R.string.cancel)
                            .setOtherButtonTitles(mActionSheetTitle).setContent(R.string.car_add_picture_tips)
                            .setCancelableOnTouchOutside(true).setListener(CarPublishSelectView.this).show();
                } else {
                    ActionSheet.createBuilder(getContext(), mFragmentManager).setCancelButtonTitle(R.string.cancel)
                            .setOtherButtonTitles(mActionSheetTitle).setCancelableOnTouchOutside(true)
                            .setListener(CarPublishSelectView.this).show();
                }
            }
        });
        mAdapter = new DragPublishPictureAdapter(getContext(), new ArrayList<LocalImage>());

        mGridView = (IMDragGridView) view.findViewById(R.id.pic_grid);

        mGridView.setAdapter(mAdapter);
        mGridView.setOnClickItemListener(this);
        // Items respond to drag only after a 600 ms press.
        mGridView.setDragResponseMS(600);
    }

    @Override
    public void onClickItem(int position) {

        // Position indexes mImageList including the placeholder, so the last cell can be the add
        // cell.
        LocalImage image = mImageList.get(position);
        // The placeholder cell behaves like the add button.
        if (DEFAULT_TAG.equals(image.path)) {
            if ("car".equals(businessType)) {
                CarPublishActionSheet.createBuilder(getContext(), mFragmentManager).setCancelButtonTitle(R.string.cancel)
                        .setOtherButtonTitles(mActionSheetTitle).setContent(R.string.car_add_picture_tips)
                        .setCancelableOnTouchOutside(true).setListener(CarPublishSelectView.this).show();
            } else {
                ActionSheet.createBuilder(getContext(), mFragmentManager).setCancelButtonTitle(R.string.cancel)
                        .setOtherButtonTitles(mActionSheetTitle).setCancelableOnTouchOutside(true)
                        .setListener(CarPublishSelectView.this).show();
            }
            
        } else if (mImageList.get(position).uploadSate == LocalImage.UploadSate.FAIL_UPLOAD) {
            // A failed upload asks the listener to retry, passing the local path.
            mListener.onClickReUpload(position, image.path);
        } else if (mImageList.get(position).uploadSate == LocalImage.UploadSate.SUCCESS_UPLOAD) {
            // A finished upload opens the viewer at its network URL; other states use the local
            // path. mListener must already be set.
            mListener.onClickPicture(getPictureData(), image.networkUrl);
        } else {
            mListener.onClickPicture(getPictureData(), image.path);
        }
    }

    public void updateImageStatus(int positon, String extra) {
        mAdapter.setItem(positon, extra);
    }

    /**
     * Removes every placeholder in place, rescanning from the start after each removal; it changes
     * and returns the same list.
     */
    private ArrayList<LocalImage> cleanPictureDataDefault(ArrayList<LocalImage> list) {
        int defaultIndex = getDefaultTag(list);
        while (defaultIndex >= 0) {
            list.remove(defaultIndex);
            defaultIndex = getDefaultTag(list);
        }
        return list;
    }

    /**
     * 获取default的标示在List中的位置
     * 
     * @param list
     * @return
     */
    private int getDefaultTag(ArrayList<LocalImage> list) {
        // Returns the first placeholder index, or -1 when there is none.
        int defaultIndex = -1;
        for (int i = 0; i < list.size(); i++) {
            if (DEFAULT_TAG.equals(list.get(i).path)) {
                defaultIndex = i;
                break;
            }
        }
        return defaultIndex;
    }

    public ArrayList<LocalImage> getPictureData() {
        ArrayList<LocalImage> temp = new ArrayList<LocalImage>();
        // Copies before cleaning, so the stored list keeps its placeholder.
        if (mImageList != null)
            temp.addAll(mImageList);

        return cleanPictureDataDefault(temp);
    }

    public void addPictureData(List<LocalImage> list, boolean isReplace) {

        // Ignores null input, and also any call before initData or setMaxPicture.
        if (list == null || viewPagerData == null || maxPictureCount < 0) {
            return;
        }
        showData("ADDbefore");

        if (isReplace) {
            ArrayList<LocalImage> temp = new ArrayList<LocalImage>();
            temp.addAll(list);
            mImageList = temp;
        } else {
            ArrayList<LocalImage> temp = new ArrayList<LocalImage>();
            temp.addAll(mImageList);
            // Scans backwards so removals don't shift indexes not yet checked. Any old entry whose
            // path matches a new item is dropped and the new one is appended, so it moves to the
            // end. Each new item needs a non-null path.
            for (int i = temp.size() - 1; i >= 0; i--) {
                String oldPath = temp.get(i).path;
                for (LocalImage item : list) {
                    if (item.path.equals(oldPath)) {
                        temp.remove(i);
                        break;
                    }
                }
            }
            temp.addAll(list);
            mImageList = temp;
        }

        // Drops the old placeholder. For example, with max 9, [A, B, placeholder] plus [B, C]
        // becomes [A, B, C] here and [A, B, C, placeholder] below.
        cleanPictureDataDefault(mImageList);

        // With no pictures, the default add layout replaces the grid and no placeholder is added.
        if (mImageList.size() == 0) {
            mLayoutAddDefault.setVisibility(View.VISIBLE);
            mAdapter.setListData(new ArrayList<LocalImage>());
            mGridView.setVisibility(View.GONE);
        } else {
            mLayoutAddDefault.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
            mGridView.setMaxCount(getMaxPicture());
            // Counts only real images, since the placeholder is appended afterwards.
            mGridView.setItemCount(mImageList.size());
            // Adds one placeholder cell while under the limit, e.g. max 9 with 5 images gives 6
            // cells.
            if (mImageList.size() < maxPictureCount) {
                LocalImage local = new LocalImage();
                local.path = DEFAULT_TAG;
                mImageList.add(local);
            }
            
            showData("ADDafter");
            mAdapter.setListData(mImageList);
        }
    }

    @Override
    public void onDismiss(Fragment actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(Fragment actionSheet, int index) {
        // The first title means take a photo; any other index means choose from the album.
        if (mActionSheetTitle[index].equals("拍照")) {
            mListener.onClickTakePicture();
        } else {
            mListener.onSelectPicture();
        }
    }

    private ISelectPictureListener mListener;

    /**
     * Callbacks from this view; clicks call it without a null check, so a listener must be set
     * first.
     */
    public interface ISelectPictureListener {

        public void onClickPicture(List<LocalImage> list, String path);

        public void onClickReUpload(int position, String extra);

        void onSelectPicture();

        void onClickTakePicture();

        void onFinishImageLoaderAllPictureSuccess();

        void onFinishImageLoaderAllPictureFail();

    }

    /**
     * 
     * @param sv
     *            设置ScrollView控件
     */
    public void setParentSV(ScrollView sv){
    	// A null argument is ignored and keeps any earlier ScrollView.
    	if(sv != null) {
        	mParentSV = sv;
        	if (mGridView != null) {
        		mGridView.setParentSV(sv);
        	}
    	}
    }
    
    /**
     * Writes the list size and each entry to the debug log, tagged with the caller's label.
     */
    private void showData(String who){
    	if(mImageList != null){
    		Logger.d("BUGFIX", "CarSelect " + who + " size " + mImageList.size());
    		for(int i = 0; i < mImageList.size(); i ++){
    			Logger.d("BUGFIX", i + " " + mImageList.get(i));
    		}
    	}else {
    		Logger.d("BUGFIX", who + " list is null");
    	}
    }
}
