/*
 * Gives code that drives the publish page its selector view, its scroll container and the hosting
 * CSTCommonPublishActivity.
 */
package air.com.wuba.cardealertong.car.interfaces;

import air.com.wuba.cardealertong.car.android.view.publish.activity.CSTCommonPublishActivity;
import air.com.wuba.cardealertong.common.view.component.CarPublishSelectView;

import android.widget.ScrollView;

/**
 * 发布页
 */
public interface PublishView {
    CarPublishSelectView getCarPublishSelectView();
    ScrollView getScrollView();
    CSTCommonPublishActivity getActivity();
}
