/*
 * Builds and drives a car stock filter list. attachView sets up a vertical RecyclerView whose
 * adapter starts with the fixed five rows from getInItData. Clicks on rows 0 and 1 push child
 * fragments into contentLayout, cancel resets every row, and confirm posts an action to the
 * activity-scoped StockDrawerViewModel. Chosen values come back through StockBrandViewModel's
 * LiveData and through onActivityResult, and both write into adapter rows 1 and 2 by index.
 * attachView must run first, because the observers and onActivityResult all read the adapter field
 * it creates.
 */
package car.wuba.saas.stock.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import car.wuba.saas.stock.R;
import car.wuba.saas.stock.adapter.CarStockFilterAdapter;
import car.wuba.saas.stock.common.ConfigUrl;
import car.wuba.saas.stock.contact.ICarStockFilterView;
import car.wuba.saas.stock.model.CarStockBean;
import car.wuba.saas.stock.model.StockBrandViewModel;
import car.wuba.saas.stock.model.StockDrawerViewModel;
import car.wuba.saas.stock.view.CarStockFilterBrandFragmentNew;
import car.wuba.saas.stock.view.CarStockFilterCityFragment;
import car.wuba.saas.tools.Logger;

import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;

public class CarStockFragmentFilterPresenter extends BasePresenter<ICarStockFilterView> {

    /**
     * Null until attachView runs. Rows are read by fixed index, so the positions come from the
     * order in getInItData.
     */
    CarStockFilterAdapter adapter;

    public void attachView(View root) {
        RecyclerView recyclerView = getView().getRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getView().getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets a freshly built default list, the same way cancel rebuilds it later.
        adapter = new CarStockFilterAdapter(getView().getContext(), getInItData());
        adapter.setFragmentManager(getView().getChildFragmentManager());
        adapter.setOnFilterClick(new CarStockFilterAdapter.OnFilterClick() {
            @Override
            public void filterClick(int position, CarStockBean bean) {
                switch (position) {
                    case 0:
                        CarStockFilterBrandFragmentNew fragmentNew = CarStockFilterBrandFragmentNew.newInstance(null);
                        // Uses the child FragmentManager with a back stack entry, so back returns
                        // to the list. commitAllowingStateLoss does not throw if the state is
                        // already saved, but the transaction can be lost on restore.
                        getView().getChildFragmentManager().beginTransaction().replace(R.id.contentLayout, fragmentNew).addToBackStack(null).commitAllowingStateLoss();
                        break;
                    case 1:
                        CarStockFilterCityFragment cityFragment = CarStockFilterCityFragment.newInstance(null);
                        getView().getChildFragmentManager().beginTransaction().replace(R.id.contentLayout, cityFragment).addToBackStack(null).commitAllowingStateLoss();
                        break;
                    default:
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);

        root.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces the whole data list with a new default list, discarding row text set by
                // observers or activity results.
                adapter.setDataList(getInItData());
            }
        });
        root.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scoping to the activity shares one view model instance with the other fragments
                // of that activity. The context must be a FragmentActivity or the cast throws.
                StockDrawerViewModel viewModel1 = ViewModelProviders.of(((FragmentActivity) getView().getContext())).get(StockDrawerViewModel.class);
                viewModel1.doAction(new CarStockBean(1));
            }
        });

        StockBrandViewModel stockBrandViewModel = ViewModelProviders.of((FragmentActivity) getView().getContext()).get(StockBrandViewModel.class);
        LiveData<LetterSortEntity> liveData = stockBrandViewModel.liveData;
        // Observing with the activity as lifecycle owner keeps this observer registered until the
        // activity is destroyed, not just this fragment's view.
        liveData.observe((FragmentActivity) getView().getContext(), new Observer<LetterSortEntity>() {
            @Override
            public void onChanged(@Nullable LetterSortEntity letterSortEntity) {
                Logger.e("-----", letterSortEntity.toString());
                ((CarStockBean) adapter.getDatas().get(2)).setArray(new String[]{letterSortEntity.getContent()});
                adapter.notifyItemChanged(2);
            }
        });
        // Same owner and class as above, so this is the same view model and LiveData. Each emitted
        // value therefore updates both row 2's array and row 1's right text.
        StockBrandViewModel stockBrandViewModel1 = ViewModelProviders.of((FragmentActivity) getView().getContext()).get(StockBrandViewModel.class);
        LiveData<LetterSortEntity> liveData1 = stockBrandViewModel1.liveData;
        liveData1.observe((FragmentActivity) getView().getContext(), new Observer<LetterSortEntity>() {
            @Override
            public void onChanged(@Nullable LetterSortEntity letterSortEntity) {
                Logger.e("-----", letterSortEntity.toString());
                ((CarStockBean) adapter.getDatas().get(1)).setRightText(letterSortEntity.getContent());
                adapter.notifyItemChanged(1);
            }
        });
    }


    public void refreshData() {

    }

    /**
     * The order here fixes the indices used elsewhere: 0 and 1 open fragments on click, and 1 and
     * 2 receive returned values.
     */
    private ArrayList<CarStockBean> getInItData() {
        ArrayList<CarStockBean> list = new ArrayList<>();
        list.add(new CarStockBean(1, "推广状态", null, new String[]{"来电通", "精选", "置顶", "优先推送", "优先刷新"}));
        list.add(new CarStockBean(1, "品牌车系", "全部", null));
        // The one-argument constructor gives this row no title, text or array, unlike the other
        // rows.
        list.add(new CarStockBean(2));
        list.add(new CarStockBean(1, "城市", "全部", new String[]{"宁波 | 会员"}));
        list.add(new CarStockBean(1, "放心车", null, new String[]{"58认证"}));
        return list;
    }


    /**
     * Sends a GET with an empty parameter map, parses the body as a CarStockBean array and
     * delivers the callbacks on the main thread. Both callbacks are empty, so no result reaches
     * the adapter.
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        RxHttpClient.getInstance().rxGet(ConfigUrl.CAR_STOCK_MANAGE_LIST_URL, params, CarStockBean[].class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<CarStockBean[]>() {
                    @Override
                    protected void onSuccess(CarStockBean[] s) {

                    }

                    @Override
                    protected void onFail(int code, String msg) {

                    }
                });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Acts only when the result code is RESULT_CANCELED and an intent is present. Any other
        // result is ignored.
        if (resultCode == Activity.RESULT_CANCELED && intent != null) {
            CarStockBean stockBean = (CarStockBean) intent.getSerializableExtra("");
            if (stockBean != null) {
                // Request code 1 writes the returned title into row 1's right text, and request
                // code 2 puts it into row 2's array. Any other code changes nothing.
                switch (requestCode) {
                    case 1:
                        ((CarStockBean) adapter.getDatas().get(1)).setRightText(stockBean.getTitle());
                        adapter.notifyItemChanged(1);
                        break;
                    case 2:
                        ((CarStockBean) adapter.getDatas().get(2)).setArray(new String[]{stockBean.getTitle()});
                        adapter.notifyItemChanged(2);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
