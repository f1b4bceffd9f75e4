package car.wuba.saas.media.recorder.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.R;
import car.wuba.saas.media.recorder.contract.RecorderView2;
import car.wuba.saas.media.video.bean.MediaQueryBean;
import car.wuba.saas.media.video.view.activity.MediaLocalSelectorActivity;
import car.wuba.saas.media.video.zenvelor.CustomRecorderActivity;
import car.wuba.saas.media.video.zenvelor.recordview.RecordButton;

import com.dortefen.wplayer.player.IMediaPlayer;
import com.dortefen.wplayer.widget.WPlayerVideoView;

import java.io.File;
import java.util.List;

/**
 * Recorder screen's flow: a tap takes a photo, a long press records a video, and the shown result
 * is dropped (back to the preview) or handed back to the caller: "TYPE" 0 for a video, 1 for a
 * photo, its file under {@link MediaLocalSelectorActivity#VIDEO_RESULT_KEY}.
 */
public class RecorderPresenter2 extends BasePresenter<RecorderView2> {
    public static final int PERMISSION_REQUEST_CODE = 1001;
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    public static final int STATE_PREVIEW = 0;
    public static final int STATE_PHOTO = 1;
    public static final int STATE_VIDEO = 2;

    private int state = STATE_PREVIEW;
    private File photoFile;
    private MediaQueryBean queryBean;

    public String getRootPath() {
        Activity activity = getView().getActivity();
        File root = activity.getExternalFilesDir(null);
        if (root == null) {
            root = activity.getFilesDir();
        }
        return root.getAbsolutePath() + File.separator;
    }

    /**
     * True when the camera and microphone may be used; else asks for them.
     */
    public boolean checkPermissions() {
        Activity activity = getView().getActivity();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, PERMISSION_REQUEST_CODE);
                return false;
            }
        }
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE && isAttached() && state == STATE_PREVIEW) {
            controller().openCamera();
        }
    }

    private RecorderController controller() {
        return getView().getRecorderController();
    }

    public void onCreate() {
        new File(getView().getOutputDir()).mkdirs();
    }

    public void initData(Intent intent) {
        queryBean = (MediaQueryBean) intent.getSerializableExtra(CustomRecorderActivity.fromDataKey);
        if (queryBean != null && !TextUtils.isEmpty(queryBean.getTitle())) {
            getView().setTips(queryBean.getTitle());
        }
        showPreview();
    }

    public void onNewIntent(Intent intent) {
        initData(intent);
    }

    private void showPreview() {
        state = STATE_PREVIEW;
        getView().setState(STATE_PREVIEW);
        controller().openCamera();
    }

    public View.OnClickListener getListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAttached()) {
                    return;
                }
                int id = v.getId();
                if (id == R.id.back_btn) {
                    getView().getActivity().onBackPressed();
                } else if (id == R.id.light_btn) {
                    v.setSelected(controller().switchFlash() ? controller().isFlashOn() : v.isSelected());
                } else if (id == R.id.im_play) {
                    getView().startPlayback();
                } else if (id == R.id.rule_btn) {
                    if (queryBean != null && !TextUtils.isEmpty(queryBean.getSelectDesc())) {
                        getView().setTips(queryBean.getSelectDesc());
                    }
                } else if (id == R.id.tv_cancel) {
                    dropResult();
                } else if (id == R.id.tv_record_next) {
                    handBack();
                }
            }
        };
    }

    public RecordButton.RecordButtonListener getRecordButtonListener() {
        return new RecordButton.RecordButtonListener() {
            @Override
            public void onRecordStart() {
                if (isAttached() && !controller().startRecord()) {
                    getView().setTips(getView().getActivity().getString(R.string.medialib_recorder_failed));
                }
            }

            @Override
            public void onRecordEnd(int hasRecord) {
                if (!isAttached() || !controller().isRecording()) {
                    return;
                }
                if (hasRecord != 0) {
                    getView().setTips(getView().getActivity().getString(R.string.medialib_recorder_too_short));
                    controller().stopRecord(false);
                    return;
                }
                // The video state comes first: changing the state stops what the screen plays.
                state = STATE_VIDEO;
                getView().setState(STATE_VIDEO);
                if (!controller().stopRecord(true)) {
                    showPreview();
                }
            }

            @Override
            public void onClick() {
                if (!isAttached()) {
                    return;
                }
                controller().takePhoto(new RecorderController.PhotoCallback() {
                    @Override
                    public void onPhotoTaken(File photo) {
                        if (!isAttached()) {
                            return;
                        }
                        photoFile = photo;
                        state = STATE_PHOTO;
                        getView().setState(STATE_PHOTO);
                        getView().showPhotoPath(photo.getAbsolutePath(), true);
                        getView().showPhotoBitmap(BitmapFactory.decodeFile(photo.getAbsolutePath()));
                    }
                });
            }

            @Override
            public void onProgress(float progress) {
                if (isAttached()) {
                    getView().setRecordTime(String.valueOf((int) progress));
                }
            }
        };
    }

    public void setVideoView(WPlayerVideoView videoView) {
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (isAttached()) {
                    getView().pausePlayback();
                }
            }
        });
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (isAttached()) {
                    getView().showLoading(false, "");
                }
            }
        });
    }

    private void dropResult() {
        if (state == STATE_PHOTO && photoFile != null) {
            photoFile.delete();
        } else if (state == STATE_VIDEO && getView().getResultUrl() != null) {
            new File(getView().getResultUrl()).delete();
        }
        photoFile = null;
        showPreview();
    }

    private void handBack() {
        String path = state == STATE_PHOTO && photoFile != null ? photoFile.getAbsolutePath() : getView().getResultUrl();
        if (state == STATE_PREVIEW || TextUtils.isEmpty(path)) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("TYPE", state == STATE_PHOTO ? 1 : 0);
        data.putExtra(MediaLocalSelectorActivity.VIDEO_RESULT_KEY, path);
        Activity activity = getView().getActivity();
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    public void onResume() {
        if (isAttached() && state == STATE_PREVIEW) {
            controller().openCamera();
        }
    }

    /**
     * Leaving the screen drops a recording still running and frees the camera.
     */
    public void onPause() {
        if (isAttached()) {
            controller().stopRecord(false);
            controller().closeCamera();
        }
    }

    public void stopRecord() {
        if (isAttached()) {
            controller().stopRecord(false);
        }
    }

    public void releaseRecord() {
        if (isAttached()) {
            controller().closeCamera();
        }
    }

    public void onBackPressed() {
        stopRecord();
    }

    public void onDestroy() {
        releaseRecord();
    }
}
