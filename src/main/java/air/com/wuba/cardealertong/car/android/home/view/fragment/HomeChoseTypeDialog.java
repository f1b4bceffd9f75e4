/*
 * Shows a bottom action sheet with a one-row grid of four hard-coded vehicle categories and
 * records the category the user taps. builder() inflates the layout, stretches it to the display
 * width and calls initView, which creates the items and the adapter, so builder() must run before
 * show(). A tap stores the chosen item, marks it in the adapter, calls the optional listener,
 * saves the category id through SelectTypeUtils, dismisses the sheet and posts a CateItem to the
 * activity-scoped HomeChoseTypeViewModel.
 */
package air.com.wuba.cardealertong.car.android.home.view.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.home.HomeChoseTypeViewModel;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean;
import air.com.wuba.cardealertong.car.android.home.view.adapter.HomeChoseTypeAdapter;
import air.com.wuba.cardealertong.car.android.presenter.common.CateItem;
import air.com.wuba.cardealertong.car.android.utils.SelectTypeUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.bangbang.uicomponents.actionsheets.BaseActionSheet;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 首页选择车源类型弹窗
 */

public class HomeChoseTypeDialog extends BaseActionSheet {
    private RecyclerView recyclerView;
    /**
     * Last chosen item: set by the click handler or by setSelectData, and read later by the
     * CateItem posted to the view model.
     */
    private HomeFunctionItemBean selectData;
    /**
     * Optional callback; when null, a tap still updates the selection, saved type and view model.
     */
    OnItemClickListener mOnItemClickListener;

    public HomeChoseTypeDialog(Context context) {
        super(context);
    }

    @Override
    public BaseActionSheet builder() {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.cst_homepage_chose_type, null);
        // The view is inflated without a parent, so the minimum width is what makes the sheet span
        // the full display width.
        mView.setMinimumWidth(mDisplay.getWidth());
        mDialog.setContentView(mView);
        initView(mView);
        return this;
    }

    public void
    setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private void initView(View mView) {
        recyclerView = mView.findViewById(R.id.recyclerView);
        // Category ids are stored as strings and parsed back with Integer.parseInt on each tap,
        // e.g. "货车" holds "4292", which is saved and posted as 4292.
        List<HomeFunctionItemBean> numberList = new ArrayList<>();
        HomeFunctionItemBean didibike = new HomeFunctionItemBean();
        didibike.setTitle("二手车");
        didibike.setCateId(String.valueOf(29));
        HomeFunctionItemBean ofo = new HomeFunctionItemBean();
        ofo.setTitle("货车");
        ofo.setCateId(String.valueOf(4292));
        HomeFunctionItemBean xinDian = new HomeFunctionItemBean();
        xinDian.setTitle("工程车");
        xinDian.setCateId(String.valueOf(4291));
        HomeFunctionItemBean daxiang = new HomeFunctionItemBean();
        daxiang.setTitle("客车");
        daxiang.setCateId(String.valueOf(4293));
        numberList.add(didibike);
        numberList.add(ofo);
        numberList.add(xinDian);
        numberList.add(daxiang);
        // Span count 4 equals the number of items, so all four categories sit in a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(layoutManager);
        HomeChoseTypeAdapter adapter = new HomeChoseTypeAdapter(mContext,
                R.layout.cst_homepage_chose_type_item, numberList);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes numberList directly, which works because the adapter was built
                // from this same list.
                selectData = numberList.get(position);
                adapter.setSelectData(selectData);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, selectData.getTitle());
                }
                SelectTypeUtils.putSelectType(mContext, Integer.parseInt(selectData.getCateId()));
                HomeChoseTypeDialog.this.dismiss();
                // The cast requires mContext to be a FragmentActivity; the view model is scoped to
                // that activity, so other components using it in the same activity see the choice.
                // The CateItem reads selectData when its getters run, not when it is created, so a
                // later tap or setSelectData call changes what it returns.
                ViewModelProviders.of((FragmentActivity) mContext).get(HomeChoseTypeViewModel.class).setData(new CateItem() {
                    @Override
                    public int getClassType() {
                        return Integer.parseInt(selectData.getCateId());
                    }

                    @NotNull
                    @Override
                    public String getClassTitle() {
                        return selectData.getTitle();
                    }
                });
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed, so they do nothing here.
                return false;
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * Only replaces the field; the adapter is not told, so the item marked in the grid does not
     * change.
     */
    public void setSelectData(HomeFunctionItemBean selectData) {
        this.selectData = selectData;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Receives the tapped position (0 to 3, in the order the items were added) and that item's
     * title.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String title);
    }
}
