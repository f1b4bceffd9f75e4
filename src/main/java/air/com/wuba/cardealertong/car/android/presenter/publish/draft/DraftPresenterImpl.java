package air.com.wuba.cardealertong.car.android.presenter.publish.draft;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.model.bean.publish.HbDraftPublishBean;

import android.text.TextUtils;

import car.wuba.saas.tools.SharedPreferencesUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The hybrid publish pages' drafts of one category, kept in the app's preferences as a JSON list
 * under "hybrid_drafts_" and the category id, the newest first. A draft saved again under its
 * draftid replaces the kept one.
 */
public class DraftPresenterImpl {
    private static final String KEY_DRAFTS = "hybrid_drafts_";

    private int mCateId;

    public DraftPresenterImpl() {
    }

    public DraftPresenterImpl(int cateId) {
        mCateId = cateId;
    }

    /** A draft without a draftid gets its save time as one. */
    public void saveDraft(HbDraftPublishBean.DraftPublishBean draft) {
        if (TextUtils.isEmpty(draft.getDraftid())) {
            draft.setDraftid(String.valueOf(draft.getDate()));
        }
        List<HbDraftPublishBean.DraftPublishBean> drafts = load(mCateId);
        remove(drafts, draft.getDraftid());
        drafts.add(0, draft);
        store(mCateId, drafts);
    }

    public void deleteDraft(String draftId) {
        List<HbDraftPublishBean.DraftPublishBean> drafts = load(mCateId);
        if (remove(drafts, draftId)) {
            store(mCateId, drafts);
        }
    }

    /** The category's kept drafts, the newest first. */
    public List<HbDraftPublishBean.DraftPublishBean> getDrafts() {
        return load(mCateId);
    }

    /** The kept draft, or null when the category holds none under that id. */
    public Object getDraft(String draftId, int cateId) {
        for (HbDraftPublishBean.DraftPublishBean draft : load(cateId)) {
            if (TextUtils.equals(draftId, draft.getDraftid())) {
                return draft;
            }
        }
        return null;
    }

    private static boolean remove(List<HbDraftPublishBean.DraftPublishBean> drafts, String draftId) {
        boolean removed = false;
        for (Iterator<HbDraftPublishBean.DraftPublishBean> it = drafts.iterator(); it.hasNext(); ) {
            if (TextUtils.equals(draftId, it.next().getDraftid())) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    private static List<HbDraftPublishBean.DraftPublishBean> load(int cateId) {
        String json = SharedPreferencesUtil.getInstance(App.getApp()).getString(KEY_DRAFTS + cateId, "");
        List<HbDraftPublishBean.DraftPublishBean> drafts = TextUtils.isEmpty(json) ? null
                : JSON.parseArray(json, HbDraftPublishBean.DraftPublishBean.class);
        return drafts == null ? new ArrayList<HbDraftPublishBean.DraftPublishBean>() : drafts;
    }

    private static void store(int cateId, List<HbDraftPublishBean.DraftPublishBean> drafts) {
        SharedPreferencesUtil.getInstance(App.getApp()).setString(KEY_DRAFTS + cateId, JSON.toJSONString(drafts));
    }
}
