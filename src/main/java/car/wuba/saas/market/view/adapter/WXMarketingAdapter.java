/*
 * Shows a list of marketing entries as cards. Each card gets a gradient background built from the
 * item's comma-separated colour list, a title, and an icon looked up by drawable name when the row
 * is bound. The list passed to the constructor is kept by reference and read on every bind. Clicks
 * are forwarded, with the bound position, to one optional listener set through
 * setOnMarketItemClickListener.
 */
package car.wuba.saas.market.view.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.market.R;
import car.wuba.saas.market.model.WXMarketingBean;

import java.util.List;

public class WXMarketingAdapter extends RecyclerView.Adapter<WXMarketingAdapter.WXMarketHolder> {
    /**
     * Held by reference, not copied; a null list makes getItemCount report zero rows.
     */
    private List<WXMarketingBean.WXMarketItem> data;
    private OnMarketItemClickListener listener;


    public WXMarketingAdapter(List<WXMarketingBean.WXMarketItem> mData){
        this.data = mData;
    }

    @Override
    public WXMarketHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_wx_item, parent, false);
        return new WXMarketHolder(v);
    }


    public List<WXMarketingBean.WXMarketItem> getData() {
        return data;
    }

    @Override
    public void onBindViewHolder(WXMarketHolder holder, final int position) {
        final WXMarketingBean.WXMarketItem item = data.get(position);

        // A colour entry that Color.parseColor cannot read makes it throw
        // IllegalArgumentException, so the bind fails.
        GradientDrawable bgShape = getBGShape(item.getBgColors());
        holder.itemView.setBackgroundDrawable(bgShape);

        holder.mTitle.setText(item.getTitle());

        Resources resources = holder.mIcon.getResources();
        // Treats the item's image string as a drawable name in this app's package; getIdentifier
        // returns 0 when no drawable has that name.
        int identifier = resources.getIdentifier(item.getImageUri(), "drawable", holder.itemView.getContext().getPackageName());

        holder.mIcon.setImageResource(identifier);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after the row was
                // bound still receives the click.
                if (null != listener) {
                    listener.onItemClick(v , position);
                }
            }
        });
        // Clickability follows the item's enable flag; it is set after the listener, which would
        // otherwise make the view clickable again.
        holder.itemView.setClickable(item.isEnable());
    }

    @Override
    public int getItemCount() {
        return null == data ? 0 : data.size();
    }



    public static class WXMarketHolder extends RecyclerView.ViewHolder {
        public ImageView mIcon;
        public TextView mTitle;

        public WXMarketHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.icon);
            mTitle = itemView.findViewById(R.id.title);
        }
    }

    /**
     * Splits the string on commas and parses each part, so "#FF8800,#FF2200" gives two colours.
     * RIGHT_LEFT puts the first colour at the right edge and fades to the last at the left. A null
     * string throws on split.
     */
    private GradientDrawable getBGShape(String bgColor) {
        String[] splitColor = bgColor.split(",");
        int[] colorArr=new int[splitColor.length];

        for (int i = 0; i < splitColor.length; i++) {
            colorArr[i] = Color.parseColor(splitColor[i]);
        }

        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colorArr);

        // The radius is in pixels, not dp, so corners look smaller on denser screens.
        drawable.setCornerRadius(8);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        return drawable;

    }

    public void setOnMarketItemClickListener(OnMarketItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnMarketItemClickListener {
        void onItemClick(View item, int pos);
    }
}
