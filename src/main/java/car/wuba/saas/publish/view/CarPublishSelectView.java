/*
 * Image picker strip for the publish form: an empty-state area with an add button until images
 * exist, then a draggable grid of picked images. While the count is below the maximum, an "add"
 * placeholder is appended to the grid. The add button and the placeholder both open an action
 * sheet whose two options call back to take a photo or choose from the album; only the "car"
 * business type adds a tip to the sheet. addPictureData replaces or merges the image list, strips
 * old placeholders and refreshes the grid, while onClickItem turns a tap into a re-upload or
 * preview callback through ISelectPictureListener. getPictureData returns a copy with placeholders
 * removed.
 */
package car.wuba.saas.publish.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import car.wuba.saas.publish.R;
import car.wuba.saas.publish.adapter.DragPublishPictureAdapter;
import car.wuba.saas.publish.fragment.ActionSheet;
import car.wuba.saas.publish.fragment.CarPublishActionSheet;
import car.wuba.saas.publish.interfaces.IActionSheetListener;
import car.wuba.saas.tools.Logger;

import com.dortefen.android.library.viewcomponents.imselectpicture.LocalImage;

import java.util.ArrayList;
import java.util.List;

public class CarPublishSelectView extends LinearLayout implements IActionSheetListener, PublishDragGridView.OnClickItemListener {

    /**
     * onOtherButtonClick maps a tapped option back through this array by its text, so the order
     * here fixes which index means taking a photo.
     */
    private static final String[] mActionSheetTitle = { "拍照",
            "从相册选择" };
    private PublishDragGridView mGridView;
    private LinearLayout mLayoutAddDefault;
    private ImageView mBtnAddPhoto;
    private DragPublishPictureAdapter mAdapter;
    private ISelectPictureListener mListener;

    /**
     * Stays -1 until setMaxPicture is called, and addPictureData does nothing while it is
     * negative.
     */
    private int maxPictureCount = -1;
    private String businessType = "default";
    public static final String LOADING_IMG = "loading_img";
    public static final String RELOAD_IMG = "reupload_img";
    public static final String WAITING_IMG = "waiting_img";
    /**
     * A LocalImage whose path equals this value is treated as the "add" placeholder rather than as
     * an image.
     */
    private static final String DEFAULT_TAG = "DEFAULT";
    public ScrollView mParentSV;
    /**
     * Backing list for the grid, including a trailing placeholder when one is shown; grid click
     * positions index into it.
     */
    private ArrayList<LocalImage> mImageList;
    private List<View> viewPagerData;
    private FragmentManager mFragmentManager;

    public CarPublishSelectView(Context context) {
        this(context, null);

    }

