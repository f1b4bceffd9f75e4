package com.kernal.passportreader.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Stand-in for the passport reader SDK's recognition camera (com.kernal, not served by any registry;
 * a document-recognition engine and camera device). It has no recognition engine: it takes the
 * document's photo with the system camera and answers as the SDK answers a page it could not read,
 * result code 22 with the photo's path under "fullPagePath"; no photo: cancelled. The extras it is
 * started with (nMainId, the document type; devcode, the SDK's licence key; flag) are not read: with no
 * engine nothing is recognised, whatever the key.
 */
public class CameraActivity extends Activity {
    /** the SDK's result code for a page it could not recognise */
    public static final int RESULT_NOT_RECOGNISED = 22;
    private static final int REQUEST_PHOTO = 1;
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        dir.mkdirs();
        photo = new File(dir, "document_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".hybridcorefileprovider", photo);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(camera, REQUEST_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && photo.length() > 0) {
            setResult(RESULT_NOT_RECOGNISED, new Intent().putExtra("fullPagePath", photo.getAbsolutePath()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
