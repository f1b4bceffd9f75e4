/*
 * Adapts the UI library's HeaderView to the hybrid IHeaderView interface. It exposes its inherited
 * title, left and right TextViews and returns itself as the header view. The three constructors
 * only pass through to HeaderView.
 */
package car.wuba.saas.hybrid.business.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import car.wuba.saas.hybrid.view.IHeaderView;
import car.wuba.saas.ui.headerview.HeaderView;

public class HBHeaderView extends HeaderView implements IHeaderView {

    public HBHeaderView(Context context) {
        super(context);
    }

    public HBHeaderView(Context context,AttributeSet attrs){
        super(context,attrs);
    }

    public HBHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTitleText(String title) {
        super.setTitleText(title);
    }

    @Override
    public String getTitle() {
        // Empty or null title text is reported as null, so callers never get an empty string.
        if(TextUtils.isEmpty(mTitleText.getText())){
            return null;
        }else{
            return mTitleText.getText().toString();
        }

    }

    @Override
    public TextView getTitleView() {
        return mTitleText;
    }

    @Override
    public TextView getLeftView() {
        return mLeftText;
    }

    @Override
    public TextView getRightView() {
        return mRightText;
    }

    @Override
    public void setAllTextColor(int color) {
        // Applies one color to the title, right and left text alike.
        mTitleText.setTextColor(color);
        mRightText.setTextColor(color);
        mLeftText.setTextColor(color);
    }

    @Override
    public View getHeaderView() {
        // The header is itself the view that gets added to a layout.
        return this;
    }
}
