package com.android.gmacs.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.gmacs.R;
import com.android.gmacs.utils.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM kit's pages: a title bar (back, title, a right button the page may show) above the
 * page's layout. setContentView puts the two together and then calls the page's initView and
 * initData.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected final String TAG = getClass().getSimpleName();

    protected TitleBar mTitleBar;

    /** the page's own title bar (setTitleBarDelegateResId), shown in place of the kit's */
    protected View mTitleBarDelegate;

    /** the IM client the page works on (the "clientIndex" extra) */
    protected int clientIndex;

    /** true once the page is leaving (a page sets it as it closes) */
    protected boolean isBackground;

    private boolean backEnabled = true;
    private boolean noTitle;
    private View rootView;
    private int titleBarDelegateResId;

    /** the title bar's views */
    public static class TitleBar {
        public View bar;
        public ImageView backView;
        public TextView titleView;
        public TextView rightButton;
        /** a picture right button (a menu), hidden until a page shows it */
        public ImageView rightImageButton;
        /** a text left button beside the back button, hidden until a page shows it */
        public TextView mLeftTextView;

        TitleBar(View bar) {
            this.bar = bar;
            backView = (ImageView) bar.findViewById(R.id.title_bar_back);
            titleView = (TextView) bar.findViewById(R.id.title_bar_title);
            rightButton = (TextView) bar.findViewById(R.id.title_bar_right_button);
            rightImageButton = (ImageView) bar.findViewById(R.id.title_bar_right_image);
            mLeftTextView = (TextView) bar.findViewById(R.id.title_bar_left_text);
        }

        public int getHeight() {
            return bar.getHeight();
        }

        public void setBackListener(View.OnClickListener listener) {
            backView.setOnClickListener(listener);
        }

        public void setTitle(CharSequence title) {
            titleView.setText(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clientIndex = getIntent().getIntExtra("clientIndex", 0);
        AppContextHolder.init(this);
        super.onCreate(savedInstanceState);
    }

    /** whether the title bar shows its back button; called before setContentView */
    protected void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
        if (mTitleBar != null) {
            mTitleBar.backView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /** the page's own title bar layout, shown in place of the kit's; called before setContentView */
    protected void setTitleBarDelegateResId(int resId) {
        titleBarDelegateResId = resId;
    }

    /** a page without the window title and without the title bar; called before setContentView */
    protected void requestWindowNoTitle(boolean noTitle) {
        this.noTitle = noTitle;
        if (noTitle) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    /** whether the page's content keeps clear of the status and navigation bars */
    protected void requestFitSystemWindow(boolean fit) {
        if (rootView != null) {
            rootView.setFitsSystemWindows(fit);
        }
    }

    /** asks for those of the permissions that are not granted yet */
    protected void requestPermissionOnNeed(String[] permissions, int requestCode) {
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (!needed.isEmpty()) {
            ActivityCompat.requestPermissions(this, needed.toArray(new String[0]), requestCode);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View bar = getLayoutInflater().inflate(R.layout.gmacs_title_bar, root, false);
        root.addView(bar);
        rootView = root;
        mTitleBar = new TitleBar(bar);
        bar.setVisibility(noTitle || titleBarDelegateResId != 0 ? View.GONE : View.VISIBLE);
        if (titleBarDelegateResId != 0) {
            mTitleBarDelegate = getLayoutInflater().inflate(titleBarDelegateResId, root, false);
            root.addView(mTitleBarDelegate);
        }
        mTitleBar.backView.setVisibility(backEnabled ? View.VISIBLE : View.GONE);
        mTitleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        View content = getLayoutInflater().inflate(layoutResID, root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
        initView();
        initData();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
    }

    protected abstract void initView();

    protected abstract void initData();

    /** loads the page's data again */
    protected void updateData() {
    }
}
