package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.manager;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.common.UploadImageBean;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.common.UploadState;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.previewer2.PicturePreviewerActivity2;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.proxy.GalleryProxy;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BasePresenter;

import com.android.hybrid.widget.toast.HybridToast;
import com.android.hybrid.widget.toast.Style;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the picture manager: the grid of the chosen pictures, each uploaded as soon as it is
 * added; the add tile picks more pictures from the device, a picture opens full screen, a drag
 * reorders (the first is the cover). Done hands the uploaded pictures to the gallery proxy, once
 * none is still uploading or failed.
 */
public class GalleryManagerPresenter extends BasePresenter<GalleryManagerView> {
    private static final int REQ_PICK_PICTURE = 3101;

    private GalleryManagerAdapter mAdapter;
    private GalleryProxy mGalleryProxy;
    private int mMaxPicNum;
    private List<UploadImageBean> mCurrentPics = new ArrayList<>();

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.bt_upload) {
                handleUploadClick();
            } else {
                handleReturnClick();
            }
        }
    };

    public GalleryManagerPresenter(GalleryManagerView view) {
        onAttachView(view);
    }

    private Activity getActivity() {
        return isAttached() && getView() instanceof Activity ? (Activity) getView() : null;
    }

    public void init(Intent intent) {
        mMaxPicNum = Math.max(1, intent.getIntExtra("maxPicNum", 1));
        mGalleryProxy = (GalleryProxy) intent.getSerializableExtra("galleryProxy");
        ArrayList<UploadImageBean> selected = intent.getParcelableArrayListExtra("selectedPicData");
        mAdapter = new GalleryManagerAdapter(mMaxPicNum);
        mAdapter.setOnItemClickListener(new GalleryManagerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemAddClick(int maxNum, ArrayList<UploadImageBean> pics) {
                mCurrentPics = pics == null ? new ArrayList<UploadImageBean>() : pics;
                pickPictures();
            }

            @Override
            public void onItemImageClick(UploadImageBean uploadImageBean, int index) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                ArrayList<String> paths = new ArrayList<>();
                paths.add(uploadImageBean.getIdentifyPath());
                PicturePreviewerActivity2.startPreview(activity, paths, 0);
            }
        });
        if (isAttached()) {
            getView().setHeaderTitle("图片管理");
            getView().setAdapter(mAdapter);
        }
        if (selected != null) {
            mCurrentPics = new ArrayList<>(selected);
            mAdapter.updateData(mCurrentPics);
        }
    }

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    private void pickPictures() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(intent, REQ_PICK_PICTURE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQ_PICK_PICTURE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<UploadImageBean> pics = new ArrayList<>(mCurrentPics);
        for (Uri uri : uris) {
            if (pics.size() >= mMaxPicNum) {
                break;
            }
            String path = toLocalFile(uri);
            if (path != null) {
                UploadImageBean bean = new UploadImageBean();
                bean.setLocalPath(path);
                bean.setUploadState(UploadState.NOT_UPLOAD);
                pics.add(bean);
            }
        }
        mCurrentPics = pics;
        mAdapter.updateData(pics);
    }

    /** A picked picture as a file of its own: a file address as it is, any other copied. */
    private String toLocalFile(Uri uri) {
        Activity activity = getActivity();
        if (uri == null || activity == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(activity.getCacheDir(), "gallery_" + System.currentTimeMillis() + "_" + uri.hashCode() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private void handleUploadClick() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (mAdapter.hasUploadingPic()) {
            HybridToast.make(activity, "图片正在上传，请稍候", Style.FAIL).show();
            return;
        }
        int failNum = mAdapter.getUploadFailPicNum();
        if (failNum > 0) {
            HybridToast.make(activity, failNum + "张图片上传失败，正在重新上传", Style.FAIL).show();
            mAdapter.reuploadFailPic();
            return;
        }
        if (mGalleryProxy != null) {
            mGalleryProxy.returnFromGalleryWithResult(activity, mAdapter.getUploadSuccessData());
        }
        activity.finish();
    }

    /** Back leaves the manager without handing anything on. */
    public void handleReturnClick() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void onItemMove(int fromPosition, int toPosition) {
        mAdapter.moveItem(fromPosition, toPosition);
    }

    public void onDragFinished(RecyclerView recyclerView) {
        mAdapter.resetCover(recyclerView);
    }
}
