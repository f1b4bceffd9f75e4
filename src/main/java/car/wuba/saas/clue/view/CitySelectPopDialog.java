/*
 * Keeps one process-wide bottom popup that holds a province-and-city picker and a confirm button.
 * onCreate builds the popup only once, for the first Activity it gets, and later calls reuse it
 * until onDestory clears the references. show dims the host window to half opacity, and dismissing
 * brings it back to full. Confirming closes the popup and passes the picker's selected province
 * and city to the listener, if one is set.
 */
package car.wuba.saas.clue.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import car.wuba.saas.clue.R;
import air.com.wuba.cardealertong.common.model.vo.City;
import air.com.wuba.cardealertong.common.model.vo.Province;
import car.wuba.saas.clue.view.selectcityview.SelectProvinceAndCityView;
import car.wuba.saas.tools.GeneralUtils;

public class CitySelectPopDialog {

    private PopupWindow mPopWindow;
    private Button mBtn;
    private SelectProvinceAndCityView mCityView;
    private String cityId;
    private String cityName;
    private OnCitySelectListener listener;

    private static class Singleton{
        private static CitySelectPopDialog INSTANCE = new CitySelectPopDialog();
    }

    private CitySelectPopDialog() {

    }

    /**
     * The holder class creates the instance the first time getInstance is called.
     */
    public static CitySelectPopDialog getInstance() {
        return Singleton.INSTANCE;
    }

    public void setCitySelectListener(OnCitySelectListener listener){
        this.listener = listener;
    }

    /**
     * Returns the singleton so calls can be chained as onCreate(activity).show().
     */
    public CitySelectPopDialog onCreate(Activity activity){

        if(mPopWindow == null){
            mPopWindow = new PopupWindow(activity);

            View rootView = LayoutInflater.from(activity).inflate(R.layout.clue_city_select_pop_layout, null);

            mCityView = (SelectProvinceAndCityView)rootView.findViewById(R.id.car_quickbusiness_city_view);

            mBtn = (Button)rootView.findViewById(R.id.car_quickbusiness_city_sure_btn);

            mPopWindow.setContentView(rootView);
            mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置窗口宽度
            // The height is fixed at 250dp converted to pixels for the Activity's density.
            mPopWindow.setHeight(GeneralUtils.dip2px(activity,250f));//设置窗口高度
            ColorDrawable dw = new ColorDrawable(0xEE372E27);
            mPopWindow.setBackgroundDrawable(dw);
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setFocusable(true);

            mBtn.setOnClickListener(new ClickListener());

            mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });

        }

        return Singleton.INSTANCE;
    }

    public void show(){
        if (mPopWindow!=null){
            if(!mPopWindow.isShowing()){
                backgroundAlpha(0.5f);
                // The popup is anchored to the bottom of the decor view of the Activity that built
                // it, not the one that is currently showing.
                mPopWindow.showAtLocation(((Activity) mPopWindow.getContentView().
                                getContext()).getWindow().getDecorView(),
                        Gravity.BOTTOM,0,0);
            }
        }
    }

    public void dimiss(){
        if (mPopWindow!=null){
            if (mPopWindow.isShowing()){
                mPopWindow.dismiss();
            }
        }
    }

    /**
     * backgroundAlpha requires onCreate to have run, since it reads the popup's content view.
     */
    public void backgroundAlpha(float bgAlpha) {
        Activity activity = (Activity) mPopWindow.getContentView().
                getContext();
        Window window = activity.getWindow();  //得到当前界面的装口对象
        WindowManager.LayoutParams layoutParams = window.getAttributes();  //得到整个屏幕布局参数对象
        layoutParams.alpha = bgAlpha;
        window.setAttributes(layoutParams);
    }


    /**
     * Only drops the references. The next onCreate then builds a new popup for whichever Activity
     * it gets.
     */
    public void onDestory(){
        listener = null;
        mCityView = null;
        mBtn = null;
        mPopWindow = null;
    }


    private class ClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            //取消弹出窗
            dimiss();
            // The selection is read after dismissing, and it is skipped without error when no
            // listener is registered.
            if(listener != null){
                listener.onSelected(mCityView.getSelectedProvince(),mCityView.getSelectedCity());
            }
        }
    }


    public interface OnCitySelectListener{

        void onSelected(Province province,City city);
    }
}
