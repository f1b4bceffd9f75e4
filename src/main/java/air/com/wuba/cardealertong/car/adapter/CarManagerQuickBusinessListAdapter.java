/*
 * A list adapter for quick-business posts. Each row shows the city, the time in parentheses, the
 * content, an optional picture, a status text, and share, delete and update buttons. The three
 * buttons and the picture all use one click listener supplied by the caller. Each bind stores the
 * row position on them, so the listener can read it back and look the item up through
 * getmArrayList. The post's state code decides whether the status text and the update button
 * appear.
 */
package air.com.wuba.cardealertong.car.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.component.CarQuickBusinessItemButton;
import air.com.wuba.cardealertong.car.android.utils.GlideDisplayerUtils;
import air.com.wuba.cardealertong.car.model.vo.CarQuickBusinessItemVO;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import car.wuba.saas.image.GlideDisplayer;
import car.wuba.saas.image.GlideLoader;
import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMTextView;

import java.util.ArrayList;

public class CarManagerQuickBusinessListAdapter extends BaseAdapter{
    private ArrayList<CarQuickBusinessItemVO> mArrayList;
    private Context mContext;
    private View.OnClickListener mOnClickListener;
    private GlideDisplayer mGlideDisplayer;
    public CarManagerQuickBusinessListAdapter(Context context,ArrayList<CarQuickBusinessItemVO>arrayList,View.OnClickListener onClickListener){
        this.mContext = context;
        this.mArrayList = arrayList;
        this.mOnClickListener = onClickListener;
        mGlideDisplayer = GlideDisplayerUtils.getDefaultDisplayer();
    }
    
    /**
     * Returns the live list, which click handlers can index with the position read from a view
     * tag.
     */
    public  ArrayList<CarQuickBusinessItemVO> getmArrayList() {
        return this.mArrayList;
    }

    public void clearListData() {
        // Swaps in a new empty list instead of clearing, so a list the caller passed earlier keeps
        // its items.
        this.mArrayList = new ArrayList<CarQuickBusinessItemVO>();
        notifyDataSetChanged();
    }
    
    public void setListData(ArrayList<CarQuickBusinessItemVO> dataArr) {
        mArrayList = dataArr;
        notifyDataSetChanged();
    }

    public void appendListData(ArrayList<CarQuickBusinessItemVO> appendArr) {
        // Adds to the current list, which after clearListData is the adapter's own new list.
        mArrayList.addAll(appendArr);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return this.mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View converView, ViewGroup parent) {
        Holder holder = null;
        if(converView == null) {
            converView = LayoutInflater.from(this.mContext).inflate(R.layout.car_manager_quickbusiness_item, null);
            holder = new Holder();
            holder.city = (IMTextView) converView.findViewById(R.id.car_manager_quickbusiness_item_city);
            holder.time = (IMTextView) converView.findViewById(R.id.car_manager_quickbusiness_item_time);
            holder.content = (IMTextView) converView.findViewById(R.id.car_manager_quickbusiness_item_content);
            holder.img = (IMImageView) converView.findViewById(R.id.car_manager_quickbusiness_item_img);
            holder.state = (IMTextView) converView.findViewById(R.id.car_manager_quickbusiness_item_state);
            holder.shareBtn = (CarQuickBusinessItemButton) converView.findViewById(R.id.car_manager_quickbusiness_item_menu_sharebtn);
            holder.deleteBtn = (CarQuickBusinessItemButton) converView.findViewById(R.id.car_manager_quickbusiness_item_menu_deletebtn);
            holder.updateBtn = (CarQuickBusinessItemButton) converView.findViewById(R.id.car_manager_quickbusiness_item_menu_updatebtn);
            // Listeners are attached only when a row is inflated, because all rows share one
            // listener. Only the position tags change per bind.
            holder.shareBtn.setOnClickListener(mOnClickListener);
            holder.deleteBtn.setOnClickListener(mOnClickListener);
            holder.updateBtn.setOnClickListener(mOnClickListener);
            holder.img.setOnClickListener(mOnClickListener);
        } else {
            holder = (Holder)converView.getTag();
        }
        CarQuickBusinessItemVO cur = mArrayList.get(pos);
        holder.city.setText(cur.getCity());
        holder.time.setText("(" + cur.getShowTime() + ")");
        holder.content.setText(cur.getContent());
        // Stores the position as an Integer tag, and the shared listener uses it to tell which
        // item was clicked.
        holder.shareBtn.setTag(pos);
        holder.deleteBtn.setTag(pos);
        holder.updateBtn.setTag(pos);
        // The picture's position goes in a keyed tag, so the view's plain tag slot is left free.
        holder.img.setTag(R.id.glide_image_tag_id, pos);
        
        //更新数据的状态
        if(cur.getState() == 2 || cur.getState() == 3 || cur.getState() == 4){
            holder.state.setText(cur.getStateTxt());
        } else {
            holder.state.setText("");
        }
        
        // An empty getShowPic means no picture and hides the image. Otherwise the value is
        // appended to a fixed host prefix to form the URL, for example "/a.jpg" becomes the prefix
        // followed by "/a.jpg". A null value throws here.
        if(!cur.getShowPic().equals("")) {
        	String str = "http://pic.example" + cur.getShowPic();
        	GlideLoader.getInstance().buildDisplayer(mGlideDisplayer).displayImage(holder.img,str);
            holder.img.setVisibility(View.VISIBLE);
        } else {
            holder.img.setVisibility(View.GONE);
        }
        
        // The update button appears only for state 1 or 4 and is hidden for all other states.
        if(cur.getState() == 1 || cur.getState() == 4) {
            holder.updateBtn.setVisibility(View.VISIBLE);
        } else {
            holder.updateBtn.setVisibility(View.GONE);
        }
        
        // The holder is stored on every bind, so the recycled-row branch above can read it back.
        converView.setTag(holder);
        return converView;
    }

    /**
     * Caches a row's child views, including the three action buttons, for reuse when rows are
     * recycled.
     */
    private static class Holder {
        public IMTextView city;
        public IMTextView time;
        public IMTextView content;
        public IMImageView img;
        public IMTextView state;
        public CarQuickBusinessItemButton shareBtn;
        public CarQuickBusinessItemButton updateBtn;
        public CarQuickBusinessItemButton deleteBtn;
    }
}
