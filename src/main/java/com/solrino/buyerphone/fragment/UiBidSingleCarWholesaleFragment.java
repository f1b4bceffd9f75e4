/*
 * Shows a paged list of single-car bids for the logged-in user in a refresh-and-load-more list,
 * and opens the auction page for a tapped car. onCreateView builds the view once. initView finds
 * the views, initData builds the adapter over mData and sends the first loadCarList, and
 * initListener wires refresh, retry and item taps. loadCarList posts the user id, paging fields
 * and splitPoint to the server. handleCarData stores the returned ticks and splitPoint, merges the
 * items into mData and advances currentPage. Each row's state comes from getAuctionState, which
 * compares the car's tender stop time with those server ticks, so rows are only as current as the
 * last response.
 */
package com.solrino.buyerphone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solrino.base.adapter.decoration.HorizontalDivider;
import com.solrino.base.adapter.recycler.CommonAdapter;
import com.solrino.base.adapter.recycler.MultiItemTypeAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.base.config.ApiConstants;
import com.solrino.base.city.UserInfoHelper;
import com.solrino.base.widget.expand.RefreshAndLoadMoreView;
import com.solrino.base.widget.expand.RefreshLayout;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.http.HttpRequestHelper;
import com.solrino.buyerphone.http.NetResponseCallback;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.ui.UiBidCar;
import com.solrino.buyerphone.ui.bean.BidCarItemInfo;
import com.solrino.buyerphone.ui.bean.ReqBidCar;
import com.solrino.buyerphone.ui.bean.RespBidCar;
import com.solrino.buyerphone.ui.bean.RespBidCarItem;
import com.solrino.buyerphone.util.HttpUtil;
import com.solrino.buyerphone.util.ListBundlePackageTool;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseRespNetBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *    desc   : 单车竞价页面
 */
