package air.com.wuba.cardealertong.car.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.model.ColorListVo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.sortlist.IMSortAdapter;

import java.util.ArrayList;

/**
 * Alphabetical color list with letter headers. Items must be grouped by first letter for the
 * header logic to work.
 */
public class ColorListAdapter extends IMSortAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<ColorListVo.ColorItemBean> mArr = new ArrayList<>();

    public ColorListAdapter(Context context){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    private class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
    }

    @Override
    public int getCount() {
        return mArr.size();
    }

    @Override
    public Object getItem(int position) {
        return mArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * The section is the character code of the first letter, e.g. "B" gives 66. An empty letter
     * string throws.
     */
    @Override
    public int getSectionForPosition(int position) {
        return mArr.get(position).getLetter().charAt(0);
    }

    @Override
    public Object[] getSections() {
        // There is no section array; callers get null.
        return null;
    }

    /**
     * Scans linearly for the first row whose upper-cased first letter matches. Returns -1 when no
     * row does.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            ColorListVo.ColorItemBean mContent =  mArr.get(i);
            String sortStr = mContent.getLetter().toUpperCase();
            int firstChar = sortStr.charAt(0);

            if (firstChar == sectionIndex)
                return i;
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.post_city_list_sort_item, parent, false);

            holder.tvTitle = (TextView) convertView.findViewById(R.id.post_city_list_sort_item_title);
            holder.tvLetter = (TextView) convertView.findViewById(R.id.post_city_list_sort_item_letter);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ColorListVo.ColorItemBean city = mArr.get(position);
        int section = getSectionForPosition(position);
        int pos = getPositionForSection(section);
        // show the letter header only on the first item of each section
        if (position == pos) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(city.getLetter());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }

        holder.tvTitle.setText(mArr.get(position).getText());

        return convertView;
    }

    /**
     * Keeps the caller's list and does not notify; call notifyDataSetChanged afterwards.
     */
    public void setData(ArrayList<ColorListVo.ColorItemBean> arr){
        mArr = arr;
    }

    public ArrayList<ColorListVo.ColorItemBean> getData(){
        return mArr;
    }
}
