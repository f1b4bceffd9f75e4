/*
 * Hosts one certify page fragment, chosen by the fragment part of the launching Intent's data URI.
 * The screen gets a channel-specific theme, a custom centred title view and light status bar
 * styling. onCreate calls applyTheme before super.onCreate so the theme applies to the views that
 * are then built. setupContent installs the fragment only on a fresh start; after recreation it
 * reloads CertifyApp session state from preferences instead. Pages record their outcome through
 * setCertifyResult, and finish converts the stored code and message into a JSON "result" extra and
 * a result code for the caller.
 */
package com.dortefen.certify;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dortefen.certify.fragment.BaseCertifyFragment;
import com.dortefen.certify.thrid.parsefull.impl.CertifyDialog;
import com.dortefen.certify.core.TransitionHelper;
import com.dortefen.certify.core.CertifyPage;
import com.dortefen.certify.core.ActivityCleanup;
import com.dortefen.certify.core.PermissionHelper;
import com.dortefen.certify.core.ActivitySetup;
import com.dortefen.certify.core.StatusBarHelper;
import com.dortefen.xxzl.logger.Logger;

import java.util.List;

import org.json.JSONObject;

@CertifyPage
public class CertifyActivity extends AppCompatActivity {
    protected TextView titleView;
    /**
     * The default is CANCEL (-100, "取消"), so closing before any page reports a result gives the
     * caller state 102.
     */
    private int certifyResultCode = ErrorCode.CANCEL.getCode();
    private String certifyResultMsg = ErrorCode.CANCEL.getMsg();

