/*
 * Lets the user either pick an already-open business city from a grid and return it to the caller,
 * or pick an unopened city from a province/city picker and submit an opening request with an
 * expected sales value. onCreate creates the two data sources and their callbacks, then binds
 * views and listeners, and initData starts the city load last. The load callback fills the grid,
 * restores the incoming selection and builds the picker data. While drawing cells, the grid
 * adapter writes the selected name and code back into this activity's fields. The submit button
 * sends a request if a picker city has been set, and otherwise returns the grid selection.
 */
package com.solrino.buyerphone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;

import com.umeng.analytics.MobclickAgent;
import com.solrino.base.widget.OneBtnDialog;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.data.AllManagedCitySource;
import com.solrino.buyerphone.data.SubmitCitySource;
import com.solrino.base.utils.DensityUtil;
import com.solrino.buyerphone.util.DialogUtil;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class UiSelectBusinessCity extends BaseUi {
    public static final String ACTION = "UiSelectBusinessCity";
    /**
     * 友盟页面
     */
    private static final String PAGE_TITLE = "选择经营城市";
    /**
     * intentCityName 初次选择的城市名称，intentCityCode 初次选择的城市ID
     * selectCityName 跟列表选择联动的城市名称，selectCityCode 跟列表选择联动的城市ID
     */
    private String intentCityName, intentCityCode, selectCityName, selectCityCode;
    private GridView cityGridView;
    private TextView cityText;
    private EditText salesValueEdit;
    private Button submitButton;
    private ImageView backImageView;
    private CityGridAdapter cityAdapter;
    /**
     * 所有可管理的城市列表
     */
    private List<AllManagedCitySource.CityBean> mCityDataList = new ArrayList<>();
    /**
     * 用于弹出城市Picker的数据,按省、市顺序排列
     */
    private List<AllManagedCitySource.ProBean> provinceList = new ArrayList<>();
    /**
     * Picker-ready provinces built by buildPickerData from provinceList; while this is empty,
     * showCityPicker refuses to open.
     */
    private ArrayList<Province> pickerProvinces = new ArrayList<>();
    /**
     * 所有可管理城市获取源
     */
    private AllManagedCitySource allCitySource;
    /**
     * 提交城市获取源
     */
    private SubmitCitySource submitCitySource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_select_business_city);
        // initConfig must run before initData, because initData calls allCitySource.getCitys() and
        // the sources are only created here; initView must precede initListener, which attaches to
        // the bound views.
        initConfig();
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        cityGridView = findViewById(R.id.uigv_city);
        cityText = findViewById(R.id.cityValue);
        salesValueEdit = findViewById(R.id.salesValue);
        submitButton = findViewById(R.id.uibtn_submit_data);
        backImageView = findViewById(R.id.id_apply_add_manage_city_iv_back);
    }

    private void initConfig() {
        // Callback for the city load: a null bean leaves the grid without an adapter and the
        // picker without data.
        allCitySource = new AllManagedCitySource(this, 1, new AllManagedCitySource.ManagedCityListener() {
            @Override
            public void allCitys(AllManagedCitySource.AllCitysBean allCitysBean) {
                if (allCitysBean != null) {
                    mCityDataList = allCitysBean.getOpenCitys();
                    // The grid height is set from the new list size before the adapter is
                    // attached.
                    updateGridHeight();
                    cityAdapter = new CityGridAdapter(UiSelectBusinessCity.this, mCityDataList);
                    cityGridView.setAdapter(cityAdapter);
                    // Restores the incoming selection by name. Each match calls
                    // setSelectedPosition with a different index, so with duplicate names the last
                    // match stays selected.
                    if (selectCityName != null) {
                        for (int i = 0; i < mCityDataList.size(); i++) {
                            AllManagedCitySource.CityBean item = mCityDataList.get(i);
                            if (selectCityName.equals(item.getCityName())) {
                                cityAdapter.setSelectedPosition(i);
                            }
                        }
                    }
                    // buildPickerData adds the converted provinces to pickerProvinces.
                    provinceList = allCitysBean.getAllCitys();
                    buildPickerData();
                }
            }
        });
        submitCitySource = new SubmitCitySource(this, 1, new SubmitCitySource.SubmitCityListener() {
            @Override
            public void result(boolean isSuccess, String errMag) {
                // On success, a dialog shows whose button returns the result. On failure, the
                // server message is shown and the user stays on this screen.
                if (isSuccess) {
                    showSubmitSuccessDialog("已收到您期望开通的经营城市信息，开通后会及时联系您申请大额付");
                } else {
                    showSubmitFailDialog(errMag);
                }
            }
        });
    }

    /**
     * 注册UI事件
     */
    @Override
    protected void initListener() {
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the already-selected cell again clears the selection (see
                // setSelectedPosition).
                cityAdapter.setSelectedPosition(position);
            }
        });
        cityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCityPicker();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A city chosen in the picker takes precedence: it is submitted as a request even
                // if a grid cell is also selected.
                if (intentCityName != null) {//未经营城市
                    // Empty sales input is sent as "0"; any other text is sent as typed.
                    String salevalue = StringUtils.isEmpty(salesValueEdit.getText().toString()) ? "0" : salesValueEdit.getText().toString();
                    SubmitCitySource.SubmitBean bean = new SubmitCitySource.SubmitBean(intentCityCode, intentCityName, salevalue);
                    submitCitySource.submit(bean);
                } else {
                    // With no picker city, a grid selection is required; selectCityName reflects
                    // it only after the grid has redrawn.
                    if (selectCityName == null) {
                        ToastUtil.showToast("请选择经营城市");
                    } else {
                        returnResult();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // Read before the load starts, so the load callback can match it against the open
            // cities.
            selectCityName = getIntent().getStringExtra("selectCityName");
        }
        allCitySource.getCitys();
    }

    /**
     * 返回键监听
     */
    @Override
    public void onBackPressed() {
        // Finishes without calling setResult, so the caller receives the default cancelled result.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("intentCityName", intentCityName);
        intent.putExtra("intentCityCode", intentCityCode);
        intent.putExtra("selectCityName", selectCityName);
        intent.putExtra("selectCityCode", selectCityCode);
        // The sales text is passed raw and can be empty, unlike the "0" default used for a
        // submission; the intent fields are null when the grid path returns.
        intent.putExtra("num", salesValueEdit.getText().toString());
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired in onResume and onPause, so analytics time covers only the
        // visible period.
        MobclickAgent.onPageStart(PAGE_TITLE);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_TITLE);
        MobclickAgent.onPause(this);
    }

    /**
     * 城市GridView高度自适应，少于16时自适应，不少于16时固定高度
     */
    private void updateGridHeight() {
        ViewGroup.LayoutParams lp = cityGridView.getLayoutParams();
        // Example: 15 open cities let the grid wrap to its content height; 16 or more fix it at
        // 220dp, and the grid scrolls within that height.
        if (mCityDataList.size() < 16) {
            lp.height = GridView.LayoutParams.WRAP_CONTENT;
        } else {
            lp.height = DensityUtil.dip2px(this, 220);
        }
        cityGridView.setLayoutParams(lp);
    }

    /**
     * 显示选择城市位置控件
     */
    private void showCityPicker() {
        // Picker data exists only after the load callback has run with at least one province that
        // has both a name and a city list.
        if (pickerProvinces.size() == 0) {
            ToastUtil.showToast("empty");
            return;
        }
        DialogUtil.showCity(this, pickerProvinces, new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // 判断点击城市是否已支持大额付，已支持则提示，否则更新城市输入框
                if (isManagedCity(city.getAreaName())) {
                    OneBtnDialog mNoCityDialog = new OneBtnDialog(UiSelectBusinessCity.this, 1, "", "您选择的期望城市已支持使用大额付,请重新选择", "好的", new OneBtnDialog.ClickCallback() {
                        @Override
                        public void onClick() {
                        }
                    }, true);
                    mNoCityDialog.show();
                } else {
                    // Setting intentCityName switches the submit button to the request path.
                    cityText.setText(city.getAreaName());
                    intentCityCode = city.getAreaId();
                    intentCityName = city.getAreaName();
                }
            }
        });
    }

    /**
     * 判断是否为可管理地区
     *
     * @param cityName 地名
     * @return true 可管理
     */
    private boolean isManagedCity(final String cityName) {
        // A null open-city list counts as not managed; cityName must be non-null, since equals is
        // called on it.
        if (mCityDataList != null) {
            for (AllManagedCitySource.CityBean bean : mCityDataList) {
                if (cityName.equals(bean.getCityName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 构造省、市的联动数据
     */
    private void buildPickerData() {
        // 遍历省
        for (int i = 0; i < provinceList.size(); i++) {
            AllManagedCitySource.ProBean proBean = provinceList.get(i);
            String proName = proBean.getProName();
            String proCode = proBean.getProCode();
            List<AllManagedCitySource.CityBean> cityList = proBean.getCityList();
            if (proName != null && cityList != null) {
                // 加入省
                Province province = new Province();
                province.setAreaName(proName);
                province.setAreaId(proCode);

                List<City> cityArrayList = new ArrayList<City>();
                // 遍历市
                for (int j = 0; j < cityList.size(); j++) {
                    AllManagedCitySource.CityBean cityBean = cityList.get(j);
                    String cityName = cityBean.getCityName();
                    String cityCode = cityBean.getCityCode();
                    String cityProCode = cityBean.getProCode();
                    // 加入城市
                    City city = new City();
                    // Each city keeps the province code from its own bean, not the code of the
                    // enclosing province.
                    city.setProvinceId(cityProCode);
                    city.setAreaName(cityName);
                    city.setAreaId(cityCode);

                    cityArrayList.add(city);
                }
                // 加入所有的市
                province.setCities(cityArrayList);
                pickerProvinces.add(province);
            }
        }
    }

    /**
     * gridView适配器
     */
    public class CityGridAdapter extends BaseAdapter {

        private Context mContext;
        /**
         * -1 means no cell is selected; at most one position is highlighted at a time.
         */
        private int lastPosition = -1;

        List<AllManagedCitySource.CityBean> mData = new ArrayList<>();

        public CityGridAdapter(Context mContext, List<AllManagedCitySource.CityBean> data) {
            this.mContext = mContext;
            this.mData = data;
        }

        /**
         * Toggles: choosing the selected position again resets it to -1. notifyDataSetChanged
         * makes getView redraw the cells, which updates the activity's selection fields.
         */
        public void setSelectedPosition(int position) {
            if (position == lastPosition) {
                lastPosition = -1;
            } else {
                lastPosition = position;
            }
            notifyDataSetChanged();
        }

        public void setData(List<AllManagedCitySource.CityBean> data) {
            this.mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            // The position itself is returned as the item; the click listener works from positions
            // only.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View infoView;
            CityGridHolder holder;
            // The item layout's root is the TextView itself, cached in the view's tag so recycled
            // views skip the lookup.
            if (convertView == null) {
                holder = new CityGridHolder();
                infoView = LayoutInflater.from(mContext).inflate(R.layout.ui_city_grid_item, parent, false);
                holder.textView = (TextView) infoView;
                infoView.setTag(holder);
            } else {
                infoView = convertView;
                holder = (CityGridHolder) infoView.getTag();
            }
            holder.textView.setText(mData.get(position).getCityName());
            if (lastPosition == position) {
                holder.textView.setBackgroundResource(R.drawable.home_hall_filter_checked_shape);
                holder.textView.setTextColor(mContext.getResources().getColor(R.color.uc_ff5a37));
                // Drawing the highlighted cell is what copies its name and code into the activity
                // fields.
                selectCityName = mData.get(position).getCityName();
                selectCityCode = mData.get(position).getCityCode();
            } else {
                // The fields are cleared only when nothing is selected; drawing a non-selected
                // cell while another cell is selected leaves them alone.
                if (lastPosition == -1) {
                    selectCityName = selectCityCode = null;
                }
                holder.textView.setBackgroundResource(R.drawable.home_hall_filter_normal_shape);
                holder.textView.setTextColor(mContext.getResources().getColor(R.color.uc_5d5d5d));
            }
            return infoView;
        }
    }

    class CityGridHolder {
        private TextView textView;
    }

    class RecyclerItemHolder extends RecyclerView.ViewHolder {

        public RecyclerItemHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 弹出成功对话框
     */
    public void showSubmitSuccessDialog(String msg) {
        OneBtnDialog mSubmitSuccessDialog = new OneBtnDialog(this, 1, msg, "好的", new OneBtnDialog.ClickCallback() {
            @Override
            public void onClick() {
                // The result is returned only when the user taps the dialog button, so the message
                // stays visible until then.
                returnResult();
            }
        }, false);
        mSubmitSuccessDialog.show();
    }

    private void showSubmitFailDialog(String msg) {
        // The dialog button does nothing, so the user stays here and can correct the input and
        // resubmit.
        OneBtnDialog mSubmitFailDialog = new OneBtnDialog(this, 1, "申请失败!", msg, "好的", new OneBtnDialog.ClickCallback() {
            @Override
            public void onClick() {

            }
        }, true);
        mSubmitFailDialog.show();
    }

}
