/*
 * Runs a city picker. attachView shows a loading view over a three-column grid and fetches the
 * city list. On success the list becomes letter headers and city cells, and the side bar gets the
 * same letters. Touching a letter jumps to that letter's first row, and tapping a city pops the
 * back stack, publishes the city through the activity-scoped StockBrandViewModel and calls the
 * target fragment. attachView must run before any of this, since it creates the adapter and the
 * loading controller that the other methods use.
 */
package car.wuba.saas.stock.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import car.wuba.saas.stock.adapter.CarStockFilterCityAdapter;
import car.wuba.saas.stock.common.ConfigUrl;
import car.wuba.saas.stock.contact.ICarStockFilterCityView;
import car.wuba.saas.stock.model.CarStockBean;
import car.wuba.saas.stock.model.StockBrandViewModel;
import car.wuba.saas.stock.model.StockCarCityBean;
import car.wuba.saas.ui.loading.VaryViewHelperController;

import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;
import com.dortefen.bangbang.uicomponents.sortlist.IMSideBar;
import com.dortefen.bangbang.uicomponents.utils.PinyinUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;

public class CarStockFilterCityPresenter extends BasePresenter<ICarStockFilterCityView> implements IMSideBar.OnTouchingLetterChangedListener {

    private int mToPosition;
    private boolean mShouldScroll;

    private CarStockFilterCityAdapter adapter;

    private VaryViewHelperController mVaryViewHelperController;

    public void attachView() {
        RecyclerView recyclerView = getView().getRecyclerView();

        mVaryViewHelperController = new VaryViewHelperController(recyclerView);

        // The loading view covers the list until getData's callback either restores the list or
        // swaps in the empty state.
        mVaryViewHelperController.showLoading("正在加载数据");

        GridLayoutManager manager = new GridLayoutManager(getView().getContext(), 3);
        recyclerView.setLayoutManager(manager);

        adapter = new CarStockFilterCityAdapter(getView().getContext(), new ArrayList<>());
        recyclerView.setAdapter(adapter);

        getData();

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                try {
                    switch (adapter.getItemViewType(position)) {
                        case 0: // 占据整行3格
                            return 3;
                        case 1: // 占据1格
                            return 1;

                        default: break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return 0;
            }
        });

