package com.dortefen.certify.out;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.ErrorCode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 录制朗读视频：显示要读的文字 "q"，交给相机录像，录好后连同 "oid" 上传到 "url"。
 * 上传成功以"认证中"结束，上传失败以网络问题结束；没录则以 RESULT_FIRST_USER 回到拍照页
 */
public class MediaRecorderActivity extends Activity {
    private static final int REQUEST_RECORD = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView word = new TextView(this);
        word.setTextSize(24);
        word.setText(getIntent().getStringExtra("q"));
        setContentView(word);
        if (savedInstanceState != null) {
            return;
        }
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_RECORD);
        } catch (Exception e) {
            end(RESULT_FIRST_USER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            end(RESULT_FIRST_USER);
            return;
        }
        try {
            upload(readAll(getContentResolver().openInputStream(data.getData())));
        } catch (IOException e) {
            end(ErrorCode.NET_ERROR.getCode());
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private void upload(byte[] video) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("video", "feed.mp4", RequestBody.create(MediaType.parse("video/mp4"), video));
        String oid = getIntent().getStringExtra("oid");
        if (oid != null) {
            body.addFormDataPart("oid", oid);
        }
        Request request = new Request.Builder().url(getIntent().getStringExtra("url")).post(body.build()).build();
        CertifyApp.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                endOnMain(ErrorCode.NET_ERROR.getCode());
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                endOnMain(response.isSuccessful() ? ErrorCode.CERTIFING.getCode() : ErrorCode.NET_ERROR.getCode());
            }
        });
    }

    private void endOnMain(final int code) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                end(code);
            }
        });
    }

    private void end(int code) {
        setResult(code);
        finish();
    }
}
