/*
 * Drives the draft list screen. getDraftDatas builds a DraftAction for the view's category, and
 * its callback moves the view from loading to showing the drafts or to the no-data state. A click
 * on the header's right text toggles between normal and modify mode. A click on a delete button
 * removes that draft from storage and from the adapter.
 */
package car.wuba.saas.publish.presenter;

import android.view.View;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.publish.R;
import car.wuba.saas.publish.actions.DraftAction;
import car.wuba.saas.publish.bean.PublishParamBean;
import car.wuba.saas.publish.interfaces.DraftView;

import java.util.List;
import java.util.UUID;

public class CSTDraftPresenter extends BasePresenter<DraftView.DraftIntefaceView> {

    /**
     * Created only in getDraftDatas, which must run before any delete click uses it.
     */
    private DraftAction mDraftAction;


    /**
     * Dispatches on the clicked view's id; clicks on any other view are ignored.
     */
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.header_right_text) {
            rightTextClick();
        } else if (id == R.id.delButton) {
            delDraftItemClick(view);
        }
    }

    private void rightTextClick() {
        //增加草稿后，如果没有草稿数据，点击右侧的编辑按钮，不响应修改模式
        if (getView().getAdapter().getCount() == 0){
            return;
        }
        //修改模式
        if (getView().getAdapter().getModel() == 2) {
            getView().showNormalState();
        } else {
            //正常模式
            getView().showModifyState();
        }
    }


    @Deprecated
    private void addTest() {
        PublishParamBean.PramsBean pramsBean = new PublishParamBean.PramsBean();
        pramsBean.setDraftId(UUID.randomUUID().toString());
        pramsBean.setTitle("二手车" + Math.random() + "车");
        pramsBean.setDate(System.currentTimeMillis());
        mDraftAction.saveDraft(pramsBean);
    }

    private void delDraftItemClick(View view) {
        // The button's tag must hold the row position as an Integer. The same position is removed
        // from storage first and then from the adapter, and once the adapter reaches zero items
        // the no-data view is shown.
        mDraftAction.deleteDraft((Integer) view.getTag());
        getView().getAdapter().deleteItem((Integer) view.getTag());
        if (getView().getAdapter().getCount() == 0) {
            getView().showNodataView();
        }
    }

    public void getDraftDatas() {
        // A new DraftAction is built on every load, so a change in the view's category id takes
        // effect on the next call.
        mDraftAction = new DraftAction(getView().getCateId());
        mDraftAction.getDraftDatas(new GetDraftCallback());
    }

    /**
     * Maps the three listener callbacks straight onto the view: loading before the query, the list
     * on success, and the no-data view when there are no drafts.
     */
    private class GetDraftCallback implements DraftAction.OnGetDraftListener {
        @Override
        public void onPreExecute() {
            getView().showLoadngView();
        }

        @Override
        public void onGetSuccess(List<PublishParamBean.PramsBean> draftDatas) {
            getView().showDatas(draftDatas);
        }

        @Override
        public void onDontGetDrafts() {
            getView().showNodataView();
        }
    }


}
