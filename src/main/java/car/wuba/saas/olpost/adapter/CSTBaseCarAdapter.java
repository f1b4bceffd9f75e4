/*
 * Holds car rows in one list that subclasses bind to views, and redraws after rows are added or
 * cleared.
 */
package car.wuba.saas.olpost.adapter;

import android.widget.BaseAdapter;

import car.wuba.saas.olpost.bean.CarCluesDatas.RespDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手车线索管理列表的adapter
 */

public abstract class CSTBaseCarAdapter extends BaseAdapter {

    protected List<RespDataBean> datas = new ArrayList<>();

    /**
     * 添加数据
     * @param datas
     */
    public void addDatas(List<RespDataBean> datas) {
        // Null input is ignored without a redraw.
        if (datas == null) return;

        this.datas.addAll(datas);

        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clearDatas() {
        // The list is redrawn right after clearing.
        this.datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the held list itself, so changes through it skip the redraw.
     */
    public List<RespDataBean> getDatas() {
        return datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }
}