    public CarPublishSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CarPublishSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        // Setup is skipped in the layout editor, since initData requires an Activity context.
        if (isInEditMode()) {
            return;
        }
        initData();
        initView();
    }

    public void setFragmentManager(FragmentManager mFragmentManager) {
        this.mFragmentManager = mFragmentManager;
    }

    public void setMaxPicture(int maxPictureCount) {
        this.maxPictureCount = maxPictureCount;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public int getMaxPicture() {
        return maxPictureCount;
    }

    public void setListener(ISelectPictureListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void initData() {
        if (!(getContext() instanceof Activity)) {
            // An Error, not an exception, is thrown for any non-Activity context, so the view must
            // be inflated from an Activity.
            throw new Error("Context必须是Activity");
        }
        Activity activity = (Activity) getContext();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        viewPagerData = new ArrayList<>();
        mImageList = new ArrayList<>();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.publish_car_im_select_picture_view_layout, this);
        mLayoutAddDefault = (LinearLayout) view.findViewById(R.id.layout_add_default);
        mBtnAddPhoto = (ImageView) view.findViewById(R.id.add_picture);
        mBtnAddPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the "car" business type gets the sheet variant with the add-picture tip;
                // any other value, including the default, gets the plain sheet.
                if("car".equals(businessType)){
                    CarPublishActionSheet.createBuilder(getContext(), mFragmentManager).setCancelButtonTitle(R.string.publish_cancel)
                            .setOtherButtonTitles(mActionSheetTitle)
                            .setContent(R.string.publish_car_add_picture_tips)
                            .setCancelableOnTouchOutside(true)
                            .setListener(CarPublishSelectView.this)
                            .show();
                }else{
                    ActionSheet.createBuilder(getContext(), mFragmentManager).setCancelButtonTitle(R.string.publish_cancel)
                            .setOtherButtonTitles(mActionSheetTitle)
                            .setCancelableOnTouchOutside(true)
                            .setListener(CarPublishSelectView.this)
                            .show();
                }
            }
        });

        mAdapter = new DragPublishPictureAdapter(getContext(), new ArrayList<LocalImage>());
        mGridView = (PublishDragGridView) view.findViewById(R.id.pic_grid);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnClickItemListener(this);

        // 延迟 0.6 秒激活拖动
        mGridView.setDragResponseMS(600L);
    }

    public PublishDragGridView getmGridView() {
        return mGridView;
    }

    @Override
    public void onClickItem(int position) {
        // The position comes from the grid and indexes mImageList, placeholder included. Tapping
        // the placeholder opens the same sheet as the add button. A failed image asks to re-upload
        // its local path, an uploaded one opens the preview at its network URL, and any other
        // state previews by local path. mListener must be set before a real image is tapped.
        final LocalImage item = mImageList.get(position);
        if (DEFAULT_TAG.equals(item.path)) {
            if("car".equals(businessType)){
                CarPublishActionSheet.createBuilder(getContext(), mFragmentManager).setCancelButtonTitle(R.string.publish_cancel)
                        .setOtherButtonTitles(mActionSheetTitle)
                        .setContent(R.string.publish_car_add_picture_tips)
                        .setCancelableOnTouchOutside(true)
                        .setListener(CarPublishSelectView.this)
                        .show();
            }else{
                ActionSheet.createBuilder(getContext(), mFragmentManager).setCancelButtonTitle(R.string.publish_cancel)
                        .setOtherButtonTitles(mActionSheetTitle)
                        .setCancelableOnTouchOutside(true)
                        .setListener(CarPublishSelectView.this)
                        .show();
            }
        } else {
            if (mImageList.get(position).uploadSate == LocalImage.UploadSate.FAIL_UPLOAD) {
                mListener.onClickReUpload(position, item.path);
            } else if (mImageList.get(position).uploadSate == LocalImage.UploadSate.SUCCESS_UPLOAD) {
                // The preview list comes from getPictureData, so it lacks the placeholder and its
                // indexes match the real images.
                mListener.onClickPicture(getPictureData(), item.networkUrl);
            } else {
                mListener.onClickPicture(getPictureData(), item.path);
            }
        }
    }

    public void updateImageStatus(int position, String status) {
        mAdapter.setItem(position, status);
    }

    /**
     * 清理数组默认图片
     */
    private ArrayList<LocalImage> cleanPictureDataDefault(ArrayList<LocalImage> dataList) {
        // Removes every placeholder from the given list in place and returns that same list; each
        // pass rescans from the start after a removal.
        int index = getDefaultTag(dataList);
        while (index >= 0) {
            dataList.remove(index);
            index = getDefaultTag(dataList);
        }
        return dataList;
    }

    private int getDefaultTag(ArrayList<LocalImage> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            LocalImage data = dataList.get(i);
            if (DEFAULT_TAG.equals(data.path)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取所有图片数据
     */
    public ArrayList<LocalImage> getPictureData() {
        // Copying first leaves mImageList, with its placeholder, untouched.
        ArrayList<LocalImage> temp = new ArrayList<>();
        if (mImageList != null) {
            temp.addAll(mImageList);
        }
        return cleanPictureDataDefault(temp);
    }

    /**
     * 添加图片数据
     */
    public void addPictureData(List<LocalImage> dataList, boolean isClearBefore) {
        if (dataList == null || viewPagerData == null || maxPictureCount < 0) {
            return;
        }

        showData("ADDbefore");

        // When isClearBefore is true, the given list replaces the current images entirely.
        // Otherwise it is merged into the current images.
        if (isClearBefore) {
            ArrayList<LocalImage> temp = new ArrayList<>();
            temp.addAll(dataList);
            mImageList = temp;
        } else {
            // Walking backwards lets remove(i) run without shifting entries not yet checked. Any
            // current item whose path matches an incoming one is dropped and all incoming items
            // are appended, so re-added images move to the end, e.g. current [a, b, add] plus [b,
            // c] gives [a, add, b, c] before cleanup.
            ArrayList<LocalImage> delList = new ArrayList<>();
            delList.addAll(mImageList);
            for (int i = delList.size() - 1; i >= 0; i--) {
                String path = delList.get(i).path;
                for (LocalImage item : dataList) {
                    // Incoming items need a non-null path, or this comparison throws.
                    if (item.path.equals(path)) {
                        delList.remove(i);
                        break;
                    }
                }
            }
            delList.addAll(dataList);
            mImageList = delList;
        }

        // mImageList会有添加多个默认图情况，故需要先除掉默认图
        cleanPictureDataDefault(mImageList);

        // With no images left, the empty-state area replaces the grid, and the method returns
        // before the max and item counts are set.
        if (mImageList.size() == 0) {
            mLayoutAddDefault.setVisibility(View.VISIBLE);
            mAdapter.setListData(new ArrayList<LocalImage>());
            mGridView.setVisibility(View.GONE);
            return;
        } else {
            mLayoutAddDefault.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
        }

        mGridView.setMaxCount(getMaxPicture());
        // The count given to the grid excludes the placeholder, which is only appended afterwards.
        mGridView.setItemCount(mImageList.size());

        // 未达上限时在末尾追加一个添加图片的占位项
        if (mImageList.size() < maxPictureCount && dataList.size() > 0) {
            // A placeholder is added only when this call brought in at least one item and the list
            // is below the maximum; e.g. with a max of 9, [a, b, c] becomes [a, b, c, add], while
            // at 9 images none is added.
            LocalImage item = new LocalImage();
            item.path = DEFAULT_TAG;
            mImageList.add(item);
        }

        showData("ADDafter");
        mAdapter.setListData(mImageList);
    }

    @Override
    public void onOtherButtonClick(Fragment fragment, int index) {
        // Matching by title, the first entry of mActionSheetTitle calls onClickTakePicture and any
        // other index calls onSelectPicture.
        if (mActionSheetTitle[index].equals("拍照")) {
            mListener.onClickTakePicture();
        } else {
            mListener.onSelectPicture();
        }
    }

    @Override
    public void onDismiss(Fragment fragment, boolean isCancel) {

    }

    public void setParentSV(ScrollView parentSV) {
        // A null ScrollView is ignored; otherwise it is also handed to the grid.
        if (parentSV == null) {
            return;
        }
        this.mParentSV = parentSV;
        if (mGridView != null) {
            mGridView.setParentSV(mParentSV);
        }
    }

    /**
     * Logs the list size and every item under the given tag; addPictureData calls it before and
     * after changing the list.
     */
    private void showData(String tag) {
        if (mImageList != null) {
            Logger.d("BUGFIX", "CarSelect " + tag + " size " + mImageList.size());

            for (int i = 0; i < mImageList.size(); i++) {
                Logger.d("BUGFIX", i + " " + mImageList.get(i) + "");
            }
        } else {
            Logger.d("BUGFIX", tag + " list is null");
        }
    }

    /**
     * Callbacks the host implements; onClickReUpload's position indexes the view's list including
     * any placeholder, while onClickPicture receives the list without it.
     */
    public interface ISelectPictureListener {
        void onSelectPicture();

        void onClickTakePicture();

        // 图片加载全部失败
        void onFinishImageLoaderAllPictureFail();

        // 图片加载全部成功
        void onFinishImageLoaderAllPictureSuccess();

        // 点击正常的图片
        void onClickPicture(List<LocalImage> list, String selectPath);

        // 点击失败的图片
        void onClickReUpload(int position, String selectPath);
    }
}
