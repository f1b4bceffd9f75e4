/*
 * A compound button that shows a text label beside an image, both inflated from one layout into
 * this linear layout. The two-argument constructor, used when the view is declared in XML, reads
 * text, drawable and text color from styled attributes and applies them in initView. The
 * one-argument constructor inflates the same layout but leaves the label text and image empty. The
 * three-argument constructor inflates nothing. The setters write into the inflated label and
 * image, so they need a constructor that inflated the layout.
 */
package air.com.wuba.cardealertong.car.activity.component;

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
	private IMTextView mLabel;
	private IMImageView img;
	/**
	 * Seeded from attribute index 0 and kept in step with the label by setShowText.
	 */
	private String showText;
	/**
	 * Holds only the drawable read from the attributes. setSrc changes the image without updating
	 * this field, so getSrc still returns the attribute drawable, or null if none was given.
	 */
	private Drawable src;
	private Context context;
	private int srcID;
	/**
	 * Zero means no color was given, and initView then leaves the label's color as the layout
	 * defines it.
	 */
	private int textColor;
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	public String getShowText() {
		return showText;
	}

	public void setShowText(String showText) {
		this.showText = showText;
		mLabel.setText(showText);
	}
	public void setSrc(Drawable drawable) {
		this.img.setImageDrawable(drawable);
	}
	
	public Drawable getSrc() {
		return src;
	}
	
	/**
	 * Sets the resource as the image's background, not its content, so it sits behind any drawable
	 * set through setSrc.
	 */
	public void setSrcById(int id) {
		this.srcID = id;
		this.img.setBackgroundResource(srcID);
	}

	public CarQuickBusinessItemButton(Context context,AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public CarQuickBusinessItemButton(Context context,AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Indices 0, 1 and 2 are read as text, drawable and color. They must match the order of
		// the quick_item_button styleable, and the array must be recycled once they have been
		// read.
		TypedArray typeArray =  context.obtainStyledAttributes(attrs, R.styleable.quick_item_button);
		showText = typeArray.getString(0);
		src = typeArray.getDrawable(1);
		textColor = typeArray.getColor(2, 0x0);
		typeArray.recycle();
		// Runs after the attributes are read, because initView applies showText, src and textColor
		// from the fields.
		initView(context);
	}

	public CarQuickBusinessItemButton(Context context) {
		super(context);
		this.context = context;
		View view = View.inflate(context, air.com.wuba.cardealertong.R.layout.car_quickbusiness_item_button, this);
		mLabel = (IMTextView) view.findViewById(air.com.wuba.cardealertong.R.id.car_quickbusiness_item_button_text);
		mLabel.setTextSize(16);
		img = (IMImageView) view.findViewById(air.com.wuba.cardealertong.R.id.car_quickbusiness_item_button_image);
	}

	private View initView(Context context) {
		View view = View.inflate(context, air.com.wuba.cardealertong.R.layout.car_quickbusiness_item_button, this);
		mLabel = (IMTextView) view.findViewById(air.com.wuba.cardealertong.R.id.car_quickbusiness_item_button_text);
		mLabel.setText(showText);
		mLabel.setTextSize(16);
		img = (IMImageView) view.findViewById(air.com.wuba.cardealertong.R.id.car_quickbusiness_item_button_image);
		img.setImageDrawable(src);
		if(textColor != 0)
			mLabel.setTextColor(textColor);
		return view;
	}
	/**
	 * 设置文字样式
	 * @param colorID - style 的ID
	 */
	public void setTextStyle(int colorID) {
		// Applies a text appearance style resource to the label, using the context kept from the
		// constructor.
		mLabel.setTextAppearance(context,colorID);
	}
	
	
	
}
