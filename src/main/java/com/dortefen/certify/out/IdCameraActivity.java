package com.dortefen.certify.out;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 拍摄证件照：交给相机拍到缓存文件，拍好后把文件路径以 "filePath" 交回；未拍或打不开相机则取消
 */
public class IdCameraActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("photo") != null) {
            photo = new File(savedInstanceState.getString("photo"));
            return;
        }
        File dir = new File(getExternalCacheDir(), "certify");
        dir.mkdirs();
        photo = new File(dir, "id_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".PassPortFileProvider", photo);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(capture, REQUEST_CAPTURE);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photo != null) {
            outState.putString("photo", photo.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && photo.exists()) {
            setResult(RESULT_OK, new Intent().putExtra("filePath", photo.getAbsolutePath()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
