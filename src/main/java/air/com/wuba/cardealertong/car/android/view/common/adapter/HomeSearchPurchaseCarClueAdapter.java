/*
 * Renders a list of vehicle purchase entries as rows of title, summary line, price, picture,
 * seller-type icon and post time. setData swaps the whole list and refreshes the view. getView
 * recycles row views through a tagged ViewHolder. For each row it copies that entry's register
 * time and run distance into the adapter fields that getBaseInfo reads, so the summary line always
 * matches the row being bound. Images load through the shared GlideLoader using the displayer
 * created in the constructor.
 */
package air.com.wuba.cardealertong.car.android.view.common.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.utils.GlideDisplayerUtils;
import air.com.wuba.cardealertong.car.model.vo.HomeSearchPurchaseCarClueVo;
import air.com.wuba.cardealertong.common.utils.StringUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.image.GlideDisplayer;
import car.wuba.saas.image.GlideLoader;

import java.util.ArrayList;

public class HomeSearchPurchaseCarClueAdapter extends BaseAdapter {

    /**
     * Backing list replaced by setData; null means an empty list, so getCount reports 0 and
     * getView skips binding.
     */
    private ArrayList<HomeSearchPurchaseCarClueVo> data;
    private Context context;
    private GlideDisplayer mGlideDisplayer;
    /**
     * Scratch fields overwritten on each getView call and read by getBaseInfo; they only hold
     * values for the row most recently bound.
     */
    private String mRegisterTime;
    private String mRunDistance;
    private String mColor;

    public HomeSearchPurchaseCarClueAdapter(Context context){
        this.context = context;
        // One default displayer is shared by every row's image load.
        mGlideDisplayer = GlideDisplayerUtils.getDefaultDisplayer();
    }

    @Override
    public int getCount() {
        int size = 0;
        if(data != null){
            size = data.size();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a fresh row: inflate it, look up its children once and keep
        // them in the tag; a recycled row reuses the stored holder and skips the lookups.
        if(convertView == null){
            holder = new ViewHolder();
            // Passing parent with attachToRoot false lets the layout's params apply while the
            // ListView still attaches the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.home_seach_purchase_car_clue_item,parent,false);
            holder.title = (TextView) convertView.findViewById(R.id.home_search_purchase_title);
            holder.info = (TextView) convertView.findViewById(R.id.home_search_purchase_baseinfo);
            holder.price = (TextView) convertView.findViewById(R.id.home_search_purchase_price);
            holder.pic = (ImageView) convertView.findViewById(R.id.home_search_purchase_pic);
            holder.trg = (ImageView) convertView.findViewById(R.id.home_search_purchase_business_icon);
            holder.time = (TextView) convertView.findViewById(R.id.home_search_purchase_time);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        if(data != null){
            // These fields must be set before getBaseInfo runs on the line below, or the summary
            // would show the previous row's values.
            mRegisterTime = data.get(position).getShangpainianyue();

            mRunDistance = data.get(position).getRundistance();
            holder.title.setText(data.get(position).getTitle());
            holder.info.setText(getBaseInfo());
            // The minimum price is shown in units of 万 per vehicle, e.g. "12.5" becomes "12.5万/辆".
            holder.price.setText(data.get(position).getMinPrice() + "万/辆");
            // The entry's pic value is a path appended to a fixed host prefix to form the full
            // image URL.
            String pic = "http://pic.example" + data.get(position).getPic();
            GlideLoader.getInstance().displayImage(holder.pic, pic, mGlideDisplayer);
            // Business sellers get the business icon and all others the personal one; the image is
            // set on both branches so a recycled row never keeps the last row's icon.
            if(data.get(position).getIsBiz()){
                holder.trg.setImageResource(R.drawable.car_business);
            } else {
                holder.trg.setImageResource(R.drawable.car_personage);
            }
            holder.time.setText(data.get(position).getPostdatestr());
        }
        return convertView;
    }

    public void setData(ArrayList<HomeSearchPurchaseCarClueVo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Joins the non-empty parts among colour, register year and distance with "/", adding units to
     * the last two. For register "2015", distance "3.2" and no colour the result is
     * "2015年/3.2万公里"; if every part is empty it returns "".
     */
    public String getBaseInfo(){
        String info = "";
        if (!StringUtils.isNullOrEmpty(mColor)) {
            info = mColor;
        }
        if (!StringUtils.isNullOrEmpty(mRegisterTime)) {
            if (!StringUtils.isNullOrEmpty(info)) {
                info += "/" + mRegisterTime + "年";
            } else {
                info = mRegisterTime + "年";
            }
        }
        if (!StringUtils.isNullOrEmpty(mRunDistance)) {
            if (!StringUtils.isNullOrEmpty(info)) {
                info += "/" + mRunDistance + "万公里";
            } else {
                info = mRunDistance + "万公里";
            }
        }
        return info;
    }

    /**
     * Holds a row's child views so a recycled row skips findViewById.
     */
    private static class ViewHolder{
        private TextView title,
                info,
                price,
                browse,
                time;
        private ImageView pic,
                trg;
    }
}
