/*
 * Shows a full-width dialog pinned to the bottom of the screen, holding a title and a vertical
 * RecyclerView list of choices. initViews looks up the title and list views and gives the list a
 * vertical LinearLayoutManager; setTitle and setAdapter write into those views, so they work only
 * after initViews has run. PickerListAdapter binds each AbsItem's display text into a
 * PickerListHolder. Rows whose getSeleted returns true get the configured color and size, bold
 * text and both dividers. Taps and long presses go to a single OnItemClickListener along with the
 * row's current adapter position. PickerListHolder keeps the layout's own styling so that
 * unselected rows can be put back to it.
 */
package car.wuba.saas.ui.dialogs.parts;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.ui.R;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;

import java.util.List;

public class ListPickerDialog extends AlertBaseDialog {

    private TextView title_tv;

    private RecyclerView rv;

    public ListPickerDialog(Context context) {
        super(context);
    }

    @Override
    public View getContentView(LayoutInflater inflater) {
        // Inflated with a null parent, so the root's layout params are not applied here; the
        // window's size and position come from getLayoutParams instead.
        return inflater.inflate(R.layout.ui_picker_list_layout, null);
    }

    /**
     * Returns this so calls can be chained; rv is assigned only in initViews, so this must be
     * called after it.
     */
    public ListPickerDialog setAdapter(PickerListAdapter adapter) {
        rv.setAdapter(adapter);
        return this;
    }

    public ListPickerDialog setTitle(String title) {
        title_tv.setText(title);
        return this;
    }

    @Override
    public void initViews(View rootView) {
        title_tv = rootView.findViewById(R.id.title_tv);
        rv = rootView.findViewById(R.id.rv);
        // The list scrolls vertically and is not reversed, so item 0 sits at the top.
        rv.setLayoutManager(new LinearLayoutManager(rootView.getContext(),
                                                    RecyclerView.VERTICAL,
                                                    false));

    }

    /**
     * Pins the window to the bottom edge across the full width, with its height following the
     * content and the uiPopupAnimation style for enter and exit.
     */
    @Override
    public WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = R.style.uiPopupAnimation;
        return params;
    }

    /**
     * Callback for row taps; the boolean from onItemLongClick is handed back to Android as whether
     * the long press was consumed.
     */
    public interface OnItemClickListener {

        void onItemClick(View itemView,
                         RecyclerView.ViewHolder viewHolder,
                         int position);

        boolean onItemLongClick(View itemView,
                                RecyclerView.ViewHolder viewHolder,
                                int position);

    }

    public interface AbsItem {
        boolean getSeleted();

        String getShow();
    }

    /**
     * items and the listener are read at bind and click time, so replacing them takes effect on
     * the next bind or click; none of the setters here notify the adapter of changes.
     */
    public static class PickerListAdapter extends RecyclerView.Adapter<PickerListHolder> {

        public List<AbsItem> items;
        public Context mContext;

        /**
         * Applied in sp units to selected rows; it stays 0 until setSelectedTextSize is called.
         */
        public int mSelectedTextSize;

        /**
         * Despite its name, this is passed straight to setTextColor, so it must hold a color value
         * rather than a resource id.
         */
        public int mSelectedColorId;
        public OnItemClickListener mOnItemClickListener;

        public PickerListAdapter(Context mContext, List<AbsItem> items) {
            this.items = items;
            this.mContext = mContext;
        }

        public PickerListAdapter setOnItemClickListener(OnItemClickListener listener) {
            mOnItemClickListener = listener;
            return this;
        }

        public PickerListAdapter setSelectedTextColor(int color) {
            mSelectedColorId = color;
            return this;
        }

        public PickerListAdapter setSelectedTextSize(int size) {
            mSelectedTextSize = size;
            return this;
        }

        @NonNull
        @Override
        public PickerListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(mContext)
                                      .inflate(R.layout.ui_picker_list_item, parent, false);
            PickerListHolder holder = new PickerListHolder(item);
            // Listeners are attached once per holder when it is created rather than in
            // onBindViewHolder, so a recycled holder never stacks extra listeners.
            setListener(parent, holder, viewType);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull PickerListHolder holder, int position) {
            // A null list binds nothing; getItemCount reports 0 in that case, so RecyclerView does
            // not normally ask for a bind.
            if (items == null){
                return;
            }
            // Selected rows are styled here, and unselected rows are reset to the holder's
            // original layout styling so a recycled holder does not keep an earlier row's look.
            if (items.get(position).getSeleted()) {
                holder.tv.setTextColor(mSelectedColorId);
                holder.tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mSelectedTextSize);
                holder.tv.getPaint().setFakeBoldText(true);
                holder.bottom_divide.setVisibility(View.VISIBLE);
                holder.top_divide.setVisibility(View.VISIBLE);
            } else {
                holder.tv.setTextColor(holder.defaultTextColors);
                // getTextSize gave the default in pixels, so it is restored with COMPLEX_UNIT_PX;
                // the selected size above is in sp, so a value of 16 renders at 16 sp, scaled by
                // density and font scale.
                holder.tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize);
                holder.tv.getPaint().setFakeBoldText(holder.defaultFakeBold);
                holder.bottom_divide.setVisibility(holder.defaultBottomVisibility);
                holder.top_divide.setVisibility(holder.defaultTopVisibility);
            }

            holder.tv.setText(items.get(position).getShow());

        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        protected void setListener(ViewGroup parent, final RecyclerView.ViewHolder viewHolder, int viewType) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is looked up at click time so it matches the row's current
                        // place after inserts or moves; it can be RecyclerView.NO_POSITION while a
                        // layout update is pending.
                        final int position = viewHolder.getAdapterPosition();
                        mOnItemClickListener.onItemClick(v, viewHolder, position);
                    }
                }

            });

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemClickListener != null) {
                        final int position = viewHolder.getAdapterPosition();
                        return mOnItemClickListener.onItemLongClick(v, viewHolder, position);
                    }
                    // Without a listener, the long press is reported as not consumed.
                    return false;
                }
            });
        }

    }

    /**
     * Holds the row's text view and its two divider views, plus their styling as inflated.
     */
    public static class PickerListHolder extends RecyclerView.ViewHolder {
        public TextView tv;

        public View top_divide;
        public View bottom_divide;

        public PickerListHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
            top_divide = itemView.findViewById(R.id.top_divide);
            bottom_divide = itemView.findViewById(R.id.bottom_divide);
            // Captured from the freshly inflated layout before any bind changes it, so these
            // values are the unselected look that onBindViewHolder restores.
            defaultTextColors = tv.getTextColors();
            defaultTextSize = tv.getTextSize();
            defaultFakeBold = tv.getPaint().isFakeBoldText();
            defaultTopVisibility = top_divide.getVisibility();
            defaultBottomVisibility = bottom_divide.getVisibility();
        }

        private final ColorStateList defaultTextColors;
        private final float defaultTextSize;
        private final boolean defaultFakeBold;
        private final int defaultTopVisibility;
        private final int defaultBottomVisibility;
    }
}
