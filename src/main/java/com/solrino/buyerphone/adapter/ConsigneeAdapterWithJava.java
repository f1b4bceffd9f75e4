/*
 * Shows the pickup-person list in a RecyclerView with one checkbox per row, and keeps at most one
 * person selected. Each bean's selected flag (1 selected, 0 not) is the real selection state, and
 * index mirrors the position of the selected row. Binding fills the name, phone and ID text by
 * carrier type. It also sets index from the bean and wires the checkbox so that checking one row
 * clears every flag and rebinds the whole list. A help icon is shown only for the logistics
 * carrier type, and it reports taps through OnQuestionMarkClickListener.
 */
package com.solrino.buyerphone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrino.base.adapter.recycler.AdvancedAdapter;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.OrderCarrierBeanWithJava;

import java.util.List;

/**
 * 功能: 提车人列表展示
 */
public class ConsigneeAdapterWithJava extends AdvancedAdapter {
    /**
     * When false, every checkbox is drawn with the unchangeable style and disabled, so the user
     * cannot change the selection; the constructor starts it as true.
     */
    private boolean canSelectCarrier;

    //记录当前选择谁的index
    public int index = -1;
    /**
     * Backing list shared with the caller through getList; the selected flags written by the
     * checkbox listener land directly on these beans.
     */
    private List<OrderCarrierBeanWithJava> list;

    public List<OrderCarrierBeanWithJava> getList() {
        return list;
    }

    /**
     * 内容：设置可选择提车人
     */
    public void setCanSelectCarrier(boolean canSelectCarrier) {
        this.canSelectCarrier = canSelectCarrier;
    }

    public ConsigneeAdapterWithJava(List<OrderCarrierBeanWithJava> list) {
        this.list = list;
        //默认可以选择提车人
        this.canSelectCarrier = true;
    }

    /**
     * 内容：刷新提车人数据
     */
    public void setData(List<OrderCarrierBeanWithJava> list){
        // The index is reset because it belongs to the old list; binding sets it again when a row
        // whose bean has selected == 1 is bound.
        index = -1;
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    protected long getAdvanceItemId(int position) {
        // The ID comes from the bean's hashCode, not from its position, so it follows the bean
        // when rows move.
        return list.get(position).hashCode();
    }

    @Override
    protected int getAdvanceCount() {
        return list.size();
    }

    @Override
    protected void onBindAdvanceViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ItemView itemView = (ItemView) holder;
        OrderCarrierBeanWithJava item = list.get(position);
        // Type 1 is the account holder and type 2 an authorized pickup person; both show the
        // decoded phone and ID number. Type 3 is logistics pickup, which blanks the phone, shows
        // fixed text and shows the help icon.
        switch (item.getCarrierType()) {
            case 1:
                itemView.name.setText(StringUtils.joinStr("账号本人：", item.getCarrierName()));
                itemView.phone.setText(StringUtils.phoneNoDecode(item.getMobile()));
                itemView.identify.setText(StringUtils.joinStr("身份证：", StringUtils.IDCardNoDecode(item.getIdCard())));
                itemView.questionMark.setVisibility(View.GONE);
                break;
            case 2:
                itemView.name.setText(StringUtils.joinStr("授权提车人：", item.getCarrierName()));
                itemView.phone.setText(StringUtils.phoneNoDecode(item.getMobile()));
                itemView.identify.setText(StringUtils.joinStr("身份证：", StringUtils.IDCardNoDecode(item.getIdCard())));
                itemView.questionMark.setVisibility(View.GONE);
                break;
            case 3:
                itemView.name.setText(StringUtils.joinStr("授权提车人：", item.getCarrierName()));
                itemView.phone.setText("");
                itemView.identify.setText("您委托安达物流运输，由物流公司提车");
                itemView.questionMark.setVisibility(View.VISIBLE);
                // The click listener is attached only in the type 3 branch; the other types hide
                // the icon with GONE instead.
                itemView.questionMark.setOnClickListener(v -> {
                   if(onQuestionMarkClickListener != null){
                       onQuestionMarkClickListener.onQuestionMarkClick();
                   }
                });
                break;
        }
        if (canSelectCarrier) {
            itemView.cbSetConsignee.setButtonDrawable(R.drawable.xml_checkbox_consignee);
            itemView.cbSetConsignee.setEnabled(true);
        } else {
            itemView.cbSetConsignee.setButtonDrawable(R.drawable.xml_checkbox_consignee_unchangeable);
            itemView.cbSetConsignee.setEnabled(false);
        }
        // The old listener must be detached before setChecked, or the listener carried over from a
        // recycled row would fire and clear every selection during binding.
        itemView.cbSetConsignee.setOnCheckedChangeListener(null);
        if (item.getSelected() == 1) {
            itemView.cbSetConsignee.setChecked(true);
            // Binding is what sets index for a preselected row, so index is only set once that row
            // has been bound.
            index = position;
        } else {
            itemView.cbSetConsignee.setChecked(false);
        }
        // Checking a row clears all flags, marks this bean, and rebinds every row, so the other
        // checkboxes come back unchecked. For example, with rows 0 and 2, checking row 2 after row
        // 0 leaves only bean 2 with selected == 1 and index 2. Unchecking clears all flags and
        // sets index to -1 without a rebind.
        itemView.cbSetConsignee.setOnCheckedChangeListener((buttonView, isChecked) -> {
            removeAllSelected();
            if (isChecked) {
                index = position;
                item.setSelected(1);
                notifyDataSetChanged();
            } else {
                index = -1;
            }
        });
    }

    /**
     * 用于移除所有item的选中选项
     */
    private void removeAllSelected() {
        // A null list is skipped here; every non-null bean gets its selected flag set to 0,
        // including the one being checked.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelected(0);
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateAdvanceViewHolder(ViewGroup parent, int viewType) {
        return new ItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_item_consignee, parent, false));
    }

    @Override
    public int getAdvanceViewType(int position) {
        // Every row uses the single ItemView layout, so the view type is always 0.
        return 0;
    }

    /**
     * Looks up the row's five child views once, when the holder is created, so binding does not
     * search the layout again.
     */
    class ItemView extends RecyclerView.ViewHolder {

        /**
         * 姓名
         */
        TextView name;
        /**
         * 手机号
         */
        TextView phone;
        /**
         * 身份证号
         */
        TextView identify;
        /**
         * 帮助问号
         */
        ImageView questionMark;
        /**
         * 设置收车人
         */
        CheckBox cbSetConsignee;

        public ItemView(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.uitv_name);
            phone = itemView.findViewById(R.id.uitv_phone);
            identify = itemView.findViewById(R.id.uitv_identify);
            questionMark = itemView.findViewById(R.id.uiiv_question_mark);
            cbSetConsignee = itemView.findViewById(R.id.uicb_setConsignee);
        }
    }

    private OnQuestionMarkClickListener onQuestionMarkClickListener;

    public void setOnQuestionMarkClickListener(OnQuestionMarkClickListener onQuestionMarkClickListener){
        this.onQuestionMarkClickListener = onQuestionMarkClickListener;
    }

    /**
     * Reports taps on the help icon of a type 3 row; with no listener set, the tap does nothing.
     */
    public interface OnQuestionMarkClickListener {
        /**
         * 内容：点击了帮助问号
         */
        void onQuestionMarkClick();
    }
}
