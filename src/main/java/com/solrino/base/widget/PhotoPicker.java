package com.solrino.base.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a picture from the album for a PhotoView: the page hands its activity results to onActivityResult, which
 * copies the chosen picture into the app's cache and gives its path to the waiting callback. The upload the
 * callback's second value names (the picture's address on the server) has no address in the code, so it stays
 * null.
 */
public class PhotoPicker {
    private static final int REQUEST_PICK = 0x5071;

    public interface OnPhotoPickedListener {
        void onPhotoPicked(String path, String netPath);
    }

    private final Activity activity;
    private OnPhotoPickedListener pending;

    /** crop: whether the picture is to be cropped; the album's picture is taken as it is. */
    public PhotoPicker(Activity activity, boolean crop) {
        this.activity = activity;
    }

    public void pickPhoto(OnPhotoPickedListener listener) {
        pending = listener;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    /** True when the result was this picker's. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK) {
            return false;
        }
        OnPhotoPickedListener listener = pending;
        pending = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null && listener != null) {
            String path = copyToCache(data.getData());
            if (path != null) {
                listener.onPhotoPicked(path, null);
            }
        }
        return true;
    }

    private String copyToCache(Uri uri) {
        File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
