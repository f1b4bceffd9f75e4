/*
 * Compound view with an image above a text label, inflated from one layout into this LinearLayout.
 * Text and image can come from XML attributes, which initAttr stores in fields before initView
 * applies them. They can also be set later through setText, setLocalImageView and setWebImageView.
 */
package car.wuba.saas.ui.headerview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.ui.R;

/**
 *  上方图片、下方文字的组合控件
 */
public class ImageTextView extends LinearLayout {
    private ImageView iv;
    private TextView tv;
    private String downText;
    private Drawable drawable;

    public ImageTextView(Context context) {
        super(context);
        initView(context);
    }

    public ImageTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // initAttr must run before initView, which copies downText and drawable into the children.
        // The code-only constructor leaves both null, so the label is empty and no image is set.
        initAttr(attrs);
        initView(context);
    }

    public ImageTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(attrs);
        initView(context);
    }

    private void initAttr(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.ImageTextView);
        downText = typedArray.getString(R.styleable.ImageTextView_downText);
        drawable = typedArray.getDrawable(R.styleable.ImageTextView_imgSrc);
        typedArray.recycle();
    }

    private View initView(Context context) {
        // With this as root, the layout is attached here and the returned view is this.
        View view = inflate(context, R.layout.ui_image_text_view, this);
        iv = (ImageView) view.findViewById(R.id.imageView);
        tv = (TextView) view.findViewById(R.id.down_text);
        tv.setText(downText);
        iv.setImageDrawable(drawable);
        return view;
    }

    public ImageView getIv() {
        return iv;
    }

    /**
     * Only the stored reference changes; setText, getText and the image setters then act on the
     * view given here.
     */
    public void setIv(ImageView iv) {
        this.iv = iv;
    }

    public TextView getTv() {
        return tv;
    }

    public void setTv(TextView tv) {
        this.tv = tv;
    }

    public void setText(String text){
        tv.setText(text);
    }

    public String getText(){
        return tv.getText().toString();
    }

    public void setWebImageView(String url) {
        // The context must be an Activity for this cast, and url must not be null for Uri.parse.
        GlideLoader.getInstance().displayImage((Activity) getContext(), iv, Uri.parse(url));
    }

    public void setLocalImageView(int resId) {
        iv.setImageResource(resId);
    }
}
