/*
 * Keeps one process-wide bottom popup with an animation, showing a single phone entry. onCreate
 * builds it once, for the first Activity it gets. show(phone) saves the number and dims the host
 * window to half opacity, and dismissing brings it back to full. Tapping the entry closes the
 * popup and dials the saved number through AndroidUtil.call.
 */
package car.wuba.saas.clue.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import car.wuba.saas.clue.R;
import car.wuba.saas.tools.AndroidUtil;

import com.dortefen.bangbang.uicomponents.IMTextView;

public class PhonePopDialog {

    private PopupWindow mPopupWindow;
    private String phone;

    private static class Singleton{
        private static PhonePopDialog INSTANCE = new PhonePopDialog();
    }

    private PhonePopDialog() {

    }

    public static PhonePopDialog getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Later calls with another Activity reuse the popup built for the first one until onDestory
     * clears it.
     */
    public PhonePopDialog onCreate(Activity activity){

        if(mPopupWindow == null){

            View rootView = LayoutInflater.from(activity).inflate(R.layout.clue_car_call_phone_popuupwindow, null);
            TextView tv_phone = (IMTextView) rootView.findViewById(R.id.tv_phone);

            mPopupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setAnimationStyle(R.style.Clue_PopupAnimation);

            tv_phone.setOnClickListener(new ClickListener());

            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
        return Singleton.INSTANCE;
    }

    //调用系统一键拨号
    private void callSystemPhone(Context context) {
        AndroidUtil.call(phone, context);
    }

    /**
     * The number is saved even when the popup is already showing, so a tap dials the most recent
     * number passed in.
     */
    public void show(String phone){
        this.phone=phone;
        if (mPopupWindow!=null){
            if(!mPopupWindow.isShowing()){
                backgroundAlpha(0.5f);
                mPopupWindow.showAtLocation(((Activity) mPopupWindow.getContentView().
                                getContext()).getWindow().getDecorView(),
                        Gravity.BOTTOM,0,0);
            }
        }
    }

    private void dimiss(){
        if (mPopupWindow!=null){
            if (mPopupWindow.isShowing()){
                mPopupWindow.dismiss();
            }
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        Window window = ((Activity) mPopupWindow.getContentView().
                getContext()).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = bgAlpha;
        window.setAttributes(params);
    }


    /**
     * Only the popup reference is cleared, and the saved phone number stays in the singleton.
     */
    public void onDestory(){
        mPopupWindow = null;
    }

    private class ClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            //取消弹出窗
            dimiss();
            // The id check keeps dialing tied to the phone view, even though this listener is
            // attached only to that view.
            if (v.getId() == R.id.tv_phone) {
                callSystemPhone(v.getContext());
            }
        }
    }

}
