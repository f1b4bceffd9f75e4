package com.android.gmacs.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.gmacs.R;

/**
 * The IM kit's pages: a title bar (back, title, a right button the page may show) above the
 * page's layout. setContentView puts the two together and then calls the page's initView and
 * initData.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected final String TAG = getClass().getSimpleName();

    protected TitleBar mTitleBar;

    /** the title bar's views */
    public static class TitleBar {
        public View bar;
        public ImageView backView;
        public TextView titleView;
        public TextView rightButton;

        TitleBar(View bar) {
            this.bar = bar;
            backView = (ImageView) bar.findViewById(R.id.title_bar_back);
            titleView = (TextView) bar.findViewById(R.id.title_bar_title);
            rightButton = (TextView) bar.findViewById(R.id.title_bar_right_button);
        }

        public void setBackListener(View.OnClickListener listener) {
            backView.setOnClickListener(listener);
        }

        public void setTitle(CharSequence title) {
            titleView.setText(title);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View bar = getLayoutInflater().inflate(R.layout.gmacs_title_bar, root, false);
        root.addView(bar);
        mTitleBar = new TitleBar(bar);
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
