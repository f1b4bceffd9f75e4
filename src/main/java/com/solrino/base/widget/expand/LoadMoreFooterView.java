package com.solrino.base.widget.expand;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrino.base.R;

/**
 * The indicator at the list's bottom, shown while it is pulled up and loading more.
 */
public class LoadMoreFooterView implements RefreshLayout.RefreshIndicator {
    private TextView textView;

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        textView.setText(R.string.base_pull_to_load);
        textView.setVisibility(View.GONE);
        return textView;
    }

    @Override
    public void onPull(int distance, boolean ready) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(ready ? R.string.base_release_to_load : R.string.base_pull_to_load);
    }

    @Override
    public void onStart() {
        textView.setVisibility(View.VISIBLE);
        textView.setText(R.string.base_loading_more);
    }

    @Override
    public void onFinish() {
        textView.setVisibility(View.GONE);
    }
}
