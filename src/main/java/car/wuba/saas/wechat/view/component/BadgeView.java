/*
 * Draws a badge: a TextView in bold white text on a rounded, colored background. It is either
 * shown on its own at once, or placed over a target view. In that case it inserts a FrameLayout
 * into the target's slot, or into a TabWidget tab, and starts hidden. Each show builds FrameLayout
 * params from a position code of 1 to 5 and the margins, and creates the default background if no
 * background is set. The fade animations are static, so every construction replaces them for all
 * instances.
 */
package car.wuba.saas.wechat.view.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class BadgeView extends TextView {

    /**
     * Static and rebuilt by each initBadge call; only showWithAnimation would use it, and show
     * passes no animation.
     */
    private static Animation showAnimation;

    private static Animation hideAnimation;

    private static final int DEFAULT_BADGE_COLOR = Color.parseColor("#CCFF0000");

    private Context context;

    /**
     * Position codes: 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 center; any other
     * value leaves gravity unset with zero margins.
     */
    private int badgePosition;
    /**
     * Used only when the target is a TabWidget, to pick which tab's view gets the badge.
     */
    private int targetIndex;
    private int horizontalBadgeMargin;
    private int verticalBadgeMargin;
    private int badgeBackgroundColor;

    /**
     * Set to true by showWithAnimation and returned by the isShown override instead of the view's
     * real visibility.
     */
    private boolean shown;

    private View target;

    private ShapeDrawable backgroundDrawable;

    public BadgeView(Context context, AttributeSet attrs) {
        // The inflation constructors pass a null target, so a badge declared in a layout is shown
        // as soon as it is built.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, null, 0);
    }


    public BadgeView(Context context, AttributeSet attrs, int defStyle, View target, int tabIndex) {
        super(context, attrs, defStyle);
        initBadge(context, target, tabIndex);
    }

    private void initBadge(Context context, View target, int tabIndex) {
        this.context = context;
        this.target = target;
        this.targetIndex = tabIndex;

        // top right
        badgePosition = 2;
        // dpToPx truncates; for example, 5 dp at density 2.0 gives 10 px, and at 1.5 gives 7 px
        // (7.5 cut down).
        horizontalBadgeMargin = dpToPx(5);
        verticalBadgeMargin = horizontalBadgeMargin;
        badgeBackgroundColor = DEFAULT_BADGE_COLOR;

        setTypeface(Typeface.DEFAULT_BOLD);
        int paddingPixels = dpToPx(5);
        setPadding(paddingPixels, 0, paddingPixels, 0);
        setTextColor(Color.WHITE);

        showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setInterpolator(new DecelerateInterpolator());
        ((AlphaAnimation) showAnimation).setDuration(200);

        hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setInterpolator(new AccelerateInterpolator());
        ((AlphaAnimation) hideAnimation).setDuration(200);

        shown = false;

        // A wrapped badge stays GONE until show is called; a standalone badge is made visible
        // here.
        if (this.target != null) {
            wrapTarget(this.target);
        } else {
            show();
        }
    }

    private void wrapTarget(View wrapTarget) {

        // Bind badge to target position
        ViewGroup.LayoutParams targetParams = wrapTarget.getLayoutParams();
        ViewParent targetParentRaw = wrapTarget.getParent();

        // Create a new parent for child
        FrameLayout badgeContainer = new FrameLayout(context);

        // For a TabWidget, the container is added inside the tab's child view at targetIndex and
        // fills it; that child must be a ViewGroup or the cast fails.
        if (wrapTarget instanceof TabWidget) {
            // Add the tabhost to new parent
            wrapTarget = ((TabWidget) wrapTarget).getChildTabViewAt(targetIndex);
            this.target = wrapTarget;
            ((ViewGroup) wrapTarget).addView(badgeContainer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Hide badge by default
            this.setVisibility(GONE);
            badgeContainer.addView(this);

        } else {

            // Wrap target view
            ViewGroup targetParent = (ViewGroup) targetParentRaw;
            // The target must already have a ViewGroup parent. Its index and layout params are
            // reused so the container takes the target's exact place.
            int targetIndex = targetParent.indexOfChild(wrapTarget);
            targetParent.removeView(wrapTarget);
            targetParent.addView(badgeContainer, targetIndex, targetParams);

            // The target is added before the badge, so the badge is drawn above it.
            badgeContainer.addView(wrapTarget);

            // Hide badge by default
            this.setVisibility(GONE);
            badgeContainer.addView(this);

            targetParent.invalidate();
        }
    }

    public void show() {
        showWithAnimation(false, null);
    }

    private void showWithAnimation(boolean animate, Animation animation) {
        // A background set by the caller is kept; the default rounded shape is built once and
        // reused.
        if (getBackground() == null) {
            if (backgroundDrawable == null) {
                backgroundDrawable = getDefaultBackground();
            }
            setBackgroundDrawable(backgroundDrawable);
        }
        // Layout params are rebuilt on every show, so position and margin changes take effect only
        // at the next show.
        updateLayoutParams();
        if (animate) {
            this.startAnimation(animation);
        }
        setVisibility(View.VISIBLE);
        shown = true;
    }

    private ShapeDrawable getDefaultBackground() {
        // RoundRectShape takes eight radii, an x and y pair for each corner, so all four corners
        // get the same 8 dp radius.
        int radius = dpToPx(8);
        float[] r = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape roundRect = new RoundRectShape(r, null, null);

        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRect);
        shapeDrawable.getPaint().setColor(badgeBackgroundColor);
        return shapeDrawable;
    }

    private void updateLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        switch (badgePosition){
            // bottom left
            case 3:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                lp.setMargins(horizontalBadgeMargin, 0, 0, verticalBadgeMargin);
                break;

            // bottom right
            case 4:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                lp.setMargins(0, 0, horizontalBadgeMargin, verticalBadgeMargin);
                break;

            // top left
            case 1:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.setMargins(horizontalBadgeMargin, verticalBadgeMargin, 0, 0);
                break;

            // top right
            case 2:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.setMargins(0, verticalBadgeMargin, horizontalBadgeMargin, 0);
                break;

            // center
            case 5:
                lp.gravity = Gravity.CENTER;
                lp.setMargins(0, 0, 0, 0);
                break;
            default:
        }
        setLayoutParams(lp);
    }

    public View getTarget() {
        return target;
    }

    @Override
    public boolean isShown() {
        return shown;
    }

    public int getBadgePosition() {
        return badgePosition;
    }

    public void setBadgePosition(int layoutPosition) {
        // Only stores the code; updateLayoutParams applies it at the next show.
        this.badgePosition = layoutPosition;
    }

    public int getHorizontalBadgeMargin() {
        return horizontalBadgeMargin;
    }

    public int getVerticalBadgeMargin() {
        return verticalBadgeMargin;
    }

    /**
     * One value sets both margins; like the position, it is applied at the next show.
     */
    public void setBadgeMargin(int badgeMargin) {
        this.horizontalBadgeMargin = badgeMargin;
        this.verticalBadgeMargin = badgeMargin;
    }

    public int getBadgeBackgroundColor() {
        return badgeBackgroundColor;
    }

    public void setBadgeBackgroundColor(int badgeBackgroundColor) {
        this.badgeBackgroundColor = badgeBackgroundColor;
        // The drawable is rebuilt here and replaces the default background if that is in use; a
        // background set by the caller is kept.
        ShapeDrawable previousDrawable = backgroundDrawable;
        backgroundDrawable = getDefaultBackground();
        // Before the first show, previousDrawable is null, so the rebuilt drawable waits until
        // showWithAnimation installs it.
        if (previousDrawable != null && getBackground() == previousDrawable) {
            setBackgroundDrawable(backgroundDrawable);
        }
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
