/*
 * Displays an AMap map at zoom 15 on a destination given as String latitude, longitude and
 * description extras, with one marker whose info window opens at once and shows a fixed title plus
 * the description. Only the info window adapter is registered here; unlike NavigationActivity, the
 * window has no navigation action and the click methods of WindowAdapter are not attached as
 * listeners. MapView lifecycle calls are forwarded after each super call.
 */
package com.evnero.navigationmodule.main;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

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

@Route(path = "/Navigation/SeeCarActivity")
public class NavigationSeeCarPositionActivity extends BaseActivity {
    @Autowired(name = NavConstant.NAV_LAT_KEY)
    String destinationLat;
    @Autowired(name = NavConstant.NAV_LNG_KEY)
    String destinationLng;
    @Autowired(name = NavConstant.NAV_DES_KEY)
    String destinationDes;

    private MapView mMapView = null;
    private AMap aMap = null;
    private ConstraintLayout layoutMain = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come before the coordinate parsing below, which reads the injected
        // fields.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        mMapView = (MapView) findViewById(R.id.nav_map);
        layoutMain = (ConstraintLayout) findViewById(R.id.layout_main);
        // A failure in MapView.onCreate is only printed; execution still goes on to getMap and the
        // marker setup.
        try {
            mMapView.onCreate(savedInstanceState);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        WindowAdapter windowAdapter = new WindowAdapter(this);
        //覆盖物的窗体
        aMap.setInfoWindowAdapter(windowAdapter);
        // Parsing "22.5" and "114.1" gives a LatLng of 22.5, 114.1; a null or non-numeric extra
        // makes Double.valueOf throw here.
        LatLng latLng = new LatLng(Double.valueOf(destinationLat), Double.valueOf(destinationLng));
        // Zoom 15 gives a closer view than the 11 used by NavigationActivity.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        initMaker();
    }

    /**
     * Adds the marker with the nav_map_mark drawable and opens its info window right away, which
     * draws the view built by getInfoWindow.
     */
    private void initMaker(){
        LatLng latLng = new LatLng(Double.valueOf(destinationLat), Double.valueOf(destinationLng));
        MarkerOptions markOptions = new MarkerOptions();
        markOptions.position(latLng);
        markOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.drawable.nav_map_mark)));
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

    public class WindowAdapter implements AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener {
        private static final String TAG = "WindowAdapter";
        private Context context;

        public WindowAdapter(Context context) {
            this.context = context;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            // Inflates nav_layout_see_car with no parent on every call and fills only the title
            // and address; the address text comes from the outer activity's destinationDes.
            View view = LayoutInflater.from(context).inflate(R.layout.nav_layout_see_car, null);
            TextView title = (TextView) view.findViewById(R.id.info_title);
            TextView address = view.findViewById(R.id.info_address);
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
            // Returning false would leave a marker click unconsumed, but this listener is not
            // registered in this activity.
            return false;
        }
    }
}
