/*
 * Single view callback that receives a list of PostInfo items to show.
 */
package car.wuba.saas.wechat.viewinterface;

import air.com.wuba.cardealertong.common.model.bean.post.PostInfo;

import java.util.ArrayList;

public interface ChatPostListView {
    void showPostList(ArrayList<PostInfo> mPostList);
}
