/*
 * Fills the app's side drawer: bindView wires a vertical list with MainDrawerAdapter into the
 * attached DrawerView's RecyclerView, then requests the drawer function items for the current user
 * and city. The request runs on the io scheduler, and its result is handed to the adapter on the
 * main thread. There a placeholder is put in front, so row 0 becomes the header and each fetched
 * item a title row. The header reads the user name, package labels, trust labels and logo from the
 * User singleton, not from its row data; each title row shows one item and routes its click URL.
 */
package air.com.wuba.cardealertong.car.android.presenter.common;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean;
import air.com.wuba.cardealertong.car.android.router.RouterReceiverJumpHelper;
import air.com.wuba.cardealertong.common.model.config.ConfigUrl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.BaseView;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.image.GlideDisplayer;
import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.image.imageview.GlideImageView;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.tools.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 车商通侧滑菜单
 */
public class CSTMainDrawerPresenter extends BasePresenter {

    /**
     * Created in bindView and later filled by the network callback, so bindView must create it
     * before starting the request.
     */
    private MainDrawerAdapter adapter;

    /**
     * The attached view must implement DrawerView; anything else fails the cast.
     */
    @Override
    public void onAttachView(Object view) {
        bindView((DrawerView) view);
    }

    public void bindView(DrawerView view) {
        // Attaches first so that getView() returns this view in the lines below.
        super.onAttachView(view);

        RecyclerView recyclerView = ((DrawerView) getView()).getRecyclerView();

        LinearLayoutManager layoutManager = new LinearLayoutManager(((DrawerView) getView()).getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MainDrawerAdapter(((DrawerView) getView()).getContext());
        recyclerView.setAdapter(adapter);

        // Until the response arrives the adapter list is null, and the drawer shows no rows, not
        // even the header.
        loadDrawerFunctions();
    }

    private void loadDrawerFunctions() {
        // Query parameters: type "1" and appType "2" are fixed; the rest depend on the current
        // user and location.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");

        String userId = String.valueOf(User.getInstance().getUid());
        // Only a VIP user, with isVip() above 0, sends its default city id; any other user sends
        // "0".
        String cityId = User.getInstance().isVip() > 0 ? String.valueOf(User.getInstance().getCityDefaultID()) : "0";
        String localIdStr = SharedPreferencesUtil.getInstance(((DrawerView) getView()).getContext()).getString("locate_city_id");
        // Falls back to "0" when no located city id has been stored under "locate_city_id".
        String locationId = StringUtils.isBlank(localIdStr) || StringUtils.isEmpty(localIdStr) ? "0" : localIdStr;

        map.put("userid", userId);
        map.put("displocalId", cityId);
        map.put("appType", String.valueOf(2));
        map.put("currlocalId", locationId);

        // Parses the body as an array of HomeFunctionItemBean; the request and parsing run on the
        // io scheduler, and the callbacks run on the main thread, where the adapter may be
        // touched.
        RxHttpClient.getInstance().rxGet(ConfigUrl.CAR_DRAWER_FUNCTION, map, HomeFunctionItemBean[].class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomeFunctionItemBean[]>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged, and the drawer keeps whatever list it
                        // had.
                        Log.e("CSTMainDrawerPresenter", "load drawer functions failed", e);
                    }

                    @Override
                    public void onNext(HomeFunctionItemBean[] result) {
                        // Arrays.asList gives a fixed-size list; setDataList copies it before
                        // adding the header placeholder, which would otherwise throw.
                        adapter.setDataList(Arrays.asList(result));
                    }
                });
    }

    /**
     * The name the dealer is shown under: company name, then real name, then a fixed placeholder.
     */
    public String getUserName() {
        String userName = "示例二手车商家";
        if (!TextUtils.isEmpty(User.getInstance().mSetCompnyName)) {
            userName = User.getInstance().mSetCompnyName;
        } else if (!TextUtils.isEmpty(User.getInstance().getUserRealName())) {
            userName = User.getInstance().getUserRealName();
        }
        return userName;
    }

    /**
     * 首页侧滑
     */
    public class MainDrawerAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private LayoutInflater mLayoutInflater;
        /**
         * Null until setDataList runs; after that, index 0 always holds the header placeholder.
         */
        private List<HomeFunctionItemBean> dataList;

        /**
         * Starts with no data, so getItemCount is 0 until setDataList is called.
         */
        public MainDrawerAdapter(Context context) {
            this(context, null);
        }

        public MainDrawerAdapter(Context context, List<HomeFunctionItemBean> dataList) {
            mContext = context;
            this.dataList = dataList;
            mLayoutInflater = LayoutInflater.from(context);
        }

        public void setDataList(List<HomeFunctionItemBean> dataList) {
            // The copy also leaves the caller's list unchanged. Example: 3 fetched items become 4
            // rows, with row 0 the header and rows 1 to 3 the items in order. A null input still
            // yields a one-row list holding just the header.
            this.dataList = dataList == null ? null : new ArrayList<>(dataList);

            if (this.dataList == null) {
                this.dataList = new ArrayList<>();
            }

            // A placeholder for the header row is put first in the list.
            HomeFunctionItemBean functionItemBean = new HomeFunctionItemBean();
            this.dataList.add(0, functionItemBean);
            // Redraws all rows, since every item shifts down by one position.
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // The first row is the HeaderViewHolder (type 1); every other row is a TitleViewHolder.
            return position == 0 ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createDrawerViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((MainDrawerBaseViewHolder) holder, position);
        }

        /**
         * Type 0, the title rows, uses cst_main_drawer_rv_item, and type 1, the header, uses
         * cst_main_drawer_rv_item_title; any other type yields null, which getItemViewType never
         * produces.
         */
        public MainDrawerBaseViewHolder createDrawerViewHolder(ViewGroup parent, int viewType) {
            MainDrawerBaseViewHolder holder = null;
            switch (viewType) {
                case 0:
                    holder = new TitleViewHolder(mLayoutInflater.inflate(R.layout.cst_main_drawer_rv_item, parent, false),
                            mContext);
                    break;

                case 1:
                    holder = new HeaderViewHolder(mLayoutInflater.inflate(R.layout.cst_main_drawer_rv_item_title, parent, false),
                            mContext);
                    break;
            }

            return holder;

        }

        /**
         * Passes the row's item to the holder's bind; for row 0 that is the empty placeholder,
         * which the header ignores.
         */
        public void bindViewHolder(MainDrawerBaseViewHolder holder, int position) {
            if (holder != null)
                holder.bind(dataList.get(position));
        }

        @Override
        public int getItemCount() {
            return dataList == null ? 0 : dataList.size();
        }
    }

    /**
     * Contract the attached view must meet: the list to fill, and a Context for the layout
     * manager, the adapter, the preferences and inflation.
     */
    public interface DrawerView extends BaseView {
        RecyclerView getRecyclerView();

        Context getContext();
    }

    /**
     * Row for one fetched function item: its title, image and click target.
     */
    public class TitleViewHolder extends MainDrawerBaseViewHolder {
        private TextView titleView;
        private ImageView imageView;

        private Context mContext;

        public TitleViewHolder(View itemView, Context context) {
            super(itemView);

            this.mContext = context;
            if (itemView != null) {
                titleView = (TextView) itemView.findViewById(R.id.textView);
                imageView = (ImageView) itemView.findViewById(R.id.imageView);
            }
        }

        @Override
        public void bind(final HomeFunctionItemBean data) {
            // Skipped when the holder was built without an item view, since titleView is then
            // null.
            if (data != null && titleView != null) {

                String title = TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle();
                titleView.setText(title);

                GlideLoader.getInstance().displayImage(imageView, data.getImageUrl());

                // Only the title text is clickable, not the image. The listener is replaced on
                // each bind, so a recycled row routes to its current item.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row opens the target its data names.
                        RouterReceiverJumpHelper.jumpWithJMPManager(data.getClickUrl());
                    }
                });

                // Sends the item's analytics events each time the row is bound, so scrolling a row
                // back into view logs them again.
                if (data.getEvents() != null && data.getEvents() != null)
                    AnalyticsAgent.getInstance().onEvent(titleView.getContext(), data.getEvents());
            }
        }
    }

    /**
     * Header row; all of its content comes from the User singleton.
     */
    public class HeaderViewHolder extends MainDrawerBaseViewHolder {
        private TextView userNameView;
        private GlideImageView headerImageView;
        private ImageView engineeringLabel, passengerLabel, truckLabel, vipLabel, fangxinLabel, honestLabel;

        private Context mContext;

        public HeaderViewHolder(View itemView, Context context) {
            super(itemView);
            this.mContext = context;

            userNameView = (TextView) itemView.findViewById(R.id.userName);
            headerImageView = (GlideImageView) itemView.findViewById(R.id.headerView);
            engineeringLabel = (ImageView) itemView.findViewById(R.id.vipLable1);
            passengerLabel = (ImageView) itemView.findViewById(R.id.vipLable2);
            truckLabel = (ImageView) itemView.findViewById(R.id.vipLable3);
            vipLabel = (ImageView) itemView.findViewById(R.id.vipLable4);
            fangxinLabel = (ImageView) itemView.findViewById(R.id.fangxinLable);
            honestLabel = (ImageView) itemView.findViewById(R.id.honestLable);
        }

        @Override
        public void bind(HomeFunctionItemBean data) {
            userNameView.setText(getUserName());

            // Counts how many of the four membership labels are shown.
            int vipCount = 0;
            if (User.getInstance().getEngineeringcar().getPackageId() != null) {
                engineeringLabel.setSelected(true);
                engineeringLabel.setVisibility(View.VISIBLE);
                vipCount++;
            } else {
                engineeringLabel.setVisibility(View.GONE);
            }

            if (User.getInstance().getPassengercar().getPackageId() != null) {
                passengerLabel.setSelected(true);
                passengerLabel.setVisibility(View.VISIBLE);
                vipCount++;
            } else {
                passengerLabel.setVisibility(View.GONE);
            }

            if (User.getInstance().getTruck().getPackageId() != null) {
                truckLabel.setSelected(true);
                truckLabel.setVisibility(View.VISIBLE);
                vipCount++;
            } else {
                truckLabel.setVisibility(View.GONE);
            }

            if (User.getInstance().isVip() == 1) {
                vipLabel.setSelected(true);
                vipLabel.setVisibility(View.VISIBLE);
                vipCount++;
            } else {
                vipLabel.setVisibility(View.GONE);
            }

            // With no package and no VIP, the engineering label is still shown but unselected, so
            // the label area is never empty. Example: only a truck package gives vipCount 1, with
            // the truck label selected and visible and the engineering label gone.
            if (vipCount == 0) {
                engineeringLabel.setSelected(false);
                engineeringLabel.setVisibility(View.VISIBLE);
            }

            if (User.getInstance().isHonest()) {
                honestLabel.setSelected(true);
                honestLabel.setVisibility(View.VISIBLE);
            } else {
                honestLabel.setVisibility(View.GONE);
            }

            // Fangxinche status "2" selects the cst_fangxin_car image, and any other value, null
            // included, selects cst_nofangxin_car; the label's visibility is not changed here.
            if ("2".equals(User.getInstance().getFangXinCheBean().getFangxinche())) {
                fangxinLabel.setImageResource(R.drawable.cst_fangxin_car);
            } else {
                fangxinLabel.setImageResource(R.drawable.cst_nofangxin_car);
            }

            // The default drawer icon stands in while the logo loads and when loading fails.
            GlideDisplayer.Builder displayer = new GlideDisplayer.Builder().setErrorRes(R.drawable.cst_drawer_default_icon).setPlaceHolder(R.drawable.cst_drawer_default_icon);
            headerImageView.setGlideDisplayBuilder(displayer);
            headerImageView.setImageUrl(User.getInstance().mCompanyLogo);
        }
    }

    public class DrawerItem {
        public int showType;

        public String name;
        public String imageUrl;

        public HomeFunctionItemBean item;
    }

    /**
     * Common base so the adapter can bind either row kind through a single bind(data) call.
     */
    public abstract class MainDrawerBaseViewHolder extends RecyclerView.ViewHolder {

        public MainDrawerBaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(HomeFunctionItemBean data);
    }

}
