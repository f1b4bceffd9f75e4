/*
 * Shows a picker pinned to the bottom of the screen, with up to three wheel columns, a title, a
 * close button and a confirm button. initViews finds the views, and initPickers then turns on
 * shadows, shows all three wheels and attaches change listeners. Callers then supply an
 * ArrayWheelAdapter for each wheel and may narrow the visible columns with setViewType. In
 * PickerMode.CONNECT, setFirstPickerConnect and setSecondPickerConnect hand the next wheel to a
 * PickerScrollListener that is added to the scrolling of the wheel before it. On confirm, each
 * wheel's current item is read from its adapter and passed, together with the dialog, to the
 * OnPickerSelectedListener.
 */
package car.wuba.saas.ui.dialogs.parts;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.ui.R;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.listener.PickerScrollListener;
import car.wuba.saas.ui.widgets.wheelview.WheelView;
import car.wuba.saas.ui.widgets.wheelview.adapters.ArrayWheelAdapter;
import car.wuba.saas.ui.widgets.wheelview.listener.OnWheelChangedListener;

public class PickerDialog<T> extends AlertBaseDialog {

    private ImageView mCloseIV;
    private TextView  mConfirmTV;
    private WheelView mFirstWV;
    private WheelView mSecondWV;
    private WheelView mThirdWV;
    private TextView  mTitleTV;
    private View title_bottom_divide;
    /**
     * Read only when the connect methods run, so it must be set before they are called.
     */
    private PickerMode mode = PickerMode.UNCONNECT;

    private int pickerVisitCount = 5;

