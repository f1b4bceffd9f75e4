package car.wuba.saas.ui.viewpagerindicator;

import android.content.Context;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.List;

/**
 * Tab-strip adapter over a list of tab titles: one title a tab, a tap selects the tab. Screens
 * override the title view, the indicator and what selecting a tab does.
 */
public class FitContentCenterIndicatorAdapter extends CommonNavigatorAdapter {

    protected List<? extends TabTitleItem> indicatorList;

    public FitContentCenterIndicatorAdapter(List<? extends TabTitleItem> indicatorList) {
        this.indicatorList = indicatorList;
    }

    @Override
    public int getCount() {
        return indicatorList == null ? 0 : indicatorList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(indicatorList.get(index).getTabTitle());
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabSelected(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }

    /** A tab was tapped; screens move their pager or list to it. */
    public void onTabSelected(int index) {
    }
}