    /**
     * 根据intent跟地址直接启动Fragment
     */
    private BaseCertifyFragment createFragment() {
        // A null return makes setupContent finish the activity immediately.
        if (getIntent() == null) {
            return null;
        }
        Uri uri = getIntent().getData();
        if (uri == null) {
            return null;
        }

        try {
            // The URI fragment must be a simple class name in BaseCertifyFragment's package; for
            // example "Foo" resolves to that package plus ".Foo". An unknown class, a class that
            // is not a subclass (asSubclass throws), or a class without a usable no-arg
            // constructor is caught and yields null.
            String fragClassName = uri.getFragment();
            Class<? extends BaseCertifyFragment> fragmentClass = Class.forName(BaseCertifyFragment.class.getPackage().getName() + "." + fragClassName).asSubclass(BaseCertifyFragment.class);
            return fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void applyTheme() {
        // Zero means no override, so the theme declared for the activity stays in effect.
        int themeId = 0;
        if (CertifyApp.getInstance().isSpecialChannel()) {
            themeId = R.style.Certify_AppCompat_Dark;
        } else if (CertifyApp.getInstance().isPartnerChannel()) {
            themeId = R.style.Certify_AppCompat_Ganji;
        }

        if (themeId == 0) {
            return;
        }

        setTheme(themeId);
    }

    protected void setupContent(Bundle savedInstanceState) {
        setupActionBar();

        setContentView(R.layout.certify_activity_fragment);

        BaseCertifyFragment fragment;
        // Only a fresh start adds the fragment, because on recreation the FragmentManager restores
        // the previous one itself. The restore branch reloads ppu, channel and other values that
        // CertifyApp.startActivity saved to preferences.
        if (savedInstanceState == null) {
            fragment = createFragment();
            if (fragment == null) {
                finish();
                return;
            }

            // The "q" query is merged into the "bundle" extra. The arguments stay null if neither
            // is supplied.
            String query = getIntent().getStringExtra("q");
            Bundle args = getIntent().getBundleExtra("bundle");
            if (!(TextUtils.isEmpty(query))) {
                if (args == null) {
                    args = new Bundle();
                }
                args.putString("q", query);
            }
            fragment.setArguments(args);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.activity_certify, fragment);
            // commitAllowingStateLoss lets the transaction go through even if the activity state
            // has already been saved.
            transaction.commitAllowingStateLoss();
        }else {
            CertifyApp.getInstance().initFromContext(this);
        }

        //浅色主题时适配状态栏
        TypedArray ta = getTheme().obtainStyledAttributes(new int[]{
                androidx.appcompat.R.attr.isLightTheme,
                androidx.appcompat.R.attr.colorPrimaryDark});
        // Index 0 and index 1 follow the order of the attribute array: isLightTheme, then
        // colorPrimaryDark.
        boolean lightStatusBar = ta.getBoolean(0, false);
        if (lightStatusBar) {
            StatusBarHelper.setLightMode(getWindow(), true);
            // setStatusBarColor exists only from API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(ta.getColor(1, Color.WHITE));
            }
        }
        // recycle must come after the last read from the TypedArray.
        ta.recycle();

        TransitionHelper.attach(this);
        // Asks for external storage read and write permissions with request code 32.
        PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 32);
    }

    protected void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setElevation(0);
        // The title view is inflated only once. titleView stays null when there is no action bar,
        // which is why setTitle checks it.
        if (actionBar.getCustomView() == null) {
            titleView = (TextView) LayoutInflater.from(this).inflate(R.layout.certify_title_view, null);
            actionBar.setCustomView(titleView, new ActionBar.LayoutParams(Gravity.CENTER));
            titleView.setText(getTitle());
        }
    }

    /** A page's certify result, reported to the caller as the screen finishes. */
    public void setCertifyResult(int code) {
        certifyResultCode = code;
        // An unknown code gets an empty message. For example, 1004 gives "网络问题", while 12345 gives
        // "".
        ErrorCode known = ErrorCode.value(code);
        certifyResultMsg = known == null ? "" : known.getMsg();
    }

    @Override
    public void finish() {
        Intent it = new Intent();
        // The caller's own "bundle" extras are copied back into the result Intent.
        if (getIntent().getBundleExtra("bundle") != null) {
            it.putExtras(getIntent().getBundleExtra("bundle"));
        }
        JSONObject jsonObject = new JSONObject();
        try {
            int resultCode = certifyResultCode;
            // Three codes are remapped for the JSON state: SUCCESS 0 becomes 100, CANCEL -100
            // becomes 102 and CERTIFING 100 becomes 103. Every other code passes through.
            // setResult still receives the raw code, so the default cancel gives setResult(-100)
            // with {"state":102,"msg":"取消"}.
            if (certifyResultCode == ErrorCode.SUCCESS.getCode()) {
                //认证成功
                resultCode = 100;
            } else if (certifyResultCode == ErrorCode.CANCEL.getCode()) {
                //认证取消
                resultCode = 102;
            }else if(certifyResultCode == ErrorCode.CERTIFING.getCode()){
                //认证中
                resultCode = 103;
            }
            jsonObject.put("state", resultCode);
            jsonObject.put("msg", certifyResultMsg);
        }catch (Exception e){
            Logger.e("Certify", "回调失败", e);
        }
        it.putExtra("result", jsonObject.toString());
        setResult(certifyResultCode, it);
        super.finish();

        // The page-end event is sent after super.finish() has run.
        WubaAgent.getInstance().onPageEnd();
    }

    @Override
    public void finishAfterTransition() {
        //已自行处理结束动画时不再调用默认实现
        if(TransitionHelper.find(this) != null && TransitionHelper.find(this).onFinish(0)){
            return;
        }
        super.finishAfterTransition();
    }

    @NonNull
    @Override
    public LayoutInflater getLayoutInflater() {
        return super.getLayoutInflater();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case CertifyApp.REQUEST_CODE_CERTIFY:
                //子界面认证结果返回，直接透传给上级
                if (resultCode != RESULT_FIRST_USER) {
                    setCertifyResult(resultCode);
                }

                break;
        }

    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if(fragments!=null&&fragments.size()>0){
            // The last fragment in the list is treated as the top page and cast to
            // BaseCertifyFragment. If its handleBackPressed returns true, the back press is
            // consumed.
            Fragment fragment = fragments.get(fragments.size()-1);
            if(fragment!=null&&((BaseCertifyFragment)fragment).handleBackPressed()){
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivitySetup.prepare(this);
        applyTheme();
        super.onCreate(savedInstanceState);

        setupContent(savedInstanceState);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // showDialog(300) produces a CertifyDialog. Other ids fall back to the platform.
        if (id == 300) {
            return new CertifyDialog(this);
        }
        return super.onCreateDialog(id);
    }

    @Nullable
    @Override
    public View onCreateView(String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        View view = super.onCreateView(name, context, attrs);
        return view == null ? null : view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityCleanup.release(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow follows the same path as the back key, including the fragment check.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    /**
     * Sets the message directly and skips the ErrorCode lookup.
     */
    public void setCertifyResult(int code, String msg) {
        certifyResultCode = code;
        certifyResultMsg = msg;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Keeps the custom title view in step with the activity title.
        super.setTitle(title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
