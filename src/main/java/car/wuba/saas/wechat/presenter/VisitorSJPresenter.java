package car.wuba.saas.wechat.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.wechat.db.VisitorTalk;
import car.wuba.saas.wechat.model.VisitorResponseBean;
import car.wuba.saas.wechat.utils.ConfigUrl;
import car.wuba.saas.wechat.view.activity.WChatActivity;
import car.wuba.saas.wechat.view.adapter.CSTVisitorAdapter;
import car.wuba.saas.wechat.viewinterface.VisitorSJContract;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.Gmacs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * A page of VisitorSJActivity (VisitorSJFragment): the dealer's visitors from the server's visitor
 * list (ConfigUrl.WX_VISITOR_LIST; type 1 the preferred ones, the business chances, else all), newest
 * first. A tap opens the chat with the visitor about the car seen; in the batch mode (the header's
 * "批量管理") taps select rows, which "回复" opens the chat with (the first) and "删除" takes off the list.
 */
public class VisitorSJPresenter extends BasePresenter<VisitorSJContract.VisitorSJView>
        implements CSTVisitorAdapter.OnItemClickListener {

    public static final int PAGE_SIZE = 20;

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private CSTVisitorAdapter adapter;

    /** the rows' adapter and the first load */
    public void init() {
        VisitorSJContract.VisitorSJView view = getView();
        if (!(view instanceof Fragment)) {
            return;
        }
        Activity activity = ((Fragment) view).getActivity();
        adapter = new CSTVisitorAdapter(activity, CSTVisitorAdapter.TYPE_SJ);
        adapter.setOnItemClickListener(this);
        adapter.setRecyclerView(view.getRecyclerView());
        view.setAdapter(adapter);
        load();
    }

    public void load() {
        HashMap<String, String> map = new HashMap<>();
        map.put("buid", String.valueOf(User.getInstance().getUid()));
        map.put("types", getView() != null && getView().getType() == 1 ? "1" : "1,2,3");
        map.put("page", "1");
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        subscriptions.add(RxHttpClient.getInstance().rxPost(ConfigUrl.WX_VISITOR_LIST, map, String.class)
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
                        onLoaded(response.getRespData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onLoadFailed(throwable.getMessage());
                    }
                }));
    }

    private void onLoaded(List<VisitorTalk> visitors) {
        if (getView() == null || adapter == null) {
            return;
        }
        List<VisitorTalk> rows = visitors == null ? new ArrayList<VisitorTalk>() : visitors;
        adapter.updateDatas(new ArrayList<>(rows));
        getView().setPromptText(null);
        if (isCurrentPage()) {
            getView().setBatchMode(!rows.isEmpty());
        }
        getView().onRefreshFinished();
    }

    /** the pages share the screen's header: only the page the pager shows takes its batch button */
    private boolean isCurrentPage() {
        ViewPager pager = getView().getViewPager();
        return pager != null && pager.getAdapter() instanceof FragmentPagerAdapter
                && ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) == getView();
    }

    private void onLoadFailed(String message) {
        if (getView() == null) {
            return;
        }
        getView().setPromptText(TextUtils.isEmpty(message) ? "访客加载失败，请稍后重试" : message);
        getView().onRefreshFinished();
    }

    /** the header's batch button: rows get check boxes, the bar's actions wait for a selection */
    public void onBatchModeChanged(boolean batchMode) {
        if (adapter == null || getView() == null) {
            return;
        }
        adapter.checked = batchMode;
        adapter.selectData = new ArrayList<>();
        adapter.selectReadedMessageCount = 0;
        adapter.notifyDataSetChanged();
        getView().setTabsEnabled(false);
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
                adapter.selectData = new ArrayList<>();
                getView().setTabsEnabled(false);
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
            }
        };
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
        if (getView() != null) {
            getView().setTabsEnabled(datas != null && !datas.isEmpty());
        }
    }

    @Override
    public void detachView() {
        subscriptions.clear();
        super.detachView();
    }
}
