package air.com.wuba.cardealertong.car.android.presenter.publish;

import air.com.wuba.cardealertong.car.android.model.bean.publish.HbDraftPublishBean;
import air.com.wuba.cardealertong.car.android.presenter.publish.draft.DraftPresenterImpl;
import air.com.wuba.cardealertong.car.android.view.publish.adapter.HybridDraftAdapter;
import air.com.wuba.cardealertong.car.contract.DraftContract;

import android.content.Context;
import android.view.View;

import car.wuba.saas.baseRes.BasePresenter;

import java.util.List;

/**
 * Presenter of the hybrid publish drafts screen: lists the category's kept drafts, switches
 * between the normal and the edit mode, and deletes a draft from the list and from the store.
 */
public class DraftPresenter extends BasePresenter<DraftContract.DraftView2> {

    public HybridDraftAdapter draftAdapter;
    private List<HbDraftPublishBean.DraftPublishBean> mDrafts;

    public void initAdapter(Context context) {
        draftAdapter = new HybridDraftAdapter(context, getView().getCateId());
    }

    public void getDraftDatas() {
        getView().showLoadingView();
        mDrafts = new DraftPresenterImpl(getView().getCateId()).getDrafts();
        if (mDrafts.isEmpty()) {
            getView().showNodataView();
        } else {
            getView().showDatas(mDrafts);
        }
    }

    /** The delete button of a row (its position in the tag) was pressed. */
    public void delDraftItemClick(View v) {
        int position = (Integer) v.getTag();
        new DraftPresenterImpl(getView().getCateId()).deleteDraft(mDrafts.get(position).getDraftid());
        mDrafts.remove(position);
        draftAdapter.deleteItem(position);
        if (mDrafts.isEmpty()) {
            getView().showNodataView();
        }
    }

    /** The header's edit / done text. */
    public void rightTextClick() {
        if (draftAdapter.getModel() == HybridDraftAdapter.MODEL_MODIFY) {
            getView().showNormalState();
        } else if (mDrafts == null || mDrafts.isEmpty()) {
            getView().showNoPendingToast();
        } else {
            getView().showModifyState();
        }
    }
}
