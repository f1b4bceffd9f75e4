package car.wuba.saas.wechat.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.wechat.db.VisitorTalk;
import car.wuba.saas.wechat.model.VisitorEditorStatusModel;
import car.wuba.saas.wechat.model.VisitorResponseBean;
import car.wuba.saas.wechat.model.VisitorSubscriptionTipsBean;
import car.wuba.saas.wechat.router.RouterJumpHelper;
import car.wuba.saas.wechat.utils.ConfigUrl;
import car.wuba.saas.wechat.utils.MessageConfigUtils;
import car.wuba.saas.wechat.view.activity.WChatActivity;
import car.wuba.saas.wechat.view.adapter.CSTVisitorAdapter;
import car.wuba.saas.wechat.viewinterface.VisitorContract;
import car.wuba.saas.wechat.viewmodel.VisitorEditorStatusViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.Gmacs;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * A visitor list page (Visitor1Fragment): the dealer's visitors a page at a time from the server's
 * visitor list (ConfigUrl.WX_VISITOR_LIST; type 2 all visitors, type 1 the preferred ones), pull down
 * or the refresh button for the newest, pull up for older. A tap on a visitor opens the chat with
 * that visitor about the car seen and marks the row read; in the edit mode (the page's header button)
 * taps select rows, which "回复" opens the chat with (the first) and "删除" takes off the list.
 */
public class VisitorPresenter2 extends BasePresenter<VisitorContract.VisitorView>
        implements PullToRefreshBase.OnRefreshListener2<RecyclerView>, OnRefreshListener, CSTVisitorAdapter.OnItemClickListener {

    public static final int PAGE_SIZE = 20;

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final ListHelper listHelper = new ListHelper();
    private CSTVisitorAdapter adapter;
    private int type = 1;
    private int index = 1;

    /** gives the list's RecyclerView to the rows' adapter */
    public static class ListHelper {
        private RecyclerView recyclerView;

        public void attachTo(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public ListHelper getListHelper() {
        return listHelper;
    }

    /** the rows' adapter, and the edit mode the page's header switches */
    public void init() {
        VisitorContract.VisitorView view = getView();
        if (!(view instanceof Fragment)) {
            return;
        }
        Fragment fragment = (Fragment) view;
        Activity activity = fragment.getActivity();
        adapter = new CSTVisitorAdapter(activity, CSTVisitorAdapter.TYPE_VISITOR);
        adapter.setOnItemClickListener(this);
        adapter.setRecyclerView(listHelper.recyclerView);
        view.setAdapter(adapter);
        if (activity instanceof FragmentActivity) {
            new ViewModelProvider((FragmentActivity) activity).get(VisitorEditorStatusViewModel.class)
                    .getEditorStatusLiveData().observe(fragment, new Observer<VisitorEditorStatusModel>() {
                        @Override
                        public void onChanged(VisitorEditorStatusModel model) {
                            setEditMode(model != null && model.editorStatus == 1);
                        }
                    });
        }
    }

    private void setEditMode(boolean editing) {
        if (adapter == null || getView() == null) {
            return;
        }
        adapter.checked = editing;
        adapter.selectData = new ArrayList<>();
        adapter.selectReadedMessageCount = 0;
        adapter.notifyDataSetChanged();
        getView().setChatReplyVisible(editing);
    }

    /** the SmartRefreshLayout's refresh (pull down, the refresh button, the page's first show) */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        load(1);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        load(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        load(index + 1);
    }

    private void load(final int page) {
        subscriptions.add(MessageConfigUtils.newInstance().getVisitorGaryScaleStatus()
                .onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        return false;
                    }
                })
                .flatMap(new Func1<Boolean, Observable<String>>() {
                    @Override
                    public Observable<String> call(Boolean openSwitch) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("buid", String.valueOf(User.getInstance().getUid()));
                        map.put("types", type == 2 ? "1,2,3" : "1");
                        map.put("page", String.valueOf(page));
                        map.put("pageSize", String.valueOf(PAGE_SIZE));
                        map.put("grayStatus", Boolean.TRUE.equals(openSwitch) ? "1" : "2");
                        return RxHttpClient.getInstance().rxPost(ConfigUrl.WX_VISITOR_LIST, map, String.class);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String body) {
                        VisitorResponseBean response = TextUtils.isEmpty(body) ? null
                                : JSON.parseObject(body, VisitorResponseBean.class);
                        if (response == null || response.getRespCode() != 0) {
                            onLoadFailed(response == null ? null : response.getErrMsg());
                            return;
                        }
                        onLoaded(page, response.getRespData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onLoadFailed(throwable.getMessage());
                    }
                }));
    }

    private void onLoaded(int page, List<VisitorTalk> visitors) {
        if (getView() == null || adapter == null) {
            return;
        }
        List<VisitorTalk> rows = visitors == null ? new ArrayList<VisitorTalk>() : visitors;
        index = page;
        if (page == 1) {
            adapter.updateDatas(new ArrayList<>(rows));
        } else {
            adapter.addNextDatas(rows);
        }
        getView().setPromptText(null);
        getView().setRefreshEnabled(rows.size() >= PAGE_SIZE);
        getView().onRefreshFinished();
    }

    private void onLoadFailed(String message) {
        if (getView() == null) {
            return;
        }
        getView().setPromptText(TextUtils.isEmpty(message) ? "访客加载失败，请稍后重试" : message);
        getView().onRefreshFinished();
    }

    /** the prompt's image: the page refreshes (the fragment starts it), the image waits for the answer */
    public void onPromptClick() {
        if (getView() != null) {
            getView().disablePromptImage();
        }
    }

    /** a subscription tip's button opens the subscription page */
    public void onSubscribeTipClick(VisitorSubscriptionTipsBean item) {
        HashMap<String, String> params = new HashMap<>();
        params.put("url", ConfigUrl.SUBSCRIBE_GET_SUBSCRIBE_PAGE);
        params.put("title", item.btnText);
        RouterJumpHelper.startHybridActivity(params);
    }

    public View.OnClickListener getDeleteClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null || adapter.getSelectData().isEmpty()) {
                    return;
                }
                List<VisitorTalk> rows = new ArrayList<>(adapter.getDataList());
                rows.removeAll(adapter.getSelectData());
                adapter.updateDatas(rows);
                endEditMode(v.getContext());
            }
        };
    }

    public View.OnClickListener getChatReplyClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null || adapter.getSelectData().isEmpty()) {
                    return;
                }
                openChat(v.getContext(), adapter.getSelectData().get(0));
                endEditMode(v.getContext());
            }
        };
    }

    private void endEditMode(Context context) {
        if (context instanceof FragmentActivity) {
            new ViewModelProvider((FragmentActivity) context).get(VisitorEditorStatusViewModel.class)
                    .updateEditorStatus(0);
        }
        setEditMode(false);
    }

    /** a chat with the visitor about the car the visitor saw */
    private void openChat(Context context, VisitorTalk visitor) {
        String refer = null;
        if (!TextUtils.isEmpty(visitor.getPostId())) {
            JSONObject referJson = new JSONObject();
            referJson.put("infoid", visitor.getPostId());
            refer = referJson.toJSONString();
        }
        WChatActivity.ChatLaunchParams launchParams = new WChatActivity.ChatLaunchParams(
                Gmacs.TalkType.TALKTYPE_NORMAL.getValue(), String.valueOf(visitor.getUserId()),
                Math.max(ClientManager.getInstance().getSource(), 0), null);
        WChatActivity.startWithoutVisitorUid(context, launchParams, null, refer);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (adapter == null || position >= adapter.getDataList().size()) {
            return;
        }
        VisitorTalk visitor = adapter.getDataList().get(position);
        adapter.updateItemRead(position);
        openChat(view.getContext(), visitor);
    }

    @Override
    public boolean visitorIsRead(VisitorTalk visitorTalk) {
        return Boolean.TRUE.equals(visitorTalk.getReadStatus());
    }

    @Override
    public boolean interceptSelectedState(VisitorTalk visitorTalk) {
        return false;
    }

    @Override
    public void notifyCheckStatus(ArrayList<VisitorTalk> datas) {
    }

    @Override
    public void detachView() {
        subscriptions.clear();
        super.detachView();
    }
}
