package car.wuba.saas.wechat.presenter;

import android.text.TextUtils;

import air.com.wuba.cardealertong.common.model.bean.post.PostInfo;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.wechat.utils.ConfigUrl;
import car.wuba.saas.wechat.viewinterface.ChatPostListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The chat's car-post picker: the dealer's posts (ConfigUrl.GET_POSTLIST_URL; states 1, 3, 11 and 12), 30 a page
 * from page 1. Each load hands the page to the view; a failed load hands it none, so the page stops loading.
 */
public class ChatPostListPresenter extends BasePresenter<ChatPostListView> {

    private static final int PAGE_SIZE = 30;

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private int page = 1;

    public ChatPostListPresenter(ChatPostListView view) {
        onAttachView(view);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void loadPosts() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(User.getInstance().getUid()));
        params.put("state", "1,3,11,12");
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        subscriptions.add(RxHttpClient.getInstance().rxGet(ConfigUrl.GET_POSTLIST_URL, params, String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String body) {
                        show(parse(body));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        show(null);
                    }
                }));
    }

    private void show(ArrayList<PostInfo> posts) {
        if (isAttached()) {
            getView().showPostList(posts);
        }
    }

    private static ArrayList<PostInfo> parse(String body) {
        JSONObject response = TextUtils.isEmpty(body) ? null : JSON.parseObject(body);
        if (response == null || response.getIntValue("respCode") != 0) {
            return null;
        }
        ArrayList<PostInfo> posts = new ArrayList<>();
        JSONArray rows = response.getJSONArray("respData");
        for (int i = 0; rows != null && i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            PostInfo post = new PostInfo();
            post.setTitle(row.getString("title"));
            post.setTime(row.getLongValue("time"));
            post.setPostId(row.getString("postId"));
            post.setPostUrl(row.getString("postUrl"));
            post.setYesterdayVisitCount(row.getIntValue("visCount"));
            post.setState(row.getIntValue("state"));
            post.setVipPost(row.getIntValue("vipPost"));
            post.setCateId(row.getIntValue("cateId"));
            posts.add(post);
        }
        return posts;
    }

    public void destroy() {
        subscriptions.clear();
    }
}
