/*
 * Fills a grid of emoji cells from a ChatEmoji list. Each cell's root view is used as an
 * ImageView, which shows the delete button's drawable, the entry's drawable, or nothing when the
 * entry has no character.
 */
package com.android.gmacs.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.gmacs.R;

import java.util.List;

public class FaceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ChatEmoji> data;
    /**
     * Read once in the constructor, so the list must not change size afterward or getCount will be
     * wrong.
     */
    private int size = 0;

    public FaceAdapter(Context context, List<ChatEmoji> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        size = data.size();
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are stable only while the list order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatEmoji emoji = data.get(position);
        if (null == convertView) {
            // The inflated root is cast to ImageView below, so the cell layout must have an
            // ImageView as its root.
            convertView = inflater.inflate(R.layout.gmacs_item_face, parent, false);
        }
        if (emoji.getId() == R.drawable.gmacs_btn_del_emoji) {
            ((ImageView) convertView).setImageResource(emoji.getId());
        } else {
            // An entry with an empty character shows no image, and the drawable is cleared because
            // a recycled cell may still hold an old one.
            if (TextUtils.isEmpty(emoji.getCharacter())) {
                ((ImageView) convertView).setImageDrawable(null);
            } else {
                ((ImageView) convertView).setImageResource(emoji.getId());
            }
        }
        return convertView;
    }
}
