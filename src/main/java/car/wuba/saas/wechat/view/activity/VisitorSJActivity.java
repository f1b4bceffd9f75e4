/*
 * Shows visitor pages in a ViewPager whose swipe paging is switched off and whose tab indicator is
 * hidden, with the pages set up by VisitorPresenter3. The overridden
 * VisitorView.VisitorViewCallback getters expose the pager, the indicator, the support fragment
 * manager, this context and the showTab extra. onCreate runs in a fixed order: it fills the view
 * fields, attaches the page listener, asks the presenter for pages and then selects item 1. A
 * DragBackHelper is created last with drag-back disabled, and receives onPostCreate and onDestroy
 * calls; findViewById falls back to it.
 */
package car.wuba.saas.wechat.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.interfaces.RefreshViewInterface;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.presenter.VisitorPresenter3;
import car.wuba.saas.wechat.view.component.ScrollableViewPager;
import car.wuba.saas.wechat.viewinterface.VisitorView;

import com.android.gmacs.dragback.DragBackHelper;

import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class VisitorSJActivity extends BaseActivity implements RefreshViewInterface, VisitorView.VisitorViewCallback {

    private ViewPager viewPager;

    private DragBackHelper dragBackHelper;

    private HeaderView headerView;

    private MagicIndicator magicIndicator;

    @Override
    public BasePresenter createPresenter() {
        // Casts of mPresenter to VisitorPresenter3 elsewhere in this class rely on this method
        // returning that type.
        return this.newPresenter();
    }

    public static void start(final Context context) {
        Intent intent = new Intent(context, VisitorSJActivity.class);
        context.startActivity(intent);
    }

    public static void startForResult(final Activity activity, Map<String, String> map) {

        Intent intent = new Intent(activity, VisitorSJActivity.class);
        if (map != null && map.containsKey("showTab")) {
            // Integer.valueOf throws NumberFormatException for a value that is not a decimal
            // integer; for example, "2" becomes the int extra 2.
            intent.putExtra("showTab", Integer.valueOf(map.get("showTab")).intValue());
        }
        // The request code defaults to 1 when the map is null or has no "requestCode"; for
        // example, {"requestCode": "7"} gives 7.
        activity.startActivityForResult(intent, map != null && map.containsKey("requestCode") ? Integer.parseInt(map.get("requestCode")) : 1);
    }

    @Override
    public void refreshCurrentPage(String reservedData) {
        if (mPresenter != null) {
            ((VisitorPresenter3) mPresenter).refreshCurrentPage(reservedData);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window background is set before super.onCreate, ahead of any content being laid out.
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wechat_visitor_layout_sj);

        // initView fills the fields that the getters return, so it must run before initPages.
        initView();
        // The listener is attached before the pages exist, so the move to item 1 below can reach
        // onPageSelected.
        addPageChangeListener();

        ((VisitorPresenter3) mPresenter).initPages();
        // Item 1 is selected here whatever showTab holds.
        viewPager.setCurrentItem(1);
        // The helper is created after setContentView, so lookups made during initView see a null
        // helper and use only the normal view lookup.
        dragBackHelper = new DragBackHelper(this);
        dragBackHelper.setDragBackEnabled(false);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This depends on dragBackHelper, which onCreate sets; onDestroy relies on it in the same
        // way.
        dragBackHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);
        // A view missing from the activity hierarchy is looked up through the helper, but only
        // once the helper exists.
        if (view == null && dragBackHelper != null) {
            return dragBackHelper.findViewById(id);
        }
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dragBackHelper.onActivityDestroy();
    }

    private void initView() {

        // The tab index defaults to 0 when the intent has no "showTab" extra.
        showTab = getIntent().getIntExtra("showTab", 0);
        headerView = (HeaderView) findViewById(R.id.headerView);

        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator1);
        viewPager = (ViewPager) findViewById(R.id.contentViewPager);

        // With the indicator gone and swiping disabled, pages change only through setCurrentItem.
        getMagicIndicator().setVisibility(View.GONE);
        ((ScrollableViewPager) findViewById(R.id.contentViewPager)).setScrollable(false);
    }

    private void addPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page is fetched up to three times, and both the page and its listener are
                // null-checked before the selection is forwarded.
                if (((VisitorPresenter3) VisitorSJActivity.this.mPresenter).getPage(position) != null
                        && ((VisitorPresenter3) VisitorSJActivity.this.mPresenter).getPage(position).getPageListener() != null) {
                    ((VisitorPresenter3) VisitorSJActivity.this.mPresenter).getPage(position).getPageListener().onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public VisitorPresenter3 newPresenter() {
        return new VisitorPresenter3();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public FragmentManager obtainFragmentManager() {
        return getSupportFragmentManager();
    }

    /**
     * Read through getShowTab; it is set from the intent in initView.
     */
    public int showTab = 0;

    @Override
    public MagicIndicator getMagicIndicator() {
        return magicIndicator;
    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    public HeaderView getHeaderView() {
        return headerView;
    }

    @Override
    public int getShowTab() {
        return showTab;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
