/*
 * Shows a drop-down PopupWindow holding option strings loaded from one of four string-array
 * resources, and reports the tapped option through resultCallBack before closing. Setup is a chain
 * on a new instance from getInstance: first the size, background and row layout setters, then
 * init, which inflates the layout and builds the window from those values. After that come setData
 * and setResultCallBack, and finally show. A back button in the layout closes the window, and
 * closing resets the host window's alpha.
 */
package car.wuba.saas.clue.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import car.wuba.saas.clue.R;

public class CarCollectionMoreChildOptionPop implements AdapterView.OnItemClickListener {
    private Context mcontext;
    private View mposition;
    private View mcontentView;
    private PopupWindow mPopupWindow;
    private ListView listView;
    /**
     * -1 and -2 equal ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT; these are the defaults
     * passed to the PopupWindow in init.
     */
    private int width = -1;
    private int height = -2;
    private ConditionMoreAdapter adapter;
    /**
     * Static, so the last array loaded by any instance stays in place for the next one.
     */
    private static String[] conditionArr;
    private int mtype;
    private resultCallBack mcb;
    private String mSelected;
    private Button shaixuan;
    /**
     * Read lazily in getView, so it must be set before rows are first built. The layout needs an
     * item_left_key TextView.
     */
    private int list_item_res_id = R.layout.clue_qiugou_more_condition_item;
    private int backgroundResId = 0;

    private CarCollectionMoreChildOptionPop() {
    }

    /**
     * Returns a new instance on every call; instances share nothing except conditionArr.
     */
    public static CarCollectionMoreChildOptionPop getInstance() {
        CarCollectionMoreChildOptionPop carCollectionMoreChildOptionPop = new CarCollectionMoreChildOptionPop();
        return carCollectionMoreChildOptionPop;
    }

    public CarCollectionMoreChildOptionPop setListItemResId(int res) {
        list_item_res_id = res;
        return this;
    }

    /**
     * Must run before init, which reads width and height when it creates the PopupWindow.
     */
    public CarCollectionMoreChildOptionPop setWidthAndHeight(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * Must run before init. A value of 0 or less selects the default colour background instead of
     * a resource.
     */
    public CarCollectionMoreChildOptionPop setPopBackground(int backgroundResId) {
        this.backgroundResId = backgroundResId;
        return this;
    }

    /**
     * context must be an Activity, since backgroundAlpha casts the content view's context to one.
     * layoutRes must contain a Button with id shaixuan and a ListView with id condition_more.
     */
    public CarCollectionMoreChildOptionPop init(Context context, int layoutRes, View position) {
        mcontext = context;
        mposition = position;
        mcontentView = LayoutInflater.from(mcontext).inflate(layoutRes, null);
        shaixuan = (Button) mcontentView.findViewById(R.id.shaixuan);
        shaixuan.setText("返回");
        shaixuan.setOnClickListener(new MBackLisenter());
        listView = (ListView) mcontentView.findViewById(R.id.condition_more);
        adapter = new ConditionMoreAdapter(mcontext);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // A background drawable is set in both branches below, which together with focusable and
        // outside-touchable lets a tap outside close the window.
        mPopupWindow = new PopupWindow(mcontentView, width, height);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        if (backgroundResId > 0) {
            mPopupWindow.setBackgroundDrawable(mcontext.getResources().getDrawable(backgroundResId));
        } else {
            ColorDrawable colorDrawable = new ColorDrawable(-298373593);
            mPopupWindow.setBackgroundDrawable(colorDrawable);
        }
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        return this;
    }

    /**
     * Needs init first, because it uses mcontext and adapter. Types 0 to 3 pick a resource array.
     * Any other type keeps conditionArr as it was, and if that is null the list is empty.
     */
    public CarCollectionMoreChildOptionPop setData(int type, String selected) {
        mtype = type;
        mSelected = selected;
        if (type == 0) {
            conditionArr = mcontext.getResources().getStringArray(R.array.clue_StatusOption);
        } else if (1 == type) {
            conditionArr = mcontext.getResources().getStringArray(R.array.clue_cheLingOption);
        } else if (2 == type) {
            conditionArr = mcontext.getResources().getStringArray(R.array.clue_LiChengOption);
        } else if (3 == type) {
            conditionArr = mcontext.getResources().getStringArray(R.array.clue_car_type);
        }
        adapter.setData(conditionArr);
        adapter.notifyDataSetChanged();
        return this;
    }

    public CarCollectionMoreChildOptionPop setShaiXuanButtonVisible(int type) {
        shaixuan.setVisibility(type);
        return this;
    }

    public interface resultCallBack {
        void callback(String result, int position, int count);
    }

    /**
     * Must be set before any item can be tapped, since onItemClick calls it without a null check.
     */
    public CarCollectionMoreChildOptionPop setResultCallBack(resultCallBack cb) {
        mcb = cb;
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String selected = (String) adapter.getItem(i);
        // Reports the option text, its index and the list length, then closes. Example: tapping
        // the third of five options gives position 2 and count 5.
        mcb.callback(selected, i, adapter.getCount());
        dimiss();
    }

    public void show() {
        // Acts only once init has built the window and only when it isn't already showing. The
        // window opens directly below the anchor view given to init.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            backgroundAlpha(1f);
            mPopupWindow.showAsDropDown(mposition);
        }
    }

    public void dimiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    class ConditionMoreAdapter extends BaseAdapter {
        private Context mContext;
        String[] data;

        public ConditionMoreAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return data != null ? data.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void setData(String[] data) {
            this.data = data;
        }

        @Override
        public View getView(int indexPos, View convertView, ViewGroup viewGroup) {
            // Holder reuse: the first inflation stores the looked-up TextViews as the view's tag,
            // and later calls read them back.
            CarCollectionMoreChildOptionPop.ViewHolder holderView = null;
            if (null == convertView) {
                holderView = new CarCollectionMoreChildOptionPop.ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(list_item_res_id, viewGroup, false);
                holderView.item_left_key = (TextView) convertView.findViewById(R.id.item_left_key);
                View valueView = convertView.findViewById(R.id.item_right_value);
                // item_right_value is optional in the row layout, and this adapter never writes to
                // it.
                if (valueView != null) {
                    holderView.item_right_value = (TextView) valueView;
                }
                convertView.setTag(holderView);
            } else {
                holderView = (CarCollectionMoreChildOptionPop.ViewHolder) convertView.getTag();
            }
            if (null != data) {
                holderView.item_left_key.setText(data[indexPos]);
            }
            return convertView;
        }
    }

    private static class ViewHolder {
        private TextView item_left_key;
        private TextView item_right_value;
    }

    class MBackLisenter implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            dimiss();
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Relies on the popup content having been inflated with an Activity context; the alpha
        // applies to that Activity's whole window.
        Activity acti = (Activity) mPopupWindow.getContentView().getContext();
        Window window = acti.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }
}
