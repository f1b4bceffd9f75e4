package car.wuba.saas.media.video.presenter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.R;
import car.wuba.saas.media.video.bean.LocalMediaBean;
import car.wuba.saas.media.video.bean.LocalMediaDataHolder;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.contract.MediaLocalSelectorView;
import car.wuba.saas.media.video.view.activity.MediaLocalSelectorActivity;
import car.wuba.saas.media.video.view.adapter.MediaLocalSelectorAdapter;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Counts over the media lists the pickers hand on; and the local picker's presenter: the phone's
 * pictures (and videos when the page takes any), newest first, those picked before marked; at most
 * maxPicNum pictures and maxVideoNum videos picked; the next step hands the picked ones back under
 * "selectedPicData" (type "0" a picture, "1" a video).
 */
public class MediaListUtils extends BasePresenter<MediaLocalSelectorView>
        implements MediaLocalSelectorAdapter.OnRecyclerViewItemClickListener {

    private MediaLocalSelectorActivity activity;
    private int maxPicNum;
    private int maxVideoNum;
    private ArrayList<LocalMediaBean> mediaList = new ArrayList<>();
    private MediaLocalSelectorAdapter adapter;
    private File cameraFile;
    /** When each picture or video was added to the phone. */
    private final Map<LocalMediaBean, Long> added = new HashMap<>();

    public MediaListUtils(MediaLocalSelectorActivity activity) {
        this.activity = activity;
    }

    /** UploadMediaBean's type "1" marks a video; everything else counts as a picture. */
    public static int countPics(List<UploadMediaBean> list) {
        int count = 0;
        if (list != null) {
            for (UploadMediaBean bean : list) {
                if (!"1".equals(bean.getType())) {
                    count++;
                }
            }
        }
        return count;
    }

    public void init(Intent intent) {
        maxPicNum = intent.getIntExtra("maxPicNum", 0);
        maxVideoNum = intent.getIntExtra("maxVideoNum", 0);
        String desc = intent.getStringExtra("select_desc");
        if (activity.descView != null) {
            activity.descView.setText(desc);
            activity.descView.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        }
        ArrayList<UploadMediaBean> selectedBefore = intent.getParcelableArrayListExtra("selectedPicData");
        loadLocalMedia();
        if (selectedBefore != null) {
            for (UploadMediaBean bean : selectedBefore) {
                for (LocalMediaBean local : mediaList) {
                    if (local.getPath() != null && local.getPath().equals(bean.getLocalPath())) {
                        local.setSelected(true);
                    }
                }
            }
        }
        LocalMediaDataHolder.getInstance().setData(mediaList);
        adapter = new MediaLocalSelectorAdapter(mediaList);
        adapter.setOnItemClickListener(this);
        activity.setAdapter(adapter);
        activity.showSelectedCount(selected().size());
    }

    private void loadLocalMedia() {
        mediaList.clear();
        added.clear();
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, LocalMediaBean.PICTURE);
        if (maxVideoNum > 0) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, LocalMediaBean.VIDEO);
        }
        // newest first
        Collections.sort(mediaList, (a, b) -> Long.compare(addedTime(b), addedTime(a)));
    }

    private long addedTime(LocalMediaBean bean) {
        Long time = added.get(bean);
        return time == null ? 0 : time;
    }

    private void query(Uri uri, int sourceType) {
        ContentResolver resolver = activity.getContentResolver();
        String[] columns = sourceType == LocalMediaBean.VIDEO
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED};
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, columns, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }
                LocalMediaBean bean = new LocalMediaBean(path);
                bean.setSourceType(sourceType);
                if (sourceType == LocalMediaBean.VIDEO) {
                    bean.setDuration(cursor.getLong(2));
                }
                added.put(bean, cursor.getLong(1));
                mediaList.add(bean);
            }
        } catch (RuntimeException e) {
            // no media store to read (no permission): nothing to show
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private List<LocalMediaBean> selected() {
        List<LocalMediaBean> result = new ArrayList<>();
        for (LocalMediaBean bean : mediaList) {
            if (bean.isSelected()) {
                result.add(bean);
            }
        }
        return result;
    }

    private int selectedOf(int sourceType) {
        int count = 0;
        for (LocalMediaBean bean : selected()) {
            if (bean.getSourceType() == sourceType) {
                count++;
            }
        }
        return count;
    }

    /** Whether one more of this kind may be picked; tells the dealer when not. */
    private boolean canPick(LocalMediaBean bean) {
        boolean video = bean.getSourceType() == LocalMediaBean.VIDEO;
        int max = video ? maxVideoNum : maxPicNum;
        if (selectedOf(bean.getSourceType()) >= max) {
            String text = activity.getString(video ? R.string.medialib_video_at_most : R.string.medialib_pick_at_most);
            WBToast.make(activity, String.format(text, max), Style.ALERT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onItemImageClick(LocalMediaBean localMediaBean, int index) {
        if (localMediaBean.isSelected()) {
            localMediaBean.setSelected(false);
        } else if (canPick(localMediaBean)) {
            localMediaBean.setSelected(true);
        }
        adapter.notifyItemChanged(index + 1);
        activity.showSelectedCount(selected().size());
    }

    @Override
    public void onItemCheckedChanged(CheckBox buttonView, LocalMediaBean data, boolean isChecked) {
        if (isChecked && !canPick(data)) {
            buttonView.setChecked(false);
            return;
        }
        data.setSelected(isChecked);
        activity.showSelectedCount(selected().size());
    }

    /** Takes a picture with the camera into the app's pictures folder. */
    @Override
    public void onItemTakePhotoClick(View view) {
        if (selectedOf(LocalMediaBean.PICTURE) >= maxPicNum) {
            WBToast.make(activity, String.format(activity.getString(R.string.medialib_pick_at_most), maxPicNum), Style.ALERT).show();
            return;
        }
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        cameraFile = new File(dir == null ? activity.getFilesDir() : dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        activity.startActivityForResult(intent, MediaLocalSelectorActivity.RequestCodes.REQUEST_CODE_CAMERA);
    }

    public View.OnClickListener getNextStepClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<UploadMediaBean> picked = new ArrayList<>();
                for (LocalMediaBean bean : selected()) {
                    picked.add(new UploadMediaBean(bean.getPath(), bean.getSourceType() == LocalMediaBean.VIDEO ? "1" : "0"));
                }
                Intent data = new Intent();
                data.putParcelableArrayListExtra("selectedPicData", picked);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        };
    }

    /** A picture the camera took comes first, picked. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MediaLocalSelectorActivity.RequestCodes.REQUEST_CODE_CAMERA
                && resultCode == Activity.RESULT_OK && cameraFile != null && cameraFile.exists()) {
            LocalMediaBean bean = new LocalMediaBean(cameraFile.getAbsolutePath());
            bean.setSourceType(LocalMediaBean.PICTURE);
            bean.setSelected(true);
            mediaList.add(0, bean);
            adapter.notifyDataSetChanged();
            activity.showSelectedCount(selected().size());
        }
    }

    /** Once reading the pictures is allowed they are read again. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int result : grantResults) {
            if (result != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        loadLocalMedia();
        adapter.notifyDataSetChanged();
        activity.showSelectedCount(selected().size());
    }
}
