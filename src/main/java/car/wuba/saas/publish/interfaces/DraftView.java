/*
 * Groups two draft contracts. DraftIntefaceView is the screen that CSTDraftPresenter drives,
 * switching between its loading, no-data, normal, modify and data states. DraftActionView lists
 * the storage operations on drafts.
 */
package car.wuba.saas.publish.interfaces;

import car.wuba.saas.publish.actions.DraftAction;
import car.wuba.saas.publish.adapter.CSTDraftAdapter;
import car.wuba.saas.publish.bean.PublishParamBean;

import java.util.List;

public class DraftView {
   public interface  DraftIntefaceView {
        void showLoadngView();
        void showNodataView();
        void showNormalState();
        void showModifyState();
        int getCateId();
        CSTDraftAdapter getAdapter();
        void showDatas(List<PublishParamBean.PramsBean> draftDatas);
   }

   public interface DraftActionView {
        void deleteDraft(int position);
        void deleteDraft(String draftId);
        void deleteAllDraft();
        /**
         * Results come back through the listener's onPreExecute, onGetSuccess or onDontGetDrafts,
         * as CSTDraftPresenter's callback shows.
         */
        void getDraftDatas(DraftAction.OnGetDraftListener callback);
        void saveDraft(PublishParamBean.PramsBean draftdata);
        int draftIsExists(String title);
    }
}
