/*
 * Lists car configuration entries using two row kinds, chosen per item. Type 0 becomes a section
 * header that shows its text. Any other type becomes a content row that shows the name, with the
 * divider hidden on rows flagged isFirst. The constructor registers both delegates, and their
 * conditions are complementary, so each item matches exactly one.
 */
package com.solrino.buyerphone.auction6.adapter;

import android.content.Context;
import android.widget.TextView;

import com.solrino.base.adapter.recycler.ItemViewDelegate;
import com.solrino.base.adapter.recycler.MultiItemTypeAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.auction6.bean.ConfigItemBean;

import java.util.List;

public class CarConfigAdapter extends MultiItemTypeAdapter<ConfigItemBean> {
    private ItemViewDelegate<ConfigItemBean> header = new ItemViewDelegate<ConfigItemBean>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.app_car_config_item_header;
        }

        @Override
        public boolean isForViewType(ConfigItemBean item, int position) {
            return item.type == 0;
        }

        @Override
        public void convert(ViewHolder holder, ConfigItemBean configItemBean, int position) {
            // The header layout's root view must be a TextView for this cast to work.
            TextView tvTitle = (TextView)holder.getConvertView();
            tvTitle.setText(configItemBean.text);
        }
    };

    private ItemViewDelegate<ConfigItemBean> content = new ItemViewDelegate<ConfigItemBean>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.app_car_config_item_content;
        }

        @Override
        public boolean isForViewType(ConfigItemBean item, int position) {
            return item.type != 0;
        }

        @Override
        public void convert(ViewHolder holder, ConfigItemBean configItemBean, int position) {
            holder.setText(R.id.tvConfigName, configItemBean.text);
            // Rows flagged isFirst hide their divider; every other content row shows it.
            holder.setVisible(R.id.divider, !configItemBean.isFirst);
        }
    };

    public CarConfigAdapter(Context context, List<ConfigItemBean> datas) {
        super(context, datas);
        addItemViewDelegate(header);
        addItemViewDelegate(content);
    }
}
