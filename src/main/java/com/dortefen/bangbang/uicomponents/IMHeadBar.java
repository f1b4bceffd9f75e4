/*
 * Builds a title bar by inflating the head_bar layout into this view, keeping references to its
 * title, back, right, close, lottery, menu and unread-icon children, then applying XML attributes
 * for title, button texts, back visibility and background color. Callers then drive it through
 * setters and listener registration. Back clicks first go to a default handler that finishes the
 * activity given to enableDefaultBackEvent; setOnBackClickListener swaps that handler for one that
 * calls the registered listener instead. Tapping the header container hides the soft keyboard.
 */
package com.dortefen.bangbang.uicomponents;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.pulltorefresh.internal.Utils;

@SuppressLint("NewApi")
public class IMHeadBar extends IMLinearLayout
{
    /**
     * 默认背景色
     */
    public static final int BACKGROUND_COLOR_DEFAULT_ID = R.color.ui_headbar_bg_color;

    /**
     * 标题标签组件
     */
    private TextView mTitleTextView;

    /**
     * 顶部导航背景容器
     */
    private IMFrameLayout mHeaderLayout;

    /**
     * 返回按钮
     */
    private Button mBackButton;

    /**
     * 右侧按钮
     */
    private Button mRightButton;
    
    /**
     * 抽奖图标
     */
    private IMImageView mLotteryImageView;
    
    private Context mContext;
    private IMImageView adv_workspace_unread_icon;//消息
    
    /**
     * 关闭按钮
     */
    private IMButton closeButton;
    /**
     * 菜单按钮图标
     */
    private IMFrameLayout mMenuImageView;
    /**
     * Written only through setmRightBtnColor; XML attributes and the other setters do not update
     * it.
     */
    private int mRightBtnColor; //右侧字体颜色
    
    
    public int getmRightBtnColor() {
		return mRightBtnColor;
	}

	/**
	 * Takes a color value, not a resource id; it is stored and applied to the right button at
	 * once.
	 */
	public void setmRightBtnColor(int mRightBtnColor) {
		this.mRightBtnColor = mRightBtnColor;
		if (mRightButton != null)
			mRightButton.setTextColor(mRightBtnColor);
	}

	public interface IOnBackClickListener
    {
        public void onBackClick(View view);
    }

    /**
     * Shared by the back button and the menu container once setOnBackClickListener runs; while it
     * is null the default back handler may finish the activity.
     */
    private IOnBackClickListener mListener;
    /**
     * Receives lottery image clicks; it reuses the back-click interface, so its onBackClick is
     * what fires.
     */
    private IOnBackClickListener mLotteryListener;
    
    public interface IOnRightBtnClickListener{
        public void onRightBtnClick(View view);
    }
    private IOnRightBtnClickListener mRightListener;

    /**
     * 设置点击返回键触发默认事件
     * 
     * @param activity
     *            当前activity实例，如果传null，则不触发默认事件
     */
    public void enableDefaultBackEvent(Activity activity)
    {
        // Only stored here and read when the back button is tapped, so passing null later stops
        // the default finish.
        mCurrentActivity = activity;

    }

    private Activity mCurrentActivity;

    /**
     * Installed on the back button in initView. It finishes mCurrentActivity only when no back
     * listener is set and an activity was given; otherwise a tap does nothing.
     */
    private OnClickListener onBackBtnClick = new OnClickListener()
    {

        @Override
        public void onClick(View arg0)
        {
            if (mListener == null)
            {
                if (mCurrentActivity != null)
                {
                    mCurrentActivity.finish();
                }
            }
        }
    };

    public IMHeadBar(Context context)
    {
        this(context, null);
    }

