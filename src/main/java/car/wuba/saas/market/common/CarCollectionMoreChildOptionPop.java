/*
 * Shows a dropdown list whose rows come from one of four string arrays, and reports the tapped row
 * to a callback before closing. Callers chain getInstance, any setWidthAndHeight or
 * setPopBackground calls, then init, then setData, setResultCallBack and show. Size and background
 * are read only inside init, and setData depends on the context and adapter that init creates.
 * Both show and dismissal set the host Activity window's alpha back to 1.
 */
package car.wuba.saas.market.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import car.wuba.saas.market.R;

/**
 * 车源管理列表的筛选弹框
 */
public class CarCollectionMoreChildOptionPop implements AdapterView.OnItemClickListener {
    private Context mcontext;
    private View mcontentView;
    private PopupWindow mPopupWindow;
    private View mposition;
    private Button shaixuan;
    private ListView listView;
    private int mtype;//判断类型值
    private resultCallBack mcb;
    private String mSelected;
    /**
     * Defaults are MATCH_PARENT by WRAP_CONTENT, and they take effect only if changed before init
     * builds the PopupWindow.
     */
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int list_item_res_id = R.layout.market_more_condition_item;
    /**
     * 0 means no custom background, so init uses a fixed ColorDrawable. Any positive value is
     * treated as a drawable resource id.
     */
    private int backgroundResId = 0;
    private ConditionMoreAdapter adapter;
    /**
     * Static, so every instance shares it. A setData type outside 0–3 leaves whichever array was
     * loaded last by any instance.
     */
    private static String[] conditionArr;

    /**
     * Each call returns a new pop-up and does not reuse an earlier one.
     */
    public static CarCollectionMoreChildOptionPop getInstance() {
        return new CarCollectionMoreChildOptionPop();
    }

    private CarCollectionMoreChildOptionPop() {

    }

    /**
     * 设置内容的布局，需要满足接口布局规范
     *
     * @param resId
     * @return
     */
    public CarCollectionMoreChildOptionPop setListItemResId(int resId) {
        // The value is read in getView when a row is first inflated, so it must be set before the
        // list is first shown. Recycled rows keep the layout they were built with.
        this.list_item_res_id = resId;
        return this;
    }

    /**
     * 设置宽度和高度
     *
     * @param w
     * @param h
     */
    public CarCollectionMoreChildOptionPop setWidthAndHeight(int w, int h) {
        this.width = w;
        this.height = h;
        return this;
    }

    /**
     * 设置该弹框的背景
     *
     * @param resId
     */
    public CarCollectionMoreChildOptionPop setPopBackground(int resId) {
        this.backgroundResId = resId;
        return this;
    }

