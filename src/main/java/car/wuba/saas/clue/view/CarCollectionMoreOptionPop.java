/*
 * Shows a full-width drop-down panel under an anchor view that lists more filter conditions, with
 * each row's current value taken from a shared ResultOptionVo. Call init first, then setData and
 * setResultCallBack, then show. Tapping a row opens the CarCollectionMoreChildOptionPop singleton;
 * its callback writes the picked label (and, for age and mileage, a converted range string) back
 * into the same ResultOptionVo and redraws the list. The filter button passes that object to the
 * registered callback and closes the panel.
 */
package car.wuba.saas.clue.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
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

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.ResultOptionVo;

/**
 * The popup reports row taps to this object through onItemClick, and the panel's adapter and click
 * listener read and write the shared roVo.
 */
public class CarCollectionMoreOptionPop implements AdapterView.OnItemClickListener {
    private Context mcontext;
    private PopupWindow mPopupWindow;
    private View mposition;
    private View mcontentView;
    private ListView listView;
    private ConditionMoreAdapter adapter;
    private Button shaixuan;

    /**
     * Starts as an empty object. setData replaces it with the caller's instance, so every setter
     * call below changes the caller's object in place.
     */
    private ResultOptionVo roVo = new ResultOptionVo();

    /**
     * Stays null until setData is called with type 1, and while null the adapter reports zero
     * rows.
     */
    private String[] conditionArr;
    private resultCallBack mcb;

    /**
     * Must run before every other method, because they all use the views and popup built here. The
     * context has to be an Activity, since backgroundAlpha casts the inflated view's context to
     * Activity.
     */
    public CarCollectionMoreOptionPop init(Context context, int layoutId, View position) {
        mcontext = context;
        mposition = position;
        mcontentView = LayoutInflater.from(mcontext).inflate(layoutId, null);
        shaixuan = (Button) mcontentView.findViewById(R.id.shaixuan);
        shaixuan.setText("筛选");
        shaixuan.setOnClickListener(new ShaiXuankLisenter());
        listView = (ListView) mcontentView.findViewById(R.id.condition_more);
        adapter = new ConditionMoreAdapter(mcontext);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Focusable plus outside-touchable lets a tap outside the panel dismiss it, and the
        // dismiss listener then puts the host window's alpha back to 1.
        mPopupWindow = new PopupWindow(mcontentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xEE372E27);
        mPopupWindow.setBackgroundDrawable(dw);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        return this;
    }

    /**
     * Only type 1 loads a label array. Any other type passes the previous array, or null, to the
     * adapter again.
     */
    public CarCollectionMoreOptionPop setData(int type, ResultOptionVo resultOptionVo) {
        if (1 == type) {
            conditionArr = mcontext.getResources().getStringArray(R.array.clue_QiuGouMoreConditions);
        }
        roVo = resultOptionVo;
        adapter.setData(conditionArr);
        return this;
    }

    public CarCollectionMoreOptionPop setResultCallBack(resultCallBack cb) {
        mcb = cb;
        return this;
    }

    /**
     * Does nothing if init has not run or the panel is already up. It keeps the host window at
     * full opacity rather than dimming it.
     */
    public void show() {
        if (mPopupWindow != null) {
            if (!mPopupWindow.isShowing()) {
                backgroundAlpha(1f);
                mPopupWindow.showAsDropDown(mposition);
            }
        }
    }

