/*
 * A two-wheel picker in which the left wheel lists provinces and the right wheel lists the cities
 * of the current province. After inflation it wires the adapters and scroll listeners, then starts
 * a GetProvinceAction load using the data type from the layout attribute, which defaults to "0".
 * When the load succeeds, it fills the province wheel, selects the province whose name was given
 * to locateWheel, and fills the city wheel from that province. When the province wheel stops, the
 * city wheel is refilled and moved back to its first item. The host follows progress through
 * ViewListener and reads the choice with getSelectedProvince and getSelectedCity, which index the
 * cached lists by each wheel's current item.
 */
package car.wuba.saas.clue.view.selectcityview;

import air.com.wuba.cardealertong.common.model.vo.City;
import air.com.wuba.cardealertong.common.model.vo.Province;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import car.wuba.saas.clue.R;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;
import car.wuba.saas.ui.widgets.wheelview.WheelView;
import car.wuba.saas.ui.widgets.wheelview.adapters.AbstractWheelTextAdapter;
import car.wuba.saas.ui.widgets.wheelview.listener.OnWheelScrollListener;

import java.util.List;

public class SelectProvinceAndCityView extends FrameLayout {

    /**
     * Text size given to both wheel adapters.
     */
    private static final int mFontSize = 18;
    private List<Province> mProvinceDataList;
    private List<City> mCityDataList;
    private WheelView mProvinceWheelView;
    private WheelView mCityWheelView;
    private String mSelectedProvinceName;
    private String mSelectedCityName;
    private ViewListener mViewListener;
    private MyAdapter mProvinceAdapter;
    private MyAdapter mCityAdapter;
    /**
     * Passed to GetProvinceAction; "0" makes the parser add the "不限" and "全国" entries.
     */
    private String mDataType = "0";


