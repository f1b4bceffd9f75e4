package car.wuba.saas.media.video.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.R;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.common.UploadState;
import car.wuba.saas.media.video.contract.MediaEditorView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Drives the picture editor the media manager opens for a tapped picture: it loads the picture
 * ("picData"); cancel and back leave it unchanged; save writes the edited picture to a new file
 * and hands back, under "picData" and the manager's "adapterPosition", a picture for that file not
 * yet uploaded, which the manager puts in place of the old one and uploads.
 */
public class MediaEditorPresenter extends BasePresenter<MediaEditorView> {
    private static final String EDIT_FOLDER = "media_editor";

    private UploadMediaBean mSource;
    private int mAdapterPosition;

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isAttached()) {
                return;
            }
            int id = v.getId();
            if (id == R.id.tv_cancel) {
                handleBackPressed();
            } else if (id == R.id.tv_rotate) {
                getView().rotateImage();
            } else if (id == R.id.tv_mosaic) {
                getView().toggleMosaic();
            } else if (id == R.id.tv_save) {
                save();
            }
        }
    };

    public MediaEditorPresenter(MediaEditorView view) {
        onAttachView(view);
    }

    public void init(Intent intent) {
        mSource = intent.getParcelableExtra("picData");
        mAdapterPosition = intent.getIntExtra("adapterPosition", -1);
        if (mSource != null && isAttached()) {
            getView().loadSourceImage(mSource.getIdentifyPath());
        }
    }

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public void handleBackPressed() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }

    private void save() {
        Activity activity = getActivity();
        Bitmap bitmap = getView().getEditBitmap();
        if (activity == null || bitmap == null || mSource == null) {
            return;
        }
        File folder = new File(activity.getFilesDir(), EDIT_FOLDER);
        File file = new File(folder, "edit_" + System.currentTimeMillis() + ".jpg");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return;
        }
        UploadMediaBean edited = new UploadMediaBean(file.getAbsolutePath(), mSource.getType());
        edited.setUploadSate(UploadState.NOT_UPLOAD);
        Intent result = new Intent();
        result.putExtra("picData", edited);
        result.putExtra("adapterPosition", mAdapterPosition);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    private Activity getActivity() {
        return isAttached() && getView().getContext() instanceof Activity ? (Activity) getView().getContext() : null;
    }
}
