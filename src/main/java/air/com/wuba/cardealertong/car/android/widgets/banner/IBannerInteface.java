/*
 * Operations a banner widget exposes: setting its HomeFunctionItemBean list, starting and stopping
 * auto-scroll, and turning looping, auto-looping, the indicator and page-change callbacks on or
 * off, plus the loop interval.
 */
package air.com.wuba.cardealertong.car.android.widgets.banner;

import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

public interface IBannerInteface {
    public void setDatas(List<HomeFunctionItemBean> datas);

    public void startAutoScroll();

    public void stopAutoScroll();

    public void setCanLooper(boolean canLooper);

    public void setShowIndicator(boolean isSHow);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public void setLooperTime(long time);

    public void setAutoLoop(boolean autoLoop);
}
