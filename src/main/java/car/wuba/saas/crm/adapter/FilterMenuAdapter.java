package car.wuba.saas.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.crm.R;

import java.util.List;

/**
 * A drop-down menu's choices, one line each; the chosen line is shown in the highlight colour and reported to the
 * listener.
 */
public class FilterMenuAdapter extends RecyclerView.Adapter<FilterMenuAdapter.MenuHolder> {

    private final Context mCtx;
    private final List<String> items;
    private int selected = 0;
    private OnItemSelectListener listener;

    public FilterMenuAdapter(Context context, List<String> items) {
        this.mCtx = context;
        this.items = items;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuHolder(LayoutInflater.from(mCtx).inflate(R.layout.crm_filter_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MenuHolder holder, int position) {
        holder.text.setText(items.get(position));
        holder.text.setTextColor(mCtx.getResources().getColor(position == selected ? R.color.color_FF552E : R.color.color_666666));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                selected = pos;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemSelected(items.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemSelectListener {
        void onItemSelected(String selectedItem);
    }

    static class MenuHolder extends RecyclerView.ViewHolder {
        final TextView text;

        MenuHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_menu_item);
        }
    }
}