    public PickerDialog(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ui_general_picker_view_layout, null);
    }

    @Override
    protected void initViews(View rootView) {
        mFirstWV = rootView.findViewById(R.id.pickerOne);
        mSecondWV = rootView.findViewById(R.id.pickerTwo);
        mThirdWV = rootView.findViewById(R.id.pickerThree);
        mCloseIV = rootView.findViewById(R.id.closeBtn);
        mConfirmTV = rootView.findViewById(R.id.confirmBtn);
        mTitleTV = rootView.findViewById(R.id.title);
        title_bottom_divide = rootView.findViewById(R.id.title_bottom_divide);
        initPickers();
    }

    public void setCloseImageResourse(int back_res){

        mCloseIV.setImageResource(back_res);
    }
    public void setCloseImageVisible(int visibility){

        mCloseIV.setVisibility(visibility);
    }

    public void setTitleBottomDivide(int visibility){

        title_bottom_divide.setVisibility(visibility);
    }

    public void setTitle(String title) {
        mTitleTV.setText(title);
    }

    public void setConfirmText(String confiText) {
        mConfirmTV.setText(confiText);
    }

    public void setTitleTextColor(int color) {
        mTitleTV.setTextColor(color);
    }

    public void setConfirmTextColor(int color) {
        mConfirmTV.setTextColor(color);
    }

    public void setOnPickerSelectedListener(final OnPickerSelectedListener listener) {
        mConfirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Each value is looked up at the moment of the tap rather than taken from
                    // earlier scroll events.
                    listener.onSelected(getDialog(), getGrandFather(), getFather(), getChild());
                }
            }
        });
    }

    public interface OnPickerSelectedListener<T>{
        public void onSelected(Dialog dialog, T grandFarther, T father, T child);
    }

    private T getGrandFather(){
        ArrayWheelAdapter pickerAdapter = (ArrayWheelAdapter)mFirstWV.getViewAdapter();
        return getT(pickerAdapter,mFirstWV);
    }

    private T getFather(){

        ArrayWheelAdapter pickerAdapter = (ArrayWheelAdapter)mSecondWV.getViewAdapter();
        return getT(pickerAdapter,mSecondWV);
    }

    /**
     * Returns null for a wheel with no adapter, no item array or zero items; otherwise it returns
     * the array entry at the wheel's current index, so with items {A, B, C} and current item 1 it
     * returns B. Hidden wheels are read the same way when they have an adapter.
     */
    private T getT(ArrayWheelAdapter pickerAdapter, WheelView pickerWV) {
        if(pickerAdapter == null){
            return null;
        }
        if(pickerAdapter.getItems() == null){
            return null;
        }
        if(pickerAdapter.getItemsCount() == 0){
            return null;
        }
        return (T)pickerAdapter.getItems()[pickerWV.getCurrentItem()];
    }

    private T getChild(){

        ArrayWheelAdapter pickerAdapter = (ArrayWheelAdapter)mThirdWV.getViewAdapter();
        return getT(pickerAdapter,mThirdWV);
    }

    public void setCloseClickListener(final OnDialogClickListener listener) {
        mCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDialogClick(getDialog(), v);
                }
            }
        });
    }

    private void initPickers() {
        mFirstWV.setDrawShadows(true);
        mSecondWV.setDrawShadows(true);
        mThirdWV.setDrawShadows(true);
        // The same three shadow colors are applied to every wheel.
        mFirstWV.setShadowColor(0xD9FFFFFF, 0x00FFFFFF, 0xD9FFFFFF);
        mSecondWV.setShadowColor(0xD9FFFFFF, 0x00FFFFFF, 0xD9FFFFFF);
        mThirdWV.setShadowColor(0xD9FFFFFF, 0x00FFFFFF, 0xD9FFFFFF);
        // All three columns start visible; setViewType can reduce this later.
        setViewType(3);
        setPickerViewListener();
    }

    private void setPickerViewListener() {
        mFirstWV.addChangingListener(new OnPickerChangeListener());
        mSecondWV.addChangingListener(new OnPickerChangeListener());
        mThirdWV.addChangingListener(new OnPickerChangeListener());
    }

    public void setFirstPickerConnect(PickerScrollListener listener){
        // The second wheel is passed only in CONNECT mode and only if it is visible at this
        // moment, otherwise null, so setPickerMode and setViewType must be called first.
        listener.setConnectPicker(mode == PickerMode.CONNECT && mSecondWV.getVisibility() == View.VISIBLE ? mSecondWV : null);
        mFirstWV.addScrollingListener(listener);
    }

    public void setFirstPickerAdapter(ArrayWheelAdapter<T> adapter){

        mFirstWV.setViewAdapter(adapter);
    }

    public void setSecondPickerAdapter(ArrayWheelAdapter<T> adapter){
        mSecondWV.setViewAdapter(adapter);
    }

    public void setThirdPickerAdapter(ArrayWheelAdapter<T> adapter) {
        mThirdWV.setViewAdapter(adapter);
    }

    public void setSecondPickerConnect(PickerScrollListener listener) {
        // Follows the same rule for the third wheel: CONNECT mode and visible now, otherwise null.
        listener.setConnectPicker(mode == PickerMode.CONNECT && mThirdWV.getVisibility() == View.VISIBLE ? mThirdWV : null);
        mSecondWV.addScrollingListener(listener);
    }


    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = R.style.uiPopupAnimation;
        return params;
    }

    public void setPickerMode(PickerMode mode){
        this.mode = mode;
    }

    /**
     * Shows the first viewType wheels and hides the rest: 2 shows the first two and hides the
     * third, 0 or less hides all three, and 3 or more shows all three.
     */
    public void setViewType(int viewType) {
        mFirstWV.setVisibility(viewType >= 1 ? View.VISIBLE : View.GONE);
        mSecondWV.setVisibility(viewType >= 2 ? View.VISIBLE : View.GONE);
        mThirdWV.setVisibility(viewType >= 3 ? View.VISIBLE : View.GONE);

    }

    public void setVisitCount(int count){
        this.pickerVisitCount = count;
    }

    public enum PickerMode{
        CONNECT,
        UNCONNECT
    }

    private static class OnPickerChangeListener implements OnWheelChangedListener {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Stores the new index in the wheel's tag under the ui_picker_selected_item key on
            // every change.
            wheel.setTag(R.id.ui_picker_selected_item, newValue);
        }
    }

    public void setFirstCurrentItem(int item){
        mFirstWV.setCurrentItem(item);

    }
    public void setSecondCurrentItem(int item){
        mSecondWV.setCurrentItem(item);

    }
    public void setThirdCurrentItem(int item){
        mThirdWV.setCurrentItem(item);

    }
    /**
     * These getters return the wheel's own current index, the same index getT uses on confirm.
     */
    public int getFirstCurrentItem(){
        return mFirstWV.getCurrentItem();
    }
    public int getSecondCurrentItem(){
        return mSecondWV.getCurrentItem();
    }
    public int getThirdCurrentItem(){
        return mThirdWV.getCurrentItem();
    }


}
