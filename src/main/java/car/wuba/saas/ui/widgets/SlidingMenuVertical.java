/*
 * A vertical layout that treats its first child as a top panel and its second as a bottom panel,
 * and hides or shows the top panel by scrolling the whole content. While the top panel is shown,
 * an upward vertical drag is intercepted and starts a collapse to a scroll offset equal to the top
 * panel's measured height. open(true) animates back to offset 0. The Scroller animation is started
 * in open() and stepped frame by frame in computeScroll(). onMeasure gives the bottom panel the
 * parent's whole height so it fills the view once the top panel is scrolled away.
 */
package car.wuba.saas.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 垂直方向滑动菜单：上滑时收起顶部视图，露出底部视图。
 */

public class SlidingMenuVertical extends LinearLayout{

    /**垂直方向上滑动组件分为顶部视图，底部视图，分别对应条件筛选层，list层，筛选层全部隐藏时，可见底部视图。*/
    private View view_top,view_bottom;
    /**滑动是否打开*/
    private boolean opened=true;
    /**屏幕触摸位置*/
    private float downX, downY;	// 按下点的坐标
    /**最大动画时长*/
    private int duration_max=300;
    /**首次获取时底部视图在屏幕上的y值*/
    private int y_opened=-1;

    /**传递动画控制变量*/
    private Scroller mScroller;

