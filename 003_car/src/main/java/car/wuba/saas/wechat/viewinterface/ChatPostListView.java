package car.wuba.saas.wechat.viewinterface;

import car.wuba.saas.wechat.model.PostInfo;

import java.util.ArrayList;

/**
 * Receives the loaded post list.
 */
public interface ChatPostListView {
    void onResponse(ArrayList<PostInfo> mPostList);
}
