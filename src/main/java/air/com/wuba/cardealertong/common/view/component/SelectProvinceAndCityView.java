/*
 * Shows two linked wheels, one for provinces and one for the cities of the selected province, and
 * tells a ViewListener about loading, scrolling and selection changes. After inflation,
 * onFinishInflate sets up both adapters and asks CityProxy for the province list. The result comes
 * back through mProxyCallbackHandler to onResponse, which fills the province wheel, then fills the
 * city wheel through updateCityAdapter. Names passed to locateWheel are only read when these lists
 * are filled, so they must be set before the response arrives or before the next province scroll
 * ends. When a province scroll finishes, the city list is rebuilt for the new province.
 */
package air.com.wuba.cardealertong.common.view.component;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.vo.City;
import air.com.wuba.cardealertong.common.model.vo.Province;
import air.com.wuba.cardealertong.common.proxy.CityProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dortefen.bangbang.uicomponents.wheelview.IMWheelView;
import com.dortefen.bangbang.uicomponents.wheelview.adapters.AbstractWheelTextAdapter;
import com.dortefen.bangbang.uicomponents.wheelview.listener.IOnWheelScrollListener;

import java.util.List;

/**
 * 选择省市的view。提供监听器，以便外面获知选择的变化。
 *
 */
public class SelectProvinceAndCityView extends FrameLayout {

    private static final int mFontSize = 18;
    private IMWheelView mProvinceWheelView;
    private IMWheelView mCityWheelView;
    private MyAdapter mProvinceAdapter;
    private MyAdapter mCityAdapter;
    private CityProxy mCityProxy;
    private List<Province> mProvinceDataList;
    private List<City> mCityDataList;
    private ViewListener mViewListener;
    private String mSelectedProvinceName;
    private String mSelectedCityName;
    /**
     * Passed to CityProxy.getProvinceList. It stays "0" unless the layout XML gives index 0 of the
     * extend_attr styleable.
     */
    private String mDataType = "0";


    public SelectProvinceAndCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, the layout's children become children of this FrameLayout, so
        // onFinishInflate can find the two wheels by id.
        LayoutInflater.from(context).inflate(R.layout.common_select_province_city_view, this, true);
        try {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.extend_attr);
            // If the attribute is missing, or reading it throws, the default "0" is kept and the
            // exception is only printed.
            if (a.hasValue(0)) {//获取xml布局中赋值
                mDataType = a.getString(0);
            }
            // TypedArray instances come from a shared pool, so each one is recycled once it has
            // been read.
            a.recycle();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mProvinceWheelView = (IMWheelView) findViewById(R.id.privince_wheel_view);
        mCityWheelView = (IMWheelView) findViewById(R.id.city_wheel_view);
        mProvinceAdapter = new MyAdapter(getContext());
        mProvinceAdapter.setTextSize(mFontSize);
        mProvinceWheelView.setViewAdapter(mProvinceAdapter);
        mCityAdapter = new MyAdapter(getContext());
        mCityAdapter.setTextSize(mFontSize);
        mCityWheelView.setViewAdapter(mCityAdapter);
        mProvinceWheelView.addScrollingListener(new IOnWheelScrollListener() {

            @Override
            public void onScrollingStarted(IMWheelView wheel) {
                if (null != mViewListener) {
                    mViewListener.onScrollStart();
                }
            }

            @Override
            public void onScrollingFinished(IMWheelView wheel) {
                // updateCityAdapter may move the city wheel to the saved city name, but the
                // animated jump to item 0 that follows overrides it. So a province change always
                // starts at the first city.
                updateCityAdapter(mProvinceWheelView.getCurrentItem());
                mCityWheelView.setCurrentItem(0, true);
            }
        });

