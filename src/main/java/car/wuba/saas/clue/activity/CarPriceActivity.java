/*
 * Lets the user pick a price range from the clue_JiaGeOption string array and returns it to the
 * calling screen. Each array string is one row. The row whose index equals the priceSection of the
 * CarRequestCollectDataVo passed as "requestvo" is shaded gray. A click parses the row text into
 * "startprice" and "endprice" extras, adds the row index as "pricesection", sets RESULT_CODE_JIAGE
 * and finishes.
 */
package car.wuba.saas.clue.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CarRequestCollectDataVo;
import car.wuba.saas.tools.Logger;

import com.dortefen.bangbang.uicomponents.IMLinearLayout;

//价格筛选界面
public class CarPriceActivity extends ClueBaseActivity implements AdapterView.OnItemClickListener {
    public final static int RESULT_CODE_JIAGE = 0; //价格回调码
    private static final String TAG = "CarPriceActivity";
    private ListView listview;
    private PriceAdapter priceAdapter;
    private CarRequestCollectDataVo mRequestVo;
    private String[] conditionArr;
    private String selectedPrice;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clue_qiugou_price_option);
        init();
    }


    private void init() {

        // The caller must supply "requestvo", because getView reads its price section for every
        // row.
        mRequestVo = (CarRequestCollectDataVo) getIntent().getSerializableExtra("requestvo");
        conditionArr = getResources().getStringArray(R.array.clue_JiaGeOption);
        listview = (ListView) findViewById(R.id.price_lv);
        priceAdapter = new PriceAdapter(this);
        priceAdapter.setData(conditionArr);
        listview.setAdapter(priceAdapter);
        listview.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.d(TAG, position);
        Intent intent = new Intent();
        selectedPrice = (String) priceAdapter.getItem(position);
        // A row containing "-" is split into the text before the hyphen and the text between the
        // hyphen and "万". For a label shaped like "5-10万", start is "5" and end is "10".
        if (selectedPrice.indexOf("-") != -1) {
            intent.putExtra("startprice", selectedPrice.substring(0, selectedPrice.indexOf("-")));
            intent.putExtra("endprice", selectedPrice.substring(selectedPrice.indexOf("-") + 1, selectedPrice.indexOf("万")));
        } else {
            // Rows without "-" are handled by position. Row 0 sends empty bounds, row 1 sends 0 up
            // to its number, and the last row sends its number up to "9999". Any other row without
            // a hyphen sends no price extras.
            if (position == 0) {
                intent.putExtra("startprice", "");
                intent.putExtra("endprice", "");
            } else if (position == 1) {
                intent.putExtra("startprice", "0");
                intent.putExtra("endprice", selectedPrice.substring(0, selectedPrice.indexOf("万")));
            } else if (position + 1 == priceAdapter.getCount()) {
                intent.putExtra("startprice", selectedPrice.substring(0, selectedPrice.indexOf("万")));
                intent.putExtra("endprice", "9999");
            }

        }
        // The index is always returned, including for row 0.
        intent.putExtra("pricesection", position);
        setResult(RESULT_CODE_JIAGE, intent);
        finish();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Serves the strings given to setData, one per row. getCount is 0 until setData is called.
     */
    class PriceAdapter extends BaseAdapter {


        private Context mContext;

        String[] data;

        public PriceAdapter(Context context) {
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
            // Every row id is 0. The click handler uses position, not the id.
            return 0;
        }

        public void setData(String[] arr) {
            this.data = arr;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // Inflates a row and stores its views in a holder only when no recycled view is given.
            // Recycled rows reuse the holder from their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.clue_qiugou_more_condition_item, parent, false);
                holder.condition_price_item = (LinearLayout) view.findViewById(R.id.condition_price_item);
                holder.jiage_ll = (IMLinearLayout) view.findViewById(R.id.condition_more_item);
                holder.item_left_key = (TextView) view.findViewById(R.id.item_left_key);
                holder.item_right_value = (TextView) view.findViewById(R.id.item_right_value);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            if (data != null) {
                holder.item_left_key.setText(data[position]);
                // Both branches set a background, so a recycled row never keeps the highlight from
                // its earlier position.
                if (position == mRequestVo.getPriceSection()) {
                    holder.condition_price_item.setBackgroundColor(getResources().getColor(R.color.gray_background));
                } else {
                    holder.condition_price_item.setBackgroundColor(getResources().getColor(R.color.white));

                }
            }

            return view;
        }


    }

    /**
     * Caches the views found for one row so recycled rows skip findViewById.
     */
    private static class ViewHolder {

        private LinearLayout condition_price_item;
        private TextView item_left_key;
        private TextView item_right_value;
        private IMLinearLayout jiage_ll;

    }
}
