/*
 * Drives a two-pane brand and series picker inside a drop-down filter: a grid of brands loaded
 * over the network with a letter side bar, and a right-hand list of series that slides in for the
 * chosen brand. attachView must run once the view is attached. It sets up layout managers and
 * listeners, restores any earlier choice from the bundle, then fetches brands. Tapping a brand
 * stores its value under "5866" in filterParams and loads that brand's series. Tapping a series
 * stores "5867", sends both beans through onMenuItemClick and closes the dialog, while
 * systemRequestId lets only the newest series response touch the list.
 */
package car.wuba.saas.clue.shouche.widgets.dropmenu;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.shouche.widgets.SideBarView;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import car.wuba.saas.ui.loading.VaryViewHelperController;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 车辆筛选[品牌、车系]
 */
public class CarStockFilterBrandPresenter extends BasePresenter<ICarStockFilterBrandViewNew> {
    private final String TAG = CarStockFilterBrandPresenter.class.getSimpleName();

    /**
     * 动画加载view
     */
    private VaryViewHelperController mVaryViewHelperController;
    /**
     * One helper per pane, so the series list can show loading or an error while the brand grid
     * keeps its content.
     */
    private VaryViewHelperController mVaryViewHelperSystem;

    //当前选中的品牌
    private CarBrandBean.BrandListBean carBrandBean;

    //品牌已经选择数据
    private CarBrandBean.BrandListBean selectBrand;
    //车系已经选择数据
    private CarBrandBean.BrandListBean selectSystem;

    //最近一次车系请求序号
    private int systemRequestId;

    //品牌车系
    private CarStockFilterBrandAdapter brandAdapter;
    /**
     * The series list is filled by getSystem's response and cleared on each load.
     */
    private CarBrandLargeAdapter systemAdapter;

    //回调点击
    private DropDownMenu.OnMenuItemClick onMenuItemClick;

    /**
     * The series path checks this for null. The "不限" brand path calls it directly, so it should be
     * set before the user can tap a brand.
     */
    public void setOnMenuItemClick(DropDownMenu.OnMenuItemClick onMenuItemClick) {
        this.onMenuItemClick = onMenuItemClick;
    }

    /**
     * Key "5866" holds the chosen brand value and "5867" the series value. Both are set to "" when
     * the "不限" brand is picked, and "5867" becomes "" for the series "不限" row, whose value is
     * null.
     */
    HashMap<String, String> filterParams = new HashMap<>();

    /**
     * Assumes getView() is non-null. The first pane gets a 5-column grid and the second a vertical
     * list.
     */
    public void attachView(Bundle bundle) {
        mVaryViewHelperController = new VaryViewHelperController(getView().getFirstRecyclerView());
        mVaryViewHelperSystem = new VaryViewHelperController(getView().getSecondRecyclerView());

        // Five spans let the span lookup below give header and normal rows a full line while hot
        // brands take one cell, so five hot brands share a row.
        GridLayoutManager layoutManager = new GridLayoutManager(getView().getContext(), 5);
        LinearLayoutManager layoutManagerSecond = new LinearLayoutManager(getView().getContext());
        layoutManagerSecond.setOrientation(LinearLayoutManager.VERTICAL);

        getView().getFirstRecyclerView().setLayoutManager(layoutManager);
        getView().getSecondRecyclerView().setLayoutManager(layoutManagerSecond);


        //A,B,C
        getView().getSideBar().setOnSelectIndexItemListener(new SideBarView.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(int index, String letter) {

                // The side bar can be touched before the adapter exists or after the list is gone.
                if (brandAdapter == null || getView().getFirstRecyclerView() == null) {
                    return;
                }
                // getPositionForSection gives -1 for a letter with no row, and then nothing
                // scrolls.
                int position = brandAdapter.getPositionForSection(letter);

                if (position != -1) {
                    smoothScrollToPosition(getView().getFirstRecyclerView(), position);
                }

                if (position != -1) {
                    smoothScrollToPosition(getView().getFirstRecyclerView(), position);
                }
            }
        });

