/*
 * Screen where the user paints a mosaic over an image and saves the result. The image path comes
 * from the "path" intent extra. URLs load through Glide, while local files are decoded with
 * CompressUtils, and either bitmap is handed to IMMosaicView in a background AsyncTask. Loading,
 * undo and save each show the busy dialog before starting and clear it in onPostExecute. Saving
 * writes a JPEG under external storage, asks the media scanner to index it, and returns srcPath
 * and dstPath with RESULT_OK.
 */
package air.com.wuba.cardealertong.common.view.mosaicpicture;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.utils.GlideDisplayerUtils;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.image.OnGlideLoadListener;
import car.wuba.saas.tools.CompressUtils;
import car.wuba.saas.tools.Logger;

import com.dortefen.android.library.cache.FileConstantManager;
import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMHeadBar;

import java.io.File;

/**
 * 图片马赛克编辑页面。
 */
public class IMMosaicActivity extends BaseActivity implements View.OnClickListener{

    private IMMosaicView mosaicView;
    private IMHeadBar mHeadBar;
    private IMButton completeButton;
    private IMButton unusedButton;
    private IMButton recoverButton;
    private String srcPath;
    private String dstPath;

   @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.common_activity_mosaic);
       srcPath = getIntent().getStringExtra("path");//原始的图片路径
       mosaicView = (IMMosaicView) findViewById(R.id.mosaic_view);
       mHeadBar = (IMHeadBar) findViewById(R.id.mosaic_headbar);
       mHeadBar.setOnBackClickListener(new IMHeadBar.IOnBackClickListener() {
           @Override
           public void onBackClick(View v) {
               IMMosaicActivity.this.finish();
               Logger.trace("car_publish_image_mosaic_cancel");
           }
       });

       recoverButton = (IMButton) findViewById(R.id.recover_button);   //还原使用过的笔刷
       if(recoverButton != null) {
           recoverButton.setOnClickListener(this);
       }

       completeButton = (IMButton) findViewById(R.id.complete_button);  //完成编辑,并保存为新图片
       if(completeButton != null) {
           completeButton.setOnClickListener(this);
       }

       // Without a path nothing is loaded, but the buttons are already wired to an empty view.
       if (srcPath == null) {
           return;
       }

       // Any path containing either scheme anywhere in the string takes the network branch.
       if (srcPath.contains("http://") || srcPath.contains("https://")) { //网络图片
           Log.d("mosaic_dev", "加载网络图片 mSrcPath:" + srcPath);
           ImageView mosaicImageView = (ImageView)findViewById(R.id.mosaic_image_view);
           GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer()).displayImage(this,mosaicImageView, srcPath, new OnGlideLoadListener() {
               @Override
               public void onLoadSuccess(Bitmap bitmap) {
                   Bitmap copyFrom = Bitmap.createBitmap(bitmap);//复制一份位图再交给后台任务
                   new LoadBitmapTask().execute(copyFrom);
               }

               @Override
               public void onLoadFail(Drawable errorDrawable) {
                   setOnBusy(false);
               }

               @Override
               public void onLoadCancel(Drawable placeholder) {
                   setOnBusy(false);
               }

               @Override
               public void onLoadStart(Drawable placeholder) {
                   // The dialog turned on here is cleared on failure or cancel, or by
                   // LoadBitmapTask after a successful load.
                   setOnBusy(true);
               }
           });

       } else { //本地图片
           setOnBusy(true);
           Log.d("mosaic_dev", "加载本地图片 mSrcPath:" + srcPath);
           // Decoding happens on the main thread; only loadBitmap runs in the background.
           Bitmap bitmap = CompressUtils.getCompressedBitmap(srcPath, -1.0F, -1.0F);
           new LoadBitmapTask().execute(bitmap);
       }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recover_button:
                recover();
                Logger.trace("car_publish_image_mosaic_recover");
                break;

            case R.id.complete_button:
                complete();
                Logger.trace("car_publish_image_mosaic_complete");
                break;
        }
    }

    private void recover() {
        // An unedited view starts no task and shows no dialog.
        if (mosaicView != null && mosaicView.isEdited()) {
            setOnBusy(true);
            new RecoverTask().execute();
        }
    }

    private void complete() {
        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        if (mosaicView != null && !mosaicView.isEdited()) { //没有编辑过的图片
            finish();
            return;
        }

        setOnBusy(true);
        new SaveTask().execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mosaicView != null) {
            mosaicView.destroy();
        }
    }

    class LoadBitmapTask extends AsyncTask<Bitmap, Void, Integer> {
        @Override
        protected Integer doInBackground(Bitmap... params) {
            // Returns -1 if loadBitmap throws and 0 otherwise, but onLoadDone ignores the value
            // and clears the busy state either way.
            if(mosaicView != null){
                try {
                    mosaicView.loadBitmap(params[0]);
                } catch(Exception e){
                    return -1;
                }
            }

            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            onLoadDone(result);
        }

        protected void onLoadDone(Integer result) {
            if (mosaicView != null) {
                // Both calls run on the main thread after the background load, so the view redraws
                // and remeasures for the new bitmap.
                mosaicView.invalidate();
                mosaicView.requestLayout();
            }

            setOnBusy(false);
        }
    }

    class RecoverTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... params) {
            if (mosaicView != null){
                try {
                    // Undo runs off the main thread; only the following invalidate happens on it.
                    mosaicView.undo();
                } catch(Exception e){
                    return -1;
                }
            }

            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            onUndoDone(result);
        }

        protected void onUndoDone(Integer result) {
            if (mosaicView != null) {
                mosaicView.invalidate();
            }

            setOnBusy(false);
        }
    }

    class SaveTask extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... params) {
            if (mosaicView != null) {
                Bitmap dstBitmap = mosaicView.getBitmap();
                // The file name is the current time in milliseconds plus ".jpg", saved at quality
                // 100 under the image cache directory.
                File file = CompressUtils.compressAndSaveBitmap(dstBitmap, 100, new File(Environment.getExternalStorageDirectory() + FileConstantManager.IMAGE_CACHE_DIR + "/" + System.currentTimeMillis() + ".jpg"));
                // Written on the background thread and read in onSaveDone, which AsyncTask runs on
                // the main thread after this method returns.
                dstPath = file.getPath();
            }

            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            onSaveDone(result);
        }

        protected void onSaveDone(Integer result) {
            Intent scanIntent = new Intent();
            scanIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(new File(dstPath)));
            // The scan broadcast lets media apps see the new file.
            sendBroadcast(scanIntent);

            setOnBusy(false);

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("srcPath", srcPath);  //原始路径
            bundle.putString("dstPath", dstPath);  //修改后路径
            intent.putExtras(bundle);
            // The caller reads the original path under "srcPath" and the edited path under
            // "dstPath".
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }


}
