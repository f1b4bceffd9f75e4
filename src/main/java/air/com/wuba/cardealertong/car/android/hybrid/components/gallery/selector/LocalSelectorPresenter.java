package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.selector;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.common.GalleryDataHolder;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.common.UploadImageBean;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.previewer.PicturePreviewerActivity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.ui.photoview.LocalImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The local selector's presenter: the phone's pictures, newest first, those picked before marked;
 * at most "maxPicNum" picked. A picture opens the previewer, whose picks come back here (its next
 * step ends the selector too); the first cell takes a picture with the camera, which comes first,
 * picked. The next step hands the picked ones back under "selectedPicData".
 */
public class LocalSelectorPresenter extends BasePresenter<LocalSelectorView>
        implements LocalSelectorAdapter.OnRecyclerViewItemClickListener {

    static final int REQUEST_CODE_CAMERA = 1;
    static final int REQUEST_CODE_PREVIEW = 2;

    private final Activity activity;
    private int maxPicNum;
    private final ArrayList<LocalImageBean> pictures = new ArrayList<>();
    private LocalSelectorAdapter adapter;
    private File cameraFile;
    /** When each picture was added to the phone. */
    private final Map<LocalImageBean, Long> added = new HashMap<>();

    public LocalSelectorPresenter(LocalSelectorActivity activity) {
        this.activity = activity;
        onAttachView(activity);
    }

    public void init(Intent intent) {
        maxPicNum = intent.getIntExtra("maxPicNum", 0);
        loadPictures();
        markSelected(intent.<UploadImageBean>getParcelableArrayListExtra("selectedPicData"));
        adapter = new LocalSelectorAdapter(pictures);
        adapter.setOnItemClickListener(this);
        getView().setAdapter(adapter);
        getView().showSelectedCount(selected().size());
    }

    private void loadPictures() {
        pictures.clear();
        added.clear();
        ContentResolver resolver = activity.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }
                LocalImageBean bean = new LocalImageBean();
                bean.setPath(path);
                added.put(bean, cursor.getLong(1));
                pictures.add(bean);
            }
        } catch (RuntimeException e) {
            // no media store to read (no permission): nothing to show
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // newest first
        Collections.sort(pictures, (a, b) -> Long.compare(addedTime(b), addedTime(a)));
    }

    private long addedTime(LocalImageBean bean) {
        Long time = added.get(bean);
        return time == null ? 0 : time;
    }

    private void markSelected(ArrayList<UploadImageBean> selectedPicData) {
        for (LocalImageBean local : pictures) {
            local.setSelected(false);
            if (selectedPicData != null) {
                for (UploadImageBean bean : selectedPicData) {
                    if (local.getPath() != null && local.getPath().equals(bean.getLocalPath())) {
                        local.setSelected(true);
                    }
                }
            }
        }
    }

    private ArrayList<UploadImageBean> selected() {
        ArrayList<UploadImageBean> result = new ArrayList<>();
        for (LocalImageBean bean : pictures) {
            if (bean.isSelected()) {
                UploadImageBean picked = new UploadImageBean();
                picked.setLocalPath(bean.getPath());
                result.add(picked);
            }
        }
        return result;
    }

    /** Whether one more may be picked; tells the dealer when not. */
    private boolean canPick() {
        if (selected().size() >= maxPicNum) {
            Toast.makeText(activity, String.format(activity.getString(R.string.medialib_pick_at_most), maxPicNum), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onItemCheckedChanged(CheckBox checkBox, LocalImageBean item, boolean isChecked) {
        if (isChecked && !canPick()) {
            checkBox.setChecked(false);
            return;
        }
        item.setSelected(isChecked);
        getView().showSelectedCount(selected().size());
    }

    @Override
    public void onItemImageClick(LocalImageBean item, int position) {
        PicturePreviewerActivity.startPreview(activity, pictures, selected(), maxPicNum, position, REQUEST_CODE_PREVIEW);
    }

    /** Takes a picture with the camera into the app's pictures folder. */
    @Override
    public void onItemTakePhotoClick(View view) {
        if (!canPick()) {
            return;
        }
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        cameraFile = new File(dir == null ? activity.getFilesDir() : dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    public View.OnClickListener getNextStepClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(selected());
            }
        };
    }

    private void finishWith(ArrayList<UploadImageBean> picked) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("selectedPicData", picked);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_CAMERA && cameraFile != null && cameraFile.exists()) {
            LocalImageBean bean = new LocalImageBean();
            bean.setPath(cameraFile.getAbsolutePath());
            bean.setSelected(true);
            pictures.add(0, bean);
            adapter.notifyDataSetChanged();
            getView().showSelectedCount(selected().size());
        } else if (requestCode == REQUEST_CODE_PREVIEW && data != null) {
            ArrayList<UploadImageBean> picked = data.getParcelableArrayListExtra("selectedPicData");
            if (data.getBooleanExtra("isNextStep", false)) {
                finishWith(picked == null ? new ArrayList<UploadImageBean>() : picked);
                return;
            }
            markSelected(picked);
            adapter.notifyDataSetChanged();
            getView().showSelectedCount(selected().size());
        }
    }

    /** Once reading the pictures is allowed they are read again. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        ArrayList<UploadImageBean> picked = selected();
        loadPictures();
        markSelected(picked);
        adapter.notifyDataSetChanged();
        getView().showSelectedCount(selected().size());
    }
}
