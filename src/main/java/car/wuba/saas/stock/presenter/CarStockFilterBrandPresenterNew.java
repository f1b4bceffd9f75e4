package car.wuba.saas.stock.presenter;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.shouche.widgets.dropmenu.CarBrandBean;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import car.wuba.saas.stock.adapter.CarStockFilterBrandAdapter;
import car.wuba.saas.stock.contact.ICarStockFilterBrandViewNew;
import car.wuba.saas.stock.model.StockBrandViewModel;

import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;
import com.dortefen.bangbang.uicomponents.sortlist.IMSideBar;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The stock filter's brand and series picker: the brands by letter in the first list (the side
 * bar jumps to a letter), a tapped brand's series in the second list over it; a tapped series is
 * handed to the filter through the activity's StockBrandViewModel as "brand series" and the picker
 * closes. The brands and series are the ones the car filters of the clue pages ask.
 */
public class CarStockFilterBrandPresenterNew extends BasePresenter<ICarStockFilterBrandViewNew> {

    private static final int TYPE_BRAND = 0;
    private static final int TYPE_HEADER = 1;

    private CarStockFilterBrandAdapter brandAdapter;
    private CarStockFilterBrandAdapter seriesAdapter;
    /** The brand of each row of the first list; null for a letter's header. */
    private final List<CarBrandBean.BrandListBean> rowBrands = new ArrayList<>();
    private CarBrandBean.BrandListBean selectedBrand;
    /** Counts the series requests; only the answer to the latest one is shown. */
    private int seriesRequest;

    public void attachView() {
        final RecyclerView first = getView().getFirstRecyclerView();
        first.setLayoutManager(new LinearLayoutManager(getView().getContext()));
        brandAdapter = new CarStockFilterBrandAdapter(getView().getContext(), new ArrayList<LetterSortEntity>());
        brandAdapter.setOnItemClickListener(new OnClick() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CarBrandBean.BrandListBean brand = rowBrands.get(position);
                if (brand != null) {
                    getSeries(brand);
                }
            }
        });
        first.setAdapter(brandAdapter);

        RecyclerView second = getView().getSecondRecyclerView();
        second.setLayoutManager(new LinearLayoutManager(getView().getContext()));
        seriesAdapter = new CarStockFilterBrandAdapter(getView().getContext(), new ArrayList<LetterSortEntity>());
        seriesAdapter.setOnItemClickListener(new OnClick() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                LetterSortEntity row = seriesAdapter.getDatas().get(position);
                if (row.getType() == CarStockFilterBrandAdapter.BRAND_TYPE_BACK_TITLE) {
                    getView().getSecondRecyclerView().setVisibility(View.GONE);
                    return;
                }
                LetterSortEntity picked = new LetterSortEntity();
                picked.setContent(selectedBrand.getText() + " " + row.getContent());
                ViewModelProviders.of((FragmentActivity) getView().getContext()).get(StockBrandViewModel.class).doAction(picked);
                getView().getFragmentManager().popBackStack();
            }
        });
        second.setAdapter(seriesAdapter);

        getView().getSideBar().setOnTouchingLetterChangedListener(new IMSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int position = brandAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    ((LinearLayoutManager) first.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }
            }
        });
        getBrands();
    }

    private void getBrands() {
        RxHttpClient.getInstance().rxGet(ConfigUrl.URL_GET_INFO_BRAND, CarBrandBean[].class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<CarBrandBean[]>() {
                    @Override
                    protected void onSuccess(CarBrandBean[] groups) {
                        if (getView() == null || groups == null) {
                            return;
                        }
                        List<LetterSortEntity> rows = new ArrayList<>();
                        List<String> letters = new ArrayList<>();
                        rowBrands.clear();
                        for (CarBrandBean group : groups) {
                            letters.add(group.getZimu());
                            rows.add(entity(TYPE_HEADER, group.getZimu(), null));
                            rowBrands.add(null);
                            for (CarBrandBean.BrandListBean brand : group.getBrandList()) {
                                rows.add(entity(TYPE_BRAND, group.getZimu(), brand.getText()));
                                rowBrands.add(brand);
                            }
                        }
                        getView().getSideBar().setAlphabets(letters.toArray(new String[0]));
                        brandAdapter.setDataList(rows);
                    }

                    @Override
                    protected void onFail(int code, String message) {
                    }
                });
    }

    private void getSeries(final CarBrandBean.BrandListBean brand) {
        Map<String, String> params = new HashMap<>();
        params.put("brandvalue", String.valueOf(brand.getValue()));
        final int request = ++seriesRequest;
        RxHttpClient.getInstance().rxGet(ConfigUrl.URL_GET_INFO_CHE_XI, params, CarBrandBean.SystemBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<CarBrandBean.SystemBean>() {
                    @Override
                    protected void onSuccess(CarBrandBean.SystemBean system) {
                        if (getView() == null || system == null || request != seriesRequest) {
                            return;
                        }
                        selectedBrand = brand;
                        List<LetterSortEntity> rows = new ArrayList<>();
                        rows.add(entity(CarStockFilterBrandAdapter.BRAND_TYPE_BACK_TITLE, null, brand.getText()));
                        for (CarBrandBean.BrandListBean series : system.getOption()) {
                            rows.add(entity(CarStockFilterBrandAdapter.BRAND_TYPE_TEXT, null, series.getText()));
                        }
                        seriesAdapter.setDataList(rows);
                        getView().getSecondRecyclerView().setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void onFail(int code, String message) {
                    }
                });
    }

    private static LetterSortEntity entity(int type, String header, String content) {
        LetterSortEntity entity = new LetterSortEntity();
        entity.setType(type);
        entity.setHeader(header);
        entity.setFirstLetter(header);
        entity.setContent(content);
        return entity;
    }

    private abstract static class OnClick implements MultiItemTypeAdapter.OnItemClickListener {
        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }
}
