package air.com.wuba.cardealertong.car.contract;

import air.com.wuba.cardealertong.car.android.model.bean.publish.HbDraftPublishBean;

import java.util.List;

/**
 * The hybrid publish drafts screen (HybridDraftActivity) and what its presenter tells it.
 */
public interface DraftContract {

    interface DraftView2 {
        /** The category whose drafts are listed. */
        int getCateId();

        void showDatas(List<HbDraftPublishBean.DraftPublishBean> dataList);

        /** Edit pressed with no draft to edit. */
        void showNoPendingToast();

        void showLoadingView();

        void showNodataView();

        /** Edit mode: drafts can be deleted. */
        void showModifyState();

        void showNormalState();
    }
}
