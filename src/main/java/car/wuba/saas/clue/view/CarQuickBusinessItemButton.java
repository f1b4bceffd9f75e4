/*
 * A horizontal compound button that inflates a layout holding an image and a 13sp label. When
 * built from XML, it reads the label text, drawable and text color from the quick_item_button
 * styleable and applies them in initView. The setters later change the label, image or text
 * appearance directly.
 */
package car.wuba.saas.clue.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.R;

public class CarQuickBusinessItemButton extends IMLinearLayout {
    private IMImageView img;
    private IMTextView mLabel;
    private String showText;
    private int textColor;
    private Drawable src;
    private int srcID;
    private Context context;
    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
        mLabel.setText(showText);
    }

    public void setSrc(Drawable src) {
        img.setImageDrawable(src);
    }

    public  Drawable getSrc(){
        return src;
    }

    /**
     * Sets the image view's background resource, not its image drawable, so it can sit behind a
     * drawable set through setSrc.
     */
    public void setSrcById(int src){
        srcID=src;
        img.setBackgroundResource(srcID);
    }


    public CarQuickBusinessItemButton(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context=context;
    }
    /**
     * The XML constructor copies the attributes into fields before initView runs, because initView
     * reads those fields.
     */
    public CarQuickBusinessItemButton(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context=context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.quick_item_button);
        showText=typedArray.getString(R.styleable.quick_item_button_show_text);
        src=typedArray.getDrawable(R.styleable.quick_item_button_src_res);
        // A color of 0 means no color was given, and initView then keeps the layout's own text
        // color.
        textColor=typedArray.getColor(R.styleable.quick_item_button_text_color,0);
        typedArray.recycle();
        initView(context);
    }
    /**
     * Inflates the layout with no attributes, so the label and image stay empty until the setters
     * are called.
     */
    public CarQuickBusinessItemButton(Context context) {
        super(context);
        this.context=context;
        View view = View.inflate(context, R.layout.car_quickbusiness_item_button, this);
        mLabel = (IMTextView) view.findViewById(R.id.car_quickbusiness_item_button_text);
        mLabel.setTextSize(13);
        img = (IMImageView) view.findViewById(R.id.car_quickbusiness_item_button_image);
    }
    private View initView(Context context) {
        View view = View.inflate(context, R.layout.car_quickbusiness_item_button, this);
        mLabel = (IMTextView) view.findViewById(R.id.car_quickbusiness_item_button_text);
        mLabel.setText(showText);
        mLabel.setTextSize(13);
        img = (IMImageView) view.findViewById(R.id.car_quickbusiness_item_button_image);
        img.setImageDrawable(src);
        if(textColor!=0){
            mLabel.setTextColor(textColor);
        }
        return view;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setTextStyle(int res){
        mLabel.setTextAppearance(context,res);
    }
}
