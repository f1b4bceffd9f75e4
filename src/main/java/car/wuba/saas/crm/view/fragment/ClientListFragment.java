/*
 * Shows a paged list of CRM clients with three drop-down filter menus (type, sort, visit), a
 * button that opens a full filter screen, and delete-with-confirmation on each row. Every filter
 * change writes into the request object held by ClientListPresenter and then calls refresh(); the
 * presenter reports back through the ClientListView callbacks (updateList, appendList,
 * deleteClient, cancelRefresh, toasts). onCreateView must run its init steps in order: views are
 * bound, menu labels are filled, menus are wired, the entry filter is applied, and only then does
 * the first refresh fire. Source and arrival filters arrive later as CRMFilterBean events on
 * EventBus.
 */
package car.wuba.saas.crm.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.crm.R;
import car.wuba.saas.crm.adapter.FilterMenuAdapter;
import car.wuba.saas.crm.adapter.MatCustomerAdapter;
import car.wuba.saas.crm.contract.ClientListView;
import car.wuba.saas.crm.presenter.ClientListPresenter;
import car.wuba.saas.crm.model.CRMFilterBean;
import car.wuba.saas.crm.model.ClientDatas;
import car.wuba.saas.crm.view.activity.CRMDetailActivity;
import car.wuba.saas.crm.view.activity.ClientListFilterActivity;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.DividerItemDecoration;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClientListFragment extends BaseFragment<ClientListPresenter, ClientListView> implements ClientListView {

    /**
     * Argument key read by parseIntent; newInstance never puts a value under it, so that path only
     * applies a filter when a caller supplies one.
     */
    private static final String ENTER_PARAM = "CRM_PARAM";

    /**
     * Menu label to request value for the type filter. A LinkedHashMap keeps insertion order, so
     * the key list built from it is the menu order, and "全部" with an empty value comes first and
     * acts as the fallback when a label is not found.
     */
    private Map<String, String> typeMap = new LinkedHashMap<String, String>() {
        {
            put("全部", "");
            put("售中", "1");
            put("成交", "2");
            put("无意向", "3");
        }
    };
    /**
     * Ordered labels shown by the type menu; filled by initFilterData and read by index 0 as the
     * fallback key.
     */
    private List<String> typeMapKeyList = new ArrayList<>();
    private static final String typeDefaultText = "类型";

    /**
     * Menu label to server sort code. Its first entry, "跟进", is the fallback used when a selected
     * label has no mapping.
     */
    private Map<String, String> sortMap = new LinkedHashMap<String, String>() {
        {
            put("跟进", "followtime_desc");
            put("创建", "createtime_desc");
            put("待回访", "remindtime_desc");
            put("买车意向", "intention_desc");
        }
    };
    private List<String> sortMapKeyList = new ArrayList<>();
    private static final String sortDefaultText = "排序";

    /**
     * Visit filter labels mapped to request values; the first entry, "全部" with an empty value, is
     * the fallback.
     */
    private Map<String, String> visitMap = new LinkedHashMap<String, String>() {
        {
            put("全部", "");
            put("待回访", "2");
            put("未设置", "1");
        }
    };
    private List<String> visitMapKeyList = new ArrayList<>();
    private static final String visitDefaultText = "回访";

    /**
     * Set so the first toastClientTotalCount call after creation is swallowed instead of toasting
     * the count.
     */
    private boolean firstTimeNotToast = true;

    View rootView = null;
    RecyclerView rv_type, rv_sort, rv_visit;
    RelativeLayout rl_type, rl_sort, rl_visit, rl_filter;
    TextView tv_type, tv_sort, tv_visit;
    TextView mask_view;
    PullToRefreshRecyclerView refreshRecyclerView;
    LinearLayout ll_empty_client;
    private MatCustomerAdapter mAdapter;

    public static ClientListFragment newInstance() {

        ClientListFragment fragment = new ClientListFragment();
        // An empty Bundle is set so parseIntent can call getArguments() without a null check.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public ClientListPresenter createPresenter() {
        return new ClientListPresenter(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The init calls below depend on each other's order: views are bound first because the
        // menu and content setup dereference them, and parseIntent runs before initContentView so
        // the first refresh already carries the entry filter.
        rootView = inflater.inflate(R.layout.crm_client_list_layout, container, false);
        initView();
        initFilterData();
        initMenuBar();
        parseIntent();
        initContentView();
        // onCreateView can run again while the fragment instance lives on, but unregistering
        // happens only in onDestroy; the check stops a second register call, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(CRMFilterBean crmFilterBean) {
        // Only source and arrival come from the filter screen; the page is reset to 1 so the
        // refresh reloads from the first page instead of continuing at the previous offset.
        mPresenter.getRequest().setSource(crmFilterBean.getSource());
        mPresenter.getRequest().setArrival(crmFilterBean.getArrival());
        mPresenter.getRequest().setPageNum(1);
        mPresenter.refresh();
    }

    private void initView() {
        tv_type = rootView.findViewById(R.id.tv_type);
        tv_sort = rootView.findViewById(R.id.tv_sort);
        tv_visit = rootView.findViewById(R.id.tv_visit);
        mask_view = rootView.findViewById(R.id.mask_view);
        rv_type = rootView.findViewById(R.id.rv_type);
        rv_sort = rootView.findViewById(R.id.rv_sort);
        rv_visit = rootView.findViewById(R.id.rv_visit);
        rl_type = rootView.findViewById(R.id.rl_type);
        rl_sort = rootView.findViewById(R.id.rl_sort);
        rl_visit = rootView.findViewById(R.id.rl_visit);
        rl_filter = rootView.findViewById(R.id.rl_filter);
        refreshRecyclerView = rootView.findViewById(R.id.rv_customer_client_list);
        ll_empty_client = rootView.findViewById(R.id.ll_no_client);

        // Tapping the empty-state view retries the load with the current filters.
        ll_empty_client.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.refresh();
            }
        });
    }

    private void initFilterData() {
        // Clearing first keeps the lists free of duplicate labels if this runs again for a
        // recreated view.
        typeMapKeyList.clear();
        sortMapKeyList.clear();
        visitMapKeyList.clear();
        typeMapKeyList.addAll(typeMap.keySet());
        sortMapKeyList.addAll(sortMap.keySet());
        visitMapKeyList.addAll(visitMap.keySet());
    }

    private void initMenuBar() {
        initTypeRV();
        initSortRV();
        initVisitRV();
        setMenuBarClickHandler();
    }

    private void initTypeRV() {
        FilterMenuAdapter filterMenuAdapter = new FilterMenuAdapter(getContext(), typeMapKeyList);
        filterMenuAdapter.setOnItemSelectListener(new FilterMenuAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(String selectedItem) {
                tv_type.setText(selectedItem);

                // resetMenu greys every title and reboundMenu hides this list and the mask, so the
                // menu closes before the reload starts.
                resetMenu();
                reboundMenu(rv_type);
                // Looks the selected label up in typeMap; an unknown label falls back to the first
                // entry's value, so "全部" sends an empty type, and "成交" sends "2".
                mPresenter.getRequest().setType(typeMap.get(selectedItem) == null ? typeMap.get(typeMapKeyList.get(0)) : typeMap.get(selectedItem));
                mPresenter.refresh();
            }
        });
        initCommonRV(rv_type, filterMenuAdapter);
    }

    private void initSortRV() {
        FilterMenuAdapter filterMenuAdapter = new FilterMenuAdapter(getContext(), sortMapKeyList);
        filterMenuAdapter.setOnItemSelectListener(new FilterMenuAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(String selectedItem) {
                tv_sort.setText(selectedItem);

                resetMenu();
                reboundMenu(rv_sort);
                // An unmapped label falls back to the first sort entry, "followtime_desc";
                // choosing "创建" sends "createtime_desc".
                mPresenter.getRequest().setSort(sortMap.get(selectedItem) == null ? sortMap.get(sortMapKeyList.get(0)) : sortMap.get(selectedItem));
                mPresenter.refresh();
            }
        });
        initCommonRV(rv_sort, filterMenuAdapter);
    }

    private void initVisitRV() {
        FilterMenuAdapter filterMenuAdapter = new FilterMenuAdapter(getContext(), visitMapKeyList);
        filterMenuAdapter.setOnItemSelectListener(new FilterMenuAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(String selectedItem) {
                tv_visit.setText(selectedItem);

                resetMenu();
                reboundMenu(rv_visit);
                // Same fallback pattern: an unmapped label sends the empty value of "全部", while
                // "待回访" sends "2".
                mPresenter.getRequest().setVisit(visitMap.get(selectedItem) == null ? visitMap.get(visitMapKeyList.get(0)) : visitMap.get(selectedItem));
                mPresenter.refresh();
            }
        });
        initCommonRV(rv_visit, filterMenuAdapter);
    }

    private void initCommonRV(RecyclerView recyclerView, FilterMenuAdapter filterMenuAdapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Gives each filter list the same vertical layout and divider so the three menus look
        // alike.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1, R.drawable.crm_common_recycler_divider));
        recyclerView.setAdapter(filterMenuAdapter);
    }

    private void setMenuBarClickHandler() {
        rl_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.getInstance().onEvent(getContext(), "khgl_filter_type");
                // Visibility of the list is the only open/closed state: GONE means this tap opens
                // the menu and highlights its title, anything else closes it.
                if (rv_type.getVisibility() == View.GONE) {
                    setSelectedTextView(tv_type);
                    popupMenu(rv_type);
                } else {
                    resetMenu();
                    reboundMenu(rv_type);
                }
            }
        });

        rl_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.getInstance().onEvent(getContext(), "khgl_filter_sort");
                if (rv_sort.getVisibility() == View.GONE) {
                    setSelectedTextView(tv_sort);
                    popupMenu(rv_sort);
                } else {
                    resetMenu();
                    reboundMenu(rv_sort);
                }
            }
        });

        rl_visit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.getInstance().onEvent(getContext(), "khgl_filter_visit");
                if (rv_visit.getVisibility() == View.GONE) {
                    setSelectedTextView(tv_visit);
                    popupMenu(rv_visit);
                } else {
                    resetMenu();
                    reboundMenu(rv_visit);
                }
            }
        });

        rl_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.getInstance().onEvent(getContext(), "khgl_filter_filter");
                Bundle bundle = new Bundle();
                // The current request is passed serialized so the filter screen can show what is
                // already applied; its result comes back through the CRMFilterBean event handled
                // by onEventMainThread.
                bundle.putSerializable("CRM_CINENT_REQ_BEAN_KEY", mPresenter.getRequest());
                ClientListFilterActivity.start(getActivity(), bundle);
                // Any open drop-down is closed before the other screen shows, so it is not left
                // open on return.
                resetMenu();
                if (rv_type.getVisibility() == View.VISIBLE) {
                    reboundMenu(rv_type);
                }
                if (rv_sort.getVisibility() == View.VISIBLE) {
                    reboundMenu(rv_sort);
                }
                if (rv_visit.getVisibility() == View.VISIBLE) {
                    reboundMenu(rv_visit);
                }
            }
        });

        rv_type.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Forwarding the touch to the mask while returning false lets the list still
                // scroll and select items.
                mask_view.dispatchTouchEvent(event);
                return false;
            }
        });

        rv_sort.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mask_view.dispatchTouchEvent(event);
                return false;
            }
        });

        rv_visit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mask_view.dispatchTouchEvent(event);
                return false;
            }
        });

        mask_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dimmed mask closes whichever menu is open and restores every title
                // to its idle look.
                resetMenu();
                if (rv_type.getVisibility() == View.VISIBLE) {
                    reboundMenu(rv_type);
                }
                if (rv_sort.getVisibility() == View.VISIBLE) {
                    reboundMenu(rv_sort);
                }
                if (rv_visit.getVisibility() == View.VISIBLE) {
                    reboundMenu(rv_visit);
                }
            }
        });

    }

    /**
     * Restores all three titles to the idle grey colour with a down arrow, whatever their current
     * state.
     */
    private void resetMenu() {
        tv_type.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_arrow_down), null);
        tv_type.setTextColor((getResources().getColor(R.color.color_666666)));
        tv_sort.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_arrow_down), null);
        tv_sort.setTextColor((getResources().getColor(R.color.color_666666)));
        tv_visit.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_arrow_down), null);
        tv_visit.setTextColor((getResources().getColor(R.color.color_666666)));
    }

    private void popupMenu(RecyclerView recyclerView) {
        // All three lists are hidden first so at most one menu is open at a time, even when
        // switching straight from one menu to another.
        rv_type.setVisibility(View.GONE);
        rv_sort.setVisibility(View.GONE);
        rv_visit.setVisibility(View.GONE);

        recyclerView.setVisibility(View.VISIBLE);
        // Both the list and the mask get an enter animation; reboundMenu animates only the mask on
        // the way out.
        recyclerView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.crm_drop_down_menu_popup_in));
        mask_view.setVisibility(View.VISIBLE);
        mask_view.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.crm_drop_down_menu_mask_in));
    }

    private void reboundMenu(RecyclerView recyclerView) {
        // The list disappears at once with no exit animation, while the mask fades using its out
        // animation.
        recyclerView.setVisibility(View.GONE);
        mask_view.setVisibility(View.GONE);
        mask_view.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.crm_drop_down_menu_mask_out));
    }

    private void setSelectedTextView(TextView textView) {
        // Resetting first ensures only the newly opened menu's title is orange with an up arrow.
        resetMenu();
        textView.setTextColor(getResources().getColor(R.color.color_FF552E));
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_arrow_up), null);
    }

    private void parseIntent() {
        // With the empty arguments from newInstance this lookup returns null, so the request keeps
        // whatever state the presenter built.
        CRMFilterBean crmFilterBean = (CRMFilterBean) getArguments().get(ENTER_PARAM);
        if (crmFilterBean != null) {
            mPresenter.applyFilter(crmFilterBean);
        }
        // Bar titles are derived back from the request: an empty type shows the generic "类型"
        // label, not "全部", and a sort of "createtime_desc" shows "创建".
        String typeKey = getKeyByValue(mPresenter.getRequest().getType(), typeMap, typeDefaultText);
        tv_type.setText(typeKey);
        String sortKey = getKeyByValue(mPresenter.getRequest().getSort(), sortMap, sortDefaultText);
        tv_sort.setText(sortKey);
        String visitKey = getKeyByValue(mPresenter.getRequest().getVisit(), visitMap, visitDefaultText);
        tv_visit.setText(visitKey);
        // Source and arrival are re-applied from the request itself so the presenter's own view of
        // those two filters matches the request before the first load.
        mPresenter.applySource(mPresenter.getRequest().getSource());
        mPresenter.applyArrival(mPresenter.getRequest().getArrival());
    }

    /**
     * Reverse map lookup by linear scan, returning the first key whose value equals the given
     * value, or the default text when the value is empty or matches no entry.
     */
    private String getKeyByValue(String value, Map<String, String> map, String defaultText) {
        if (StringUtils.isEmpty(value)) {
            return defaultText;
        }
        for (String key : map.keySet()) {
            if (value.equals(map.get(key))) {
                return key;
            }
        }
        return defaultText;
    }

    private void initContentView() {
        refreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        // BOTH turns on pull-down, which refreshes from the start, and pull-up, which asks the
        // presenter for the next page.
        refreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        // The empty view replaces the list when the adapter has no rows; its click handler from
        // initView retries the load.
        refreshRecyclerView.setEmptyView(ll_empty_client);
        mAdapter = new MatCustomerAdapter(getContext());
        mAdapter.setOnItemClickListener(new MatCustomerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ClientDatas.ClientBean clientBean) {
                // Opens the client detail screen keyed by the card id as a string.
                CRMDetailActivity.Companion.jumpToThisActivity(getContext(), String.valueOf(clientBean.getCustomerCardId()));
            }

            @Override
            public void onDeleteClick(ClientDatas.ClientBean clientBean) {
                showBackDialog(clientBean);
            }
        });
        refreshRecyclerView.setAdapter(mAdapter);

        refreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mPresenter.refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mPresenter.loadMore();
            }
        });

        // First load, made after parseIntent has applied any entry filter to the request.
        mPresenter.refresh();
    }

    private void showBackDialog(final ClientDatas.ClientBean clientBean) {
        // The dialog is built from getView(), so it needs the fragment's view to still exist when
        // a delete is tapped.
        GeneralDialog generalDialog = new GeneralDialog(getView().getContext());
        generalDialog.hiddenTitle();
        generalDialog.setContent(new SpannableString(getResources().getString(R.string.crm_client_delete_warning)));
        generalDialog.setNegativeButtonTextColor(getView().getContext().getResources()
                .getColor(R.color.color_666666));
        generalDialog.setNegativeButton("取消", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog alertDialog, View v) {
                alertDialog.dismiss();
            }
        });
        generalDialog.setPositiveButtonTextColor(getView().getContext().getResources()
                .getColor(R.color.color_FF552E));
        // Only the confirm button deletes; the presenter reports success back through
        // deleteClient, which removes the row from the adapter.
        generalDialog.setPositiveButton("确定", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog alertDialog, View v) {
                alertDialog.dismiss();
                mPresenter.deleteClient(clientBean);
            }
        });
        generalDialog.show();
    }

    /**
     * Passing true clears the flag so the very next total-count toast is shown; passing false
     * changes nothing.
     */
    public void setFirstTimeNotToast(boolean isFirstTimeNotToast) {
        if (isFirstTimeNotToast) {
            this.firstTimeNotToast = false;
        }
    }

    @Override
    public void updateList(List<ClientDatas.ClientBean> clientBeans) {
        // Replaces the adapter's rows with a fresh first page; appendList is the paging
        // counterpart.
        mAdapter.setData(clientBeans);
    }

    @Override
    public void toastClientTotalCount() {
        // The first call after creation only clears the flag and returns, so the initial load
        // shows no count toast.
        if (firstTimeNotToast) {
            firstTimeNotToast = false;
            return;
        }
        try {
            if (mPresenter != null) {
                int totalCount = mPresenter.getTotalCount();
                // A total of zero shows no toast; 25 shows "共25位客户". The application context is
                // used, so the toast does not need the fragment to still be attached.
                if (totalCount > 0) {
                    Toast.makeText(BaseApp.getInstance(), "共" + totalCount + "位客户", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Any failure while reading the count or showing the toast is only logged, so it never
            // reaches the presenter callback.
            e.printStackTrace();
        }
    }

    @Override
    public void deleteClient(ClientDatas.ClientBean bean) {
        // Removes only the confirmed client from the adapter instead of reloading the whole list.
        mAdapter.deleteClient(bean);
    }

    @Override
    public void setOnBusy(boolean onBusy) {
        super.setOnBusy(onBusy);
    }

    @Override
    public void showErrorMsg(String msg) {
        Toast.makeText(BaseApp.getInstance(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void appendList(List<ClientDatas.ClientBean> clientBeans) {
        // Adds a loaded page after the rows already shown, as requested by pull-up.
        mAdapter.appendData(clientBeans);
    }

    @Override
    public void cancelRefresh() {
        // Ends the pull indicator for both directions once the presenter finishes a load.
        refreshRecyclerView.onRefreshComplete();
    }
}
