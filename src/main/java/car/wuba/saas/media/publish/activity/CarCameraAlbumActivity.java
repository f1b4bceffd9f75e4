package car.wuba.saas.media.publish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import car.wuba.saas.media.publish.fragment.CarCameraCaptureFragment;
import car.wuba.saas.media.publish.model.CameraTemplateNewMode;
import car.wuba.saas.media.publish.model.PicItem;
import car.wuba.saas.media.publish.utils.AlbumUtils;

/**
 * The car picture page: hosts the template camera, keeps the pictures taken and hands them back.
 * Its intent's extras go to the camera: the pictures so far ("extra_camera_album_path", a list
 * of PicItem), the flow's settings (AlbumUtils.EXTRA_PIC_FLOW_DATA) and the position to shoot
 * again ("reuploadPosition"). The result carries the pictures under "extra_camera_album_path".
 */
public class CarCameraAlbumActivity extends FragmentActivity {

    public static final String EXTRA_PICS = "extra_camera_album_path";

    private CarCameraCaptureFragment mCaptureFragment;
    private ArrayList<PicItem> mPics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @SuppressWarnings("unchecked")
        ArrayList<PicItem> pics = (ArrayList<PicItem>) getIntent().getSerializableExtra(EXTRA_PICS);
        if (pics != null) {
            mPics = pics;
        }
        if (savedInstanceState == null) {
            mCaptureFragment = new CarCameraCaptureFragment();
            mCaptureFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, mCaptureFragment).commitNow();
        } else {
            mCaptureFragment = (CarCameraCaptureFragment) getSupportFragmentManager()
                    .findFragmentById(android.R.id.content);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The camera is the page's shown tab; its views exist once the page has started.
        mCaptureFragment.setUserVisibleHint(true);
    }

    /** Whether the flow takes as many pictures as the full template set has slots. */
    public boolean getLimitCount() {
        return AlbumUtils.parsePicFlowData(getIntent().getExtras()).getMaxImageSize()
                >= CameraTemplateNewMode.values().length - 1;
    }

    /** Hands a new choice of pictures to the camera. */
    public void updateSelectPics(ArrayList<PicItem> picItems) {
        if (picItems == null) {
            return;
        }
        mPics = picItems;
        mCaptureFragment.updateSelectPics(picItems);
    }

    /** The pictures as the camera holds them now. */
    public void updateTakePic(ArrayList<PicItem> picItems) {
        mPics = picItems;
    }

    public void handleSelectPicsResult() {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PICS, mPics));
        finish();
    }

    public void onPermissionStated(boolean granted, Fragment fragment) {
        if (!granted) {
            Toast.makeText(this, "请开启相机权限后拍摄", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
