package car.wuba.saas.crm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.crm.R;
import car.wuba.saas.crm.model.ClientDatas;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer rows (the customer list and a car's matched customers): name, phone, stage and the last follow-up; a tap
 * opens the customer, the delete button asks to remove them.
 */
public class MatCustomerAdapter extends RecyclerView.Adapter<MatCustomerAdapter.CustomerHolder> {

    private final Context mCtx;
    private final List<ClientDatas.ClientBean> datas = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public MatCustomerAdapter(Context context) {
        mCtx = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setData(List<ClientDatas.ClientBean> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void appendData(List<ClientDatas.ClientBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = datas.size();
        datas.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void deleteClient(ClientDatas.ClientBean bean) {
        int pos = datas.indexOf(bean);
        if (pos < 0) {
            return;
        }
        datas.remove(pos);
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos, datas.size() - pos);
    }

    @Override
    public CustomerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomerHolder(LayoutInflater.from(mCtx).inflate(R.layout.crm_mat_customer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CustomerHolder holder, int position) {
        final ClientDatas.ClientBean bean = datas.get(position);
        holder.name.setText(TextUtils.isEmpty(bean.getName()) ? bean.getTelephone() : bean.getName());
        holder.phone.setText(bean.getTelephone());
        holder.type.setText(typeText(bean.getType()));
        holder.follow.setText(TextUtils.isEmpty(bean.getFollowTime()) ? "" : "跟进：" + bean.getFollowTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(bean);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onDeleteClick(bean);
                }
            }
        });
    }

    private static String typeText(String type) {
        if ("1".equals(type)) {
            return "售中";
        } else if ("2".equals(type)) {
            return "成交";
        } else if ("3".equals(type)) {
            return "无意向";
        }
        return "";
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ClientDatas.ClientBean clientBean);

        void onDeleteClick(ClientDatas.ClientBean clientBean);
    }

    static class CustomerHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView phone;
        final TextView type;
        final TextView follow;
        final View delete;

        CustomerHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_customer_name);
            phone = itemView.findViewById(R.id.tv_customer_phone);
            type = itemView.findViewById(R.id.tv_customer_type);
            follow = itemView.findViewById(R.id.tv_customer_follow);
            delete = itemView.findViewById(R.id.tv_customer_delete);
        }
    }
}
