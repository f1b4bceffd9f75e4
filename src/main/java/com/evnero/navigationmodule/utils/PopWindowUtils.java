package com.evnero.navigationmodule.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evnero.navigationmodule.R;
import com.evnero.navigationmodule.main.NavConstant;
import com.solrino.library.util.ToastUtil;

/**
 * The map chooser of the navigation screen: a pop-up at the bottom offering the map apps, each of
 * which, when installed, is opened with a route to the destination (coordinates as the AMap map
 * gives them, GCJ-02).
 */
public class PopWindowUtils {
    static final String AMAP_PACKAGE = "com.autonavi.minimap";
    static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    static final String TENCENT_PACKAGE = "com.tencent.map";

    public static PopupWindow showMapPopWindow(Activity activity, String lat, String lng, String des) {
        View content = LayoutInflater.from(activity).inflate(R.layout.nav_pop_map, null);
        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        String name = des == null ? "" : des;
        content.findViewById(R.id.nav_pop_amap).setOnClickListener(v -> {
            popupWindow.dismiss();
            openMap(activity, AMAP_PACKAGE, "高德地图", "androidamap://route?sourceApplication="
                    + Uri.encode(activity.getPackageName()) + "&dlat=" + lat + "&dlon=" + lng
                    + "&dname=" + Uri.encode(name) + "&dev=0&t=0");
        });
        content.findViewById(R.id.nav_pop_baidu).setOnClickListener(v -> {
            popupWindow.dismiss();
            openMap(activity, BAIDU_PACKAGE, "百度地图", "baidumap://map/direction?destination="
                    + Uri.encode("latlng:" + lat + "," + lng + "|name:" + name)
                    + "&coord_type=gcj02&mode=driving");
        });
        content.findViewById(R.id.nav_pop_tencent).setOnClickListener(v -> {
            popupWindow.dismiss();
            openMap(activity, TENCENT_PACKAGE, "腾讯地图", "qqmap://map/routeplan?type=drive&tocoord="
                    + lat + "," + lng + "&to=" + Uri.encode(name) + "&referer=" + NavConstant.TENCENT_KEY);
        });
        content.findViewById(R.id.nav_pop_cancel).setOnClickListener(v -> popupWindow.dismiss());
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return popupWindow;
    }

    private static void openMap(Activity activity, String packageName, String appName, String uri) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ToastUtil.showToast("您尚未安装" + appName);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        activity.startActivity(intent);
    }
}
