/*
 * Backs the selection list with one checkbox per entry, labelled with the entry's name or, if that
 * is empty, its telephone. The checked state is kept by position in selectArray, and the checked
 * entries are kept in selectPhone. Each click updates both and hands selectPhone to the registered
 * SelectCountListener. All state is static, shared with the static ClickListener and by every
 * instance, so the owner calls resetCount when it is done.
 */
package com.dortefen.mobile.crm.bussiness.car.displaylib.bulksms;

import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.dortefen.mobile.crm.bussiness.car.R;
import com.dortefen.mobile.crm.bussiness.car.displaymodel.PAddressBook;

import java.util.ArrayList;

public class BulkSmsAdapter extends BaseAdapter {

    /**
     * Static so the static ClickListener can reach them. Each new adapter replaces listData and
     * selectArray, but selectPhone and countListener persist until they are reset or replaced.
     */
    private static ArrayList<PAddressBook> listData;
    private static ArrayList<PAddressBook> selectPhone;
    private static SelectCountListener countListener;
    private static SparseBooleanArray selectArray;

    public BulkSmsAdapter(ArrayList<PAddressBook> list) {
        listData = list;
        selectArray = new SparseBooleanArray();
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_bulk_sms, parent, false);
            holder.box = (CheckBox) convertView.findViewById(R.id.crm_car_bulk_sms_select_contact_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, because a recycled row may now show a different position.
        holder.box.setOnClickListener(new ClickListener(position));
        setData(position, holder);
        return convertView;
    }

    static class ViewHolder {
        CheckBox box;
    }

    private void setData(int position, ViewHolder holder) {
        // Positions that were never clicked read as false, so their boxes show unchecked.
        if (selectArray.get(position)) {
            holder.box.setChecked(true);
        } else {
            holder.box.setChecked(false);
        }
        PAddressBook bean = listData.get(position);
        if (!TextUtils.isEmpty(bean.getName())) {
            holder.box.setText(bean.getName());
        } else if(!TextUtils.isEmpty(bean.getTelephone())){
            holder.box.setText(bean.getTelephone());
        }
    }

    static class ClickListener implements View.OnClickListener {

        private int pos;

        public ClickListener(int position) {
            pos = position;
        }

        @Override
        public void onClick(View view) {
            CheckBox cb = ((CheckBox) view);
            if (view.getId() == R.id.crm_car_bulk_sms_select_contact_cb) {
                // Created lazily, so after resetCount the next click starts an empty selection.
                if (selectPhone == null) {
                    selectPhone = new ArrayList<>();
                }
                if (cb.isChecked()) {
                    selectArray.put(pos, true);
                    selectPhone.add(listData.get(pos));
                } else {
                    selectArray.put(pos, false);
                    // Removes the first entry equal to the one at pos.
                    selectPhone.remove(listData.get(pos));
                }
                if (countListener != null) {
                    countListener.selectPhone(selectPhone);
                }
            }
        }
    }

    /**
     * Clears only the selected entries; selectArray keeps its checked positions until a new
     * adapter is built.
     */
    public void resetCount() {
        selectPhone = null;
    }

    public interface SelectCountListener {
        void selectPhone(ArrayList<PAddressBook> selectPhoneList);
    }

    public void setSelectCountListener(SelectCountListener listener) {
        countListener = listener;
    }
}
