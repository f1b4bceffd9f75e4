/*
 * Feeds an alphabetically sectioned list built on IMLetterSortAdapter, which supplies the entity
 * list, the inflater and each row's view type. Type 1 rows show a letter header and type 0 rows
 * show a text label with an image loaded by Glide. Each type has its own layout and a holder
 * stored as the view's tag, so a recycled convertView is reused without further lookups.
 */
package car.wuba.saas.stock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.stock.R;

import com.bumptech.glide.Glide;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.IMLetterSortAdapter;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.IMLetterStrategy;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;

import java.util.List;

public class LetterSortAdapter extends IMLetterSortAdapter<LetterSortEntity> {

    public LetterSortAdapter(Context context, List list, IMLetterStrategy imLetterStrategy) {
        super(context, list, imLetterStrategy);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View itemView = convertView;

        LetterSortEntity entity = mList.get(position);
        // Any type other than 0 or 1 falls through and returns convertView unchanged, which may be
        // null.
        int type = getItemViewType(position);
        // 1: letter header row, 0: content row
        switch (type) {
            case 1:
                itemView = createHeadView(convertView, entity);
                break;
            case 0:
                itemView = createContentView(convertView, entity, position);
                break;
            default:
                break;
        }

        return itemView;
    }

    private View createHeadView(View convertView, LetterSortEntity entity) {
        View itemView;

        HeadHolder headHolder;
        // The tag cast below only holds if the list hands back a view of the same type; this
        // relies on getItemViewType and getViewTypeCount from the base class.
        if (convertView == null) {
            itemView = inflater.inflate(R.layout.stock_fragment_filter_city_title_item, null);
            headHolder = new HeadHolder();
            headHolder.header = (TextView) itemView.findViewById(R.id.tv_title);
            itemView.setTag(headHolder);
        } else {
            itemView = convertView;
            headHolder = (HeadHolder) itemView.getTag();
        }
        headHolder.header.setText(entity.getHeader());

        return itemView;
    }

    private View createContentView(View convertView, LetterSortEntity entity, int position) {
        View itemView;

        ContentHolder holder;
        if (convertView == null) {
            itemView = inflater.inflate(R.layout.stock_fragment_filter_brand_item, null);
            holder = new ContentHolder();
            holder.content = (TextView) itemView.findViewById(R.id.tv_title);
            holder.imageView = (ImageView) itemView.findViewById(R.id.im_title);
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (ContentHolder) itemView.getTag();
        }

        holder.content.setText(entity.getContent());
        // For content rows the entity's header field is used as the image source, with null or
        // empty turned into ""; the car icon shows while loading and is reused on error.
        Glide.with(itemView.getContext()).load(TextUtils.isEmpty(entity.getHeader()) ? "" : entity.getHeader()).placeholder(R.drawable.stock_type_car_icon).error(R.drawable.stock_type_car_icon).into(holder.imageView);
        return itemView;
    }

    static final class HeadHolder {
        TextView header;
    }

    static final class ContentHolder {
        TextView content;
        ImageView imageView;
    }

    /**
     * Recycling needs this count to cover both types 0 and 1, so the base value must stay at least
     * 2.
     */
    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }
}
