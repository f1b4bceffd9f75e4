package com.solrino.base;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solrino.base.custom.LoadingDialog;
import com.solrino.base.permission.IPermissionResultListener;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.function.Consumer;
import com.solrino.library.http.HttpCallback;
import com.solrino.library.http.HttpClient;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.AppManager;
import com.solrino.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The auction module's base screen: a title bar (left back image, close image, middle title, right
 * image and right text) above the content of getLayoutId(); a loading dialog; HTTP requests whose
 * replies come back to this screen's HttpCallback methods; runtime permissions reported to its
 * IPermissionResultListener methods.
 */
public abstract class BaseActivity extends AppCompatActivity implements HttpCallback,
        IPermissionResultListener, View.OnClickListener {
    private static final int REQUEST_CAMERA = 0x6a;

    private View toolBarRoot;
    private ImageView ivLeft;
    private ImageView ivLeftClose;
    private TextView tvTitle;
    private ImageView ivRight;
    private TextView tvRight;
    private View toolBarDivider;
    private LoadingDialog mLoadingDialog;
    private Consumer<Object> cameraGranted;
    /** The screen's main-thread handler, which the screens hand to the SDKs they start. */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.init(getApplication());
        AppManager.getAppManager().addActivity(this);
        AppGlobals.screenWidth = getResources().getDisplayMetrics().widthPixels;
        AppGlobals.screenHeight = getResources().getDisplayMetrics().heightPixels;
        setContentView(R.layout.base_activity_layout);
        ViewGroup content = findViewById(R.id.base_content_layout);
        LayoutInflater.from(this).inflate(getLayoutId(), content, true);
        toolBarRoot = findViewById(R.id.toolbar_layout_root_view);
        ivLeft = findViewById(R.id.common_title_iv_left);
        ivLeftClose = findViewById(R.id.common_title_iv_close);
        tvTitle = findViewById(R.id.common_title_middle_tv);
        ivRight = findViewById(R.id.common_title_right_iv);
        tvRight = findViewById(R.id.common_title_right_tv);
        toolBarDivider = findViewById(R.id.common_title_divider);
        ivLeft.setOnClickListener(v -> onLeftImageClick());
        ivLeftClose.setOnClickListener(v -> finish());
        ivRight.setOnClickListener(v -> onRightImageClick());
        tvRight.setOnClickListener(v -> onRightTextViewClick());
        initStatusBar();
        initToolBar();
    }

    @Override
    protected void onDestroy() {
        cancelLoadingDialog();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    // ----------------------------- title bar -----------------------------

    /** Sets the title bar; by default the bar shows the back image only. */
    protected void initToolBar() {
        setTitleNavigationVisibility(true, true, false, true, false, false);
    }

    protected void initStatusBar() {
    }

    protected void setTitleNavigationVisibility(boolean show, boolean leftShow, boolean leftCloseShow,
                                                boolean titleShow, boolean rightShow, boolean rightTextShow) {
        toolBarRoot.setVisibility(show ? View.VISIBLE : View.GONE);
        ivLeft.setVisibility(leftShow ? View.VISIBLE : View.GONE);
        ivLeftClose.setVisibility(leftCloseShow ? View.VISIBLE : View.GONE);
        tvTitle.setVisibility(titleShow ? View.VISIBLE : View.GONE);
        ivRight.setVisibility(rightShow ? View.VISIBLE : View.GONE);
        tvRight.setVisibility(rightTextShow ? View.VISIBLE : View.GONE);
    }

    protected void setMiddleTitle(int titleRes) {
        tvTitle.setText(titleRes);
    }

    protected void setMiddleTitle(String title) {
        tvTitle.setText(title);
    }

    protected void setMiddleTitleColor(int colorRes) {
        tvTitle.setTextColor(ContextCompat.getColor(this, colorRes));
    }

    protected void setLeftImageResource(int resId) {
        ivLeft.setImageResource(resId);
    }

    protected void setRightImageResource(int resId) {
        ivRight.setImageResource(resId);
    }

    protected void setRightTitle(String text) {
        tvRight.setText(text);
    }

    protected void hideToolBarDivider() {
        toolBarDivider.setVisibility(View.GONE);
    }

    protected void onLeftImageClick() {
        finish();
    }

    protected void onRightImageClick() {
    }

    protected void onRightTextViewClick() {
    }

    @Override
    public void onClick(View v) {
    }

    // ----------------------------- loading -----------------------------

    /** One dialog is reused while it exists; cancelable applies when a new one is made. */
    protected void showLoadingDialog(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, cancelable);
        }
        mLoadingDialog.show();
    }

    protected void cancelLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    // ----------------------------- http -----------------------------

    protected void reqHttpDataByPost(HttpRequest request) {
        HttpClient.getInstance().doPost(request, this);
    }

    protected void reqHttpDataByGet(HttpRequest request) {
        HttpClient.getInstance().doGet(request, this);
    }

    protected void reqHttpDataByUploadFile(HttpRequest request) {
        HttpClient.getInstance().doPost(request, this);
    }

    @Override
    public void onResponse(BaseGlobalBean bean, int requestCode) {
    }

    /** A failed request drops the loading dialog and shows the message. */
    @Override
    public void onFailure(Exception e, String msg, int requestCode) {
        cancelLoadingDialog();
        ToastUtil.showToast(msg);
    }

    @Override
    public void onSessionInvalid(String msg, int requestCode) {
        cancelLoadingDialog();
    }

    /** Tells the user the session ended; confirming closes the screen. */
    protected void showSessionInvalidDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(TextUtils.isEmpty(msg) ? getString(R.string.base_session_invalid) : msg)
                .setCancelable(false)
                .setPositiveButton(R.string.base_confirm, (DialogInterface dialog, int which) -> finish())
                .show();
    }

    /** Analytics events have no service here; the event is dropped. */
    protected void uMAnalytics(String eventId, Map<String, String> params) {
    }

    // ----------------------------- permissions -----------------------------

    protected void requestCameraPermission(Consumer<Object> onGranted) {
        cameraGranted = onGranted;
        requestPermissions(REQUEST_CAMERA, new String[]{android.Manifest.permission.CAMERA});
    }

    protected void requestPermissions(int requestCode, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            dispatchGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> denied = new ArrayList<>();
        boolean noHint = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                noHint |= !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
            }
        }
        if (grantResults.length > 0 && denied.isEmpty()) {
            dispatchGranted(requestCode);
        } else if (noHint) {
            onPermissionDeniedAndNotHint(requestCode, denied.toArray(new String[0]));
        } else {
            onPermissionDenied(requestCode, denied.toArray(new String[0]));
        }
    }

    private void dispatchGranted(int requestCode) {
        if (requestCode == REQUEST_CAMERA && cameraGranted != null) {
            Consumer<Object> c = cameraGranted;
            cameraGranted = null;
            c.accept(null);
        }
        onPermissionGranted(requestCode);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
    }

    @Override
    public void onPermissionDenied(int requestCode, String[] permissions) {
        ToastUtil.showToast(getString(R.string.base_permission_denied));
    }

    @Override
    public void onPermissionDeniedAndNotHint(int requestCode, String[] permissions) {
        ToastUtil.showToast(getString(R.string.base_permission_denied));
    }
}
