/*
 * Offers a city picker inside an action sheet: a letter-sorted list loaded through CityProxy, plus
 * a button holding a located city. initData starts the list request and getLocateCity, and
 * onResponse fills the list view when the "city" action succeeds. A list tap and a button tap both
 * end in setSelectedResult, which puts the chosen City into the result intent and finishes.
 * mLocatedCity starts from stored preferences and is replaced if the location service reports a
 * city.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.imservice.IMLocaltionService;
import air.com.wuba.cardealertong.common.model.vo.City;
import air.com.wuba.cardealertong.common.model.vo.CityComparator;
import air.com.wuba.cardealertong.common.model.vo.LocationInfo;
import air.com.wuba.cardealertong.common.proxy.CityProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.actionsheets.ActionSheetType;
import com.dortefen.bangbang.uicomponents.actionsheets.ViewActionSheet;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.IMLetterSortView;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.NoneSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 选择城市的界面
 */
public class CityActionSheetActivity extends BaseActionSheetActivity implements View.OnClickListener {

    public static final String EXTRA_KEY_IN = "city_in";

    public static final String EXTRA_KEY_OUT = "city_out";

    public static final int REQUEST_CODE = 1;

    public static final String TITLE_NAME = "title_name";

    private static final String DEFAULT_TITLE_NAME = "工作城市";

    private CityProxy mCityProxy;

    private List<City> mCityListData;

    private IMLetterSortView mCityListView;

    /**
     * City returned by the locate button; it is non-null once getLocateCity has run.
     */
    private City mLocatedCity = null;

    private IMButton mSelectBtn;

    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // initContentView has to run first because getLocateCity writes to mSelectBtn.
        initContentView();
        initData();
    }

    private void initData() {
        // Busy state stays on until onResponse clears it.
        setOnBusy( true );
        mCityProxy = new CityProxy( getProxyCallbackHandler(), this );
        mCityProxy.getCityList();

        getLocateCity();
    }

    private void getLocateCity() {
        String locateCityName = SharedPreferencesUtil.getInstance( this ).getString( "locate_city" );
        String locateCityId = SharedPreferencesUtil.getInstance( this ).getString( "locate_city_id" );
        // A blank or empty stored id falls back to the name "北京" with id "1", so the button always
        // has a city to return.
        if (StringUtils.isBlank( locateCityId )||StringUtils.isEmpty( locateCityId )) {
            locateCityName = "北京";
            locateCityId = "1";
        }
        mLocatedCity = new City( locateCityId, locateCityName, "" );
        mSelectBtn.setText( locateCityName );
        mSelectBtn.setOnClickListener( this );

        // On success, mLocatedCity and the button text are replaced and the values are saved to
        // preferences; on failure, the stored or default city stays.
        IMLocaltionService.getInstance().getLocation( new IMLocaltionService.OnLocationListener() {
            @Override
            public void onSuccess( LocationInfo locInfo ) {
                String cityName = locInfo.getCityName();
                String cityId = locInfo.getCityId();

                SharedPreferencesUtil.getInstance().setString( "location_city", cityName );
                SharedPreferencesUtil.getInstance().setString( "cityId", cityId );

                mLocatedCity = new City( cityId, cityName, "" );
                mSelectBtn.setText( cityName );
            }

            @Override
            public void onFailure( int errorCode ) {
            }
        } );
    }

    private void initContentView() {
        mCityListView = (IMLetterSortView)mContentView.findViewById( R.id.common_select_city_activity_lv );
        mCityListView.setSelector( android.R.color.transparent );
        mCityListView.setDivider( null );

        mSelectBtn = (IMButton)mContentView.findViewById( R.id.common_select_city_activity_locate_city );

        // A list tap delivers the city's name as content, which getCityByName maps back to a City.
        mCityListView.setIMLetterSortListener( new IMLetterSortView.IMLetterSortListener() {

            @Override
            public void onItemSelect( Object letter, Object content, View v ) {
                if (content != null) {
                    mCityListView.setSelected( (String)content );
                    City selectedCity = getCityByName( (String)content );
                    onCitySelected( selectedCity );
                }
            }
        } );
    }

    @Override
    protected String getDefaultTitleName() {
        return DEFAULT_TITLE_NAME;
    }

    @Override
    protected void onCreateActionSheet( ViewActionSheet actionSheet ) {
    }

    /**
     * Linear search returning the first City whose name equals content exactly; it returns null
     * when content is null, the list has not loaded yet, or no name matches.
     */
    private City getCityByName( String content ) {
        City selectedCity = null;
        if (null != content && mCityListData != null) {
            Iterator<City> iter = mCityListData.iterator();
            while (iter.hasNext()) {
                City city = iter.next();
                if (content.equals( city.getName() )) {
                    selectedCity = city;
                    break;
                }
            }
        }

        return selectedCity;
    }

    /**
     * A null city, for example a name missing from the list, is only logged and the sheet stays
     * open.
     */
    private void onCitySelected( City selectedCity ) {
        if (selectedCity != null) {
            setSelectedResult( selectedCity );
        }
        else {
            Logger.e( this.getTag(), "用户选择的城市为空" );
        }
    }

    protected void setSelectedResult( City city ) {
        // A city without an id is ignored and leaves the activity open.
        if (null == city || TextUtils.isEmpty( city.getId() )) {
            return;
        }
        Intent resultIntent = new Intent();
        resultIntent.putExtra( EXTRA_KEY_OUT, city );
        // When launched with "sessionId", the city is also put under "resultVo" and the session id
        // is echoed back.
        if(getIntent().hasExtra( "sessionId")){
            resultIntent.putExtra( "resultVo", city );
            resultIntent.putExtra("sessionId",getIntent().getStringExtra("sessionId"));
        }
        setResult( RESULT_OK, resultIntent );
        finish();
    }

    @Override
    protected void onResponse( ProxyEntity entity ) {
        super.onResponse( entity );
        // Busy state is cleared on every reply, whatever its action.
        setOnBusy( false );

        if (entity.getAction().equals( "city" )) {
            int resultCode = entity.getErrorCode();
            // Only error code 0 loads the list: the cities are sorted with CityComparator, then
            // each one becomes an entry with its name as content and its letter as first letter.
            if (resultCode == 0) {
                mCityListData = (List<City>)entity.getData();
                Collections.sort( mCityListData, new CityComparator() );
                if (mCityListData != null) {
                    List<LetterSortEntity> sortList = new ArrayList<LetterSortEntity>();
                    for (City city : mCityListData) {
                        LetterSortEntity c = new LetterSortEntity();
                        c.setContent( city.getName() );
                        c.setFirstLetter( city.getLetter() );
                        sortList.add( c );
                    }

                    mCityListView.loadData( this, sortList, new NoneSort() );
                }
            }
        }
    }

    @Override
    protected ActionSheetType getActionSheetType() {
        return ActionSheetType.Custom;
    }

    @Override
    protected int getContentResources() {
        return R.layout.common_actionsheet_select_city;
    }

    @Override
    public void onClick( View v ) {

        int id = v.getId();
        switch (id) {
            // The locate button returns mLocatedCity through the same path as a list tap.
            case R.id.common_select_city_activity_locate_city: {
                setSelectedResult( mLocatedCity );
                break;
            }
        }

    }
}
