/*
 * Shows an AMap map centred at zoom 11 on a destination whose latitude, longitude and description
 * arrive as String extras, puts one marker there and opens its custom info window at once. A
 * single WindowAdapter supplies that window and is also registered for info window and marker
 * clicks; the window's nav text opens the PopWindowUtils map popup with the same three strings.
 * Each lifecycle callback is passed on to the MapView after the matching super call.
 */
package com.evnero.navigationmodule.main;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.solrino.base.BaseActivity;
import com.evnero.navigationmodule.R;
import com.evnero.navigationmodule.utils.PopWindowUtils;

/**
 * Description: 外链map
 */
@Route(path = "/Navigation/NavMain")
public class NavigationActivity extends BaseActivity {

    private MapView mMapView = null;
    private AMap aMap = null;


    @Autowired(name = NavConstant.NAV_LAT_KEY)
    String destinationLat;
    @Autowired(name = NavConstant.NAV_LNG_KEY)
    String destinationLng;
    @Autowired(name = NavConstant.NAV_DES_KEY)
    String destinationDes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs first so destinationLat, destinationLng and destinationDes are set before
        // onCreate parses them.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        // findViewById can find nav_map here only if the base onCreate has already set the content
        // view from getLayoutId.
        mMapView = (MapView) findViewById(R.id.nav_map);
        // The MapView receives the saved state in onCreate, and the onSaveInstanceState forward
        // below writes that state back.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        WindowAdapter windowAdapter = new WindowAdapter(this);
        //覆盖物的窗体
        aMap.setInfoWindowAdapter(windowAdapter);
        //覆盖物的点击监听,
        aMap.setOnInfoWindowClickListener(windowAdapter);
        //marker点击监听
        aMap.setOnMarkerClickListener(windowAdapter);
        // Double.valueOf turns strings such as "31.2" and "121.5" into the LatLng 31.2, 121.5; a
        // null or non-numeric extra throws here and ends onCreate.
        LatLng latLng = new LatLng(Double.valueOf(destinationLat), Double.valueOf(destinationLng));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 11));
        initMaker();
    }

    /**
     * Rebuilds the same LatLng, adds a marker with the nav_marker drawable and calls
     * showInfoWindow, so the map asks the adapter's getInfoWindow for the view without waiting for
     * a tap.
     */
    private void initMaker(){
        LatLng latLng = new LatLng(Double.valueOf(destinationLat), Double.valueOf(destinationLng));
        MarkerOptions markOptions = new MarkerOptions();
        markOptions.position(latLng);
        markOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.drawable.nav_marker)));
        Marker marker = aMap.addMarker(markOptions);
        marker.showInfoWindow();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nav_navigation_layout;
    }

    @Override
    protected void initToolBar() {
        setTitleNavigationVisibility(true,true,false,true,false,false);
        setMiddleTitle(R.string.nav_title);
        hideToolBarDivider();
    }

    /**
     * As an inner class, the adapter reads the activity's destination fields directly, so it shows
     * whatever values they hold when the window is built.
     */
    public class WindowAdapter implements AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener {
        private static final String TAG = "WindowAdapter";
        private Context context;

        public WindowAdapter(Context context) {
            this.context = context;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            // A new view is inflated with no parent on each call; every marker gets the same title
            // and destinationDes text.
            View view = LayoutInflater.from(context).inflate(R.layout.nav_layout_info_item, null);
            TextView title = (TextView) view.findViewById(R.id.info_title);
            TextView address = view.findViewById(R.id.info_address);
            TextView nav = view.findViewById(R.id.info_nav);
            nav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopWindowUtils.showMapPopWindow(NavigationActivity.this,destinationLat,destinationLng,destinationDes);
                }
            });

            title.setText("看车地点");
            address.setText(destinationDes);
            return view;
        }

        /**
         * 修改提示框样式（这个地方的return 值要返回null）
         */
        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        @Override
        public void onInfoWindowClick(Marker marker) {
        }

        /**
         * marker的点击事件
         */
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Returning false leaves the click unconsumed, so the map's default marker handling
            // still runs.
            return false;
        }
    }
}