public class UiBidSingleCarWholesaleFragment extends Fragment
{
    private View mView;
    private Handler mHandler;
    private View mNoDataView;
    private View noNetView, tipView;
    private RefreshAndLoadMoreView refreshView;
    private CommonAdapter<RespBidCarItem> adapter;
    /**
     * Backing list shared with the adapter; handleCarData clears it when currentPage is 1, appends
     * later pages, and then notifies the adapter.
     */
    private ArrayList<RespBidCarItem> mData;
    private LoadingDialog loadingDialog;
    /**
     * currentPage starts at 1 and rises by one after each non-empty response; pull-to-refresh
     * resets it to 1 and offset to 0.
     */
    private int offset = 0, currentPage = 1;
    private static final int pageSize = 20;
    private String splitPoint = ""; // 分页切分点，由后台返回
    /**
     * Server time from the latest non-empty response; getAuctionState treats a car whose stop time
     * is at or after it as still open.
     */
    private long lastTicks; // 用于计算单车竞价状态

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is inflated and initialized only once, so a recreated fragment view reuses
        // mView and sends no new request.
        if (mView == null) {
            mView = inflater.inflate(R.layout.ui_bid_single_car_wholesale_layout, container, false);

            // Order matters: initData creates the adapter that initListener then attaches its item
            // click listener to.
            initView();
            initData();
            initListener();
        }
        return mView;
    }

    // 初始化界面视图
    private void initView() {
        mNoDataView = mView.findViewById(R.id.id_bid_single_car_wholesale_all_no_data);
        noNetView = mView.findViewById(R.id.id_bid_single_car_wholesale_all_no_net);
        tipView = mView.findViewById(R.id.id_bid_single_car_wholesale_tv_tip);
        refreshView = (RefreshAndLoadMoreView) mView.findViewById(R.id.id_bid_single_car_wholesale_rv_data);
    }

    // 初始化界面数据
    private void initData() {
        mHandler = new Handler();
        // The dialog opened here is closed by whichever callback of the first loadCarList returns.
        showLoadingDialog();
        mData = new ArrayList<>();
        // Rows are bound straight from mData, so any change to that list must be followed by
        // notifyDataSetChanged.
        adapter = new CommonAdapter<RespBidCarItem>(getContext(), R.layout.ui_bid_single_car_wholesale_item_layout, mData) {
            @Override
            protected void convert(ViewHolder holder, RespBidCarItem bidCarItem, int position) {
                BidCarItemInfo info = new BidCarItemInfo();

                // 绑定车的图片
                String picture;
                if (bidCarItem.getPicture().contains("")) {
                    picture = bidCarItem.getPicture();
                } else {
                    picture = bidCarItem.getPicture().replace(".jpg", "_middle.jpg");
                }

                info.setImageUrl(picture);

                // Loading uses the hosting activity's application context, so binding needs the
                // fragment attached; the default image shows while loading and on failure.
                Glide.with(getActivity().getApplicationContext()).load(info.getImageUrl())
                        .placeholder(R.drawable.attention_default).error(R.drawable.attention_default).into((ImageView) holder.getView(R.id.id_bid_single_car_wholesale_item_iv));

                // 绑定车的排放标准
                if (StringUtils.isEmpty(bidCarItem.getStandarCode())) {
                    // Each branch sets the emission view's visibility, so a recycled row never
                    // keeps the previous car's value.
                    holder.getView(R.id.id_bid_single_car_wholesale_item_tv_emission).setVisibility(View.GONE);
                } else {
                    info.setStandardCode(bidCarItem.getStandarCode());
                    holder.setText(R.id.id_bid_single_car_wholesale_item_tv_emission, info.getStandardCode());
                    holder.getView(R.id.id_bid_single_car_wholesale_item_tv_emission).setVisibility(View.VISIBLE);
                }

                // 绑定车的上牌属性
                String plateType = bidCarItem.getPlateType();
                if (!StringUtils.isEmpty(plateType) && !plateType.contains("")) {
                    holder.setText(R.id.id_bid_single_car_wholesale_item_tv_licence, bidCarItem.getPlateType());
                } else {
                    holder.setText(R.id.id_bid_single_car_wholesale_item_tv_licence, "");
                }

                // 绑定车的停车场信息
                TextView parking = (TextView) holder.getView(R.id.id_bid_single_car_wholesale_item_tv_parking);
                // The parking number is shown only for auction type "1"; other types hide the
                // field.
                if ("1".equals(bidCarItem.getAuctionType())) {
                    info.setParkingNum(bidCarItem.getParkingNumber());
                    parking.setText(StringUtils.joinStr("", info.getParkingNum()));
                    parking.setVisibility(View.VISIBLE);
                } else {
                    parking.setVisibility(View.GONE);
                }

                // 绑定车名
                if (bidCarItem.getIsPartner() == 1) {
                    info.setAuctionName(StringUtils.joinStr("", bidCarItem.getAuctionTitle()));
                } else {
                    info.setAuctionName(bidCarItem.getAuctionTitle());
                }
                holder.setText(R.id.id_bid_single_car_wholesale_item_tv_car_name, info.getAuctionName());

                // 绑定车价
                holder.setText(R.id.id_bid_single_car_wholesale_item_tv_price, StringUtils.joinStr(bidCarItem.getBuyPrice(), ""));

                // 绑定车辆、公里、等级
                String year = bidCarItem.getYear();
                if (!StringUtils.isEmpty(year) && !year.contains("")) {
                    info.setYear(year + "");
                } else {
                    info.setYear("");
                }

                info.setKilometers(bidCarItem.getKilometers() + "");
                // Condition text combines the small condition grade with the vehicle condition
                // through getConditionGrade.
                info.setCondition(StringUtils.getConditionGrade(bidCarItem.getConditionGradeSmall(), bidCarItem.getVehicleCondition()));

                // Year, kilometers and condition are joined with slashes into one info line.
                holder.setText(R.id.id_bid_single_car_wholesale_item_tv_car_info, StringUtils.joinStr(info.getYear(), "/",
                        info.getKilometers(), "/", info.getCondition()));

                // 绑定车状态
                int auctionPermanentState = UiBidSingleCarWholesaleFragment.this.getAuctionState(Integer.parseInt(bidCarItem.getAuctionStatus()),
                        Integer.parseInt(bidCarItem.getPriceStatus()), Integer.parseInt(bidCarItem.getFinalTvaId()), Long.parseLong(bidCarItem.getTenderStopTime()));

                // Raw price status text; the click handler maps "0", "1" and "3" to one auction
                // page mode and any other value to the other.
                info.setStatus(bidCarItem.getPriceStatus());
                info.setAuctionId(String.valueOf(bidCarItem.getAuctionId()));
                info.setSourceFrom(bidCarItem.getSourceFrom());

                // The tag carries this row's info to the item click listener, which reads it back
                // from the clicked view instead of using the list position. The state computed
                // just above parses four string fields as numbers, so a non-numeric value throws
                // NumberFormatException while the row is being bound.
                holder.getConvertView().setTag(info);

                TextView channelView = (TextView) holder.getView(R.id.id_bid_single_car_wholesale_item_tv_channel);
                TextView bidState = (TextView) holder.getView(R.id.id_bid_single_car_wholesale_item_tv_status);
                // States 1 and 5, and any state not listed, show the channel name; 2 shows the
                // waiting badge and 3 the bidding badge, each hiding the channel. Every branch
                // sets both views' visibility so recycled rows keep no stale badge.
                switch (auctionPermanentState) {
                    case 1:
                    case 5:
                        bidState.setVisibility(View.GONE);

                        channelView.setText(bidCarItem.getChannelName());
                        channelView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        channelView.setVisibility(View.GONE);

                        // 显示待定
                        bidState.setText("");
                        bidState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ud_wait, 0, 0, 0); // 设置左侧图标
                        bidState.setBackgroundResource(R.drawable.ud_wait_bg);// 设置背景
                        bidState.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        channelView.setVisibility(View.GONE);

                        // 显示竞拍中
                        bidState.setText("");
                        bidState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ud_biding, 0, 0, 0); // 设置左侧图标
                        bidState.setBackgroundResource(R.drawable.ud_biding_bg);// 设置背景
                        bidState.setVisibility(View.VISIBLE);
                        break;
                    default:
                        bidState.setVisibility(View.GONE);

                        channelView.setText(bidCarItem.getChannelName());
                        channelView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };

        // Give.BOTH enables pull-down and pull-up from the start; handleCarData narrows it to TOP
        // once every record is loaded.
        refreshView.setType(RefreshLayout.Type.FOLLOW);
        refreshView.setGive(RefreshLayout.Give.BOTH);// 设置上拉加载
        refreshView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshView.addItemDecoration(new HorizontalDivider.Builder(getContext()).build());
        refreshView.setAdapter(adapter);

        // First page request; its callback dismisses the dialog shown above.
        loadCarList();
    }

    // 初始化各种监听器
    private void initListener() {
        // 点击重新联网
        noNetView.setOnClickListener((v) -> {
            // Retries with the current page and offset; since currentPage advances only on
            // success, this asks again for the page that failed.
            loadCarList();
        });

        refreshView.setListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging; handleCarData then clears mData because currentPage is
                // back at 1.
                currentPage = 1;// 下拉刷新页码为1
                offset = 0;// 切片偏移量为0
                loadCarList();
            }

            @Override
            public void onLoadMore() {
                // Load-more reuses currentPage, which handleCarData has already advanced past the
                // last page received.
                loadCarList();
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
                BidCarItemInfo info = (BidCarItemInfo) view.getTag();
                Bundle bundle = new Bundle();
                int toAuction;
                // Example: status "2" gives toAuction 1, while "0", "1" or "3" give 0.
                if ("0".equals(info.getStatus()) || "1".equals(info.getStatus()) || "3".equals(info.getStatus())) {
                    toAuction = 0;
                } else {
                    toAuction = 1;
                }
                Intent intent = ListBundlePackageTool.packagingBundleForAuctionPage(getContext(), bundle, toAuction,
                        info.getAuctionId(), info.getAuctionName(), info.getParkingNum(),
                        info.getCondition(), "0", info.getStandardCode(), info.getImageUrl(),
                        null, null, null, info.getKilometers(), info.getYear(), 0, info.getSourceFrom());

                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
                return false;
            }
        });
    }

    /**
     * 加载车列表
     */
    private void loadCarList() {
        // The request carries the user id, the paging state and the last splitPoint returned by
        // the server; splitPoint is empty until the first non-empty response.
        ReqBidCar reqBidCar = new ReqBidCar(UserInfoHelper.getInstance(getActivity().getApplicationContext()).getUserId(),
                offset,
                currentPage,
                pageSize,
                splitPoint);

        HashMap<String, String> params = new HashMap<>();
        params.put("sessionId", UserInfoHelper.getInstance(getActivity().getApplicationContext()).getSessionId());
        params.put("req", reqBidCar.toJson());

        HttpRequestHelper.request(ApiConstants.Api.BID_SINGLE_CAR_WHOLESALE, 13045,
                params, RespBidCar.class, new NetResponseCallback() {
            @Override
            public void handleNetResponse(BaseRespNetBean baseRespNetBean, int requestCode) {
                // Each of the three callbacks dismisses the dialog and calls startLoadMore on the
                // list view, whatever the outcome.
                dismissLoadingDialog();
                handleCarData((RespBidCar) baseRespNetBean.getBean());
                refreshView.startLoadMore();
            }

            @Override
            public void handleResponseError(String data, int errorCode) {
                dismissLoadingDialog();
                // A failed request replaces the whole screen with the no-network view; tapping
                // that view calls loadCarList again.
                showNoNetView();
                refreshView.startLoadMore();
            }

            @Override
            public void handleTokenInvalidError(String data, int errorCode) {
                // An invalid token only closes the dialog and leaves the views as they were.
                dismissLoadingDialog();
                refreshView.startLoadMore();
            }
        });
    }

    /**
     * 数据请求成功后具体的处理
     *
     * @param respBidCar
     */
    private void handleCarData(RespBidCar respBidCar) {
        // 隐藏无网络显示样式
        ((UiBidCar) getActivity()).setNoNetViewVisible(false);

        // Requires the host activity to be a UiBidCar, because the cast above throws otherwise. A
        // count of 0 shows the empty view and leaves mData, paging, splitPoint and ticks
        // untouched.
        if (respBidCar.getCount() == 0) {// 无数据显示
            showNoDataView();
        } else {// 有数据显示
            showDataView();

            // Ticks are stored before notifyDataSetChanged, so every row rebound below is judged
            // against this response's server time.
            lastTicks = Long.parseLong(respBidCar.getTicks());
            splitPoint = respBidCar.getSplitPoint();
            if (currentPage == 1)
                mData.clear();
            mData.addAll(respBidCar.getItems());

            // 数据还没加载完毕，允许加载更多
            if (respBidCar.getCount() > mData.size()) {
                // Example: with a count of 45 and pageSize 20, mData holds 40 after page 2, which
                // is below 45, so load-more stays on. After page 3 it holds 45, and only pull-down
                // remains.
                refreshView.setGive(RefreshLayout.Give.BOTH);
            } else {
                refreshView.setGive(RefreshLayout.Give.TOP);
            }

            // Advanced only on a non-empty response, so a failed or empty load asks for the same
            // page again.
            currentPage++;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据固化的属性和实时状态属性获取当前状态
     */
    private int getAuctionState(int auctionState,
                                int auctionRecordState, int recordFinalTvaId, long stopTime) {
        // 顶价者是否为当前登录用户
        boolean bid = recordFinalTvaId == UserInfoHelper.getInstance(getActivity().getApplicationContext()).getUserId();
        // Starts at 5, which survives when the price record state is 1 or 2, the auction state is
        // 1 and the logged-in user is not the top bidder (recordFinalTvaId differs from the user
        // id).
        int state = 5;
        switch (auctionRecordState) {
            case 0:
                // Record state 0: 1 while the stop time is at or after lastTicks, else 2. Example:
                // stopTime 1000 gives 1 with lastTicks 900 and 2 with lastTicks 1200.
                if (stopTime >= lastTicks) {
                    state = 1;
                } else {
                    state = 2;
                }
                break;
            case 1:
                // Auction state 1 with the user as top bidder gives 4; any other auction state
                // gives 2.
                if (auctionState == 1) {
                    if (bid) {
                        state = 4;
                    }
                } else {
                    state = 2;
                }
                break;
			case 2:
				// Auction state 1 behaves as in case 1; otherwise auction state 3 or more gives 6
				// for the top bidder and 7 for others, and any other value gives 0.
				if (auctionState == 1) {
					if (bid) {
						state = 4;
					}
				} else {
					if (auctionState >= 3) {
						state = bid ? 6 : 7;
					} else {
						state = 0;
					}
				}

				break;
			case 3:
				state = 3;
				break;
			default:
				state = 0;
				break;
        }

        // Applied after the switch, so auction state 2 always yields 8 and auction state 3 yields
        // 6 or 7 whatever the record state. Example: record state 3 with auction state 3 returns 7
        // for another bidder, so no bidding badge is drawn.
        if (auctionState == 2) {
            state = 8;
        } else if (auctionState == 3) {
            state = bid ? 6 : 7;
        }

        return state;
    }

    /**
     * 请求网络时的网络检测
     */
    private boolean checkNetwork() {
        if (HttpUtil.getNetType(getContext()) == HttpUtil.NONET_INT) {
            showNoNetView();
            mHandler.postDelayed(() -> {
                retryLoad();
            }, 500);
            return false;
        }
        return true;
    }

    /**
     * 网络有变化需要做的处理
     */
    private void retryLoad() {
        dismissLoadingDialog();
    }

    /**
     * 旋转请求动画
     */
    private void showLoadingDialog() {
        // Created lazily once and reused; show runs on every call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext(), true);
        }

        loadingDialog.show();
    }

    /**
     * 隐藏动画
     */
    private void dismissLoadingDialog() {
        // Skipped when the fragment is detached or its activity is finishing, so a late network
        // callback does not touch a closing screen.
        if (loadingDialog != null
                && getActivity() != null
                && !getActivity().isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 无网络显示样式
     */
    private void showNoNetView() {
        // Each of the three show methods leaves exactly one of the no-network, no-data and list
        // views visible; the tip appears only with data.
        noNetView.setVisibility(View.VISIBLE);
        mNoDataView.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        refreshView.setVisibility(View.GONE);
    }

    /**
     * 无数据样式显示
     */
    private void showNoDataView() {
        noNetView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.GONE);
        refreshView.setVisibility(View.GONE);
    }

    /**
     * 重置有数据显示状态
     */
    private void showDataView() {
        noNetView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Each time the fragment is shown again, the list is requested with the current paging
        // state.
        if (!hidden) {
            loadCarList();
        }
    }
}
