/*
 * Configurable title bar inflated from one layout: a back button, a left and a right image and
 * text slot, a right container for extra buttons, a title and a bottom divider. Visibility of the
 * six side widgets is driven by the bit mask in mElements, which Element.apply turns into a
 * six-character binary string and changeViews maps one character per widget. The mask comes from
 * the showElements XML attribute or from setHeaderElement and addHeaderElement. The text, image
 * and listener setters skip empty, null or -1 arguments, so they can replace content but never
 * clear it.
 */
package car.wuba.saas.ui.headerview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.ui.R;

public class HeaderView extends RelativeLayout{
    public static final int DATA_FLAG = 0x31;

    private ImageView mBackView;

    private PotImageView mLeftImage;

    private PotImageView mRightImage;

    private RelativeLayout right_multi_btn_rl;

    private View bottomLine;

    public TextView mLeftText;

    public TextView mRightText;

    public TextView mTitleText;

    /**
     * Current visibility mask built from Element flags; only setHeaderElement and addHeaderElement
     * write it.
     */
    public int mElements = 0x0;// 初始状态

    public HeaderView(Context context) {
        super(context);
        // This constructor applies no mask, so each widget keeps the visibility set in the
        // inflated layout.
        initView();
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must run first, because initAttrs writes into the child views it looks up.
        initView();
        initAttrs(attrs);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs,
                R.styleable.HeaderViewStyle);
        if (ta != null) {
            // A missing showElements attribute gives 0, which hides all six side widgets.
            setHeaderElement(ta.getInt(
                    R.styleable.HeaderViewStyle_showElements, 0x0));

            String titleText = ta
                    .getString(R.styleable.HeaderViewStyle_header_title);
            if (!TextUtils.isEmpty(titleText)) {
                mTitleText.setText(titleText);
            }
            Drawable leftDrawable = ta
                    .getDrawable(R.styleable.HeaderViewStyle_leftDrawable);
            if (leftDrawable != null) {
                mLeftImage.setImageDrawable(leftDrawable);
            }
            Drawable rightDrawable = ta
                    .getDrawable(R.styleable.HeaderViewStyle_rightDrawable);
            if (rightDrawable != null) {
                mRightImage.setImageDrawable(rightDrawable);
            }

            String leftText = ta
                    .getString(R.styleable.HeaderViewStyle_leftText);
            if (!TextUtils.isEmpty(leftText)) {
                mLeftText.setText(leftText);
            }

            String rightText = ta
                    .getString(R.styleable.HeaderViewStyle_rightText);
            if (!TextUtils.isEmpty(rightText)) {
                mRightText.setText(rightText);
            }
        }
        ta.recycle();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.ui_common_headerview_layout, this, true);
        mBackView = (ImageView) contentView.findViewById(R.id.header_back_button);
        mLeftImage = (PotImageView) contentView.findViewById(R.id.header_left_image);
        mLeftText = (TextView) contentView.findViewById(R.id.header_left_text);
        mRightImage = (PotImageView) contentView.findViewById(R.id.header_right_image);
        mRightText = (TextView) contentView.findViewById(R.id.header_right_text);
        mTitleText = (TextView) contentView.findViewById(R.id.header_title_text);
        bottomLine = contentView.findViewById(R.id.view_bottom_line);
        mBackView.setOnClickListener(new DefaultBackClickListener());
        right_multi_btn_rl = (RelativeLayout) contentView.findViewById(R.id.right_multi_widget_rl);
        setBackgroundColor(Color.parseColor("#FEFEFE"));
    }

    public RelativeLayout getRightMultiBtnRl(){
        return  right_multi_btn_rl;
    }

    public void addHeaderElement(int element) {
        // Flags can only be added here: mask 0x1 plus LEFT_TEXT 0x4 gives 0x5. To hide a widget,
        // the whole new mask has to go through setHeaderElement.
        mElements = mElements | element;
        String str = Element.apply(mElements);
        changeViews(str);
    }


    public void setHeaderElement(int elements) {
        mElements = elements;
        String str = Element.apply(mElements);
        changeViews(str);
    }

    /**
     * 按六位二进制串逐位切换各控件的显示状态
     */
    private void changeViews(String str) {
        // Character 0 is the highest of the six bits (0x20) and character 5 the lowest (0x1). For
        // mask 0x21 the string is "100001": the right container and the back button show and the
        // other four are gone. The mapping assumes the mask fits in six bits, 0x0 to 0x3F.
        for (int i = 0, length = str.length(); i < length; i++) {
            char flag = str.charAt(i);
            if (i == 0) {
                right_multi_btn_rl.setVisibility(flag == '1' ? View.VISIBLE : View.GONE);
            } else if (i == 1) {
                mRightText.setVisibility(flag == '1' ? View.VISIBLE : View.GONE);
            } else if (i == 2) {
                mRightImage.setVisibility(flag == '1' ? View.VISIBLE : View.GONE);
            } else if (i == 3) {
                mLeftText.setVisibility(flag == '1' ? View.VISIBLE : View.GONE);
            } else if (i == 4) {
                mLeftImage.setVisibility(flag == '1' ? View.VISIBLE : View.GONE);
            } else if (i == 5) {
                mBackView.setVisibility(flag == '1' ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setBackImageRes(int res){
        mBackView.setImageResource(res);
    }
    // title 相关

    public void setTitleText(String title) {
        // Null or empty titles are skipped, so a title cannot be cleared here; the int overload
        // skips -1.
        if (!TextUtils.isEmpty(title)) {
            this.mTitleText.setText(title);
        }
    }

    public void setTitleText(int titleId) {
        if (titleId != -1) {
            this.mTitleText.setText(titleId);
        }
    }

    // left 相关

    public void setLeftText(String leftText) {
        if (!TextUtils.isEmpty(leftText)) {
            this.mLeftText.setText(leftText);
        }
    }

    public void setLeftText(int leftTextId) {
        if (leftTextId != -1) {
            this.mLeftText.setText(leftTextId);
        }
    }

    // right相关

    public void setRightText(String rightText) {
        if (!TextUtils.isEmpty(rightText)) {
            this.mRightText.setText(rightText);
        }
    }

    public void setRightBtnEnable(boolean enable) {
        this.mRightText.setEnabled(enable);
    }

    public void setRightTextColor(int color) {
        // -1 is skipped; as an ARGB int it equals opaque white.
        if (color != -1) {
            this.mRightText.setTextColor(color);
        }
    }

    public void setRightText(int rightTextId) {
        if (rightTextId != -1) {
            this.mRightText.setText(rightTextId);
        }
    }

    public void setLeftDrawable(Drawable leftDrawable) {
        if (leftDrawable != null) {
            mLeftImage.setImageDrawable(leftDrawable);
        }
    }

    public void setLeftImageWebUrl(String webUrl) {
        if (!TextUtils.isEmpty(webUrl)) {
            // The view's context must be an Activity for this cast.
            GlideLoader.getInstance().displayImage((Activity) getContext(), mLeftImage, Uri.parse(webUrl));
        }
    }

    public void setLeftDrawable(int drawableId) {
        if (drawableId != -1) {
            mLeftImage.setImageResource(drawableId);
        }
    }

    public void setRightDrawable(Drawable leftDrawable) {
        if (leftDrawable != null) {
            mRightImage.setImageDrawable(leftDrawable);
        }
    }

    public void setRightDrawable(int drawableId) {
        if (drawableId != -1) {
            mRightImage.setImageResource(drawableId);
        }
    }

    /**
     * true shows the divider and false sets it to GONE.
     */
    public void hideBottomLine(boolean visible){
        bottomLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // 点击事件

    public void setBackClickListener(OnClickListener listener) {
        // A non-null listener replaces the default one that finishes the Activity; null keeps the
        // current listener.
        if (listener != null) {
            mBackView.setOnClickListener(listener);
        }
    }

    public void setLeftClickListener(OnClickListener listener) {
        if (listener != null) {
            // One listener serves both left widgets, so a click on either reaches it; the right
            // setter pairs its two widgets the same way.
            mLeftImage.setOnClickListener(listener);
            mLeftText.setOnClickListener(listener);
        }
    }

    public void setRightClickListener(OnClickListener listener) {
        if (listener != null) {
            mRightText.setOnClickListener(listener);
            mRightImage.setOnClickListener(listener);
        }
    }

    private class DefaultBackClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // The view's context must be an Activity; a click finishes it.
            Activity activity = (Activity) getContext();
            activity.finish();
        }

    }

    /**
     * One bit flag per side widget, plus the conversion of a mask into the zero-padded binary
     * string that changeViews reads.
     */
    public static class Element {

        // 定义状态的问题

        public static final int NO_ELEMENT = 0x0;// 初始状态

        public static final int LEFT_BACK_BTN = NO_ELEMENT | 0x1;// 00 0001

        public static final int LEFT_IMAGE = 0x2;// 00 0010

        public static final int LEFT_TEXT = 0x4;// 00 0100

        public static final int RIGHT_IMAGE = 0x8;// 00 1000

        public static final int RIGHT_TEXT = 0x10;// 01 0000

        public static final int RIGHT_MULTI_BTN_RL = 0x20;// 10 0000

        public static String apply(int elements) {
            // toBinaryString drops leading zeros, so 0x5 gives "101". Reading that as a decimal
            // Long and formatting with %06d pads it to "000101". Masks above 0x3F give more than
            // six digits.
            String str = Integer.toBinaryString(elements);
            return String.format("%06d", Long.valueOf(str));
        }
    }
}
