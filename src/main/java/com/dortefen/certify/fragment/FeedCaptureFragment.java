/*
 * Runs a two-step capture screen. First, the user takes a photo in a camera activity and it is
 * shown as a thumbnail. Then, once recording permission is granted, the photo is compressed and
 * uploaded, and the reply's URL is passed with the feed word's fields to a recording activity.
 * mFeedWord comes from the "q" argument in onCreate. The thumbnail view's tag holds the photo path
 * and gates the second step. Request codes 342 and 23000 pair each startActivityForResult call
 * with its branch in onActivityResult. mParseFull keeps the current upload request until the view
 * is destroyed.
 */
package com.dortefen.certify.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.R;
import com.dortefen.certify.logic.CompressHelper;
import com.dortefen.certify.core.CertifyRequest;
import com.dortefen.certify.core.CertifyResponse;
import com.dortefen.certify.model.FeedWord;
import com.dortefen.certify.model.LisenceModel;
import com.dortefen.certify.network.ApiResultHandler;
import com.dortefen.certify.out.IdCameraActivity;
import com.dortefen.certify.out.MediaRecorderActivity;
import com.dortefen.certify.core.TypeToken;
import com.dortefen.certify.thrid.parsefull.impl.CertifyDialog;
import com.dortefen.certify.thrid.parsefull.impl.JsonResponseParser;
import com.dortefen.dynamic.permission.DynamicPermissionManager;
import com.dortefen.dynamic.permission.Permission;
import com.dortefen.xxzl.common.kolkie.PermissionApplyResultCallback;
import com.dortefen.xxzl.common.utils.BusinessPermissionApply;

