/*
 * Fades in a header bar as the app bar scrolls away. The child depends on the view whose id comes
 * from the svb_dependOn layout attribute, and each move of that view updates the child's
 * background and title views. The background goes from transparent to opaque white, and the title
 * alpha from 0 to 1, in proportion to the scrolled distance over the app bar's total scroll range.
 */
package car.wuba.saas.stock.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import car.wuba.saas.stock.R;

import com.google.android.material.appbar.AppBarLayout;

public class FollowBehavior extends CoordinatorLayout.Behavior {

    View tvTitle;
    View tvSign;
    View viewLine;
    /**
     * Keeps its starting value of 0 when the layout does not set the attribute.
     */
    private int mDependViewId;

    public FollowBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mDependViewId = 0;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleViewBehavior);
        this.mDependViewId = a.getResourceId(R.styleable.SimpleViewBehavior_svb_dependOn, this.mDependViewId);
        a.recycle();
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency.getId() == this.mDependViewId;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        updateView(child, dependency);
        // Returns true after each update, reporting the child as changed.
        return true;
    }


    private void updateView(View child, View dependency) {
        // The title views are looked up again on every change, so they always come from the
        // current child.
        tvTitle = child.findViewById(R.id.tv_title);
        tvSign = child.findViewById(R.id.tv_sign_title);
        viewLine = child.findViewById(R.id.view_line);
        float appbarY = dependency.getY();
        if (dependency instanceof AppBarLayout) {
            int headerHeight = ((AppBarLayout) dependency).getTotalScrollRange();

            // The app bar's y is zero or negative as it scrolls up, so its absolute value is the
            // scrolled distance.
            float distance = Math.abs(appbarY);
            // Distance is never negative, so this branch means the app bar is fully expanded. With
            // a scroll range of 0, any positive distance falls to the last branch, so the
            // divisions never run with a zero divisor.
            if (distance <= 0) {
                child.setBackgroundColor(Color.argb(0, 0, 0, 0));
                setTitleAlpha(0);
            } else if (distance > 0 && distance <= headerHeight) {
                // Example: with a scroll range of 200 and y of -50, alpha is 255*50/200 = 63 after
                // truncation and the title alpha is 50*100/200/100 = 0.25. Beyond 200, the last
                // branch makes both fully opaque.
                int alpha = (int) (255.0f * distance / headerHeight);//该值从0-255渐变，显示title
                child.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                setTitleAlpha(Math.abs(distance) * 100 / headerHeight / 100);
                //实现滑动到最顶端时候实现 实心效果
            } else {
                child.setBackgroundColor(Color.argb(255, 255, 255, 255));
                setTitleAlpha(1);
            }

        }
    }

    /**
     * Does nothing until the first dependency change has looked up the title views.
     */
    public void setTitleAlpha(float alpha) {
        if (tvTitle != null) {
            tvTitle.setAlpha(alpha);
            tvSign.setAlpha(alpha);
            viewLine.setAlpha(alpha);
        }
    }

}
