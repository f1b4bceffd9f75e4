/*
 * Flattens the home page into a typed list of rows. setData rebuilds datas as a divider, a tools
 * title and a tools row. When the bean has items, it adds a second divider, an activities title
 * and one row per item. Each entry pairs a view type with its data. getView passes the recycled
 * view and that data to HomePageViewManager according to the type.
 */
package air.com.wuba.cardealertong.car.android.view.common.adapter;

import air.com.wuba.cardealertong.car.android.model.bean.HomeActiveBean;
import air.com.wuba.cardealertong.car.android.utils.GlideDisplayerUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import car.wuba.saas.image.GlideDisplayer;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdapter extends BaseAdapter {

    public static final int VISIT_TYPE = 1;
    public static final int DIVIDER_TYPE = 2;
    public static final int PART_TITLE_TYPE = 3;
    public static final int TOOLS_TYPE = 4;
    public static final int ACTIVE_TYPE = 5;

    /**
     * Negative markers used as the data of title rows to tell the tools and activities sections
     * apart, kept distinct from the positive view types.
     */
    public static final int TOOL_PART = -1;
    public static final int ACTIVE_PART = -2;

    private HomePageViewManager mManger;
    private FragmentManager mFragmentManager;
    private GlideDisplayer glideDisplayer;
    private List<ViewTypeClazz> datas;

    public HomePageAdapter(Fragment fragment, FragmentManager manager) {
        mManger = new HomePageViewManager(fragment);
        mFragmentManager = manager;

        datas = new ArrayList<ViewTypeClazz>();
        glideDisplayer = GlideDisplayerUtils.getHomePageDynamicPicDisplayer();
    }

    public void setData(HomeActiveBean data) {
        datas.clear();
        //第一个分割线
        ViewTypeClazz div1 = new ViewTypeClazz(DIVIDER_TYPE, null);
        datas.add(div1);

        //工具栏
        ViewTypeClazz pt1 = new ViewTypeClazz(PART_TITLE_TYPE, TOOL_PART);
        datas.add(pt1);
        // The tools row is always added, even for a null bean, and carries the whole bean as its
        // data.
        ViewTypeClazz tools = new ViewTypeClazz(TOOLS_TYPE, data);
        datas.add(tools);

        //活动
        if (data != null) {
            List<HomeActiveBean.HomeActiveItemBean> items = data.getRespData();
            int size = items == null ? 0 : items.size();
            // Example: a bean with 3 items yields 8 rows, the 3 fixed ones plus a divider, a title
            // and 3 item rows. A null bean, or a null or empty item list, yields only the first 3.
            if (size > 0) {
                ViewTypeClazz div2 = new ViewTypeClazz(DIVIDER_TYPE, null);
                datas.add(div2);
                ViewTypeClazz pt2 = new ViewTypeClazz(PART_TITLE_TYPE, ACTIVE_PART);
                datas.add(pt2);
                for (int j = 0; j < size; j++) {
                    ViewTypeClazz advItem = new ViewTypeClazz(ACTIVE_TYPE, items.get(j));
                    datas.add(advItem);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewTypeClazz mViewType = datas.get(position);
        // An unknown type returns the recycled view unchanged, which may be null.
        switch (mViewType.type) {
            case DIVIDER_TYPE:// 分割线
                convertView = mManger.getDividerView(convertView);
                break;
            case PART_TITLE_TYPE:// 文字标题
                // Title rows are always built with TOOL_PART or ACTIVE_PART as their data, so the
                // Integer cast holds.
                convertView = mManger.getPartTitleView(convertView, (Integer) mViewType.data);
                break;
            case TOOLS_TYPE:// 工具
                convertView = mManger.getToolsView(convertView);
                break;
            case ACTIVE_TYPE:// 活动
                convertView = mManger.getActiveView(convertView, mViewType.data, parent, glideDisplayer);
                break;
            default:
                break;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every getItemViewType result to be below this count. The types used are 1
        // to 5, so 10 covers them.
        return 10;
    }

    @Override
    public int getItemViewType(int position) {
        return datas.get(position).type;
    }

}