        // Any scroll of the brand grid hides the series pane, so the pane never sits over a brand
        // the user has scrolled away from.
        getView().getFirstRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a visible pane is animated out, so repeated scroll-state changes do not
                // replay the slide.
                if (getView().getRightView().getVisibility() == View.VISIBLE) {
                    slideOutToRight(getView().getRightView());
                    getView().getRightView().setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast holds because GridLayoutManager extends LinearLayoutManager. The first
                // visible row's letter keeps the side bar in step with the grid.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                CarBrandBean.BrandListBean dataBean = brandAdapter.getDatas().get(firstVisibleItemPosition);
                //给sideBar设置当前的位置
                getView().getSideBar().setPosition(dataBean.zimu);
            }
        });

        // These keys match the ones the series click puts in its bundle, so passing that bundle
        // back restores the last brand and series.
        if (bundle != null) {
            selectBrand = (CarBrandBean.BrandListBean) bundle.getSerializable("pin_pai_data");
            selectSystem = (CarBrandBean.BrandListBean) bundle.getSerializable("che_xi_data");
            // Seeding the current brand means a series tap before any brand tap still reports the
            // restored brand.
            carBrandBean = selectBrand;
            if (carBrandBean != null) {
                filterParams.put("5866", String.valueOf(carBrandBean.getValue()));
            }
        }

        brandAdapter = new CarStockFilterBrandAdapter(getView().getContext(), new ArrayList<CarBrandBean.BrandListBean>());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Types follow the click listener's rule: 0 normal brand, 1 title, 2 hot brand.
                // For example, a hot brand (2) takes 1 of 5 spans, while a title (1) takes all 5.
                int sideType = brandAdapter.getDatas().get(position).getType();

                switch (sideType) {
                    case 0:
                        return 5;
                    case 1:
                        return 5;
                    case 2:
                        return 1;
                }

                // Any other type also falls back to one cell.
                return 1;
            }
        });
        brandAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Title rows return early, so only real brands change the selection.
                CarBrandBean.BrandListBean subCarBrandBean = brandAdapter.getDatas().get(position);

                int type = subCarBrandBean.getType();

                //0是普通品牌，1是标题（热门品牌、A,B,C），2是热门品牌
                if (type == 1) return;

                // The assignment inside the call makes this row the current brand and its
                // highlight in one step.
                brandAdapter.setSelectData(carBrandBean = subCarBrandBean);
                filterParams.put("5866",
                        String.valueOf(subCarBrandBean.getValue()));
                // Value -1 marks the synthetic "不限" brand built in getBrand. It clears both keys,
                // sends an empty bundle and closes without loading series.
                if (subCarBrandBean.getValue() != null && subCarBrandBean.getValue().intValue() == -1) {
                    Bundle bundle = new Bundle();

                    filterParams.put("5866", "");
                    filterParams.put("5867", "");
                    onMenuItemClick.onItemClick(bundle);
                    getView().dismissDialog();
                } else {
                    getSystem(subCarBrandBean);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The adapter is set before getBrand so the response can fill brandAdapter's list.
        getView().getFirstRecyclerView().setAdapter(brandAdapter);
        getBrand();

        // This is created after getBrand is called. That works because the brand response is
        // posted to the main thread later, and getSystem only touches systemAdapter inside its own
        // later callback.
        systemAdapter = new CarBrandLargeAdapter(getView().getContext(), new ArrayList<CarBrandBean.BrandListBean>());
        getView().getSecondRecyclerView().setAdapter(systemAdapter);
        systemAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CarBrandBean.BrandListBean subSelectSystem = systemAdapter.getDatas().get(position);
                systemAdapter.setSelectData(subSelectSystem);

                // Without a callback the tap only moves the highlight.
                if (onMenuItemClick == null) {
                    return;
                }
                filterParams.put("5867", subSelectSystem.getValue() != null ? String.valueOf(subSelectSystem.getValue()) : "");
                Bundle bundle = new Bundle();

                // carBrandBean is the brand last tapped or restored, so the bundle always pairs
                // the series with its brand.
                bundle.putSerializable("pin_pai_data", carBrandBean);
                bundle.putSerializable("che_xi_data", subSelectSystem);

                onMenuItemClick.onItemClick(bundle);
                getView().dismissDialog();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    // 开始从右往左侧滑进入的动画
    private void slideInFromRight(View view) {
        // The slide itself comes from the XML view animation started here.
        Animation animation = AnimationUtils.loadAnimation(getView().getContext(),
                R.anim.slide_in_from_right);
        view.startAnimation(animation);

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", view.getWidth(), 0);
        animator.setDuration(500); // 设置动画时长
    }

    // 开始从左往右侧滑离开的动画
    private void slideOutToRight(View view) {
        Animation animation = AnimationUtils.loadAnimation(getView().getContext(),
                R.anim.slide_out_to_right);
        view.startAnimation(animation);

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, view.getWidth());
        animator.setDuration(500); // 设置动画时长
    }

    /**
     * 获取品牌
     */
    private void getBrand() {

        // The brand grid shows a loading state until the response arrives.
        mVaryViewHelperController.showLoading("正在加载数据");

        RxHttpClient.getInstance().rxGet(ConfigUrl.URL_GET_INFO_BRAND, CarBrandBean[].class).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxHttpSubscribe<CarBrandBean[]>() {
            @Override
            protected void onSuccess(CarBrandBean[] response) {
                if (getView() == null) {
                    return;
                }

                List<CarBrandBean.BrandListBean> datas = new ArrayList<>();
                List<String> indexItems = new ArrayList<>();
                // A null body is treated like a network failure: the error view offers a retry
                // that calls getBrand again.
                if (response == null) {
                    mVaryViewHelperController.showError("您的网络好像不行了哟，过会儿再试试~", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getBrand();
                        }
                    });
                    return;
                } else {
                    List<CarBrandBean> subCarBrandBeans = new ArrayList<>();

                    // A synthetic "不限" brand with value -1 is placed under a "全部" group ahead of
                    // the server groups. It is both the default selection and the click listener's
                    // signal for clearing the filter.
                    CarBrandBean.BrandListBean brandCarBean = new CarBrandBean.BrandListBean();
                    brandCarBean.setText("不限");
                    brandCarBean.setValue(-1);

                    CarBrandBean heCarBean = new CarBrandBean();
                    heCarBean.setZimu("全部");
                    heCarBean.setBrandList(Arrays.asList(brandCarBean));
                    subCarBrandBeans.add(heCarBean);
                    subCarBrandBeans.addAll(Arrays.asList(response));

                    // Each group is flattened into a title row followed by its brands, and the "热"
                    // group is moved to the front. For example, a response of [A with a1,a2; 热
                    // with h1] yields rows [热门品牌, h1, 全部, 不限, A, a1, a2] and index items [热, 全,
                    // A].
                    for (int i = 0; i < subCarBrandBeans.size(); i++) {
                        CarBrandBean item = subCarBrandBeans.get(i);
                        String zimu = item.getZimu();

                        if (zimu.equals("热")) {
                            List<CarBrandBean.BrandListBean> list = new ArrayList<>();

                            CarBrandBean.BrandListBean dataBean = new CarBrandBean.BrandListBean();
                            dataBean.setText("热门品牌");
                            dataBean.setType(1);
                            list.add(dataBean);
                            for (CarBrandBean.BrandListBean subCarBrandBean : item.getBrandList()) {
                                // Marking these brands type 2 sets the bean's type to 2, so the
                                // span lookup lays them out five per row.
                                subCarBrandBean.setType(2);

                                list.add(subCarBrandBean);
                            }
                            // Inserting at 0 puts the hot block first even when "热" arrives after
                            // other groups.
                            datas.addAll(0, list);
                            indexItems.add(0, zimu);
                        } else {
                            CarBrandBean.BrandListBean carBrandDataBean = new CarBrandBean.BrandListBean();
                            carBrandDataBean.setText(item.getZimu());
                            carBrandDataBean.setType(1);
                            datas.add(carBrandDataBean);
                            datas.addAll(item.getBrandList());

                            if (!TextUtils.isEmpty(item.getZimu())) {

                                // Keys longer than one character are cut to their first character
                                // for the side bar, so "全部" becomes "全".
                                if (item.getZimu().length() > 1) {
                                    indexItems.add(item.getZimu().substring(0, 1));
                                } else {
                                    indexItems.add(item.getZimu());
                                }
                            }
                        }
                    }
                    brandAdapter.getDatas().clear();
                    brandAdapter.getDatas().addAll(datas);

                    getView().getSideBar().setIndexItems(indexItems.toArray(new String[indexItems.size()]));
                    getView().getSideBar().invalidate();
                    // The loop has no break, so the last matching row wins. A brand listed both as
                    // hot and under its letter is matched in its letter group.
                    int findI = -1;
                    if (selectBrand != null) {
                        for (int i = 0; i < datas.size(); i++) {
                            if (datas.get(i).getValue() == null) {
                                continue;
                            }

                            if (datas.get(i).getValue().equals(selectBrand.getValue())) {
                                findI = i;
                            }
                        }
                    }
                    // A restored brand is scrolled to, highlighted and its series loaded.
                    // Otherwise "不限" becomes both the highlight and the current brand.
                    if (findI != -1) {
                        smoothScrollToPosition(getView().getFirstRecyclerView(), findI);
                        brandAdapter.setSelectData(datas.get(findI));
                        getSystem(selectBrand);
                    } else {
                        brandAdapter.setSelectData(carBrandBean = brandCarBean);
                    }
                }
                // The loading view is restored on the success path. On a null response the
                // error view shown above stays, since that path returns early.
                mVaryViewHelperController.restore();
            }

            @Override
            protected void onFail(int errorCode, String message) {
                // Callbacks after the view is detached are ignored, which avoids touching a
                // destroyed screen.
                if (getView() == null) {
                    return;
                }
                mVaryViewHelperController.showError("您的网络好像不行了哟，过会儿再试试~", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getBrand();
                    }
                });
            }
        });
    }

    /**
     * 获取车系
     *
     * @param carBrandBean
     */
    private void getSystem(CarBrandBean.BrandListBean carBrandBean) {
        // The pane header shows the brand's name and logo, with the "不限" drawable used as
        // placeholder and on error.
        getView().getBrandTextView().setText(TextUtils.isEmpty(carBrandBean.getText()) ? "" : carBrandBean.getText());
        Glide.with(getView().getContext())
                .load(TextUtils.isEmpty(carBrandBean.getPicUrl()) ? "" : carBrandBean.getPicUrl())
                .placeholder(R.drawable.widget_car_category_buxian)
                .error(R.drawable.widget_car_category_buxian)
                .into(getView().getBrandImageView());

        mVaryViewHelperSystem.showLoading("正在加载数据");

        // The slide-in runs only when the pane is hidden, so switching brands while it is open
        // just reloads the list.
        if (getView().getRightView().getVisibility() != View.VISIBLE) {
            getView().getRightView().setVisibility(View.VISIBLE);
            slideInFromRight(getView().getRightView());
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("brandvalue", String.valueOf(carBrandBean.getValue()));
        // Each call takes a new id, and callbacks compare it with the field. For example, tapping
        // brand X (id 1) then Y (id 2) makes X's late response see 1 != 2 and drop out.
        final int requestId = ++systemRequestId;

        RxHttpClient.getInstance().rxGet(ConfigUrl.URL_GET_INFO_CHE_XI, params, CarBrandBean.SystemBean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxHttpSubscribe<CarBrandBean.SystemBean>() {
            @Override
            protected void onSuccess(CarBrandBean.SystemBean response) {
                if (getView() == null || requestId != systemRequestId) {
                    return;
                }
                // The loading view is cleared only for the newest request, so an earlier, dropped
                // response cannot hide the current spinner.
                mVaryViewHelperSystem.restore();

                List<CarBrandBean.BrandListBean> data = new ArrayList<>();
                // The "不限" series row has no value, which the series click turns into an empty
                // "5867".
                CarBrandBean.BrandListBean brandListBean = new CarBrandBean.BrandListBean();
                brandListBean.setText("不限");
                data.add(brandListBean);
                // A null body leaves only the "不限" row.
                data.addAll(response == null ? new ArrayList<CarBrandBean.BrandListBean>() : response.getOption());
                systemAdapter.getDatas().clear();
                systemAdapter.getDatas().addAll(data);
                systemAdapter.notifyDataSetChanged();

                // selectSystem is set only in attachView, so this lookup runs on every series
                // load, not just for the restored brand.
                if (selectSystem != null) {
                    int findI = -1;

                    for (int i = 0; i < data.size(); i++) {
                        // A saved series without a value selects the "不限" row at index 0.
                        if (selectSystem.getValue() == null) {
                            // 已选车系没有值时选中第一项“不限”
                            findI = 0;
                            break;
                        }
                        if (data.get(i).getValue() == null) {
                            continue;
                        }
                        // As in the brand search, there is no break, so the last equal value is
                        // chosen.
                        if (data.get(i).getValue().equals(selectSystem.getValue())) {
                            findI = i;
                        }
                    }

                    if (findI > -1) {
                        smoothScrollToPosition(getView().getSecondRecyclerView(), findI);
                        systemAdapter.setSelectData(data.get(findI));
                    }
                }

            }

            @Override
            protected void onFail(int errorCode, String message) {
                if (getView() == null || requestId != systemRequestId) {
                    return;
                }

                // The error text comes from the failure message. Retry reloads the same brand
                // under a fresh request id.
                mVaryViewHelperSystem.showError(message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getSystem(carBrandBean);
                    }
                });

            }
        });
    }


    /**
     * RecyclerView 滚动到指定位置
     */
    private void smoothScrollToPosition(RecyclerView mRecyclerView, int position) {
        // Jumps without animation and puts the row at the top edge. The cast suits both panes,
        // since the grid manager is also a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

}
