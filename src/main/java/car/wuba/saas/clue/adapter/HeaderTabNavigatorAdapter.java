/*
 * Supplies a magic-indicator navigator with one white 12sp title view per Tab and a filled,
 * rounded pill indicator behind the selected title. Clicks on a title are passed by index to
 * onTabSelected, which each subclass implements.
 */
package car.wuba.saas.clue.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import car.wuba.saas.tools.DensityUtil;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public abstract class HeaderTabNavigatorAdapter extends CommonNavigatorAdapter {
    public List<Tab> titles;

    public HeaderTabNavigatorAdapter(List<Tab> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs, so the navigator can be built before titles are set.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        simplePagerTitleView.setText(titles.get(index).title);
        simplePagerTitleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        simplePagerTitleView.setGravity(Gravity.CENTER);
        // Normal and selected colors are both white, so the color transition shows no change and
        // only the pill marks the selected tab.
        simplePagerTitleView.setNormalColor(Color.WHITE);
        simplePagerTitleView.setSelectedColor(Color.WHITE);
        simplePagerTitleView.setIncludeFontPadding(false);
        simplePagerTitleView.setTextColor(Color.WHITE);
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // The index is captured as a final parameter, so each title reports its own position when
        // clicked.
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabSelected(index);
            }
        });
        return simplePagerTitleView;
    }

    protected abstract void onTabSelected(int index);

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // The corner radius and paddings are given in dp and converted to pixels with
        // DensityUtil.dip2px for the context's screen density.
        WrapPagerIndicator indicator = new WrapPagerIndicator(context);
        indicator.setRoundRadius(DensityUtil.dip2px(context, 15));
        indicator.setHorizontalPadding(DensityUtil.dip2px(context, 11));
        indicator.setVerticalPadding(DensityUtil.dip2px(context, 4));
        indicator.setFillColor(Color.parseColor("#C9A06D"));
        return indicator;
    }

    public static class Tab {
        public String title;

    }
}
