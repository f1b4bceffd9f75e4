package com.dortefen.loginsdk.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The login screen's list of earlier login names: a tap picks one, the x removes it.
 */
public class UserListAdapter extends BaseAdapter {
    private final Context context;
    private final UserSelectListener listener;
    private final List<String> data = new ArrayList<>();

    public UserListAdapter(Context context, UserSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<String> names) {
        data.clear();
        if (names != null) {
            data.addAll(names);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(24, 24, 24, 24);
        TextView name = new TextView(context);
        name.setText(data.get(position));
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView delete = new TextView(context);
        delete.setText("×");
        delete.setGravity(Gravity.CENTER);
        row.addView(delete, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSelected(position, data.get(position));
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemDeleted(position);
            }
        });
        return row;
    }

    public interface UserSelectListener {
        void onItemSelected(int position, String name);

        void onItemDeleted(int position);
    }
}