        mCityWheelView.addScrollingListener(new IOnWheelScrollListener() {
            @Override
            public void onScrollingStarted(IMWheelView wheel) {
                if (null != mViewListener) {
                    mViewListener.onScrollStart();
                }
            }

            @Override
            public void onScrollingFinished(IMWheelView wheel) {
                if (null != mViewListener) {
                    mViewListener.onChange();
                }
            }
        });
        // CityProxy reports back by sending a Message to this handler, so onResponse runs on the
        // handler's looper thread rather than inside getProvinceList.
        mCityProxy = new CityProxy(mProxyCallbackHandler, getContext());
        mCityProxy.getProvinceList(mDataType);
        if (null != mViewListener) {
            mViewListener.onLoadStart();
        }
    }

    @SuppressLint("HandlerLeak")
    private final Handler mProxyCallbackHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            // Messages whose obj is not a ProxyEntity are dropped without any callback.
            if (msg.obj instanceof ProxyEntity) {
                ProxyEntity entity = (ProxyEntity) msg.obj;
                onResponse(entity);
            }

        }

	};

    /**
     * Only the "province" action is handled, and an error code of 0 means success. Any other
     * action is ignored without notifying the listener.
     */
    public void onResponse(ProxyEntity entity) {
        if (entity.getAction().equals("province")) {
            int resultCode = entity.getErrorCode();
            if (resultCode == 0) {

                mProvinceDataList = (List<Province>) entity.getData();
                mProvinceAdapter.update(mProvinceDataList);
                int index = 0;
                // The loop does not break, so if two provinces share the saved name, the last
                // match wins. With no match, or no saved name, index stays 0.
                if (!TextUtils.isEmpty(mSelectedProvinceName)) {
                    for (int i = 0; i < mProvinceDataList.size(); i++) {
                        if (TextUtils.equals(mProvinceDataList.get(i).getName(), mSelectedProvinceName)) {
                            mProvinceWheelView.setCurrentItem(i);
                            index = i;
                        }
                    }
                }

                // Fills the city wheel for the chosen province before onLoadSuccess, so
                // getSelectedCity already works inside that callback.
                updateCityAdapter(index);
                if (null != mViewListener) {
                    mViewListener.onLoadSuccess();
                }
            } else {
                if (null != mViewListener) {
                    mViewListener.onLoadFail();
                }
            }
        }

    }

    /**
     * 更新城市的显示选项
     *
     * @param index
     */
    private void updateCityAdapter(int index) {
        // If the list has not loaded or the index is out of range (for example index 5 with 3
        // provinces), the city list becomes null and the adapter shows 0 items.
        if (mProvinceDataList != null && mProvinceDataList.size() > index) {
            Province province = mProvinceDataList.get(index);
            mCityDataList = province.getCities();
        } else {
            mCityDataList = null;
        }
        mCityAdapter.update(mCityDataList);
        // As with provinces, the last city whose name matches wins. With no match, the wheel keeps
        // its current position.
        if (mCityDataList != null && !TextUtils.isEmpty(mSelectedCityName)) {
            for (int i = 0; i < mCityDataList.size(); i++) {
                if (TextUtils.equals(mCityDataList.get(i).getName(), mSelectedCityName)) {
                    mCityWheelView.setCurrentItem(i);
                }
            }
        }
        // Fires on every refill of the cities, including the first one during loading.
        if (null != mViewListener) {
            mViewListener.onChange();
        }
    }

    /**
     * Returns null instead of throwing when the province list is still null or the wheel index is
     * out of range. The exception is only printed.
     */
    public Province getSelectedProvince() {
        Province selectedProvince = null;
        try {
            selectedProvince = mProvinceDataList.get(mProvinceWheelView.getCurrentItem());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectedProvince;
    }

    /**
     * Returns null before any cities have loaded, or when the selected province has none.
     */
    public City getSelectedCity() {
        City selectedCity = null;
        try {
            selectedCity = mCityDataList.get(mCityWheelView.getCurrentItem());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectedCity;
    }


    public void setViewListener(ViewListener viewListener) {
        this.mViewListener = viewListener;
    }

    /**
     * 根据传入的省市名字，定位省市。
     *
     * @param provinceName
     * @param cityName
     */
    public void locateWheel(String provinceName, String cityName) {
        this.mSelectedProvinceName = provinceName;
        this.mSelectedCityName = cityName;
    }

    /**
     * One adapter class serves both wheels. It holds a raw list of Province or City objects and
     * shows each one's name.
     */
    private class MyAdapter extends AbstractWheelTextAdapter {


        @Override
        public int getItemsCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // An element that is neither a Province nor a City is shown as an empty string.
            return (mData.get(index) instanceof Province) ? (((Province) mData.get(index)).getName()) : ((mData.get(index) instanceof City) ? (((City) mData.get(index)).getName()) : "");
        }

        public MyAdapter(Context context) {
            super(context);
        }

        /**
         * Keeps the given list itself, not a copy, and then fires both the change and the
         * invalidation events so the wheel reads the count and texts again. Passing null gives 0
         * items.
         */
        public void update(List data) {
            this.mData = data;
            notifyDataChangedEvent();
            notifyDataInvalidatedEvent();

        }

        private List mData;

    }

    public IMWheelView getmCityWheelView() {
        return mCityWheelView;
    }

    public MyAdapter getmProvinceAdapter() {
        return mProvinceAdapter;
    }

    /**
     * loadStart, success and fail track the province request. scrollStart fires when either wheel
     * starts scrolling. change fires after each city refill and after a city scroll ends.
     */
    public interface ViewListener {

        void onLoadStart();

        void onLoadSuccess();

        void onLoadFail();

        void onScrollStart();

        void onChange();

    }

}
