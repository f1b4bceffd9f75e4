/*
 * Handles the "/selectdata" hybrid call: it parses the query JSON into an HbSelectDataBean and,
 * for type "2" only, either opens one of three bottom sheets or feeds a further level into a
 * linkage sheet that is already open. Each sheet gets a listener that turns the user's pick into a
 * list of items, serializes it to JSON and hands it to send under the callback name carried by the
 * picked item. The linkage sheet is kept in a field, so a first-level linkage query must reach
 * this same action instance before any non-first-level query, or the later ones are dropped.
 * Listeners hold the action and the context only weakly.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.widget.Toast;

import car.wuba.saas.component.model.HbSelectDataBean;
import car.wuba.saas.component.view.sheet.ActionSheetDialog;
import car.wuba.saas.component.view.sheet.ActionSheetLetterListDialog;
import car.wuba.saas.component.view.sheet.ActionSheetLinkageListDialog;
import car.wuba.saas.component.view.sheet.MenuListener;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.fragment.HBBizFragment;
import car.wuba.saas.middleware.actions.BasicAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.dortefen.android.library.common.json.JsonParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹窗的实现
 */
@Action(key = "/selectdata")
public class HbSelectDataAction extends HBAction {


    /**
     * Linkage sheet opened by the last first-level linkage query. It stays null until such a query
     * arrives and is replaced by each new one; later non-first-level queries are forwarded to it.
     */
    ActionSheetLinkageListDialog mLinkageListDialog = null;


    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        // A null query is ignored. Any other string goes on to the parser, and any exception there
        // is caught below and shown as a toast.
        String query = pageJumpBean.getQuery();
        if (query != null) {
            showSelectDataDialog(context, query);
        }
    }


    private void showSelectDataDialog(Context context, String query) {
        if (context == null) {
            return;
        }
        try {
            // Contexts other than HBActivity are ignored, because the letter and linkage sheets
            // are built on the activity's fragment.
            if (context instanceof HBActivity) {
                HBBizFragment bizFragment = ((HBActivity) context).fragment;
                HbSelectDataBean selectDataBean = JsonParser.parseToObj(query, HbSelectDataBean.class);
                // Only type "2" is handled; other types parse but show nothing. A null getData()
                // throws inside the loop and ends in the toast below.
                if ("2".equals(selectDataBean.getType())) {
                    boolean isParent = false;
                    // isParent becomes true if any option is a parent, and the loop stops at the
                    // first one. Example: options [{isparent:false},{isparent:true}] give true
                    // after two steps.
                    for (HbSelectDataBean.SelectDataBean selectDataBean1 : selectDataBean.getData().getOption()) {
                        if (selectDataBean1.isIsparent()) {
                            isParent = true;
                            break;
                        }
                    }
                    // Flat, first-level, unsorted options open a plain action sheet whose listener
                    // sends the single picked item.
                    if (!isParent && selectDataBean.isfirstlevel() && !selectDataBean.getData().isLettersort()) {
                        MenuListener listener = new HbSelectDataAction.DialogMenuListener(this, context);
                        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(context, selectDataBean);
                        actionSheetDialog.setMenuListener(listener);
                        actionSheetDialog.show();
                        return;
                    } else if (!isParent && selectDataBean.isfirstlevel() && true == selectDataBean.getData().isLettersort()) {
                        MenuListener listener = new HbSelectDataAction.CityDialogMenuListener(this, context);
                        ActionSheetLetterListDialog actionSheetLetterListDialog = new ActionSheetLetterListDialog(bizFragment, selectDataBean);
                        actionSheetLetterListDialog.setMenuListener(listener);
                        actionSheetLetterListDialog.show();
                        return;
                    } else if (isParent && selectDataBean.isfirstlevel() && true == selectDataBean.getData().isLettersort()) {
                        ActionSheetLinkageListDialog.MenuListener listener = new HbSelectDataAction.LinkageListDialogMenuListener(this, context);
                        mLinkageListDialog = new ActionSheetLinkageListDialog(bizFragment, selectDataBean);
                        mLinkageListDialog.setMenuListener(listener);
                        mLinkageListDialog.show();
                    } else if (!selectDataBean.isfirstlevel()) {
                        if (mLinkageListDialog != null) {
                            mLinkageListDialog.showNextListView(selectDataBean);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Parse and dialog errors surface as a short toast with the exception text instead of
            // propagating to the caller.
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    /**
     * Listener for the linkage sheet. A final choice sends the whole selected chain, while a
     * request for the next level sends only the tapped item.
     */
    private static class LinkageListDialogMenuListener implements ActionSheetLinkageListDialog.MenuListener {
        WeakReference<BasicAction> basicAction;
        WeakReference<Context> mContext;

        public LinkageListDialogMenuListener(BasicAction basicAction, Context context) {
            this.basicAction = new WeakReference<>(basicAction);
            this.mContext = new WeakReference<>(context);
        }

        @Override
        public void onItemSelected(List<HbSelectDataBean.SelectDataBean> list) {
            try {
                if(mContext == null){
                    return;
                }
                String strJson = JsonParser.parseToJson(list);
                // If the action has been collected, nothing is sent.
                if(basicAction.get() != null){
                    HBResponse hbResponse = new HBResponse(list.get(0).getCallback(), strJson);
                    basicAction.get().send(mContext.get(), hbResponse);
                }
            } catch (Exception e) {
                if(mContext.get() != null){
                    Toast.makeText(mContext.get(), e.toString(), Toast.LENGTH_SHORT).show();
                }
                e.printStackTrace();
            }


        }

        @Override
        public void onCancel() {

        }

        @Override
        public void loadNextLevel(HbSelectDataBean.SelectDataBean data) {
            try {
                if(mContext == null){
                    return;
                }
                List<HbSelectDataBean.SelectDataBean> dataBeanList = new ArrayList<>();
                dataBeanList.add(data);
                String strJson = JsonParser.parseToJson(dataBeanList);
                if(basicAction.get() != null) {
                    HBResponse hbResponse = new HBResponse(data.getCallback(), strJson);
                    basicAction.get().send(mContext.get(), hbResponse);
                }
            } catch (Exception e) {
                if(mContext.get()!=null){
                    Toast.makeText(mContext.get(), e.toString(), Toast.LENGTH_SHORT).show();
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Listener for the letter index sheet; both of its sending callbacks send the chosen item as a
     * one-element list.
     */
    private static class CityDialogMenuListener implements MenuListener {
        WeakReference<BasicAction> basicAction;
        WeakReference<Context> mContext;

        public CityDialogMenuListener(BasicAction basicAction, Context context) {
            this.basicAction = new WeakReference<>(basicAction);
            this.mContext = new WeakReference<>(context);
        }

        @Override
        public void saveHybridBaseParamBean(HbSelectDataBean.SelectDataBean data) {
            // Routed to onItemSelected; the position 0 passed here is not read there.
            onItemSelected(0, data);
        }

        @Override
        public void onItemSelected(int position, HbSelectDataBean.SelectDataBean data) {
            List<HbSelectDataBean.SelectDataBean> dataBeanList = new ArrayList<>();
            dataBeanList.add(data);
            String strJson = JsonParser.parseToJson(dataBeanList);
            if(basicAction.get() != null) {
                HBResponse hbResponse = new HBResponse(data.getCallback(), strJson);
                basicAction.get().send(mContext.get(), hbResponse);
            }
        }

        @Override
        public void onCancel() {

        }

    }

    /**
     * Listener for the plain action sheet. Only onItemSelected sends anything;
     * saveHybridBaseParamBean and onCancel do nothing.
     */
    private static class DialogMenuListener implements MenuListener {
        WeakReference<Context> mContext;
        WeakReference<BasicAction> basicAction;

        public DialogMenuListener(BasicAction basicAction, Context context) {
            this.mContext = new WeakReference<>(context);
            this.basicAction = new WeakReference<>(basicAction);
        }


        @Override
        public void saveHybridBaseParamBean(HbSelectDataBean.SelectDataBean data) {

        }

        @Override
        public void onItemSelected(int position, HbSelectDataBean.SelectDataBean data) {
            List<HbSelectDataBean.SelectDataBean> dataBeanList = new ArrayList<>();
            dataBeanList.add(data);
            String strJson = JsonParser.parseToJson(dataBeanList);
            if (basicAction != null && basicAction.get() != null) {
                HBResponse hbResponse = new HBResponse(data.getCallback(), strJson);
                basicAction.get().send(mContext.get(), hbResponse);
            }

        }

        @Override
        public void onCancel() {

        }


    }

}
