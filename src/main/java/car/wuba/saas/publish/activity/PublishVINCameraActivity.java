package car.wuba.saas.publish.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import car.wuba.saas.publish.R;
import car.wuba.saas.publish.common.ConfigUrl;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.network.http.OkHttpUtils;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scans a car's VIN: the camera preview under the scan frame of PublishVINCodeScanView. The shutter takes a
 * picture, the VIN server (ConfigUrl.PUBLISH_SCAN_VIN_CODE) reads the code on it, and the screen hands the
 * code and the picture's path back to the page that opened it (the extras the hybrid VIN action reads).
 * Closing it, or a camera that can't be opened, hands back nothing.
 */
public class PublishVINCameraActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {

    public static final String VIN_RESPONSE_CODE = "vin_response_code";
    public static final String VIN_RESPONSE_PIC_PATH = "vin_response_pic_path";

    private Camera mCamera;
    private View mTakeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_vin_camera_activity);
        SurfaceView preview = findViewById(R.id.vin_camera_preview);
        preview.getHolder().addCallback(this);
        mTakeButton = findViewById(R.id.vin_camera_take);
        mTakeButton.setOnClickListener(this);
        findViewById(R.id.vin_camera_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vin_camera_back) {
            finish();
        } else if (v.getId() == R.id.vin_camera_take && mCamera != null) {
            mTakeButton.setEnabled(false);
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    recognize(save(data));
                }
            });
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            releaseCamera();
            WBToast.make(this, "无法打开相机", Style.FAIL).show();
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private File save(byte[] data) {
        File file = new File(getCacheDir(), "vin_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** Sends the picture to the VIN server; a code read hands it back, else the preview runs again. */
    private void recognize(final File picture) {
        if (picture == null) {
            retry("保存照片失败");
            return;
        }
        OkHttpUtils.postFile().url(ConfigUrl.PUBLISH_SCAN_VIN_CODE).file(picture).build()
                .asyncExecute(new JsonCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject json = JSON.parseObject(response);
                        String vin = json == null ? null : json.getString("respData");
                        if (json == null || json.getIntValue("respCode") != 0 || vin == null || vin.isEmpty()) {
                            retry(json == null || json.getString("errMsg") == null ? "未识别到VIN码" : json.getString("errMsg"));
                            return;
                        }
                        Intent data = new Intent();
                        data.putExtra(VIN_RESPONSE_CODE, vin);
                        data.putExtra(VIN_RESPONSE_PIC_PATH, picture.getPath());
                        setResult(RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, Exception exception) {
                        retry("网络异常，请重试");
                    }
                });
    }

    private void retry(String message) {
        WBToast.make(this, message, Style.ALERT).show();
        mTakeButton.setEnabled(true);
        if (mCamera != null) {
            mCamera.startPreview();
        }
    }
}
