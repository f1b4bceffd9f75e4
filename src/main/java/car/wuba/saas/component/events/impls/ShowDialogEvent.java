/*
 * Shows a dialog described by JSON: a title, content, and one or two buttons with text and colour.
 * A click on the first button reports result 0 and a click on the second reports 1, each as
 * CallbackBean JSON sent to the callback listener, and then closes the dialog. When the context is
 * a destroyed or finishing Activity, nothing is shown and no result is sent. Any failure while
 * building or showing the dialog reports result 0.
 */
package car.wuba.saas.component.events.impls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;

import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.component.model.ShowDialogBean;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class ShowDialogEvent extends BasicEvent {
    @Override
    public void doEvent(Context context, String jsonstr) {
        try {
            // Both lifecycle checks return before parsing, so the caller gets no result at all in
            // this case.
            if (true&&context instanceof Activity && ((Activity)context).isDestroyed()){
                return;
            }
            if (true&&context instanceof Activity && ((Activity)context).isFinishing()){
                return;
            }
            ShowDialogBean bean = JSON.parseObject(jsonstr,ShowDialogBean.class);
            GeneralDialog dialog = new GeneralDialog(context);
            dialog.setTitle(bean.getTitle());
            dialog.setContent(new SpannableString(bean.getContent()));
            // One button uses view type 1 with only the negative button. A count other than 1 or
            // 2, such as 0 or 3, sets no buttons, yet the dialog is still shown.
            if (bean.getBtns().size() == 1){
                dialog.setViewType(1);
                // Color.parseColor takes strings such as "#FF0000"; an unreadable colour throws
                // and ends in the catch, which reports 0.
                dialog.setNegativeButtonTextColor(Color.parseColor(bean.getBtns().get(0).getColor()));
                dialog.setNegativeButton(bean.getBtns().get(0).getText(), new AlertBaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View view) {
                        CallbackBean result = new CallbackBean(0);
                        if (getCallbackListener() != null){
                            getCallbackListener().onResult(JSON.toJSONString(result));
                        }
                        dialog.dismiss();
                    }
                });
            }else if(bean.getBtns().size() == 2){
                // With two buttons, the first entry becomes the negative button reporting 0 and
                // the second the positive button reporting 1.
                dialog.setViewType(2);
                dialog.setNegativeButtonTextColor(Color.parseColor(bean.getBtns().get(0).getColor()));
                dialog.setNegativeButton(bean.getBtns().get(0).getText(), new AlertBaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View view) {
                        CallbackBean result = new CallbackBean(0);
                        if (getCallbackListener() != null){
                            getCallbackListener().onResult(JSON.toJSONString(result));
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton(bean.getBtns().get(1).getText(), new AlertBaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View view) {
                        CallbackBean result = new CallbackBean(1);
                        if (getCallbackListener() != null){
                            getCallbackListener().onResult(JSON.toJSONString(result));
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButtonTextColor(Color.parseColor(bean.getBtns().get(0).getColor()));
                dialog.setPositiveButtonTextColor(Color.parseColor(bean.getBtns().get(1).getColor()));
            }

            dialog.show();
        }catch (Exception e){
            // A null button list, a bad colour or a failed show all end here. The caller still
            // receives the cancel result 0.
            Log.e("ShowDialogEvent", "show dialog failed", e);
            if (getCallbackListener() != null){
                getCallbackListener().onResult(JSON.toJSONString(new CallbackBean(0)));
            }
        }

    }



    /**
     * Serialized with fastjson, which leaves out null fields by default, so CallbackBean(1)
     * becomes {"result":1} while data is unset.
     */
    public static class CallbackBean implements Serializable {
        private int result; //结果，0： 取消，1：确认
        private String data;//   预留字段

        public CallbackBean(int result) {
            this.result = result;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }


}
