/*
 * A color filter with sixteen options, where index 0 means no limit and indexes 1 to 15 are single
 * colors. selectList runs parallel to both arrays by index and holds each option's selected state.
 * Tapping index 0 clears every color and selects it. Tapping a color clears index 0 and toggles
 * that color, with at most three colors selected at once. getColor reads selectList to build the
 * chosen labels as one comma-joined string.
 */
package car.wuba.saas.crm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.crm.R;
import car.wuba.saas.crm.view.CSTSelectorView;
import car.wuba.saas.tools.StringUtil;

import java.util.ArrayList;

public class CheckColorAdapter extends RecyclerView.Adapter<CheckColorAdapter.ColorViewHolder> {

    private String color_texts[] = new String[]{
            "不限", "黑色", "白色", "灰色", "银色", "红色", "蓝色", "黄色",
            "棕色", "绿色", "橙色", "紫色", "香槟", "金色", "粉红", "其他"
    };

    /**
     * Runs parallel to color_texts by index; entry 0, the no-limit option, holds 0 instead of a
     * drawable id.
     */
    private int color_images[] = new int[]{
            0, R.drawable.crm_ic_black_dot, R.drawable.crm_ic_white_dot, R.drawable.crm_ic_gray_dot, R.drawable.crm_ic_silver_dot,
            R.drawable.crm_ic_red_dot, R.drawable.crm_ic_blue_dot, R.drawable.crm_ic_yellow_dot, R.drawable.crm_ic_browm_dot,
            R.drawable.crm_ic_green_dot, R.drawable.crm_ic_orange_dot, R.drawable.crm_ic_purple_dot, R.drawable.crm_ic_champagne_dot,
            R.drawable.crm_ic_golden_dot, R.drawable.crm_ic_pink_dot, R.drawable.crm_ic_other_dot
    };

    private ArrayList<Boolean> selectList = new ArrayList<>();

    private LayoutInflater mLayoutInflater;

    /**
     * Starts with only the no-limit entry selected, and fills the list to sixteen entries to match
     * both arrays.
     */
    public CheckColorAdapter(Context context) {
        selectList.add(true);
        for (int i = 0; i < color_texts.length-1; i++) {
            selectList.add(false);
        }

        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(mLayoutInflater.inflate(R.layout.crm_color_dialog_item_view,parent,false));
    }

    @Override
    public void onBindViewHolder(final ColorViewHolder holder, final int position) {
        holder.selectorView.setText(color_texts[position]);
        holder.selectorView.setLeftImage(color_images[position]);
        // The view's selected state is always reset from selectList, so recycled holders show the
        // stored choice.
        holder.selectorView.setSelect(selectList.get(position));

        holder.selectorView.setSelectorOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (position == 0) {
                    if (selectList != null) {
                        // Starts at 1 so every color entry is cleared, and refreshes only the rows
                        // that actually changed.
                        for (int i = 1; i < color_texts.length; i++) {
                            if (selectList.get(i) == true) {
                                selectList.set(i,false);
                                notifyItemChanged(i);
                            }
                        }
                        holder.selectorView.setSelected(!holder.selectorView.isSelectState());
                        // Index 0 is set true even when it already was, so tapping no limit again
                        // never deselects it.
                        selectList.set(position,true);
                        notifyItemChanged(position);
                    }

                }else {
                    // Picking or dropping any color always cancels the no-limit entry first.
                    if (selectList.get(0)) {
                        holder.selectorView.setSelected(!holder.selectorView.isSelectState());
                        selectList.set(0,false);
                        notifyItemChanged(0);
                    }
                    // Counts selected colors before this tap, leaving out index 0. For example,
                    // with black, red and blue selected the count is 3, so a tap on a fourth color
                    // does nothing, while a tap on one of the three still clears it.
                    int selectCount = 0;
                    for (int i = 1; i < color_texts.length; i++) {
                        if (selectList.get(i)) {
                            selectCount++;
                        }
                    }

                    // Deselecting is always allowed. If the last selected color is cleared,
                    // nothing at all is selected, and getColor then returns an empty string.
                    if (selectList.get(position)) {
                        holder.selectorView.setSelected(!holder.selectorView.isSelectState());
                        selectList.set(position,false);
                        notifyItemChanged(position);
                    }else {
                        // at most three colors may be selected
                        if (selectCount < 3) {
                            holder.selectorView.setSelected(!holder.selectorView.isSelectState());
                            selectList.set(position,true);
                            notifyItemRangeChanged(position,1);
                        }
                    }
                }



            }
        });
    }

    @Override
    public int getItemCount() {
        return color_texts.length;
    }

    /**
     * Walks the options in array order, so the result follows list order, not tap order. For
     * example, with red then white tapped it returns "白色,红色". With only index 0 selected it
     * returns "不限".
     */
    public String getColor() {
        String color = new String();

        for (int i = 0; i < color_texts.length; i++) {
            if (selectList.get(i)) {
                // The first selected label is added with no leading comma; later ones are joined
                // with ",".
                if (TextUtils.isEmpty(color)) {
                    color = StringUtil.getInstance().buildString(new String[]{color, color_texts[i]});
                }else {
                    color = StringUtil.getInstance().buildString(new String[]{color,",",color_texts[i]});
                }
            }
        }

        return color;
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {

        CSTSelectorView selectorView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            selectorView = itemView.findViewById(R.id.color_selector);
        }
    }
}
