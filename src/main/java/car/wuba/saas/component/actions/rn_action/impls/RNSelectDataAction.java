/*
 * Shows a picker dialog described by a JSON query under the key "CSTShowSelecter" and sends the
 * user's choice back to React Native. showSelectDataDialog picks one of three dialogs from two
 * flags: whether any option has children, and whether letter sorting is on. A dialog is shown only
 * when the bean is first level. Each dialog gets a listener that turns the chosen items into a
 * JSON list and sends it through this action. The listeners hold the action and context weakly, so
 * an open dialog does not keep them alive.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;

import car.wuba.saas.component.model.HbSelectDataBean;
import car.wuba.saas.component.view.sheet.ActionSheetDialog;
import car.wuba.saas.component.view.sheet.ActionSheetLetterListDialog;
import car.wuba.saas.component.view.sheet.ActionSheetLinkageListDialog;
import car.wuba.saas.component.view.sheet.MenuListener;
import car.wuba.saas.middleware.actions.BasicAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.CSTReact1Activity;
import car.wuba.saas.rn.response.RNResponse;
import car.wuba.saas.rn.rn_action.RNAction;

import com.dortefen.android.library.common.json.JsonParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@Action(key = "CSTShowSelecter")
public class RNSelectDataAction extends RNAction {
    @Override
    public void onAction(Context context, PageJumpBean bean) {

        String query = bean.getQuery();
        // A null query shows nothing and sends nothing.
        if (query != null) {
            showSelectDataDialog(context, query, bean);
        }
    }

    private void showSelectDataDialog(Context context, String query, PageJumpBean bean) {
        // Dialogs are shown only inside CSTReact1Activity; any other context returns with no
        // reply.
        if (!(context instanceof CSTReact1Activity)) {
            return;
        }
        // If isfirstlevel() is false, or options have children while letter sorting is off, none
        // of the branches below shows a dialog and no reply is sent.
        HbSelectDataBean hybridSelectDataBean = JsonParser.parseToObj(query, HbSelectDataBean.class);
        //如有一项有下级，走带下级界面，否则走带字母
        List<HbSelectDataBean.SelectDataBean> options = hybridSelectDataBean.getData().getOption();
        // One option with children is enough, and the loop stops at the first one. An empty option
        // list leaves this false.
        boolean hasSubData = false;
        for (HbSelectDataBean.SelectDataBean option : options) {
            if (option.isIsparent()) {
                hasSubData = true;
                break;
            }
        }
        // A flat list with no letter sorting at the first level uses the plain action sheet.
        if (!hasSubData && hybridSelectDataBean.isfirstlevel() && !hybridSelectDataBean.getData().isLettersort()) {
            //无下意数据的无字母表单选
            ActionSheetDialog actionSheetDialog = new ActionSheetDialog(context, hybridSelectDataBean);
            actionSheetDialog.setMenuListener(new DialogMenuListener(this, context, bean));
            actionSheetDialog.show();
        } else if (!hasSubData && hybridSelectDataBean.isfirstlevel() && true == hybridSelectDataBean.getData().isLettersort()) {
            // 无下级的带字母悬浮列表
            ActionSheetLetterListDialog actionSheetLetterListDialog = new ActionSheetLetterListDialog(context, hybridSelectDataBean);
            // For example, two options without children, at first level with letter sorting on,
            // end up here. The pick is reported under the request's protocol.
            actionSheetLetterListDialog.setMenuListener(new CityDialogMenuListener(this, context, bean));
            actionSheetLetterListDialog.show();

        } else if (hasSubData && hybridSelectDataBean.isfirstlevel() && true == hybridSelectDataBean.getData().isLettersort()) {
            //带下级并且带字母
            ActionSheetLinkageListDialog actionSheetLinkageListDialog = new ActionSheetLinkageListDialog(context, hybridSelectDataBean);
            // Both a final pick and a request for the next level are sent under the option's own
            // callback, not the request's protocol.
            actionSheetLinkageListDialog.setMenuListener(new LinkageListDialogMenuListener(this, context, bean));

            actionSheetLinkageListDialog.show();
        } else if (hasSubData && hybridSelectDataBean.isfirstlevel() && true != hybridSelectDataBean.getData().isLettersort()) {
            //单选有下级  防止异常情况不处理

        }
    }


    /**
     * The request bean is stored, but replies use each selected option's callback as the protocol.
     */
    private static class LinkageListDialogMenuListener implements ActionSheetLinkageListDialog.MenuListener {

        WeakReference<BasicAction> basicAction;
        WeakReference<Context> mContext;

        PageJumpBean bean;

        public LinkageListDialogMenuListener(BasicAction action, Context context, PageJumpBean bean) {
            this.basicAction = new WeakReference<BasicAction>(action);
            this.mContext = new WeakReference<Context>(context);
            this.bean = bean;
        }

        @Override
        public void onItemSelected(List<HbSelectDataBean.SelectDataBean> dataBean) {
            // The whole selected chain is serialised. The reply goes under the first item's
            // callback, so the list must hold at least one item.
            String data = JsonParser.parseToJson(dataBean);
            // If the action has been collected, the selection is dropped with no reply.
            if (basicAction.get() != null) {
                RNResponse hybridResponse = new RNResponse(dataBean.get(0).getCallback(), data);
                basicAction.get().send(mContext.get(), hybridResponse);
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void loadNextLevel(HbSelectDataBean.SelectDataBean selectDataBean) {
            // Wraps the single option in a list so the payload has the same shape as a final
            // selection.
            List<HbSelectDataBean.SelectDataBean> dataBeans = new ArrayList();
            dataBeans.add(selectDataBean);
            String data = JsonParser.parseToJson(dataBeans);
            if (basicAction.get() != null) {
                RNResponse hybridResponse = new RNResponse(selectDataBean.getCallback(), data);
                basicAction.get().send(mContext.get(), hybridResponse);
            }
        }
    }


    /**
     * Listener for the letter-list dialog; replies go under the request's protocol.
     */
    private static class CityDialogMenuListener implements MenuListener {

        WeakReference<BasicAction> basicAction;
        WeakReference<Context> mContext;

        PageJumpBean bean;

        public CityDialogMenuListener(BasicAction action, Context context, PageJumpBean bean) {
            this.basicAction = new WeakReference<BasicAction>(action);
            this.mContext = new WeakReference<Context>(context);
            this.bean = bean;
        }

        @Override
        public void onItemSelected(int which, HbSelectDataBean.SelectDataBean dataBean) {
            List<HbSelectDataBean.SelectDataBean> dataBeans = new ArrayList();
            dataBeans.add(dataBean);
            String data = JsonParser.parseToJson(dataBeans);
            if (basicAction.get() != null) {
                RNResponse hybridResponse = new RNResponse(bean.getProtocol(), data);
                basicAction.get().send(mContext.get(), hybridResponse);
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void saveHybridBaseParamBean(HbSelectDataBean.SelectDataBean hybridBaseParamBean) {
            // Saving a parameter bean is treated the same as picking that item, passing index 0.
            onItemSelected(0, hybridBaseParamBean);
        }
    }

    /**
     * Listener for the plain action sheet. Unlike the letter-list listener it does nothing in
     * saveHybridBaseParamBean, so only onItemSelected replies.
     */
    private static class DialogMenuListener implements MenuListener {
        WeakReference<Context> mContext;
        WeakReference<BasicAction> basicAction;

        PageJumpBean bean;

        public DialogMenuListener(BasicAction action, Context context, PageJumpBean bean) {
            this.mContext = new WeakReference<Context>(context);
            this.basicAction = new WeakReference<BasicAction>(action);
            this.bean = bean;
        }

        @Override
        public void onItemSelected(int which, HbSelectDataBean.SelectDataBean dataBean) {
            // A single pick is still sent as a one-element JSON list, the same shape the other
            // listeners send.
            List<HbSelectDataBean.SelectDataBean> dataBeans = new ArrayList();
            dataBeans.add(dataBean);
            String data = JsonParser.parseToJson(dataBeans);
            if (basicAction != null && basicAction.get() != null) {
                RNResponse hybridResponse = new RNResponse(bean.getProtocol(), data);
                basicAction.get().send(mContext.get(), hybridResponse);
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void saveHybridBaseParamBean(HbSelectDataBean.SelectDataBean hybridBaseParamBean) {
        }
    }
}