        getView().getSideBar().setOnTouchingLetterChangedListener(this);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (getView() == null) {
                    return;
                }
                // 类型0为城市条目，1为字母头部
                if (adapter.getDatas().get(position).getType() == 0) {
                    // Pops the fragment back stack, then hands the entity to the
                    // StockBrandViewModel scoped to the host activity so observers in that
                    // activity receive it, and finally calls the target fragment's
                    // onActivityResult directly with result code 0 and an empty intent.
                    getView().getFragmentManager().popBackStack();
                    ViewModelProviders.of(((FragmentActivity) getView().getContext())).get(StockBrandViewModel.class).doAction(adapter.getDatas().get(position));
                    Intent intent = new Intent();
                    if (getView().getFragment().getTargetFragment() != null) {
                        getView().getFragment().getTargetFragment().onActivityResult(getView()
                                        .getFragment().getTargetRequestCode(),
                                0, intent);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Builds the adapter rows with format, copies the collected header letters into the side bar,
     * then looks for the row whose content equals the current selection's title so the list can
     * open on it.
     */
    private void setCityData(List<StockCarCityBean.ResultBean> dataList) {

        List<LetterSortEntity> letterSortEntities = new ArrayList<>();
        List<String> letters = new ArrayList<>();

        format(dataList, letterSortEntities, letters);

        String[] alphabets = new String[letters.size()];

        for (int i = 0; i < alphabets.length; i++) {
            alphabets[i] = letters.get(i);
        }

        getView().getSideBar().setAlphabets(alphabets);

        int selectedIndex = 0;

        CarStockBean carStockBean = getView().getSelectData();

        if (carStockBean != null && !TextUtils.isEmpty(carStockBean.getTitle())) {

            // The loop does not stop at a match, so if two rows share the title the later one
            // wins. format always puts a header at index 0, so a selectedIndex of 0 can only mean
            // no match, and then no scroll happens.
            for (int i = 0; i < letterSortEntities.size(); i++) {

                if (carStockBean.getTitle().equals(letterSortEntities.get(i).getContent())) {
                    selectedIndex = i;

                }
            }
        }

            adapter.setDataList(letterSortEntities);
            if (selectedIndex != 0) {
                smoothScrollToPosition(getView().getRecyclerView(), selectedIndex);
            }

    }

    /**
     * Expects dataList already grouped by first letter. A header is added whenever a bean's letter
     * differs from the previous bean's, so the order B, A, B gives three headers and puts B twice
     * in the side bar.
     */
    private void format(List<StockCarCityBean.ResultBean> dataList, List<LetterSortEntity> letterSortEntities,
                        List<String> letters) {

        String letter = null;

        for (StockCarCityBean.ResultBean bean : dataList) {

            String firstLetter;

            // With no py, the whole city name serves as the header and side-bar entry, not just
            // its first character.
            if (TextUtils.isEmpty(bean.getPy())) {
                firstLetter = bean.getCityname();
            } else {
                // The header is the first character of the uppercased py, so py "beijing" gives
                // "B".
                firstLetter = bean.getPy().toUpperCase().substring(0, 1);
            }

            // The first bean of each letter group yields a header entity before its own city row.
            if (!firstLetter.equals(letter)) {

                LetterSortEntity header = new LetterSortEntity();
                header.setType(1);
                header.setHeader(firstLetter);
                letterSortEntities.add(header);
                letters.add(firstLetter);
                letter = firstLetter;
            }

            LetterSortEntity entity = new LetterSortEntity();
            entity.setType(0);
            entity.setContent(bean.getCityname());

            // A city with an empty py falls under "#".
            String pinYin = TextUtils.isEmpty(bean.getPy()) ? "#"
                    : PinyinUtils.filterPolyphonicCharacters(bean.getPy());
            // The row's own letter comes from the filtered pinyin, uppercased with the China
            // locale. Anything outside A to Z, such as a digit, becomes "#", so this letter can
            // differ from the header text worked out above.
            String firstLetter2 = pinYin.substring(0, 1).toUpperCase(Locale.CHINA);

            if (firstLetter2.matches("[A-Z]")) {
                entity.setFirstLetter(firstLetter2.toUpperCase(Locale.CHINA));
            } else {
                entity.setFirstLetter("#");
            }

            letterSortEntities.add(entity);
        }
    }

    private void getData() {
        RxHttpClient.getInstance().rxGet(ConfigUrl.CAR_STOCK_CITY_LIST_URL, StockCarCityBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<StockCarCityBean>() {
                    @Override
                    protected void onSuccess(StockCarCityBean bean) {
                        if (getView() == null) {
                            return;
                        }
                            // The list is restored before resultcode is checked, so on a nonzero
                            // code it reappears as the empty adapter set up in attachView.
                            mVaryViewHelperController.restore();


                            getView().getSideBar().setVisibility(View.VISIBLE);
                            if (bean.getResultcode() == 0) {
                                setCityData(bean.getResult());
                            }


                    }

                    @Override
                    protected void onFail(int i, String s) {
                        if (getView() == null) {
                            return;
                        }

                        getView().getSideBar().setVisibility(View.GONE);

                            // The retry click calls getData again, which sends the same request
                            // once more.
                            mVaryViewHelperController.showEmpty("没有数据", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getData();
                                }
                            });

                    }
                });
    }

    @Override
    public void onTouchingLetterChanged(String s) {

        // Returns early if the adapter has not been created yet or the view has no list.
        if (adapter == null || getView().getRecyclerView() == null) {
            return;
        }

        //该字母首次出现的位置
        int position = adapter.getPositionForSection(s.charAt(0));
        // Only the first character of the touched label is used, and -1 from the adapter means no
        // row has that letter, so the list stays where it is.
        if (position != -1) {
            smoothScrollToPosition(getView().getRecyclerView(), position);
        }
    }

    /**
     * Jumps without animation: an offset of 0 puts the row at the top edge. The cast holds because
     * attachView sets a GridLayoutManager, which is a subclass of LinearLayoutManager.
     */
    private void smoothScrollToPosition(RecyclerView mRecyclerView, int position) {

        LinearLayoutManager mLayoutManager =
                (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mLayoutManager.scrollToPositionWithOffset(position, 0);
    }

}
