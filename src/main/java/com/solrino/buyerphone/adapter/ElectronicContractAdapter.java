/*
 * Shows the rows of the electronic contract in one list, choosing the layout for each row from its
 * type field. A text row shows a key and a value. An image row shows three labels and loads three
 * pictures, and a blank row only adds its layout. The constructor registers the three delegates,
 * and the base adapter picks the delegate whose isForViewType matches each item.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.solrino.base.adapter.recycler.ItemViewDelegate;
import com.solrino.base.adapter.recycler.MultiItemTypeAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.ElectronicContractItemBean;
import com.solrino.library.imageloader.ImageLoader;
import com.solrino.library.imageloader.ImageLoaderOptions;

import java.util.List;

public class ElectronicContractAdapter extends MultiItemTypeAdapter<ElectronicContractItemBean> {

    /**
     * These type codes are static but not final; each delegate compares against the current value
     * at bind time, so changing one changes which rows it claims.
     */
    public static  int TEXT = 0;
    public static  int IMAGE = 1;
    public static  int BLANK = 2;

    /**
     * Claims the rows whose type equals TEXT and writes the key and value into the two text views.
     */
    private ItemViewDelegate<ElectronicContractItemBean> text = new ItemViewDelegate<ElectronicContractItemBean>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.app_electronic_contract_info_text_item;
        }

        @Override
        public boolean isForViewType(ElectronicContractItemBean item, int position) {
            return item.type == TEXT;
        }

        @Override
        public void convert(ViewHolder holder, ElectronicContractItemBean item, int position) {
            holder.setText(R.id.tv_key,item.key);
            holder.setText(R.id.tv_content,item.value);
        }
    };

    /**
     * Claims the IMAGE rows; one row carries three images together, each with its own label text
     * and URL.
     */
    private ItemViewDelegate<ElectronicContractItemBean> pic = new ItemViewDelegate<ElectronicContractItemBean>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.app_electronic_contract_info_pic_item;
        }

        @Override
        public boolean isForViewType(ElectronicContractItemBean item, int position) {
            return item.type == IMAGE;
        }

        @Override
        public void convert(ViewHolder holder, ElectronicContractItemBean item, int position) {
            //身份证正面，身份证反面，本人照
            holder.setText(R.id.tv_front,item.frontUrlKey);
            holder.setText(R.id.tv_back,item.backUrlKey);
            holder.setText(R.id.tv_whole,item.wholeUrlKey);

            // The three loads differ only in their URL and target view, and each one uses the same
            // drawable as both placeholder and error image, so a failed or missing URL leaves the
            // default background in place.
            ImageLoader.getInstance().displayImage(
                    mContext,
                    new ImageLoaderOptions.Builder(item.frontUrl)
                            .placeholder(R.drawable.base_default_bg_detail_list_image)
                            .error(R.drawable.base_default_bg_detail_list_image)
                            .setImageView((ImageView)holder.getView(R.id.iv_front)).build());
            ImageLoader.getInstance().displayImage(
                    mContext,
                    new ImageLoaderOptions.Builder(item.backUrl)
                            .placeholder(R.drawable.base_default_bg_detail_list_image)
                            .error(R.drawable.base_default_bg_detail_list_image)
                            .setImageView((ImageView)holder.getView(R.id.iv_back)).build());
            ImageLoader.getInstance().displayImage(
                    mContext,
                    new ImageLoaderOptions.Builder(item.wholeUrl)
                            .placeholder(R.drawable.base_default_bg_detail_list_image)
                            .error(R.drawable.base_default_bg_detail_list_image)
                            .setImageView((ImageView)holder.getView(R.id.iv_whole)).build());
        }
    };

    /**
     * Claims the BLANK rows; convert is empty because the layout alone makes the gap.
     */
    private ItemViewDelegate<ElectronicContractItemBean> blank = new ItemViewDelegate<ElectronicContractItemBean>() {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.app_electronic_contract_info_blank;
        }

        @Override
        public boolean isForViewType(ElectronicContractItemBean item, int position) {
            return item.type == BLANK;
        }

        @Override
        public void convert(ViewHolder holder, ElectronicContractItemBean item, int position) {
        }
    };

    public ElectronicContractAdapter(Context context, List<ElectronicContractItemBean> datas) {
        super(context, datas);
        // The image delegate reads mContext when loading pictures, so it is set here, before any
        // row is bound.
        mContext = context;
        addItemViewDelegate(text);
        addItemViewDelegate(pic);
        addItemViewDelegate(blank);
    }
}
