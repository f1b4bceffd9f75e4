/*
 * Lists the device's image folders and returns the folder the user taps to the screen that opened
 * it. onCreate creates an ImageGallery and starts a background MediaStore query that puts each
 * image into that gallery. When the query returns, the gallery is handed to the list adapter. A
 * tap sends back the folder path and a display name, while the header's right button sends a close
 * code instead. Every finish, including the one after an empty query, uses the slide-back
 * animation.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.view.adapter.SelectFolderAdapter;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;

import com.dortefen.android.library.viewcomponents.imselectpicture.ImageGallery;
import com.dortefen.android.library.viewcomponents.imselectpicture.LocalImage;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.ArrayList;

/**
 * 图片文件夹选择列表页
 */
public class SelectPictureFolderActivity extends BaseActivity implements IMHeadBar.IOnRightBtnClickListener {

    /** 返回图片选择页, 结果码 */

    public static final int    BACK_SELECT_PICTURE_ACTIVITY_RESULTCODE = 153601;
    
    /** 关闭图片选择页, 结果码 */
    public static final int CLOSE_SELECT_PICTURE_ACTIVITY_RESULTCODE = 163401;
    /** 顶部bar */
    private IMHeadBar                  mHeadBar;

    /******************************************************************************/
    /****************************** 逻辑变量 ***************************************/
    /******************************************************************************/

    /** 图片文件夹列表 */
    private IMListView               mFolderList;
    /**
     * Built once in onCreate and given data only after the query returns.
     */
    private SelectFolderAdapter  mSelectFolderAdapter;
    /**
     * Created before refreshData, because listAllDir fills it from the worker thread.
     */
    private ImageGallery mImageGallery;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_select_picture_folder);
        
        // 初始化顶部标题栏
        mHeadBar = (IMHeadBar) findViewById(R.id.select_picture_folder_head_bar);
        mHeadBar.setOnRightBtnClickListener(this);

        mFolderList = (IMListView) findViewById(R.id.select_picture_folder_list);
        mSelectFolderAdapter = new SelectFolderAdapter(this);
        mFolderList.setAdapter(mSelectFolderAdapter);
        mImageGallery = new ImageGallery();

        refreshData();

        initListener();
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRightBtnClick(View view) {
        // Tells the picture screen to close as well; see its onActivityResult.
        setResult(CLOSE_SELECT_PICTURE_ACTIVITY_RESULTCODE);
        finish();
    }
    
    private void initListener() {

        mFolderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                // Each adapter item is a folder path string, and a null item is ignored.
                String folderPath = (String) ((SelectFolderAdapter) (parent.getAdapter()))
                        .getItem(position);
                if (folderPath != null) {
                    enterSelectPictureActivity(folderPath);
                }
            }

        });
    }

    /**
     * 点击选择的图片文件夹
     * 
     * @param folderPath
     *            所选文件夹路径
     */
    private void enterSelectPictureActivity(String folderPath) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(SelectPictureActivity.FOLDER_PATH, folderPath);
       
        // The folder's display name becomes the picture screen's title.
        String folderName = ImageGallery.getFolderNameByPath(this, folderPath);
       
        bundle.putString(SelectPictureActivity.TITLE,folderName);

        intent.putExtras(bundle);
        setResult(BACK_SELECT_PICTURE_ACTIVITY_RESULTCODE, intent);
        finish();
    }
    
    @Override
    public void finish() {
        // Overrides the exit animation for every way this screen closes.
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_right,
                R.anim.slide_out_to_left);
    }
    
    private void refreshData() {
        new AsyncTask<Void, Void, ArrayList<LocalImage>>() {

            @Override
            protected void onPreExecute() {
                setOnBusy(true);
            }

            @Override
            protected ArrayList<LocalImage> doInBackground(
                    Void... params) {
                return listAllDir();
            }

            @Override
            protected void onPostExecute(
                    ArrayList<LocalImage> result) {
                if(isFinishing()){
                    return;
                }
                // With no images the screen alerts and finishes, yet the list is still refreshed
                // below.
                if (result == null || result.size() == 0) {
                    Crouton.makeText(SelectPictureFolderActivity.this, "本地暂无图片", Style.ALERT).show();
                    finish();
                }else{
                    // Adds the full list under a fixed key; the individual images were already put
                    // in during the query.
                    mImageGallery.add("&/*/%/$/@/#folder_all_images",result);
                }
                setOnBusy(false);
                refreshListView();
            }

        }.execute();
    }
    
    private void refreshListView() {

        if (mSelectFolderAdapter != null) {
            // The adapter receives the whole gallery and then redraws.
            mSelectFolderAdapter.setData(mImageGallery);
            mSelectFolderAdapter.notifyDataSetChanged();
        }
    }
    
    
    /**
     * 查询本地全部图片
     */
    private ArrayList<LocalImage> listAllDir() {
        SparseArray<LocalImage> imageThumb = new SparseArray<LocalImage>();
        ArrayList<LocalImage> localImages = new ArrayList<LocalImage>();
        // 查询全部图片列表
        String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
        if (null != cursor) {
            while (cursor.moveToNext()) {
                // Unlike the picture grid's query, this one keeps rows even when the file is
                // missing or empty, and sets no upload state.
                LocalImage localImage = new LocalImage();
                localImage.path = cursor.getString(1);
                localImage.thumbnails = null;
                localImages.add(localImage);
                imageThumb.put(cursor.getInt(0), localImage);
                // Each image goes into the gallery here, on the worker thread, before
                // onPostExecute runs.
                mImageGallery.put(localImage);
            }
        }
        if(cursor != null){
            cursor.close();
        }
        // 查询缩略图列表
        String[] thumbColumns = { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA };
        // MINI_KIND thumbnails are matched to images by their MediaStore id; unmatched thumbnails
        // are ignored.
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
