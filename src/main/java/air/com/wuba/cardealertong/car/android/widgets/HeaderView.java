/*
 * Custom title bar with a title, left and right images and texts, and a back button, all inflated
 * into itself. Five flag bits choose which side views are visible: Element.apply turns the flags
 * into a five-digit binary string, and changeViews shows or hides one view per digit. XML
 * attributes and the public setters fill in texts, drawables and click listeners. The setters
 * ignore null, empty or -1 values and keep the current content. The back button finishes the
 * hosting Activity until another listener replaces it.
 */
package air.com.wuba.cardealertong.car.android.widgets;

import air.com.wuba.cardealertong.R;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HeaderView extends RelativeLayout {

    private TextView mTitleText;

    private PotImageView mLeftImage;

    private TextView mLeftText;

    private Button mBackView;

    private PotImageView mRightImage;

    private TextView mRightText;

    /**
     * 49 is the char code of '1', the digit that changeViews compares each character of the flag
     * string against.
     */
    public static final int DATA_FLAG = 49;

    public HeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initView must run first because initAttrs writes into the child views it looks up.
        initView();
        initAttrs(attrs);

    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initAttrs(attrs);
    }

    public HeaderView(Context context) {
        super(context);
        // Without attributes no element flags are applied, so the side views keep the visibility
        // set in the layout file.
        initView();
    }

    private void initAttrs(AttributeSet attrs) {

        TypedArray ta = this.getContext().obtainStyledAttributes(attrs,R.styleable.HeaderViewStyle);
        if(ta != null){

            // A missing showElements attribute defaults to NO_ELEMENT, which becomes "00000" and
            // hides all five side views.
            int elements = ta.getInt(R.styleable.HeaderViewStyle_showElements,Element.NO_ELEMENT);
            setHeaderElement(elements);

            String titleText = ta.getString(R.styleable.HeaderViewStyle_header_title);
            if(!TextUtils.isEmpty(titleText)){
                mTitleText.setText(titleText);
            }

            Drawable backImage = ta.getDrawable(R.styleable.HeaderViewStyle_leftDrawable);
            if(backImage != null){
                mLeftImage.setImageDrawable(backImage);
            }

            Drawable rightImage = ta.getDrawable(R.styleable.HeaderViewStyle_rightDrawable);
            if(rightImage != null){
                mRightImage.setImageDrawable(rightImage);
            }

            String leftText = ta.getString(R.styleable.HeaderViewStyle_leftText);
            if(!TextUtils.isEmpty(leftText)){
                mLeftText.setText(leftText);
            }

            String rightText = ta.getString(R.styleable.HeaderViewStyle_rightText);
            if(!TextUtils.isEmpty(rightText)){
                mRightText.setText(rightText);
            }

        }
        ta.recycle();
    }




    private void initView(){

        // Attaching to this layout makes the inflated root the HeaderView itself, so the children
        // are looked up inside it.
        View headerView = LayoutInflater.from(this.getContext()).inflate(R.layout.cst_common_headerview_layout,this,true);

        mBackView = (Button) headerView.findViewById(R.id.header_back_button);
        mLeftImage = (PotImageView) headerView.findViewById(R.id.header_left_image);
        mLeftText = (TextView) headerView.findViewById(R.id.header_left_text);
        mRightImage = (PotImageView) headerView.findViewById(R.id.header_right_image);
        mRightText = (TextView) headerView.findViewById(R.id.header_right_text);
        mTitleText = (TextView) headerView.findViewById(R.id.header_title_text);

        // This is the default back behaviour; setBackClickListener replaces it.
        mBackView.setOnClickListener(new DefaultBackClickListener());
        this.setBackgroundResource(R.color.color_FEFEFE);

    }

    public void setHeaderElement(int element){
        // For example, LEFT_BACK_BTN | RIGHT_TEXT = 17 gives "10001", which shows the right text
        // and the back button and hides the other three.
        String elementStr = Element.apply(element);
        changeViews(elementStr);

    }

    private void changeViews(String element){

        int len = element.length();

        // Index 0 is the highest of the five bits (RIGHT_TEXT) and index 4 the lowest
        // (LEFT_BACK_BTN); any digit other than '1' hides its view with GONE. Flags above 31 give
        // a longer string, so the first five digits no longer line up with these bits: 32 gives
        // "100000" and shows only the right text.
        for(int i = 0; i < len;i++){

            int bt = element.charAt(i);

            if(i == 0){ //右面text
                mRightText.setVisibility(bt == DATA_FLAG ? View.VISIBLE : View.GONE);

            }else if( i == 1){ //右面image
                mRightImage.setVisibility(bt == DATA_FLAG ? View.VISIBLE : View.GONE);

            }else if( i == 2){ //左面text
                mLeftText.setVisibility(bt == DATA_FLAG ? View.VISIBLE : View.GONE);

            }else if( i == 3){ //左面image
                mLeftImage.setVisibility(bt == DATA_FLAG ? View.VISIBLE : View.GONE);
            }else if( i == 4){
                mBackView.setVisibility(bt == DATA_FLAG ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setTitleText(String mTitle) {
        // Null or empty titles are ignored, so this setter cannot clear the title.
        if(!TextUtils.isEmpty(mTitle)){
            mTitleText.setText(mTitle);
        }
    }

    public void setTitleText(int resId) {
        // -1 means "no resource"; any other id is passed to setText.
        if(resId != -1){
            mTitleText.setText(resId);
        }
    }

    public void setLeftText(String text) {

        if(!TextUtils.isEmpty(text)){
            mLeftText.setText(text);
        }
    }

    public void setLeftText(int resId) {

        if(resId != -1){
            mLeftText.setText(resId);
        }
    }

    public void setRightText(String text) {

        if(!TextUtils.isEmpty(text)){
            mRightText.setText(text);
        }
    }

    public void setRightText(int resId) {
        if(resId != -1){
            mRightText.setText(resId);
        }
    }

    public void setLeftDrawable(Drawable drawable) {
        if(drawable != null){
            mLeftImage.setImageDrawable(drawable);
        }
    }
    public void setLeftDrawable(int resId) {
        if(resId != -1){
            mLeftImage.setImageResource(resId);
        }
    }

    public void setRightDrawable(Drawable drawable) {
        if(drawable != null) {
            mRightImage.setImageDrawable(drawable);
        }
    }

    public void setRightDrawable(int resId) {
        if(resId != -1) {
            mRightImage.setImageResource(resId);
        }
    }

    public void setBackClickListener(OnClickListener listener) {

        if(listener != null){
            mBackView.setOnClickListener(listener);
        }
    }

    public void setLeftClickListener(OnClickListener listener) {

        // One listener serves both left views, so a tap on either acts the same; null leaves the
        // previous listeners in place.
        if(listener != null){
            mLeftImage.setOnClickListener(listener);
            mLeftText.setOnClickListener(listener);
        }
    }

    public void setRightClickListener(OnClickListener listener) {

        if(listener != null){
            mRightText.setOnClickListener(listener);
            mRightImage.setOnClickListener(listener);
        }
    }

    public static class Element{
        public static final int NO_ELEMENT = 0;
        public static final int LEFT_BACK_BTN = 1;
        public static final int LEFT_IMAGE = 1 << 1;
        public static final int LEFT_TEXT = 1 << 2;
        public static final int RIGHT_IMAGE = 1 << 3;
        /**
         * This is bit 4, so apply turns it into the fifth digit from the right, read at index 0.
         */
        public static final int RIGHT_TEXT = 1 << 4;

        // 将标志位转为二进制数字串，左侧补零至五位
        public static String apply(int element){
            // Long.valueOf reads the binary digits as a decimal number so that %05d can pad them
            // to five places: 4 becomes "100", then 100, then "00100". A negative flag gives 32
            // digits, beyond the long range, and Long.valueOf throws NumberFormatException.
            String elementStr = Integer.toBinaryString(element);
            Long data = Long.valueOf(elementStr);
            elementStr = String.format("%05d",data);
            return elementStr;
        }

    }

    /**
     * The view's context must be an Activity; with any other Context the cast throws
     * ClassCastException on tap.
     */
    private class DefaultBackClickListener implements OnClickListener{

        @Override
        public void onClick(View v) {
            ((Activity)getContext()).finish();
        }
    };
}
