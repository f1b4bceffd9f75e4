/*
 * Builds a city picker from one flat list of row beans. Each bean is drawn by the delegate whose
 * field it carries: an index letter, a nested list of centre cities, or a single city name.
 * Centre-city rows host their own grid RecyclerView backed by RegisterSelectCityCenterAdapter.
 * Both that grid and the single-city rows report a tap as an id and a name through the one
 * CallBack set by setCallBack, and with no CallBack set a tap does nothing.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.base.adapter.recycler.ItemViewDelegate;
import com.solrino.base.adapter.recycler.MultiItemTypeAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.base.bean.resp.RespCityBean;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.RespRegisterCityItemBean;

import java.util.List;

public class RegisterSelectCityAdapter extends MultiItemTypeAdapter<RespRegisterCityItemBean> {

    private Context context;
    /**
     * Read when a tap happens, not at bind time, so a CallBack set after rows are bound still
     * receives their taps.
     */
    private CallBack callBack;

    public RegisterSelectCityAdapter(Context context, List<RespRegisterCityItemBean> datas) {
        super(context, datas);
        // Kept so the nested centre-city adapter and its GridLayoutManager can be built during
        // each bind.
        this.context = context;
        addItemViewDelegate(indexItemViewDelegate);
        addItemViewDelegate(centerCityItemDelegate);
        addItemViewDelegate(allCityItemViewDelegate);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives the chosen city's id and name, both as strings, from the centre grid and from plain
     * city rows alike.
     */
    public interface CallBack {
        void callBack(String id, String name);
    }

    //城市索引标题
    private ItemViewDelegate<RespRegisterCityItemBean> indexItemViewDelegate = new ItemViewDelegate<RespRegisterCityItemBean>() {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.ui_register_select_city_item_index_layout;
        }

        @Override
        public boolean isForViewType(RespRegisterCityItemBean item, int position) {
            // Index rows are the beans whose index is non-null.
            return item.getIndex() != null;
        }

        @Override
        public void convert(ViewHolder holder, RespRegisterCityItemBean respRegisterCityItemBean, int position) {
            holder.setText(R.id.id_register_select_city_index_tv, respRegisterCityItemBean.getIndex());
        }

    };

    private ItemViewDelegate<RespRegisterCityItemBean> centerCityItemDelegate = new ItemViewDelegate<RespRegisterCityItemBean>() {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.ui_register_select_city_item_center_layout;
        }

        @Override
        public boolean isForViewType(RespRegisterCityItemBean item, int position) {
            // Centre rows are the beans that carry a non-null centre-city list.
            return item.getCenterCityList() != null;
        }

        @Override
        public void convert(ViewHolder holder, RespRegisterCityItemBean respRegisterCityItemBean, int position) {
            // The centre row layout's root is itself a RecyclerView, so the convert view is cast
            // directly.
            RecyclerView centerView = (RecyclerView) holder.getConvertView();
            // A fresh nested adapter and listener are made on every bind, so the grid always shows
            // the list of the bean now bound to this row.
            RegisterSelectCityCenterAdapter itemCenterAdapter = new RegisterSelectCityCenterAdapter(context, respRegisterCityItemBean.getCenterCityList());
            centerView.setAdapter(itemCenterAdapter);
            itemCenterAdapter.setOnItemClickListener(new OnItemClickListener<RespCityBean>() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, RespCityBean respCityBean, int position) {
                    if (callBack != null) {
                        // Centre cities pass their id as given, while plain rows convert theirs
                        // with String.valueOf, so both reach the CallBack as strings.
                        callBack.callBack(respCityBean.getCityID(), respCityBean.getCityName());
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, RespCityBean respCityBean, int position) {
                    return false;
                }
            });
            // The nested grid lays centre cities out four to a row.
            centerView.setLayoutManager(new GridLayoutManager(context, 4));
        }

    };

    private ItemViewDelegate<RespRegisterCityItemBean> allCityItemViewDelegate = new ItemViewDelegate<RespRegisterCityItemBean>() {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.ui_register_select_city_item_all_layout;
        }

        @Override
        public boolean isForViewType(RespRegisterCityItemBean item, int position) {
            // Plain city rows are the beans with a non-null city name.
            return item.getCityName() != null;
        }

        @Override
        public void convert(ViewHolder holder, RespRegisterCityItemBean respRegisterCityItemBean, int position) {
            // The click listener below captures this final copy, so a tap reports the bean that
            // was bound when the listener was set.
            final RespRegisterCityItemBean itemBean = respRegisterCityItemBean;
            TextView tv = (TextView) holder.getView(R.id.id_register_select_city_item_tv);
            // The layout's own text colors are kept on the view, so a recycled view that once showed
            // a checked city gets them back when it later shows an unchecked one.
            ColorStateList defaultColors = (ColorStateList) tv.getTag(R.id.id_register_select_city_item_tv);
            if (defaultColors == null) {
                defaultColors = tv.getTextColors();
                tv.setTag(R.id.id_register_select_city_item_tv, defaultColors);
            }
            if (itemBean.isChecked()) {
                tv.setTextColor(Color.parseColor("#FF5A37"));
            } else {
                tv.setTextColor(defaultColors);
            }
            holder.setText(R.id.id_register_select_city_item_tv, itemBean.getCityName());
            // The listener is set on every bind so that a tap reports this row's city.
            holder.setOnClickListener(R.id.id_register_select_city_item_tv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.callBack(String.valueOf(itemBean.getCityId()), itemBean.getCityName());
                    }
                }
            });
        }
    };

}
