/*
 * Shows the images of one album directory in a grid, lets the user tick up to a limit, preview
 * them and send the chosen paths back to whoever started this screen. Images are scanned off the
 * UI thread through ImageScanner, and the grid and selection lists are shared with AlbumAdapter,
 * so they are changed in place and then the adapter is notified. Choosing another directory goes
 * through GmacsImgDirsActivity (request 1000), and tapping a cell or the preview button opens
 * GmacsPhotoBrowseActivity (request 1001). Their results either reload the directory, replace the
 * selection or finish. finishWithResult returns the paths in an ImageUrlArrayListWrapper together
 * with a raw flag.
 */
package car.wuba.saas.wechat.imcore.album;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import car.wuba.saas.wechat.R;

import com.android.gmacs.activity.BaseActivity;
import com.android.gmacs.utils.ToastUtils;
import com.android.gmacs.utils.AppContextHolder;
import com.common.gmacs.utils.GLog;

import java.util.ArrayList;

public class GmacsAlbumActivity extends BaseActivity {
    private AlbumAdapter mAlbumAdapter;
    private GridView mGridView;
    private String mDirPath = null;//目录路径
    private String mDirName = null;//目录名称
    /**
     * Both lists are handed to AlbumAdapter once in initData and afterwards only cleared or
     * filled, never reassigned, each change followed by notifyDataSetChanged.
     */
    private ArrayList<String> mImages = new ArrayList<>();
    private ArrayList<String> mSelectedImages = new ArrayList<String>();

    private TextView mSelectAlbumView;
    private TextView mPreviewButton;

    /**
     * Last "raw" choice reported by the photo browser; it is passed back to the browser on the
     * next open, while sending from the title bar always sends false.
     */
    private boolean mRawFlag;

    private int mMaxCount;

