/*
 * Shows two linked wheels, provinces and cities, filled from GetProvinceAction once the layout has
 * inflated. The data type comes from the Publish_data_type attribute and defaults to "0". When
 * provinces arrive, the province wheel moves to the name given by locateWheel, and the city wheel
 * is rebuilt from that province. Each time the province wheel stops, the city list is rebuilt and
 * reset to its first row. ViewListener receives load, scroll and change events.
 */
package car.wuba.saas.publish.selectcityview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import car.wuba.saas.publish.R;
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
    private String mSelectedProvinceName;
    private String mSelectedCityName;
    private WheelView mProvinceWheelView;
    private WheelView mCityWheelView;
    private MyAdapter mProvinceAdapter;
    private MyAdapter mCityAdapter;
    private ViewListener mViewListener;
    /**
     * Passed to GetProvinceAction as its type; "0" adds 不限 and 全国 entries.
     */
    private String mDataType = "0";

    public SelectProvinceAndCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.publish_common_select_province_city_view, this, true);

        // A failure while reading the attribute is only printed, and the default "0" stays.
        try{
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Publish_extend_attr);
            if (ta.hasValue(R.styleable.Publish_extend_attr_Publish_data_type)) {
                mDataType = ta.getString(R.styleable.Publish_extend_attr_Publish_data_type);
            }
            ta.recycle();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mProvinceWheelView = findViewById(R.id.privince_wheel_view);
        mCityWheelView = findViewById(R.id.city_wheel_view);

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
                // The province row is read only once scrolling stops; the city wheel then animates
                // back to row 0, which overrides any row chosen by name inside updateCityAdapter.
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
                // A city change only reports onChange; the city list is not touched.
                if (mViewListener != null) {
                    mViewListener.onChange();
                }
            }
        });

        // Loading starts only after both adapters and listeners are attached, so results always
        // find the wheels set up.
        getData();
    }

    private void getData() {
        GetProvinceAction action = new GetProvinceAction();
        action.getProvices(new GetProviceListener(), mDataType);
    }

    /**
     * A position out of range, or no data, clears the city wheel instead of throwing. If
     * locateWheel gave a city name, the last row with that name is selected; listeners then get
     * onChange.
     */
    private void updateCityAdapter(int position) {
        if (mProvinceDataList != null && mProvinceDataList.size() > position) {
            mCityDataList = mProvinceDataList.get(position).getCities();
        } else {
            mCityDataList = null;
        }
        mCityAdapter.update(mCityDataList);
        if (mCityDataList != null && !TextUtils.isEmpty(mSelectedCityName)) {
            for (int i = 0; i < mCityDataList.size(); i++) {
                if (TextUtils.equals(mCityDataList.get(i).getName(), mSelectedCityName)) {
                    mCityWheelView.setCurrentItem(i);
                }
            }
        }
        if (mViewListener != null) {
            mViewListener.onChange();
        }
    }

    /**
     * Returns null, after printing the exception, when data has not loaded or the current row is
     * out of range.
     */
    public Province getSelectedProvince() {
        try {
            return mProvinceDataList.get(mProvinceWheelView.getCurrentItem());
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Same null-on-failure rule, applied to the list the city wheel is showing.
     */
    public City getSelectedCity() {
        try {
            return mCityDataList.get(mCityWheelView.getCurrentItem());
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public void setViewListener(ViewListener viewListener) {
        this.mViewListener = viewListener;
    }

    /**
     * Only stores the names and moves no wheel; the province name takes effect when provinces
     * arrive, so set it before loading completes.
     */
    public void locateWheel(String provinceName, String cityName) {
        mSelectedProvinceName = provinceName;
        mSelectedCityName = cityName;
    }

    public WheelView getmCityWheelView() {
        return mCityWheelView;
    }

    public MyAdapter getmProvinceAdapter() {
        return mProvinceAdapter;
    }

    /**
     * Serves Province or City lists alike; items of any other type show as empty text.
     */
    private class MyAdapter extends AbstractWheelTextAdapter {
        private List mData;

        @Override
        public int getItemsCount() {
            if (mData != null) {
                return mData.size();
            }
            return 0;
        }

        @Override
        protected CharSequence getItemText(int index) {
            if (mData.get(index) instanceof Province) {
                return ((Province) mData.get(index)).getName();
            } else if (mData.get(index) instanceof City) {
                return ((City) mData.get(index)).getName();
            }
            return "";
        }

        public MyAdapter(Context context) {
            super(context);
        }

        /**
         * null is allowed and gives zero rows; both change and invalidation events are raised
         * after the list is swapped.
         */
        public void update(List data) {
            mData = data;
            notifyDataChangedEvent();
            notifyDataInvalidatedEvent();
        }
    }

    public interface ViewListener {
        void onLoadStart();

        void onLoadSuccess();

        void onLoadFail();

        void onChange();

        void onScrollStart();
    }

    /**
     * Turns loading callbacks into wheel updates and ViewListener events.
     */
    private class GetProviceListener implements GetProvinceAction.OnGetProvinceListener {

        @Override
        public void onStart() {
            if (mViewListener != null) {
                mViewListener.onLoadStart();
            }
        }

        @Override
        public void onSuccess(List<Province> provinceList) {
            mProvinceDataList = provinceList;
            mProvinceAdapter.update(mProvinceDataList);
            // With no matching name, the city wheel is built from the first province.
            int selectIndex = 0;
            if (!TextUtils.isEmpty(mSelectedProvinceName)) {
                // The loop has no break, so with duplicate names the last match is selected.
                for (int i = 0; i < mProvinceDataList.size(); i++) {
                    if (TextUtils.equals(mProvinceDataList.get(i).getName(), mSelectedProvinceName)) {
                        selectIndex = i;
                        mProvinceWheelView.setCurrentItem(selectIndex);
                    }
                }
            }
            updateCityAdapter(selectIndex);
            if (mViewListener != null) {
                mViewListener.onLoadSuccess();
            }
        }

        @Override
        public void onFail(String msg) {
            if (mViewListener != null) {
                mViewListener.onLoadFail();
            }
            // The view's context must be an Activity for this cast; the message is the fixed text
            // from GetProvinceAction.
            WBToast.make((Activity) getContext(), msg, Style.ALERT).show();
        }

    }
}
