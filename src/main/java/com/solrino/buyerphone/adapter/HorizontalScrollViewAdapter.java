/*
 * Shows one image row per RespCarFileInfo in an AdapterView, loading each picture through the
 * Universal Image Loader singleton from the record's file name with "_middle" added by
 * StringUtils.urlAddSuffix. Rows are inflated once and reused through a ViewHolder kept as the
 * view's tag. The loader is given its default configuration the first time a row is bound, if
 * nothing has set it up yet.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.RippleRelativeLayout;
import com.solrino.buyerphone.ui.bean.detail.RespCarFileInfo;

import java.util.ArrayList;
import java.util.List;

public class HorizontalScrollViewAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied: the two-argument constructor and setList keep the caller's
     * list, so the caller's later edits are what getCount and getView see.
     */
    private List<RespCarFileInfo> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;
    
    //重载构造器
    public HorizontalScrollViewAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = new ArrayList<>();
    }

    public HorizontalScrollViewAdapter(Context context, List<RespCarFileInfo> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = list;
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the list redraws with
     * the new rows only after the caller notifies it.
     */
    public void setList(List<RespCarFileInfo> list) {
        mDatas = list;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are plain positions, so they shift when rows are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A null view means there is no recycled row to reuse; otherwise the holder is read from
        // the tag and no findViewById runs.
        if (view == null) {
            //加载布局
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.ui_aution_list_item,
                    viewGroup,false);
            viewHolder.mImg = view.findViewById(R.id.img_list_item);
            viewHolder.ripple = view.findViewById(R.id.ripple);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Makes sure the loader is set up before displayImage; after the first init, isInited
        // returns true and this is skipped.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
        }
        ImageLoader.getInstance().displayImage(StringUtils.urlAddSuffix
                (mDatas.get(position).getFileName(), "_middle"), viewHolder.mImg);
        return view;
    }

    private class ViewHolder{
        ImageView mImg;
        RippleRelativeLayout ripple;
    }
}