    public void dimiss() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    }

    /**
     * Changes the alpha of the whole Activity window that owns the popup's content view.
     */
    public void backgroundAlpha(float bgAlpha) {
        Activity activity = (Activity) mPopupWindow.getContentView().
                getContext();
        Window window = activity.getWindow();  //得到当前界面的装口对象
        WindowManager.LayoutParams layoutParams = window.getAttributes();  //得到整个屏幕布局参数对象
        layoutParams.alpha = bgAlpha;
        window.setAttributes(layoutParams);
    }


    class ShaiXuankLisenter implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // mcb is dereferenced without a check, so setResultCallBack must have been called
            // before the button can be tapped.
            mcb.callback(roVo);
            dimiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The branch is chosen by matching the row's label text, not by its position, so a label
        // that matches none of the three strings does nothing.
        String item = (String) adapter.getItem(position);
        if ("状态".equals(item)) {
            AnalyticsAgent.getInstance().onEvent(mcontext, "scxs_zt");
            // The current value is passed in so the child list can show it. The callback receives
            // the chosen text, its index and the option count.
            CarCollectionMoreChildOptionPop
                    .getInstance()
                    .init(mcontext,
                            R.layout.clue_qiugou_more_condition_pop,
                            mposition)
                    .setData(0, roVo.getZhuangtai())
                    .setResultCallBack(
                            new CarCollectionMoreChildOptionPop.resultCallBack() {
                                @Override
                                public void callback(String res, int itemPosi, int arrLen) {
                                    roVo.setZhuangtai(res);
                                    adapter.notifyDataSetChanged();
                                }
                            }).show();
        } else if ("上牌年限".equals(item)) {
            AnalyticsAgent.getInstance().onEvent(mcontext, "scxs_spnx");
            CarCollectionMoreChildOptionPop
                    .getInstance()
                    .init(mcontext,
                            R.layout.clue_qiugou_more_condition_pop,
                            mposition)
                    .setData(1, roVo.getAge())
                    .setResultCallBack(
                            new CarCollectionMoreChildOptionPop.resultCallBack() {
                                @Override
                                public void callback(String res, int itemPosi, int arrLen) {
                                    roVo.setAge(res);
                                    // Index 0 clears the range, and the other indexes turn the
                                    // label into a "low_high" string.
                                    if (itemPosi == 0) {
                                        roVo.setConvertedAge("");
                                    } else if (itemPosi == 1) {
                                        // Keeps only the first character, so a label such as "3年内"
                                        // gives "0_3".
                                        roVo.setConvertedAge("0_" + roVo.getAge().substring(0, 1));
                                    } else if (itemPosi + 1 == arrLen) {
                                        // The last option takes the first two characters as the
                                        // lower bound, so "10年以上" gives "10_9999".
                                        roVo.setConvertedAge(roVo.getAge().substring(0, 2) + "_" + "9999");
                                    } else {
                                        // replace keeps the length the same, so the index of "年"
                                        // in the original text still works as the cut point:
                                        // "1-3年" becomes "1_3".
                                        roVo.setConvertedAge(roVo.getAge().replace("-", "_").substring(0, roVo.getAge().indexOf("年")));
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }).show();
        } else if ("里程".equals(item)) {
            AnalyticsAgent.getInstance().onEvent(mcontext, "scxs_lc");
            CarCollectionMoreChildOptionPop
                    .getInstance()
                    .init(mcontext,
                            R.layout.clue_qiugou_more_condition_pop,
                            mposition)
                    .setData(2, roVo.getLicheng())
                    .setResultCallBack(
                            new CarCollectionMoreChildOptionPop.resultCallBack() {
                                @Override
                                public void callback(String res, int itemPosi, int arrLen) {
                                    // Uses the same index rules as age, with "99" as the open
                                    // upper bound and "万" as the cut point, so "1-3万公里" gives
                                    // "1_3".
                                    roVo.setLicheng(res);
                                    if (itemPosi == 0) {
                                        roVo.setConvertedLiCheng("");
                                    } else if (itemPosi == 1) {
                                        roVo.setConvertedLiCheng("0_" + roVo.getLicheng().substring(0, 1));
                                    } else if (itemPosi + 1 == arrLen) {
                                        roVo.setConvertedLiCheng(roVo.getLicheng().substring(0, 2) + "_" + "99");
                                    } else {
                                        roVo.setConvertedLiCheng(roVo.getLicheng().replace("-", "_").substring(0, roVo.getLicheng().indexOf("万")));
                                    }


                                    adapter.notifyDataSetChanged();
                                    adapter.notifyDataSetChanged();
                                }
                            }).show();
        }

    }

    class ConditionMoreAdapter extends BaseAdapter {
        private Context mContext;
        String[] data;


        public ConditionMoreAdapter(Context context) {
            this.mContext = context;
        }

        public int getCount() {
            // A null array shows an empty list rather than failing.
            return data != null ? data.length : 0;
        }

        public Object getItem(int position) {

            return data[position];
        }

        public void setData(String[] content) {
            this.data = content;
            notifyDataSetChanged();
        }

        public long getItemId(int position) {

            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.clue_qiugou_more_condition_item, parent, false);
                viewHolder.item_left_key = (TextView) convertView.findViewById(R.id.item_left_key);
                viewHolder.item_right_value = (TextView) convertView.findViewById(R.id.item_right_value);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The right-hand value is matched by position: row 0 status, row 1 age, row 2 mileage.
            // The label array order must follow this, and an empty value falls back to "不限".
            if (data != null) {
                viewHolder.item_left_key.setText(data[position]);
                if (!TextUtils.isEmpty(roVo.getZhuangtai()) && position == 0) {
                    viewHolder.item_right_value.setText(roVo.getZhuangtai());
                } else if (!TextUtils.isEmpty(roVo.getAge()) && position == 1) {
                    viewHolder.item_right_value.setText(roVo.getAge());
                } else if (!TextUtils.isEmpty(roVo.getLicheng()) && position == 2) {
                    viewHolder.item_right_value.setText(roVo.getLicheng());
                } else {
                    viewHolder.item_right_value.setText("不限");
                }

            }
            return convertView;
        }

    }

    private static class ViewHolder {
        private TextView item_left_key;
        private TextView item_right_value;
    }

    public interface resultCallBack {
        void callback(ResultOptionVo roVo);
    }

    /**
     * Dismisses the panel and drops the view and context references, so init must run again before
     * the object is reused.
     */
    public void onDestroy() {
        dimiss();
        mcontext = null;
        mPopupWindow = null;
        mposition = null;
        listView = null;
        adapter = null;
        shaixuan = null;
        mcontentView = null;
    }

}