    @Override
    protected void initView() {

        setTitle("");

        mTitleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mTitleBar.rightButton.setVisibility(View.VISIBLE);
        mTitleBar.rightButton.setText(getText(R.string.send));
        mTitleBar.rightButton.setBackgroundResource(R.drawable.wechat_blue_btn);
        mTitleBar.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedImages.size() > 0) {
                    finishWithResult(mSelectedImages, false);
                } else {
                    ToastUtils.showToast(getText(R.string.select_picture_first));
                }
            }
        });

        mGridView = (GridView) findViewById(R.id.myGrid);
        initAlbumViews();
    }

    @Override
    protected void initData() {
        // May be null or empty, in which case loadAlbum scans all images instead of one directory.
        mDirPath = getIntent().getStringExtra("dirPath");
        // With no "mediaMaxCount" extra (the chat sends it) the limit defaults to 8; the same limit goes to the
        // adapter, the send label and the photo browser.
        mMaxCount = getIntent().getIntExtra("mediaMaxCount", 8);
        // Relies on initView having already set mGridView.
        mAlbumAdapter = new AlbumAdapter(this, mImages, mSelectedImages, mMaxCount);
        mGridView.setAdapter(mAlbumAdapter);
        mAlbumAdapter.setItemClickListener(new AlbumAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int mSeletedCount) {
                updateButtons(mSeletedCount);
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                openPhotoBrowser(position, false);
            }
        });
        bindButtons();
        updateData();
    }

    private void initAlbumViews() {
        mSelectAlbumView = (TextView) findViewById(R.id.select_album);
        mPreviewButton = (TextView) findViewById(R.id.preview_button);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wechat_activity_album_choose);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, and the directory picker's "cancel" reply
        // (also RESULT_OK) matches neither "update" branch, so it changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                if (data != null && "update".equals(data.getStringExtra("func"))) {
                    mDirPath = data.getStringExtra("dirPath");
                    updateData();
                }
            } else if (requestCode == 1001 && data != null) {
                ImageUrlArrayListWrapper wrapper = data.getParcelableExtra("selected_img_data");
                // The selection is cleared before either branch, so an "update" replaces the old
                // selection instead of merging with it.
                mSelectedImages.clear();
                if ("ok".equals(data.getStringExtra("func"))) {
                    finishWithResult(wrapper.mList, data.getBooleanExtra("raw", false));
                } else if ("update".equals(data.getStringExtra("func"))) {
                    mRawFlag = data.getBooleanExtra("raw", false);
                    if (wrapper.mList != null) {
                        mSelectedImages.addAll(wrapper.mList);
                    }
                    mAlbumAdapter.notifyDataSetChanged();
                    // -1 means no position was sent; scroll failures are swallowed so a bad
                    // position cannot break the result handling.
                    int position = data.getIntExtra("img_position", -1);
                    if (position != -1) {
                        try {
                            mGridView.smoothScrollToPosition(position);
                        } catch (Exception e) {
                            //忽略
                        }
                    }
                    updateButtons(mSelectedImages.size());
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void updateData() {
        if (!TextUtils.isEmpty(mDirPath)) {
            try {
                // Takes the last path segment, e.g. "/sdcard/DCIM/Camera" gives "Camera"; a path
                // without "/" is kept whole because lastIndexOf returns -1 and substring starts at
                // 0. The scan result overwrites this name later.
                mDirName = mDirPath.substring(mDirPath.lastIndexOf("/") + 1, mDirPath.length());
            } catch (Exception e) {
                GLog.d(TAG, e.getMessage());
            }
        }
        // Switching directory drops the previous selection and resets the buttons before the
        // asynchronous load; the adapter is only notified once the scan finishes.
        mImages.clear();
        mSelectedImages.clear();
        updateButtons(0);
        loadAlbum(mDirPath);
    }

    private void bindButtons() {

        mSelectAlbumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAlbumDirs();
            }
        });

        mPreviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedImages.size() > 0) {
                    openPhotoBrowser(0, true);
                } else {
                    ToastUtils.showToast(getText(R.string.select_picture_first));
                }

            }
        });

    }

    /**
     * The browser gets a copy of the current selection, the grid index (0 when previewing), the
     * directory and the limit; its reply arrives in onActivityResult under request 1001.
     */
    private void openPhotoBrowser(int position, boolean isPreview) {
        Intent intent = new Intent(this, GmacsPhotoBrowseActivity.class);
        intent.putExtra("selected_img_data", new ImageUrlArrayListWrapper(mSelectedImages));
        intent.putExtra("isPreview", isPreview);
        intent.putExtra("img_position", position);
        intent.putExtra("dirPath", mDirPath);
        intent.putExtra("raw", mRawFlag);
        intent.putExtra("photoMaxCount", mMaxCount);

        startActivityForResult(intent, 1001);
    }

    private void updateButtons(int seletedCount) {
        if (seletedCount > 0) {
            // send_count is formatted with the selected count then the limit, e.g. 3 and 8;
            // preview_count with the count only.
            mTitleBar.rightButton.setText(String.format(getString(R.string.send_count), seletedCount, mMaxCount));
            mPreviewButton.setText(String.format(getString(R.string.preview_count), seletedCount));
            mPreviewButton.setEnabled(true);
        } else {
            mTitleBar.rightButton.setText(R.string.send);
            mPreviewButton.setText(R.string.preview);
            mPreviewButton.setEnabled(false);
        }
    }

    private void loadAlbum(String dirPath) {
        new AsyncTask<String, Void, ImageScanner.ScanResult>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ImageScanner.ScanResult doInBackground(String... params) {
                // The shared scanner is destroyed before every load and then obtained again
                // through getInstance with the application context.
                ImageScanner.destroy();
                if (TextUtils.isEmpty(params[0])) {
                    ImageScanner.getInstance(AppContextHolder.appContext).listDirs();//先扫描目录，再取全部图片
                    return ImageScanner.getInstance(AppContextHolder.appContext).listAll();
                } else {
                    return ImageScanner.getInstance(AppContextHolder.appContext).listDir(params[0]);
                }
            }

            @Override
            protected void onPostExecute(ImageScanner.ScanResult result) {
                // A late result is dropped when the activity is already closing, so its views are
                // not touched.
                if (GmacsAlbumActivity.this.isFinishing()) {
                    return;
                }

                // A non-null result replaces mDirPath and mDirName with the scanner's own values;
                // null clears them, so the next browser open sends a null directory.
                if (result != null) {
                    mImages.clear();
                    mImages.addAll(result.images);
                    mDirName = result.name;
                    mDirPath = result.path;
                } else {
                    mImages.clear();
                    mDirPath = null;
                    mDirName = null;
                    ToastUtils.showToast(getText(R.string.no_available_picture));
                }
                setTitle(getText(R.string.local_album));
                mAlbumAdapter.notifyDataSetChanged();
                mSelectAlbumView.setText(mDirName);
            }
        }.execute(dirPath);
    }

    private void openAlbumDirs() {

        // Request code 1000 matches the directory branch in onActivityResult.
        startActivityForResult(new Intent(this, GmacsImgDirsActivity.class), 1000);
        overridePendingTransition(R.anim.wechat_push_left_in, R.anim.wechat_push_left_out);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void finishWithResult(ArrayList<String> data, boolean isRaw) {
        //传递一个ImageUrlArrayListWrapper
        Intent intent = new Intent();
        // The wrapper copies the list, so clearing mSelectedImages afterwards does not change what
        // is returned.
        intent.putExtra("selected_img_data", new ImageUrlArrayListWrapper(data));
        intent.putExtra("raw", isRaw);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