    public SelectProvinceAndCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.clue_common_select_province_city_view, this, true);
        try {
            // If reading the attribute fails, the exception is printed and mDataType stays "0".
            TypedArray typearray = context.obtainStyledAttributes(attrs, R.styleable.Clue_extend_attr);
            if (typearray.hasValue(R.styleable.Clue_extend_attr_Clue_data_type)) {
                mDataType = typearray.getString(R.styleable.Clue_extend_attr_Clue_data_type);
            }
            typearray.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both ids must exist in the inflated layout, because every later step uses these wheels.
        mProvinceWheelView = (WheelView) findViewById(R.id.privince_wheel_view);
        mCityWheelView = (WheelView) findViewById(R.id.city_wheel_view);
        //定义省市滚动框的adapter
        mProvinceAdapter = new MyAdapter(getContext());
        mProvinceAdapter.setTextSize(mFontSize);
        mProvinceWheelView.setViewAdapter(mProvinceAdapter);

        mCityAdapter = new MyAdapter(getContext());
        mCityAdapter.setTextSize(mFontSize);
        mCityWheelView.setViewAdapter(mCityAdapter);

        mProvinceWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                if (mViewListener != null) {
                    mViewListener.onScrollStart();
                }
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The refill may first move to a city matching mSelectedCityName, but the next
                // line then moves the wheel to index 0. Under data type "0", index 0 is the "不限"
                // entry for provinces with more than one city.
                updateCityAdapter(mProvinceWheelView.getCurrentItem());
                mCityWheelView.setCurrentItem(0, true);
            }
        });

        mCityWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                if (mViewListener != null) {
                    mViewListener.onScrollStart();
                }
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Finishing a city scroll only reports the change; the data is not reloaded.
                if (mViewListener != null) {
                    mViewListener.onChange();
                }
            }
        });
        // The load starts only after both adapters exist, since the load callbacks write into
        // them.
        getData();
    }

    /**
     * 获取城市数据
     */
    private void getData() {
        new GetProvinceAction().getProvices(new GetProviceListener(),mDataType);
    }

    private class GetProviceListener implements GetProvinceAction.OnGetProvinceListener{
        @Override
        public void onStart() {
            if (mViewListener != null) {
                mViewListener.onLoadStart();
            }
        }

        @Override
        public void onSuccess(List<Province> provinces) {
            // The adapter keeps the same list reference that is cached here.
            mProvinceDataList = provinces;
            mProvinceAdapter.update(mProvinceDataList);
            // The index stays 0 when no name was set or no name matches; if names repeat, the last
            // match wins.
            int temp = 0;
            if (!TextUtils.isEmpty(mSelectedProvinceName)) {
                int size = mProvinceDataList.size();
                for (int i = 0; i < size; i++) {
                    if (TextUtils.equals(mProvinceDataList.get(i).getName(), mSelectedProvinceName)) {
                        mProvinceWheelView.setCurrentItem(i);
                        temp = i;
                    }
                }
            }
            // The refill calls onChange, so the host sees a change before onLoadSuccess.
            updateCityAdapter(temp);

            if (mViewListener != null) {
                mViewListener.onLoadSuccess();
            }
        }

        @Override
        public void onFail(String msg) {
            if (mViewListener != null) {
                mViewListener.onLoadFail();
            }
            // This cast requires the view to be created with an Activity context.
            WBToast.make((Activity) getContext(), msg, Style.ALERT).show();
        }
    }

    private class MyAdapter extends AbstractWheelTextAdapter{
        /**
         * Untyped list holding either Province or City objects, depending on which wheel uses the
         * adapter.
         */
        private List mData;

        public MyAdapter(Context context) {
            super(context);
        }

        public void update(List data) {
            mData = data;
            // Both events are sent so that the wheel re-reads the item count and redraws its
            // items.
            notifyDataChangedEvent();
            notifyDataInvalidatedEvent();
        }

        @Override
        public int getItemsCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Items that are neither a Province nor a City show as empty text.
            if (mData.get(index) instanceof Province){
                return ((Province) mData.get(index)).getName();
            }else if (mData.get(index) instanceof City){
                return ((City) mData.get(index)).getName();
            }
            return "";
        }
    }

    /**
     * 更新城市数据
     */
    private void updateCityAdapter(int resourcesID) {
        // With no data, or an index past the end, the city list becomes null and the city wheel
        // shows no items.
        if (mProvinceDataList != null && mProvinceDataList.size() > resourcesID) {
            mCityDataList = (mProvinceDataList.get(resourcesID)).getCities();
        } else {
            mCityDataList = null;
        }

        mCityAdapter.update(mCityDataList);

        // The city is restored by name from locateWheel; if names repeat, the last match wins.
        if (mCityDataList != null && !TextUtils.isEmpty(mSelectedCityName)) {
            int size = mCityDataList.size();
            for (int j = 0; j < size; j++) {
                if (TextUtils.equals(mCityDataList.get(j).getName(), mSelectedCityName)) {
                    mCityWheelView.setCurrentItem(j);
                }
            }
        }

        // Reported on every refill, whether it comes from the initial load or from a province
        // scroll.
        if (mViewListener != null) {
            mViewListener.onChange();
        }
    }

    public Province getSelectedProvince() {
        Province province = null;
        try {
            // Before the data arrives, or with an out-of-range item, the exception is caught and
            // null is returned.
            province = mProvinceDataList.get(mProvinceWheelView.getCurrentItem());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return province;
    }

   public City getSelectedCity() {
        City city = null;
        try {
            // Returns null in the same way when the city list is null or the index is out of
            // range.
            city = mCityDataList.get(mCityWheelView.getCurrentItem());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return city;
    }

    public void setViewListener(ViewListener viewListener) {
        mViewListener = viewListener;
    }

    /**
     * Only stores the names, which are applied on the next load success or city refill. The wheels
     * do not move now, so call this before the data arrives.
     */
    public void locateWheel(String province, String city) {
        mSelectedProvinceName = province;
        mSelectedCityName = city;
    }

    public WheelView getmCityWheelView() {
        return mCityWheelView;
    }

    public MyAdapter getmProvinceAdapter() {
        return mProvinceAdapter;
    }

    /**
     * Callbacks from the view to its host: load progress from GetProvinceAction, scroll starts on
     * either wheel, and onChange after each city refill or finished city scroll.
     */
    public interface ViewListener{
        void onChange();
        void onScrollStart();
        void onLoadStart();
        void onLoadSuccess();
        void onLoadFail();
    }



}