    /**
     * initView must run before initAttr, because initAttr writes texts, visibility and color into
     * the child views that initView looks up.
     */
    public IMHeadBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.mContext = context;
        initView(context);
        initAttr(attrs);
    }

    private View initView(Context context)
    {
        // Inflating with this as root adds the layout's views as children of the bar, so the
        // returned view is the bar itself and the lookups search its children.
        View view = View.inflate(mContext, R.layout.head_bar, this);

        mTitleTextView = (TextView) view.findViewById(R.id.head_bar_text_view);

        mBackButton = (Button) view.findViewById(R.id.head_bar_left_button);
        mLotteryImageView = (IMImageView) view.findViewById(R.id.head_bar_left_lottery_imageview);
        adv_workspace_unread_icon = (IMImageView)view.findViewById(R.id.adv_workspace_unread_icon);
        mMenuImageView = (IMFrameLayout) view.findViewById(R.id.head_bar_left_menu);
        closeButton = (IMButton)view.findViewById(R.id.head_bar_close_button);
        mRightButton = (Button) view.findViewById(R.id.head_bar_right_button);
        
        mBackButton.setOnClickListener(onBackBtnClick);
        mHeaderLayout = (IMFrameLayout) view.findViewById(R.id.head_container);

        // A tap on the header background that no child consumes closes the soft keyboard.
        mHeaderLayout.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                hideIMSoftKeyboard();
            }
        });

        return view;
    }

    /**
     * Hides the keyboard only when the input method is active and the activity has a focused view.
     * If the context is not an Activity, the cast throws and the empty catch leaves the keyboard
     * as it is.
     */
    private void hideIMSoftKeyboard()
    {
        InputMethodManager mInputMgr = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMgr.isActive())
        {

            try
            {
                View focus = ((Activity) mContext).getCurrentFocus();

                if (focus != null)
                {

                    mInputMgr.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
            }
            catch (Exception e)
            {

            }

        }
    }

    public void setTitle(String strTitle)
    {
        mTitleTextView.setText(strTitle);
    }

    private void initAttr(AttributeSet attrs)
    {
        // Reads the im_head_bar styleable; each value falls back to a default when its attribute
        // is absent, and the array is recycled at the end.
        TypedArray a = mContext.obtainStyledAttributes(attrs,
                R.styleable.im_head_bar);
        // A missing head_title gives null, which leaves the title empty.
        mTitleTextView.setText(a.getString(R.styleable.im_head_bar_head_title));

        String mBackBtnText = a.getString(R.styleable.im_head_bar_back_button_text);
        String mRightButtonText = a.getString(R.styleable.im_head_bar_right_buttton_text);

        // An empty or missing text keeps whatever text the layout defines; a right button given a
        // text shows.
        if (!TextUtils.isEmpty(mBackBtnText))
            mBackButton.setText(mBackBtnText);
        if (!TextUtils.isEmpty(mRightButtonText)) {
            mRightButton.setText(a.getString(R.styleable.im_head_bar_right_buttton_text));
            mRightButton.setVisibility(View.VISIBLE);
        }
        
        // The back button is shown unless back_button_visible is explicitly false.
        if (a.getBoolean(R.styleable.im_head_bar_back_button_visible, true))
        {
            mBackButton.setVisibility(View.VISIBLE);
        }
        else
        {
            mBackButton.setVisibility(View.GONE);
        }

        int backgroundColorDefaultId = BACKGROUND_COLOR_DEFAULT_ID;
        // A background_color attribute overrides the default resource color; without it the header
        // uses BACKGROUND_COLOR_DEFAULT_ID.
        mHeaderLayout.setBackgroundColor(a.getColor(
                R.styleable.im_head_bar_background_color,
                mContext.getResources().getColor(backgroundColorDefaultId)));

        a.recycle();
    }
    
    /**
     * Toggles only the back icon drawn left of the text; the button's visibility and text are
     * untouched.
     */
    public void showBackButtonIcon(Boolean isShow){
    	if(isShow)
    		mBackButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back_icon, 0, 0, 0);
    	else
    		mBackButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }


    public void showMenuButton(Boolean isShow){
    	if(isShow)
    		mMenuImageView.setVisibility(View.VISIBLE);
    	else
    		mMenuImageView.setVisibility(View.GONE);
    }
    
    public void showBackButton(Boolean isShow){
    	if(isShow)
    		mBackButton.setVisibility(View.VISIBLE);
    	else
    		mBackButton.setVisibility(View.GONE);
    }
    
    /**
     * Replaces the menu container's content with the given view; because addView is used, the view
     * must not already have a parent.
     */
    public void setMenuButton(View menuView){
    	IMFrameLayout menuImageView = (IMFrameLayout) findViewById(R.id.head_bar_left_menu);
    	menuImageView.removeAllViews();
    	menuImageView.addView(menuView);
    }

    /**
     * 设置后退键文本
     * 
     * @param btnValue
     */
    public void setBackButtonText(String btnValue)
    {
        mBackButton.setText(btnValue);
    }
    
    /**
     * 设置后退键文本
     * 
     * @param btnValue
     */
    public void setBackButtonText(int btnValue)
    {
        mBackButton.setText(getResources().getString(btnValue));
    }
    
    /**
     * 获取后退键文本
     */
    public CharSequence getBackButtonText()
    {
        return mBackButton.getText();
    }
    
    /**
     * 左边按钮的drawable
     * 
     * @param leftDrawableId
     */
    public void setBackButtonLeftDrawable(int leftDrawableId)
    {
        // Zero clears all four compound drawables; any other id is placed on the left at its
        // intrinsic size, which also clears the other three sides.
        if (leftDrawableId == 0)
        {
            mBackButton.setCompoundDrawables(null, null, null, null);
        }
        else
        {
            mBackButton.setCompoundDrawablesWithIntrinsicBounds(leftDrawableId, 0, 0, 0);
        }
    }
    
    /**
     * Returns the back button view itself, so callers can adjust its padding or any other
     * property.
     */
    public Button getBackButtonLeftPadding(){
    	return mBackButton;
    }
    
    /**
     * 设置右键显示
     * 
     * @param visibility
     *            传View.VISIBLE或者View.GONE等
     */
    public void setRightButtonVisibility(int visibility)
    {
        // Accepts View.VISIBLE, INVISIBLE or GONE; initAttr already makes the button visible when
        // the XML gives it text.
        if (mRightButton != null)
            mRightButton.setVisibility(visibility);
    }
    
    /**
     * Disabling dims the button to half opacity and blocks clicks; enabling restores full opacity.
     * Alpha is only touched when Utils.getVersionCode reports HONEYCOMB or later, since
     * View.setAlpha first appeared at that API level.
     */
    public void setRightButtonClickable(Boolean isCanClick){
    	if(isCanClick){
    		if(Utils.getVersionCode(mContext) >= Build.VERSION_CODES.HONEYCOMB)
    			mRightButton.setAlpha(1F);
    		mRightButton.setClickable(true);
    		mRightButton.setEnabled(true);
    	}else{
    		if(Utils.getVersionCode(mContext) >= Build.VERSION_CODES.HONEYCOMB)
    			mRightButton.setAlpha(0.5F);
			mRightButton.setClickable(false);
			mRightButton.setEnabled(false);
    	}
    }

    /**
     * 设置右键按钮文本
     * 
     * @param btnValue
     */
    public void setRightButtonText(String btnValue)
    {
        mRightButton.setText(btnValue);
    }

	/**
	 * Turns the right button into an image button: it clears the text, uses the drawable as
	 * background, and replaces the layout params with wrap-content size and a right margin of 20
	 * pixels, dropping any margins or gravity from the layout.
	 */
	public void setRightButtonDrawable(int rightButtonDrawable) {
		mRightButton.setText("");
		mRightButton.setBackgroundResource(rightButtonDrawable);
		LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(   
		        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 20, 0);
		mRightButton.setLayoutParams(params);
	}
	
	/**
     * 设置右键按钮文本
     * 
     * @param btnValue
     */
	public void setRightButtonText(int btnValue){
		mRightButton.setText(getResources().getString(btnValue));
	}
	
	/**
     * 获取右键按钮文本
     */
	public CharSequence getRightButtonText(){
		return mRightButton.getText();
	}
    
    /**
     * 监听返回按钮事件
     * 
     * @param listener
     */
    public void setOnBackClickListener(IOnBackClickListener listener)
    {
        this.mListener = listener;
        // This click listener replaces onBackBtnClick, so the activity passed to
        // enableDefaultBackEvent is no longer finished, even when listener is null.
        mBackButton.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (mListener != null)
                {
                    mListener.onBackClick(v);
                }
            }
        });
        
        // The menu container reports through the same onBackClick; the view argument tells which
        // of the two was tapped.
        mMenuImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null)
                {
                    mListener.onBackClick(v);
                }
			}
		});
    }
    
  //监听右侧按钮事件
    public void setOnRightBtnClickListener(IOnRightBtnClickListener listener)
    {
    	this.mRightListener = listener;
        // Replaces any earlier right-button listener; the listener is read from mRightListener
        // when the click happens.
        mRightButton.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
            	mRightListener.onRightBtnClick(arg0);
            }
        });
    }
    
    //设置抽奖控件是否显示
    public void showLotteryImageView(Boolean isShow){
    	if(isShow)
    		mLotteryImageView.setVisibility(View.VISIBLE);
    	else
    		mLotteryImageView.setVisibility(View.GONE);
    }
    
  //监听抽奖按钮事件
    public void setLotteryOnClickListener(IOnBackClickListener listener)
    {
    	this.mLotteryListener = listener;
    	// Replaces any earlier lottery listener; visibility is controlled separately by
    	// showLotteryImageView.
    	mLotteryImageView.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
            	mLotteryListener.onBackClick(arg0);
            }
        });
    }
    
    
    /**
     * Expects a color resource id and resolves it to a color; the constant default stays
     * unchanged.
     */
    public void setBackgroundColorDefaultId(int resId){
    	if (mContext != null)
    		mHeaderLayout.setBackgroundColor(mContext.getResources().getColor(resId));
    }

	public IMButton getCloseButton() {
		return closeButton;
	}

	public IMImageView getAdv_workspace_unread_icon() {
		return adv_workspace_unread_icon;
	}

	/**
	 * Only replaces the stored reference; the view inside the layout is neither removed nor
	 * replaced, and later getter calls return the new object.
	 */
	public void setAdv_workspace_unread_icon(
			IMImageView adv_workspace_unread_icon) {
		this.adv_workspace_unread_icon = adv_workspace_unread_icon;
	}

}
