package com.solrino.buyerphone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.solrino.base.adapter.recycler.MultiItemTypeAdapter;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.pojo.FilterType;

import java.util.ArrayList;

/**
 * A list of filter groups (FilterType rows of a MultiItemTypeAdapter) with a confirm button; the button hands the
 * sure listener each group's checked values under the group's tag.
 */
public class FilterLayout extends LinearLayout {
    private final RecyclerView recyclerView;
    private MultiItemTypeAdapter<FilterType> adapter;
    private SureListener sureListener;

    public interface SureListener {
        void onSure(ArrayList list);
    }

    public FilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ui_filter_layout, this, true);
        recyclerView = findViewById(R.id.ui_filter_layout_list);
        findViewById(R.id.ui_filter_layout_sure).setOnClickListener(v -> sure());
    }

    public void setSureListener(SureListener listener) {
        sureListener = listener;
    }

    public void bindAdapter(MultiItemTypeAdapter<FilterType> adapter, RecyclerView.LayoutManager layoutManager) {
        this.adapter = adapter;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void sure() {
        if (sureListener == null || adapter == null) {
            return;
        }
        ArrayList list = new ArrayList<>();
        for (FilterType type : adapter.getDatas()) {
            list.add(type.getValues());
        }
        sureListener.onSure(list);
    }
}