    /**
     * 设置布局
     *
     * @param context
     * @param layoutID
     * @param view
     */
    public CarCollectionMoreChildOptionPop init(Context context, int layoutID, View view) {
        mcontext = context;
        mposition = view;
        // The inflated layout must contain a Button with id shaixuan and a ListView with id
        // condition_more, otherwise the calls below throw NullPointerException.
        mcontentView = LayoutInflater.from(mcontext).inflate(layoutID, null);
        shaixuan = (Button) mcontentView.findViewById(R.id.shaixuan);
        // The button always reads "返回" and only dismisses the pop-up, no matter what the layout
        // declares.
        shaixuan.setText("返回");
        shaixuan.setOnClickListener(new MBackLisenter());
        listView = (ListView) mcontentView.findViewById(R.id.condition_more);
        adapter = new ConditionMoreAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        mPopupWindow = new PopupWindow(mcontentView, width, height);
        // Focusable and outside-touchable, with a background set in both branches below, so a tap
        // outside the pop-up or the back key closes it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        if (backgroundResId > 0) {
            mPopupWindow.setBackgroundDrawable(mcontext.getResources().getDrawable(backgroundResId));
        } else {
            ColorDrawable colorDrawable = new ColorDrawable(0xee372e27);
            mPopupWindow.setBackgroundDrawable(colorDrawable);
        }
        // Any dismissal, including an outside tap, restores the window alpha to fully opaque.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                CarCollectionMoreChildOptionPop.this.backgroundAlpha(1f);
            }
        });
        return this;
    }

    /**
     * 设置数据
     *
     * @param type 0-车辆状态 1-可用车龄 2-里程选择 3-车辆分类
     */
    public CarCollectionMoreChildOptionPop setData(int type, String selectedKey) {
        // init must have run first: mcontext and adapter are null until it does.
        mtype = type;
        this.mSelected = selectedKey;
        if (type == 0) {//车源状态选择
            conditionArr = mcontext.getResources().getStringArray(R.array.StatusOption);
        } else if (1 == type) {//可用车龄选择
            conditionArr = mcontext.getResources().getStringArray(R.array.cheLingOption);
        } else if (2 == type) {//里程选择
            conditionArr = mcontext.getResources().getStringArray(R.array.LiChengOption);
        } else if (3 == type) {//车辆分类
            conditionArr = mcontext.getResources().getStringArray(R.array.car_type);
        }
        // The adapter keeps a reference to the shared static array, not a copy.
        adapter.setData(conditionArr);
        adapter.notifyDataSetChanged();
        return this;
    }

    /**
     * 设置筛选按钮的显示和隐藏
     *
     * @return
     */
    public CarCollectionMoreChildOptionPop setShaiXuanButtonVisible(int value) {
        // Expects a View visibility constant such as View.VISIBLE or View.GONE.
        shaixuan.setVisibility(value);
        return this;
    }

    /**
     * 设置筛选后的点击回调
     *
     * @param cb
     */
    public CarCollectionMoreChildOptionPop setResultCallBack(resultCallBack cb) {
        mcb = cb;
        return this;
    }

    /**
     * 筛选后的回调
     */
    public interface resultCallBack {
        /**
         * Receives the row text, its position and the row count; tapping the third of five rows
         * gives index 2 and length 5.
         */
        void callback(String result, int index, int length);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String result = (String) adapter.getItem(i);
        // setResultCallBack must have been called before any row is tapped, because mcb is used
        // without a null check.
        mcb.callback(result, i, adapter.getCount());
        // The pop-up closes right after the callback returns.
        dimiss();
    }

    /**
     * 显示popwindow
     */
    public void show() {
        // The isShowing check stops a second show from stacking the pop-up. It anchors below the
        // view passed to init.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            backgroundAlpha(1f);
            mPopupWindow.showAsDropDown(mposition);
        }
    }

    /**
     * 关闭popwindow
     */
    public void dimiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // The content view's context is the one given to init, so init must receive an Activity or
        // this cast throws ClassCastException.
        WindowManager.LayoutParams lp = ((Activity) mPopupWindow.getContentView().getContext()).getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        ((Activity) mPopupWindow.getContentView().getContext()).getWindow().setAttributes(lp);
    }

    /**
     * Caches the row's text views. item_right_value stays null when the row layout has no view
     * with that id.
     */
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

    class ConditionMoreAdapter extends BaseAdapter {
        private Context mContext;
        String[] data;

        public ConditionMoreAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            // Returns 0 until setData supplies an array, so the list stays empty.
            return data != null ? data.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return data[position];
        }

        public void setData(String[] arr) {
            this.data = arr;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so callers should use the position argument, not the id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view = convertView;
            // Inflates and tags a new row only when none is recycled; otherwise the holder is
            // taken from the recycled view's tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(list_item_res_id, parent, false);
                viewHolder.item_left_key = (TextView) view.findViewById(R.id.item_left_key);
                View item_right_value = view.findViewById(R.id.item_right_value);
                if (item_right_value != null) {
                    viewHolder.item_right_value = (TextView) item_right_value;
                }
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (data != null) {
                // Only the left text view is filled; the right one is never set here.
                viewHolder.item_left_key.setText(data[position]);
            }
            return view;
        }


    }
}
