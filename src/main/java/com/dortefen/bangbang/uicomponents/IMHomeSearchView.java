/*
 * Wraps the home search layout: it inflates home_search_view_item into itself, forwards text
 * edits, taps on the edit field and the cancel button to an ISearchListener, and shows a clear
 * icon while the field holds text. Each constructor calls initializeView before setListener,
 * because the listeners are attached to the views found there. The touch and edit-click paths call
 * the listener directly, so it must be set with setSearchResultListener before the user touches
 * the field.
 */
package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dortefen.bangbang.uicomponents.utils.InputTools;

public class IMHomeSearchView extends LinearLayout implements View.OnClickListener {

    private IMFrameLayout mAfterSearchFL;
    private IMLinearLayout searchViewLayout;
    private IMButton mCancelSearchTV;
    private IMEditText mSearchEdit;
    private IMImageView mClearIV;
    private ISearchListener mSearchListener;

    public IMHomeSearchView(Context context) {
        super(context);
        initializeView(context);
        setListener();
    }

    public IMHomeSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
        setListener();
    }

    public IMHomeSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
        setListener();
    }

    private void initializeView(Context context) {
        final View v = LayoutInflater.from(context).inflate(
                R.layout.home_search_view_item, this);
        searchViewLayout = (IMLinearLayout)v.findViewById(R.id.searchview_layout);
        mAfterSearchFL = (IMFrameLayout) v.findViewById(R.id.after_header);
        mSearchEdit = (IMEditText) v.findViewById(R.id.search_edit);
        mClearIV = (IMImageView) v.findViewById(R.id.clear_text);
        mCancelSearchTV = (IMButton) v.findViewById(R.id.search_cancel);
    }

    private void setListener() {
        mAfterSearchFL.setOnClickListener(this);
        mSearchEdit.addTextChangedListener(mTetWatcher);
        mClearIV.setOnClickListener(this);
        mCancelSearchTV.setOnClickListener(this);
        // Fires clickEdit when the field is tapped while it already has focus, complementing the
        // touch listener below.
        mSearchEdit.setOnClickListener(this);
        // A tap on the unfocused edit field only takes focus and does not reach onClick, so
        // clickEdit fires here on release in that case only. Returning false lets the edit field
        // still handle the touch itself.
        mSearchEdit.setOnTouchListener(new OnTouchListener() {
        	@Override
        	public boolean onTouch(View view, MotionEvent motionEvent) {
        		if(motionEvent.getAction() == MotionEvent.ACTION_UP && !view.isFocused()){
        			mSearchListener.clickEdit();
        		}
        		return false;
        	}
        	});
    }

    public void setSearchResultListener(ISearchListener listener) {
        mSearchListener = listener;
    }

    /**
     * Called for typed input and for every setText, including setSearch and the clear icon, so the
     * listener sees those changes too.
     */
    private TextWatcher mTetWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Example: typing "a" gives length 1 and shows the clear icon; deleting back to ""
            // hides it.
            if (s != null && s.length() > 0) {
                if (mClearIV != null) {
                    mClearIV.setVisibility(View.VISIBLE);
                }
            } else {
                if (mClearIV != null) {
                    mClearIV.setVisibility(View.GONE);
                }
            }

            if (mSearchListener != null) {
                mSearchListener.onTextChanged(s, start, before, count);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onClick(View v) {
    	// Each id is checked on its own, so a view that matches none of them is ignored.
    	if(v.getId() == R.id.search_edit){
    		mSearchListener.clickEdit();
    	}
    	if(v.getId() == R.id.before_header){
    		showSearchView();
    	}
        if (v.getId() == R.id.after_header) {
        }
        if (v.getId() == R.id.clear_text) {
            // Emptying the text runs the watcher, which hides the clear icon and reports the empty
            // text to the listener.
            if (mSearchEdit != null) {
                mSearchEdit.setText("");
            }
        }
        if (v.getId() == R.id.search_cancel) {
            if (mSearchListener != null) {
                mSearchListener.onCancel();
            }
        }
    }

    /**
     * Shows the expanded header and cancel button, then focuses the field and asks InputTools to
     * open the keyboard for it; focus comes first so the keyboard has a view to attach to.
     */
    public void showSearchView() {
        updateSearchView(true);
    }

    private void updateSearchView(boolean isShow) {
        if (isShow) {
            if (mAfterSearchFL != null) {
                mAfterSearchFL.setVisibility(View.VISIBLE);
            }
            if (mCancelSearchTV != null) {
                mCancelSearchTV.setVisibility(View.VISIBLE);
            }
            if (mSearchEdit != null) {
            	
                mSearchEdit.requestFocus();
                InputTools.showKeyboard(mSearchEdit);
            }
        } else {
            if (mAfterSearchFL != null) {
                mAfterSearchFL.setVisibility(View.GONE);
            }
            if (mCancelSearchTV != null) {
                mCancelSearchTV.setVisibility(View.GONE);
            }
            if (mSearchEdit != null) {
                mSearchEdit.clearFocus();
                InputTools.hideKeyboard(mSearchEdit);
                mSearchEdit.setText("");
            }
        }

    }
    
	public void editclearFocus(){
		mSearchEdit.clearFocus();
	}
	
	public void editGetFocus(){
		mSearchEdit.requestFocus();
	}
	
	public void setSearch(String str){
		mSearchEdit.setText(str);
	}

    public interface ISearchListener {
        public void clickEdit();
        public void onTextChanged(CharSequence s, int start, int before,
                int count);

        public void onCancel();
    }
    
    /**
     * The argument goes straight to setBackgroundColor, so it is read as a color value, not a
     * resource id, and is applied to both the layout and the cancel button.
     */
    public void setBackColor(int id){
    	searchViewLayout.setBackgroundColor(id);
    	mCancelSearchTV.setBackgroundColor(id);
    }
    
    /**
     * Returns the current field text, or an empty string when the field is empty.
     */
    public String getInputText() {
        return mSearchEdit.getText().toString();
    }

}
