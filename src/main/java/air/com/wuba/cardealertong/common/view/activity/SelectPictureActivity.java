/*
 * Shows the device's images in a grid so the user can pick up to a set number of them and return
 * that selection to the calling screen. The caller's extras (the limit, any already-picked images,
 * a folder path and a title) are read first, and then a background MediaStore query loads every
 * image. The result fills an ImageGallery, and the grid shows either all images or one folder's
 * subset. Taps on the grid, and selection changes from the full-screen preview fragment, both edit
 * the shared selected list, which drives the bottom bar. The header back button opens the folder
 * list, whose result either reloads the grid for a new folder or closes this screen.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.view.adapter.SelectPictureGridAdapter;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;

import car.wuba.saas.publish.fragment.LocalImageView;
import car.wuba.saas.publish.view.LocalImagePager;
import car.wuba.saas.tools.Logger;

import com.bumptech.glide.Glide;
import com.dortefen.android.library.viewcomponents.imselectpicture.ImageGallery;
import com.dortefen.android.library.viewcomponents.imselectpicture.LocalImage;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择图片列表页
 */
public class SelectPictureActivity extends BaseActivity implements
        View.OnClickListener, LocalImagePager.IImageRefresh,
        IMHeadBar.IOnBackClickListener, IMHeadBar.IOnRightBtnClickListener {

    /** 跳转至本页传回的数据, 选择路径 */
    public static final String FOLDER_PATH             = "FOLDER_PATH";

    /** 文件夹名称, 用作标题 */
    public static final String TITLE                   = "TITLE";

    /** 可选择图片的size */
    public static final String SIZE                    = "SIZE";

    /** 传入的已选图片 */
    public static final String SELECTED_PICTURE         = "SELECTED_PICTURE";

    /** 选择结果回传至上一界面 */
    public static final int    BACK_PREV_ACTIVITY_SELETED_OK_RESULTCODE = 51201;

    /** 进入选择目录页的请求码 */
    public static final int    ENTER_FOLDER_ACTIVITY_REQUESTCODE = 52901;

    /**************************************************************************/
    /*****************************  view element  *****************************/
    /**************************************************************************/
    /** 适配器 */
    private SelectPictureGridAdapter mSelectPictureAdapter;

    /** 填充图片显示区 */
    private GridView                 mGridView;

    /** 顶部bar */
    private IMHeadBar                mHeadBar;

    /** 底部bar 预览按钮 */
    private IMTextView               mReviewButt;

    /** 底部bar 完成按钮 */
    private IMTextView               mCompleteButt;

    /**
     * Receives every tap inside grid items; the adapter is given this listener when it is built.
     */
    private AdapterClickListener     mAdapterClickListener;


    /**************************************************************************/
    /*****************************    逻辑变量     ******************************/
    /**************************************************************************/
    /** 选择图片的文件夹路径 */
    private String                   mFolderPath;

    /** 头部文件夹名称 */
    private String                   mTitle;

    /** 当前已选中图片信息 */
    private ArrayList<LocalImage> selectedLocalImagehList = new ArrayList<LocalImage>();

    /**当前文件夹下图片信息*/
    private ArrayList<LocalImage> mImagesList      = new ArrayList<LocalImage>();

    /**
     * Rebuilt on every refreshData() before the query runs and filled on the main thread when
     * that query returns; the result of an older query is dropped.
     */
    private ImageGallery mImageGallery;

    /** 最多可选择的图片数 */
    private int                      mTotalSize        = 1;

    /**
     * Points at the most recently shown preview fragment; it stays null until showReview runs, so
     * onImageSelected ignores callbacks before any preview is opened.
     */
    private WeakReference<LocalImageView> mBigImageView;

    /**
     * Set false when a query starts and true when the latest one returns, even if the activity
     * is finishing.
     */
    boolean mIsLoadingFinish = false;

    /** 最近一次查询到的全部图片 */
    ArrayList<LocalImage> list = null;
    
    /**
     * Parameters must be read before init(), because init sets the title from mTitle, the bottom
     * bar shows mTotalSize, and the query's result uses mFolderPath to pick the folder.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_select_picture);

        updateParamsFromBundle();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Glide image loads are paused while the screen is hidden and resumed when it returns, so
        // thumbnails for an invisible grid are not fetched.
        Glide.with(this).resumeRequests();

    }

    @Override
    protected void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
    }
    
    /**
     * 初始化图片list中的各个页面元素
     */
    private void init() {
        
        // 初始化顶部标题栏
        mHeadBar = (IMHeadBar) findViewById(R.id.select_picture_head_bar);
        mHeadBar.setOnBackClickListener(this);
        mHeadBar.setOnRightBtnClickListener(this);
        if (mTitle != null) {
            mHeadBar.setTitle(mTitle);
        }

        mAdapterClickListener = new AdapterClickListener();
        // The adapter starts on the empty mImagesList; the real list arrives later through
        // refreshListView and setImages.
        mSelectPictureAdapter = new SelectPictureGridAdapter(this, mImagesList,mAdapterClickListener);
        mGridView = (GridView) findViewById(R.id.select_picture_grid_view);
        mGridView.setAdapter(mSelectPictureAdapter);

        // refreshData only starts the background query; its onPostExecute runs on the main thread
        // after init() returns, so the bottom bar built below already exists when selection state
        // is applied.
        refreshData();
        
        // 初始化底部栏部分
        initBottomBar();
    }

    /**
     * 设置当前所选中的Item
     */
    private void setSelectedItem(){
        // Skips marking when either list is missing.
        if(mImagesList == null || selectedLocalImagehList == null){
            return;
        }
        // Matching goes by path because a new query creates new LocalImage objects, so images
        // passed in by the caller are never the same instances; e.g. a caller entry with path
        // /a.jpg marks the new /a.jpg item. Items are only set to selected here, never cleared.
        ArrayList<String> selectedPathList = new ArrayList<String>();
        for(int i=0;i<selectedLocalImagehList.size();i++){
            selectedPathList.add(selectedLocalImagehList.get(i).path);
        }
        for (LocalImage localImage : mImagesList) {
            if(selectedPathList.contains(localImage.path)){
                localImage.isSelected = true;
            }
        }
    }

    /**
     * 初始化底部栏部分 1.预览 2.完成
     */
    private void initBottomBar() {

        mReviewButt = (IMTextView) findViewById(R.id.review);
        mCompleteButt = (IMTextView) findViewById(R.id.complete);

        mReviewButt.setOnClickListener(this);
        mCompleteButt.setOnClickListener(this);

        enableBottomBar();
    }

    /**
     * 根据已选图片列表是否为空, 更新底部栏元素enable属性
     */
    private void enableBottomBar() {
        boolean bottomEnable  =  selectedLocalImagehList.size()>0? true:false;
        mReviewButt.setEnabled(bottomEnable);
        mCompleteButt.setEnabled(bottomEnable);

        // With 2 of 9 allowed images picked, the label becomes the complete string followed by
        // (2/9).
        mCompleteButt.setText(getResources().getString(R.string.complete)+"(" + selectedLocalImagehList.size() + "/"+ mTotalSize + ")");

        if(bottomEnable){
            mReviewButt.setTextColor(getResources().getColor(R.color.hard_gray_text));
            mCompleteButt.setTextColor(getResources().getColor(R.color.hard_yellow_text));
        }else{
            mReviewButt.setTextColor(getResources().getColor(R.color.hard_gray_alpha_text));
            mCompleteButt.setTextColor(getResources().getColor(R.color.hard_yellow_alpha_text));
        }
    }

    @Override
    public void onRightBtnClick(View view) {
        Logger.trace("common_chat_upload_pic_cancle_btn_click");
        finish();
    }

    @Override
    public void onBackClick(View v) {
        Logger.trace("common_chat_upload_pic_back_btn_click");
        // The header back button opens the folder list rather than closing; the chosen folder
        // comes back through onActivityResult.
        Intent intent = new Intent(this, SelectPictureFolderActivity.class);
        startActivityForResult(intent, ENTER_FOLDER_ACTIVITY_REQUESTCODE);
    }
    
    /**
     * 初始化activity跳转传递参数
     */
    private void updateParamsFromBundle() {
        
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        if (intent.hasExtra(SIZE)) {
            // Without a SIZE extra the limit stays 1; with one, its value is taken as is.
            mTotalSize = extras.getInt(SIZE, 1);
        }
        
        // 已选中的图片
        if (intent.hasExtra(SELECTED_PICTURE)
                && extras.getSerializable(SELECTED_PICTURE) != null
                && extras.getSerializable(SELECTED_PICTURE) instanceof ArrayList<?>) {
            
            // The instanceof check covers only the container, so the element type is assumed to be
            // LocalImage. This list object then becomes the live selection that later adds and
            // removes change.
            selectedLocalImagehList = (ArrayList<LocalImage>) extras.getSerializable(SELECTED_PICTURE);
        }

        // 要显示到 grid view中的文件夹路径
        if (intent.hasExtra(FOLDER_PATH)) {
            mFolderPath = extras.getString(FOLDER_PATH);
        }
        
        // 文件夹名称
        if (intent.hasExtra(TITLE)) {
            mTitle = extras.getString(TITLE);
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ENTER_FOLDER_ACTIVITY_REQUESTCODE:
                switch (resultCode) {
                    // A folder was chosen: take its path and title and reload the grid. No reload
                    // happens when no Intent came back.
                    case SelectPictureFolderActivity.BACK_SELECT_PICTURE_ACTIVITY_RESULTCODE:
                        
                        // 获取选择的文件夹路径
                        if (data != null) {
                            Bundle info = data.getExtras();
                            if (data.hasExtra(FOLDER_PATH)) {
                                mFolderPath = info.getString(FOLDER_PATH);
                            }
                            if (data.hasExtra(TITLE)) {
                                mTitle = info.getString(TITLE);
                                
                                if (mTitle != null) {
                                    mHeadBar.setTitle(mTitle);
                                }
                            }

                            refreshData();
                        }
                        break;
                    // The folder list's close button ends this screen too, without setting a
                    // result.
                    case SelectPictureFolderActivity.CLOSE_SELECT_PICTURE_ACTIVITY_RESULTCODE:
                        finish();
                        break;
                    default:
                        break;
                }
                break;
        }

    }
    
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Every activity started for a result from here, including the folder list, uses the slide
        // animation.
        overridePendingTransition(R.anim.slide_in_from_left,
                R.anim.slide_out_to_right);
    }
    
    /** 点击事件 */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            
            // 底部功能区预览按钮
            case R.id.review:
                Logger.d(getTag(), "点击预览");
                // Previews only the selected images, starting at the first.
                showReview(selectedLocalImagehList, 0);
                break;
            
            // 底部功能区完成按钮
            case R.id.complete:
                Logger.d(getTag(), "点击完成");
                selectedComplete();
                Logger.trace("common_chat_upload_pic_done_btn_click");
                break;
            default:
                break;
        }
    }
    
    /**
     * 显示图片大图浏览页
     * @param imagePathList
     * @param position 当前显示图片的下标
     */
    private void showReview(ArrayList<LocalImage> imagePathList, int position) {

        // An empty list shows nothing; the preview button is also disabled while nothing is
        // selected.
        if (imagePathList == null || imagePathList.size() == 0) {
            return;
        }

        // The fragment gets its own list of the selected entries; its selection changes reach this
        // activity only through onImageSelected.
        ArrayList<LocalImage> copyOfSelectedPathList = new ArrayList<LocalImage>();
        for (LocalImage tmp : selectedLocalImagehList) {
            copyOfSelectedPathList.add(tmp);
        }
        LocalImageView bigImageView = new LocalImageView();
        mBigImageView = new WeakReference<LocalImageView>(bigImageView);
        bigImageView.setMode("SELECT_MODE");
        bigImageView.setImages(imagePathList,copyOfSelectedPathList,mTotalSize);
        bigImageView.setInitPosition(position);
        bigImageView.show(getSupportFragmentManager());
    }

    /**
     * 点选图片
     * @param position 当前图片在list中的第几个
     */
    private boolean addPath(int position) {

        // Enforces the limit; with mTotalSize 3 and 3 already chosen, a fourth tap is refused with
        // an alert and false is returned so callers leave the item's state alone.
        if ((selectedLocalImagehList.size() >= mTotalSize)) {
            mSelectPictureAdapter.setItemSelectState(false);
            Crouton.makeText(this, "只能选择" + mTotalSize + "张图片", Style.ALERT)
                    .show();
            return false;
        }

        mSelectPictureAdapter.setItemSelectState(true);
        LocalImage add = mImagesList.get(position);
        selectedLocalImagehList.add(add);

        // 改变底部栏预览/完成状态
        enableBottomBar();
        return true;
    }

    /**
     * 取消选择图片
     * @param position 当前图片在list中的第几个
     */
    private void removePath(int position) {

        // Removal matches by path, so a selected entry coming from the caller or another folder is
        // found even when it is a different object. Only the first match is removed, and nothing
        // changes if none matches.
        String tmp = mImagesList.get(position).path;

        for (int i = 0; i < selectedLocalImagehList.size(); i++) {
            if (tmp.equals(selectedLocalImagehList.get(i).path)) {
                selectedLocalImagehList.remove(i);
                enableBottomBar();
                return;
            }
        }
    }
    
    /**
     * 点击完成后, 将当前所选图片信息回传给上一页面
     */
    private void selectedComplete() {

        if (selectedLocalImagehList == null || selectedLocalImagehList.size() == 0) {
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the selection under the key dataList together with
        // BACK_PREV_ACTIVITY_SELETED_OK_RESULTCODE.
        bundle.putSerializable("dataList",selectedLocalImagehList);
        
        intent.putExtras(bundle);
        setResult(BACK_PREV_ACTIVITY_SELETED_OK_RESULTCODE, intent);
        finish();

    }

    @Override
    @SuppressWarnings("unchecked")
    public void onImageSelected(String path, boolean added) {

        Logger.d(this.getTag(), "onImageSelected:" + path + " " + added);

        // Callbacks are ignored until a preview has been opened at least once.
        if (mImagesList == null || null == mBigImageView) {
            return;
        }
        /* 当前位置 */
        int currentPosition = getImagePosition(path);

        // The previewed image may come from a different folder than the grid shows, e.g. when
        // reviewing a selection made across folders, so only the selected list can change.
        if (currentPosition < 0) {
            // 图片不在当前文件夹中, 只更新已选列表
            if (updateSelectedPath(path, added)) {
                mBigImageView.get().setSelectedChange(selectedLocalImagehList);
            }
            return;
        }

        // The order is to edit the selected list first, then flip the grid item and redraw, then
        // push the new selection to the preview. If addPath refuses because the limit is reached,
        // neither the grid nor the preview is updated.
        if (added) {
            if (!addPath(currentPosition)) {
                // 超过最大上限 不再往下执行
                return;
            }
        } else {
            removePath(currentPosition);
        }

        /* 更改图片选中状态 */
        setImageSeleted(currentPosition, added);

        /* 更改大图 */
        mBigImageView.get().setSelectedChange(selectedLocalImagehList);
    }

    @Override
    public void onEdit(String path, int position) {

    }


    @Override
    public void onComplete() {
        Logger.d(getTag(), "onComplete!");
        selectedComplete();
    }

    @Override
    public void onImageDelete(List<LocalImage> deletes,int position) {
    }
    
    /////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////
    // 逻辑处理
    ///////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////
    
    /** 选择事件OnCLick点击 */
    private class AdapterClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // The item's position is stored as a view tag and parsed from its string form.
            Integer tag = Integer.parseInt(v.getTag(R.id.adapter_position_id).toString());
            Logger.d(getTag(), "点击第" + tag + "项");
            
            switch (v.getId()) {
                
                /* 未选中图片-->选中 */
                case R.id.select_picture_grid_item_normal:
                    Logger.d(getTag(), "点击未选图标");
                    addPath(tag);
                    break;
      
                /* 已选中图片-->取消选中 */
                case R.id.select_picture_grid_item_check:
                    Logger.d(getTag(), "点击已选图标");
                    removePath(tag);
                    break;
                
                /* 进入大图浏览页 */
                case R.id.select_picture_grid_item_image:
                    Logger.d(getTag(), "点击图片， 进入预览页");
                    showReview(getImagePathList(), tag);
                    Logger.trace("common_chat_upload_pic_preview_btn_click");
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 选择forPath指定图片在全部图片列表中的位置
     * @param forPath 选择的图片地址
     * @return 该图片地址在全部图片列表中的位置
     */
    private int getImagePosition(String forPath) {
        // Returns -1 when the path is not in the current folder.
        int currentPosition = -1;
        for (int i = 0; i < mImagesList.size(); i++) {
            // Linear scan that returns the first index whose path matches.
            if (mImagesList.get(i).path.equals(forPath)) {
                currentPosition = i;
                break;
            }
        }
        return currentPosition;
    }

    /**
     * 更新不在当前文件夹中的图片的选择状态
     * @return 已选列表是否已更新
     */
    private boolean updateSelectedPath(String path, boolean added) {
        // Removal reports true even when the path was not in the selection, so the preview is
        // refreshed anyway.
        if (!added) {
            for (int i = 0; i < selectedLocalImagehList.size(); i++) {
                if (path.equals(selectedLocalImagehList.get(i).path)) {
                    selectedLocalImagehList.remove(i);
                    enableBottomBar();
                    break;
                }
            }
            return true;
        }
        // The same limit as addPath, applied to images outside the current folder.
        if (selectedLocalImagehList.size() >= mTotalSize) {
            Crouton.makeText(this, "只能选择" + mTotalSize + "张图片", Style.ALERT).show();
            return false;
        }
        // Reuses the full entry from the last query so its thumbnail is kept; a path not found
        // there gets a bare entry marked NOT_UPLOAD.
        LocalImage add = null;
        if (list != null) {
            for (LocalImage localImage : list) {
                if (path.equals(localImage.path)) {
                    add = localImage;
                    break;
                }
            }
        }
        if (add == null) {
            add = new LocalImage();
            add.path = path;
            add.uploadSate = LocalImage.UploadSate.NOT_UPLOAD;
        }
        selectedLocalImagehList.add(add);
        enableBottomBar();
        return true;
    }

    /**
     * 获取全部图片的路径list
     * @return 全部图片路径的列表
     */
    private ArrayList<LocalImage> getImagePathList() {
        // Shallow copy: the preview gets its own list, but the LocalImage objects are shared with
        // the grid.
        ArrayList<LocalImage> copyOfImagePathList = new ArrayList<LocalImage>();
        for (int i = 0; i < mImagesList.size(); i++) {
            copyOfImagePathList.add(mImagesList.get(i));
        }

        return copyOfImagePathList;
    }

    /**
     * 更改指定位置图片item选中状态
     * @param position 所需改变图片的位置
     * @param status 图片选择状态 true:选中 false:取消选中
     */
    private void setImageSeleted(int position, boolean status) {

        mImagesList.get(position).isSelected = status;
        // Redraws the whole grid so the changed item's check mark updates.
        mSelectPictureAdapter.notifyDataSetChanged();
    }
    
    /**
     * 刷新页面数据
     */
    private void refreshData() {
        // Loads every image off the main thread, then fills the gallery and the grid on the main
        // thread.
        new AsyncTask<Void, Void, ArrayList<LocalImage>>() {

            /** 本次查询对应的图库 */
            private ImageGallery mTaskGallery;

            @Override
            protected void onPreExecute() {
                // A fresh gallery is made for each run and remembered by this task, so a slower,
                // older query that returns later sees a different gallery and drops its result.
                mIsLoadingFinish = false;
                if(mImageGallery != null){
                    mImageGallery = null;
                }
                mImageGallery = new ImageGallery();
                mTaskGallery = mImageGallery;
                setOnBusy(true);
            }

            @Override
            protected ArrayList<LocalImage> doInBackground(
                    Void... params) {
                // The list field is written on the worker thread; updateSelectedPath later reads
                // it on the main thread to find full entries.
                list = listAllDir();
                return list;
            }

            @Override
            protected void onPostExecute(
                    ArrayList<LocalImage> result) {
                if (mTaskGallery != mImageGallery) {
                    return;
                }
                mIsLoadingFinish = true;
                if(isFinishing()){
                    return;
                }
                // With no images at all the screen alerts and finishes, but the busy state is
                // still cleared and the grid refreshed below.
                if (result == null || result.size() == 0) {
                    Crouton.makeText(SelectPictureActivity.this, "本地暂无图片", Style.ALERT).show();
                    finish();
                }else{
                    for (LocalImage localImage : result) {
                        mImageGallery.put(localImage);
                    }
                    // Stores the full list in the gallery under a fixed key, besides putting each
                    // image in on its own.
                    mImageGallery.add("&/*/%/$/@/#folder_all_images",result);
                }
                setOnBusy(false);
                // Without a folder path the grid shows every image; otherwise it shows only that
                // folder's images, and keeps its old contents if the gallery returns null.
                if(mFolderPath == null){
                    refreshListView(result);
                }else{
                    ArrayList<LocalImage> resultlist =  (ArrayList<LocalImage>) mImageGallery.getImagesByFolderPath(mFolderPath);
                    if (resultlist != null) {
                        refreshListView(resultlist);
                    }
                }
            }

        }.execute();
    }
    
    private void refreshListView(ArrayList<LocalImage> list) {

        if (mSelectPictureAdapter != null) {
            // Replaces the grid's list, so positions from later taps index into this new list.
            mImagesList = list;
            setSelectedItem();
            mSelectPictureAdapter.setImages(mImagesList);
        }
    }
    
    
    /**
     * 查询本地全部图片
     */
    private ArrayList<LocalImage> listAllDir() {
        
        // Maps each MediaStore row id to its entry so that the thumbnail query can attach
        // thumbnail paths to it.
        SparseArray<LocalImage> imageThumb = new SparseArray<LocalImage>();
        ArrayList<LocalImage> localImages = new ArrayList<LocalImage>();
    
        // 查询全部图片列表
        String[] projection = { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA };
        // Newest images come first, ordered by DATE_ADDED descending.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
        if (null != cursor) {
            while (cursor.moveToNext()) {


                String mDirString = cursor.getString(1);
                File tempFile = new File(mDirString);
                // File.length() returns 0 for a missing or empty file, so such rows are skipped
                // and only their path is logged.
                if (tempFile.length()>0) {
                    LocalImage localImage = new LocalImage();
                    localImage.path = mDirString;
                    localImage.thumbnails = null;
                    localImage.uploadSate = LocalImage.UploadSate.NOT_UPLOAD;
                    localImages.add(localImage);
                    imageThumb.put(cursor.getInt(0), localImage);
                }else{
                    Logger.d("SelectPictureActivity", mDirString);
                }
            }
        }
        if(cursor != null){
            cursor.close();
        }
        
        // 查询缩略图列表
        String[] thumbColumns = { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA };
        // Only MINI_KIND thumbnails are read; a thumbnail whose image was skipped finds no entry
        // and is ignored.
        cursor = getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, "kind = ?",
                        new String[] { String.valueOf(MediaStore.Images.Thumbnails.MINI_KIND) }, null);
        if(cursor != null){
            while(cursor.moveToNext()){
                LocalImage localImage = imageThumb.get(cursor.getInt(0));
                if(localImage != null){
                    localImage.thumbnails = cursor.getString(1);
                }
            }
        }
        if(cursor != null){
            cursor.close();
        }
        imageThumb.clear();
        return localImages;
    }
    
}
