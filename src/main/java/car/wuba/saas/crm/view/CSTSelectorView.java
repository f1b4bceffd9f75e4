/*
 * Selectable option tile whose layout holds text, a top icon, a left icon and an end marker. Only
 * the two attribute constructors read the XML attributes, which pick the icons, the text and a
 * three-bit mask for which of the text, top icon and left icon are visible. By default a click
 * toggles the selected flag through setSelect. setSelect shows the end marker and pushes the
 * selected state to the root and text views.
 */
package car.wuba.saas.crm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import car.wuba.saas.crm.R;

public class CSTSelectorView extends RelativeLayout {
    private Context             context;
    private ImageView           leftImageView;
    private ImageView           topImageView;
    private ImageView           endImageView;
    private TextView            textView;
    private int                 leftImageResId;//选择框左侧图标资源Id
    private int                 topImageResId;//选择框顶部图标资源Id
    private String              selectText;//选择字符
    private boolean             selected;//是否被点击
    private FrameLayout         rootView;
    /**
     * Visibility mask from the show_view attribute; it stays 0 and is never applied when the view
     * is built without attributes.
     */
    private int                 showView;//希望显示的控件


    public CSTSelectorView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }


    public CSTSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
        applyAttributes(context, attrs);
    }

    public CSTSelectorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
        applyAttributes(context, attrs);
    }


    /**
     * Must run after initView because it writes to the child views; the one-argument constructor
     * skips it, so the layout's own visibilities apply there.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.selector_view);
        // The default of 4 is binary 100, which shows the text and hides both icons.
        showView = attributes.getInt(R.styleable.selector_view_show_view, 4);
        topImageResId = attributes.getResourceId(R.styleable.selector_view_topImage,0);
        leftImageResId = attributes.getResourceId(R.styleable.selector_view_leftImage,0);
        selectText = attributes.getString(R.styleable.selector_view_selectText);
        if (topImageResId != 0) {
            topImageView.setImageResource(topImageResId);
        }
        if (leftImageResId != 0) {
            leftImageView.setImageResource(leftImageResId);
        }
        textView.setText(selectText);
        attributes.recycle();
        updateIndicators(showView);
    }

    /**点击监听
     * @param onClickListener
     */
    public void setSelectorOnClickListener(final OnClickListener onClickListener){
        // A non-null listener replaces the built-in toggle, so selection then changes only through
        // setSelect. Null installs the toggle, which is what initView does.
        if (onClickListener != null){
            setOnClickListener(onClickListener);
        }else {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    selected = !selected;
                    setSelect(selected);
                }
            });
        }
    }

    /**
     * 指示器更新,通过二进制数控制指示器显示与隐藏
     * @param level
     */
    private void updateIndicators(int level){
        // The level's binary digits are read back as a decimal number and zero-padded to three
        // places, giving one character per view. For example, 2 gives "10", then 10, then "010":
        // the text is hidden, the top icon shown and the left icon hidden. 5 gives "101", showing
        // the text and the left icon.
        String bString = String.format("%03d", Long.valueOf(Integer.toBinaryString(level)));
        for (int i = 0;i<bString.length();i++) {
            if (i == 0) {
                textView.setVisibility(bString.substring(i, i+1).equals("1")? VISIBLE:GONE);
            }
            if (i == 1) {
                topImageView.setVisibility(bString.substring(i, i+1).equals("1")? VISIBLE:GONE);
            }
            if (i == 2) {
                // The last position compares the whole remaining tail, so a level above 7 hides
                // the left icon; for example 8 gives "1000".
                leftImageView.setVisibility(bString.substring(i).equals("1")? VISIBLE:GONE);
            }
        }
    }

    /**
     * 加载布局
     * @param context
     */
    private void  initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.crm_color_selector_view, this,true);
        leftImageView = (ImageView) findViewById(R.id.selector_left_image);
        textView = (TextView) findViewById(R.id.selector_text);
        rootView = (FrameLayout) findViewById(R.id.selector_rootview);
        topImageView = (ImageView) findViewById(R.id.selector_top_image);
        endImageView = (ImageView) findViewById(R.id.selector_end_image);
        setSelectorOnClickListener(null);
    }

    public void setText(String string) {
        textView.setText(string);
    }

    /**
     * Zero hides the icon and any other id shows it, overriding the show_view mask; setTopImage
     * below works the same way.
     */
    public void setLeftImage(int resId) {
        if (resId == 0){
            leftImageView.setVisibility(GONE);
        }else {
            leftImageView.setVisibility(VISIBLE);
            leftImageView.setImageResource(resId);
        }
    }

    public void setTopImage(int resId) {
        if (resId == 0){
            topImageView.setVisibility(GONE);
        }else {
            topImageView.setVisibility(VISIBLE);
            topImageView.setImageResource(resId);
        }
    }

    /**
     * 选择框被点击
     * @param select
     */
    public void setSelect(boolean select) {
        // The selected state also goes to the root and text views for their state drawables.
        // Storing the flag keeps the default toggle in step when this is called from outside.
        if (select) {
            endImageView.setVisibility(VISIBLE);
        }else {
            endImageView.setVisibility(GONE);
        }
        rootView.setSelected(select);
        textView.setSelected(select);
        selected = select;
    }

    public boolean isSelectState(){
        return selected;
    }
}