import java.io.IOException;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedCaptureFragment extends AbsCertifyFragment implements View.OnClickListener {

    private ImageView mImageView;

    private FeedWord mFeedWord;

    private CertifyRequest mParseFull;

    private String mUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // "q" carries the feed word as JSON. If it is empty or fails to parse, mFeedWord stays
        // null, and onViewCreated then shows an alert whose button leaves the screen.
        String json = getArguments().getString("q");

        if (TextUtils.isEmpty(json))
            return;

        try {
            JSONObject obj = new JSONObject(json);

            mFeedWord = new FeedWord(obj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated directly rather than through its binding class. The ids btn_ok
        // and img_thumb must still be present, because both get this fragment as click listener.
        View root = inflater.inflate(R.layout.certify_fragment_capture, container, false);

        root.findViewById(R.id.btn_ok).setOnClickListener(this);

        mImageView = root.findViewById(R.id.img_thumb);
        mImageView.setOnClickListener(this);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a parsed feed word, the later upload success handler would have no word, music
        // or oid to send, so the user is sent back instead.
        if (mFeedWord == null) {
            showAlert("请重试", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().onBackPressed();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 342: photo from IdCameraActivity
        if (requestCode == 342 && resultCode == Activity.RESULT_OK) {
            // The camera activity returns the saved file path under "filePath". The bitmap is
            // corrected for EXIF rotation before display. The tag set here is the flag that
            // onClick checks before allowing the upload step.
            String imagePath = data.getStringExtra("filePath");
            Bitmap bitmap = pictureProcessing(imagePath);
            if (imagePath != null) {
                mImageView.setImageBitmap(bitmap);
                mImageView.setTag(imagePath);
            }
        }

        // 23000: recording from MediaRecorderActivity
        if (23000 == requestCode && resultCode != 1) {
            setCertifyResult(resultCode);
            getActivity().finish();
        }
    }

    private void upload(String path) {
        // Compression finishes asynchronously. The listener receives the path of the compressed
        // file, and only that path is uploaded.
        CompressHelper.compress(this, path, new CompressHelper.OnCompressListener() {
            @Override
            public void onFinish(String path) {
                uploadCompress(path);
            }
        });
    }

    /**
     * Builds a multipart POST with the host intent's "oid" and the compressed JPEG, shows a dialog
     * while it runs, and enqueues it. Each call replaces the reference in mParseFull.
     */
    private void uploadCompress(String path) {


        // The upload posts the oid from the host activity's intent together with the JPEG, and
        // expects a CertifyResponse wrapping a LisenceModel.
        mParseFull = new CertifyRequest
                .Builder(getActivity())
                .url(HttpUrl.parse("https://authcenter.example/authcenter/feedback/uploadImg"))

                .addParam("oid", getActivity().getIntent().getStringExtra("oid"))
                .addImageFile("image", "image/jpeg", path)
                .post()
                .parser(new JsonResponseParser(new TypeToken<CertifyResponse<LisenceModel>>() {
                }))
                .displayer(new CertifyDialog(getActivity()))
                .callback(new ApiResultHandler<LisenceModel>(getActivity()) {
                    @Override
                    protected void onSuccess(CertifyResponse<?> bean) {
                        LisenceModel dec = (LisenceModel) bean.getData(0);

                        mUrl = dec.getUrl();

                        final FeedWord word = mFeedWord;

                        if (FeedCaptureFragment.this.getContext() != null) {
                            Intent intent = new Intent(FeedCaptureFragment.this.getContext(), MediaRecorderActivity.class);
                            if (FeedCaptureFragment.this.getArguments() != null)
                                intent.putExtras(FeedCaptureFragment.this.getArguments());
                            intent.putExtra("q", word.getWord());
                            intent.putExtra("music", word.getMusic());
                            intent.putExtra("url", mUrl);
                            intent.putExtra("oid", word.getOid());
                            FeedCaptureFragment.this.startActivityForResult(intent, 23000);
                        }
                    }
                })
                .build();

        // The request runs on the application's shared HTTP client, not on a client owned by this
        // fragment.
        mParseFull.enqueue(CertifyApp.getInstance().getHttpClient());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The request reference is dropped with the view. The upload callback still refers to the
        // fragment itself.
        mParseFull = null;
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the thumbnail is treated as the OK button.
        if (v.getId() == R.id.img_thumb) {
            // Two permission paths exist. When business permission apply is enabled it requests
            // CAMERA through its callback. Otherwise the dynamic manager shows a rationale first.
            // Both paths launch the camera activity with request code 342 only on grant.
            if (BusinessPermissionApply.permissionApplyEnabled()) {
                PermissionApplyResultCAMERA permissionApplyResultCamera = new PermissionApplyResultCAMERA();
                BusinessPermissionApply.applyPermission(getActivity(), new String[]{Manifest.permission.CAMERA}, permissionApplyResultCamera);
            } else {
                DynamicPermissionManager.from(getActivity())
                        .request(Permission.CAMERA.INSTANCE)
                        .showDefaultRationaleView("相机权限使用说明", "我们需要你的相机权限，将用于拍照、扫一扫、视频通话、视频录制、头像上传、内容发布、认证服务")
                        .denied(new Function1<List<String>, Unit>() {
                            @Override
                            public Unit invoke(List<String> deniedPermissions) {
                                // On denial an alert is shown. Cancelling the rationale does
                                // nothing, so the user can tap the thumbnail again.
                                showAlert("权限获取失败");
                                return null;
                            }
                        })
                        .granted(new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean isFinish) {
                                Intent intent = new Intent(getContext(), IdCameraActivity.class);
                                startActivityForResult(intent, 342);
                                return null;
                            }
                        })
                        .cancel(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                return null;
                            }
                        })
                        .checkPermission();
            }
        } else {
            // A null tag means no photo has returned from the camera yet, so the user is asked to
            // provide the ID photo first.
            if (mImageView.getTag() == null) {
                showAlert("请先上传身份证正面照");
                return;
            }

            // The business path asks for RECORD_AUDIO, while the dynamic manager asks for its
            // RECORDVIDEO permission. On grant, both paths upload the path stored in the thumbnail
            // tag.
            if (BusinessPermissionApply.permissionApplyEnabled()) {
                PermissionApplyResultAUDIO permissionApplyResultAUDIO = new PermissionApplyResultAUDIO();
                BusinessPermissionApply.applyPermission(getActivity(),
                        new String[]{Manifest.permission.RECORD_AUDIO}, permissionApplyResultAUDIO);
            } else {
                DynamicPermissionManager.from(getActivity())
                        .request(Permission.RECORDVIDEO.INSTANCE)
                        .showDefaultRationaleView("录音权限使用说明", "我们需要你的录音权限，将用于录像服务")
                        .denied(new Function1<List<String>, Unit>() {
                            @Override
                            public Unit invoke(List<String> deniedPermissions) {
                                showAlert("权限获取失败");
                                return null;
                            }
                        })
                        .granted(new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean isGranted) {
                                upload((String) mImageView.getTag());
                                return null;
                            }
                        })
                        .cancel(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                return null;
                            }
                        })
                        .checkPermission();
            }
        }
    }

    /**
     * Decodes the file and reads its EXIF orientation. Only the 90, 180 and 270 rotation tags
     * cause a rotation; mirrored, normal and undefined tags leave the bitmap unchanged. For
     * example, ROTATE_90 gives rotate = 90, and createBitmap with a filtered matrix turns a
     * 4000×3000 image into 3000×4000. If the EXIF data cannot be read, the bitmap is returned as
     * decoded.
     */
    private Bitmap pictureProcessing(String filePath) {
        Bitmap bmp = BitmapFactory.decodeFile(filePath);
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int rotate = 0;
        if (exifInterface != null) {
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }
        }
        if (rotate != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        }
        return bmp;
    }

    /**
     * These are inner classes rather than static ones, so they can reach mImageView, upload and
     * startActivityForResult on the enclosing fragment. A refused permission is ignored silently.
     */
    public class PermissionApplyResultAUDIO implements PermissionApplyResultCallback {

        @Override
        public void permissionApplyResult(boolean permissionGranted) {
            if (permissionGranted) {
                upload((String) mImageView.getTag());
            }
        }
    }


    /**
     * A granted camera permission opens the camera activity with the same request code, 342, that
     * onActivityResult uses to read the photo path.
     */
    public class PermissionApplyResultCAMERA implements PermissionApplyResultCallback {

        @Override
        public void permissionApplyResult(boolean permissionGranted) {
            if (permissionGranted) {
                Intent intent = new Intent(getContext(), IdCameraActivity.class);
                startActivityForResult(intent, 342);
            }
        }
    }
}
