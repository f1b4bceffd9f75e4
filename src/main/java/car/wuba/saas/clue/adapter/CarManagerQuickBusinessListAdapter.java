/*
 * Binds the vehicle manager's quick-business entries to rows showing city, time, content, a state
 * label and an optional picture, with share, delete and update buttons. All buttons and the
 * picture share one click listener supplied by the caller. Each of them carries its row position
 * in a tag, so the listener can look up the entry through getmArrayList. The list is owned by the
 * caller: it is stored as given, replaced by setListData and appended to in place.
 */
package car.wuba.saas.clue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CarQuickBusinessItemVO;
import car.wuba.saas.clue.common.ConfigUrl;
import air.com.wuba.cardealertong.car.activity.component.CarQuickBusinessItemButton;
import car.wuba.saas.image.GlideDisplayer;
import car.wuba.saas.image.GlideLoader;

import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMTextView;

import java.util.ArrayList;

/**
 * 车管家快捷业务列表适配器
 */
public class CarManagerQuickBusinessListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<CarQuickBusinessItemVO> mArrayList;
    private View.OnClickListener mOnClickListener;
    private GlideDisplayer mGlideDisplayer;

    /**
     * Stores the caller's list without copying. The list must not be null, because getCount calls
     * size on it directly.
     */
    public CarManagerQuickBusinessListAdapter(Context context, ArrayList<CarQuickBusinessItemVO> arrayList, View.OnClickListener onClickListener) {
        mContext = context;
        mArrayList = arrayList;
        mOnClickListener = onClickListener;
        mGlideDisplayer = new GlideDisplayer.Builder().setErrorRes(R.drawable.default_picture)
                .setPlaceHolder(R.drawable.default_picture).build();
    }

    public ArrayList<CarQuickBusinessItemVO> getmArrayList() {
        return mArrayList;
    }

    /**
     * Swaps in a new empty list instead of clearing the old one, so a reference the caller still
     * holds keeps its entries.
     */
    public void clearListData() {
        mArrayList = new ArrayList<CarQuickBusinessItemVO>();
        notifyDataSetChanged();
    }

    public void setListData(ArrayList<CarQuickBusinessItemVO> arrayList) {
        mArrayList = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list object, which may be the caller's own list passed to the
     * constructor or to setListData.
     */
    public void appendListData(ArrayList<CarQuickBusinessItemVO> arrayList) {
        mArrayList.addAll(arrayList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder hold;
        View v;
        if (convertView == null) {
            // Inflates without a parent, so layout params declared on the row's root are not
            // applied.
            v = LayoutInflater.from(mContext).inflate(R.layout.clue_car_manager_quickbusiness_item, null);
            hold = new Holder();
            hold.city = (IMTextView) v.findViewById(R.id.car_manager_quickbusiness_item_city);
            hold.time = (IMTextView) v.findViewById(R.id.car_manager_quickbusiness_item_time);
            hold.content = (IMTextView) v.findViewById(R.id.car_manager_quickbusiness_item_content);
            hold.img = (IMImageView) v.findViewById(R.id.car_manager_quickbusiness_item_img);
            hold.state = (IMTextView) v.findViewById(R.id.car_manager_quickbusiness_item_state);
            hold.shareBtn = (CarQuickBusinessItemButton) v.findViewById(R.id.car_manager_quickbusiness_item_menu_sharebtn);
            hold.deleteBtn = (CarQuickBusinessItemButton) v.findViewById(R.id.car_manager_quickbusiness_item_menu_deletebtn);
            hold.updateBtn = (CarQuickBusinessItemButton) v.findViewById(R.id.car_manager_quickbusiness_item_menu_updatebtn);
            // Listeners are attached only when a row is first inflated, and recycled rows keep
            // them. The position tags set below tell the shared listener which entry was tapped.
            hold.shareBtn.setOnClickListener(mOnClickListener);
            hold.deleteBtn.setOnClickListener(mOnClickListener);
            hold.updateBtn.setOnClickListener(mOnClickListener);
            hold.img.setOnClickListener(mOnClickListener);
        } else {
            v = convertView;
            hold = (Holder) v.getTag();
        }
        final CarQuickBusinessItemVO quickBusinessItemVO = mArrayList.get(position);
        hold.city.setText(quickBusinessItemVO.getCity());        //city
        hold.time.setText("(" + quickBusinessItemVO.getShowTime() + ")");        //time
        hold.content.setText(quickBusinessItemVO.getContent());        //content
        hold.shareBtn.setTag(position);
        hold.deleteBtn.setTag(position);
        hold.updateBtn.setTag(position);
        // The picture stores its position under a keyed tag, while the buttons use the plain tag.
        hold.img.setTag(R.id.clue_glide_image_tag_id, position);

        // States 2, 3 and 4 show the supplied state text. All other states clear the label, so a
        // recycled row does not keep an old one.
        if (quickBusinessItemVO.getState() == 2 || quickBusinessItemVO.getState() == 3 || quickBusinessItemVO.getState() == 4) {
            hold.state.setText(quickBusinessItemVO.getStateTxt());
        } else {
            hold.state.setText("");
        }
        // An empty picture path hides the image. Otherwise the image loads from the download
        // server prefix joined to the path.
        if (!quickBusinessItemVO.getShowPic().equals("")) {
            GlideLoader.getInstance()
                    .buildDisplayer(mGlideDisplayer)
                    .displayImage(hold.img, ConfigUrl.DOWNLOAD_SERVER_URL() + quickBusinessItemVO.getShowPic());
            hold.img.setVisibility(View.VISIBLE);
        } else {
            hold.img.setVisibility(View.GONE);
        }
        // The update button is shown only for states 1 and 4.
        if (quickBusinessItemVO.getState() == 1 || quickBusinessItemVO.getState() == 4) {
            hold.updateBtn.setVisibility(View.VISIBLE);
        } else {
            hold.updateBtn.setVisibility(View.GONE);
        }
        // The holder is tagged after binding on every call, which also covers freshly inflated
        // rows that were not tagged earlier.
        v.setTag(hold);
        return v;
    }

    private static class Holder {
        public IMTextView city;
        public IMTextView time;
        public IMTextView content;
        public IMTextView state;
        public CarQuickBusinessItemButton shareBtn;
        public CarQuickBusinessItemButton deleteBtn;
        public CarQuickBusinessItemButton updateBtn;
        public IMImageView img;
    }
}