    /**
     * Delegates with null attributes, so no XML attributes are read.
     */
    public SlidingMenuVertical(Context context){
        this(context,null);
    }
    public SlidingMenuVertical(Context context, AttributeSet attrs) {
        super(context, attrs);

        // open() starts animations on this Scroller, and computeScroll() reads positions from it.
        mScroller = new Scroller(context);
        //设置滑动竖向
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Children are taken in XML order, so the layout needs at least two children once inflated.
     * Views added later in code are not picked up here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        //设置组件顶部视图
        view_top=getChildAt(0);
        //设置组件底部视图
        view_bottom=getChildAt(1);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call sets this layout's own measured size. The two calls below then measure
        // the children again, replacing LinearLayout's sizes for them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //保持顶部视图高度不变
        view_top.measure(widthMeasureSpec,
                getChildHeightMeasureSpec(view_top,
                        heightMeasureSpec));

        // The bottom panel gets the parent's full height spec. With an exact height of 800 and a
        // top panel of 200, it is measured 800 tall and fills the view once scrolled by 200.
        view_bottom.measure(widthMeasureSpec,
                heightMeasureSpec);

    }
    /**
     * 复制线性布局HeightMeasureSpec方法（保持顶部视图高度不变）
     * @param child
     * @param parentHeightMeasureSpec
     * @return
     */
    public int getChildHeightMeasureSpec(View child,
                                         int parentHeightMeasureSpec) {

        // A height of 0 or any value not handled below returns 0, which is an UNSPECIFIED spec
        // with size 0.
        int childHeightMeasureSpec = 0;
        int specMode = MeasureSpec.getMode(parentHeightMeasureSpec);
        int specSize = MeasureSpec.getSize(parentHeightMeasureSpec);

        // 获取线性布局对设置子组件的设置
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();

        switch (specMode) {
            case MeasureSpec.EXACTLY:// 线性布局是精确值
            case MeasureSpec.AT_MOST:// 线性布局是最大值
                // A fixed pixel height stays exact whatever the parent allows: a height of 200
                // gives EXACTLY 200.
                if (layoutParams.height > 0) {// 子组件的高度计算
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                            layoutParams.height, MeasureSpec.EXACTLY);

                } else if (layoutParams.height == LayoutParams.WRAP_CONTENT) {
                    // wrap_content may grow up to the parent's size but no further.
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                            specSize, MeasureSpec.AT_MOST);
                } else if (layoutParams.height == LayoutParams.MATCH_PARENT) {
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                            specSize, MeasureSpec.EXACTLY);
                }

                break;

            // With no limit from the parent, wrap_content and match_parent both leave the child
            // free to choose its own height.
            case MeasureSpec.UNSPECIFIED:// 默认值
                if (layoutParams.height > 0) {
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                            layoutParams.height, MeasureSpec.EXACTLY);
                } else if (layoutParams.height == LayoutParams.WRAP_CONTENT) {
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0,
                            MeasureSpec.UNSPECIFIED);
                } else if (layoutParams.height == LayoutParams.MATCH_PARENT) {
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0,
                            MeasureSpec.UNSPECIFIED);
                }

                break;
        }
        return childHeightMeasureSpec;
    }


    /**
     * 打开状态下检测到竖直方向的上滑时拦截事件，并收起顶部视图。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        //如果没有获取到底部视图的坐标，可以对其做重新获取操作
        setY_opened();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is kept in this view's coordinates and later compared against
                // each move.
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                // A move counts as vertical only when its vertical distance beats its horizontal
                // one. Down at (100,300) and a move to (110,250) gives 50 against 10, which is
                // vertical and upward.
                float moveX = event.getX();
                float moveY = event.getY();
                //判定是否是滑动
                if (Math.abs(moveY - downY) > Math.abs(moveX - downX)) {

                    // Once collapsed, no vertical move is intercepted, so children get every
                    // gesture. Only a call to open(true) brings the top panel back.
                    if(!opened){//判定是否到达滑动边界
                        return false;
                    }
                    //判定是否是上滑动
                    if(opened&&moveY - downY>0){
                        // Downward drags while the top panel is shown are left to the children.
                        return false;
                    }

                    // Returning true takes the rest of the gesture from the child, which receives
                    // ACTION_CANCEL. The collapse runs as an animation, not by following the
                    // finger.
                    open(false);
                    return true;

                }
                break;
        }

        // Down events, mostly horizontal moves and all other actions use LinearLayout's default
        // decision.
        return super.onInterceptTouchEvent(event);

    }

    public boolean isOpened() {

        return opened;
    }


    /**
     * 打开动画
     * @param open_close
     */
    public void open(boolean open_close){
        // The bottom panel's screen position is captured before this scroll moves it.
        setY_opened();
        // The flag takes the target state at once, before the animation ends.
        this.opened=open_close;
        if(open_close){
            //获取底部视图组件所需移动的距离
            int startX = getScrollX();
            int startY = getScrollY();

            // 清空滚动的X轴
            int dx =0 - startX;
            // The target offset is 0, which shows the top panel fully.
            int dy =0 - startY;

            // Each pixel costs 10 ms, capped at duration_max. Returning from 200 gives 2000,
            // capped to 300; from 20 it gives 200 ms.
            int mDuration = 10 * Math.abs(dy);
            mDuration=(mDuration > duration_max) ? duration_max : mDuration;

            mScroller.startScroll(startX, startY, dx, dy, mDuration);
        }else{
            //获取底部视图组件所需移动的距离
            int startX = getScrollX();
            int startY = getScrollY();

            // The collapse target is the top panel's measured height. Before the first measure
            // this is 0.
            int height1=getHeight_top();

            // 清空滚动的X轴
            int dx =0 - startX;
            // For a top panel of 200 at a current offset of 50, dy is 150.
            int dy =height1- startY;

            int mDuration = 10 * Math.abs(dy);
            mDuration=(mDuration > duration_max) ? duration_max : mDuration;

            mScroller.startScroll(startX, startY, dx, dy, mDuration);
        }

        // Invalidating leads to a redraw, which calls computeScroll() and drives the animation.
        invalidate();

    }

    @Override
    public void computeScroll() {

        // While the Scroller is still running, each frame moves to its current y and asks for
        // another frame. x is always reset to 0.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }

    }

    public int getDuration_max() {
        return duration_max;
    }

    /**
     * The value is in milliseconds and applies from the next open() call.
     */
    public void setDuration_max(int duration_max) {
        this.duration_max = duration_max;
    }

    public View getView_top() {
        return view_top;
    }

    public View getView_bottom() {
        return view_bottom;
    }

    public int getHeight_top(){
        return view_top.getMeasuredHeight();
    }

    /**
     * 尚未记录时，获取底部视图在屏幕上的位置
     */
    private void setY_opened(){
        // -1 marks "not yet recorded". The first value read is kept from then on, even if the
        // panel later moves on screen.
        if(y_opened<0){
            y_opened=getViewScreenLocation(view_bottom)[1];
        }
    }
    public int getY_opened(){
        // Callers get 0 instead of the -1 sentinel until a position has been recorded.
        if(y_opened<0){
            return 0;
        }
        return y_opened;
    }

    /**
     * 获取组件的位置值
     * @param view
     * @return
     */
    public int[] getViewScreenLocation(View view) {
        // The array receives screen x at index 0 and y at index 1, in pixels.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }
}
