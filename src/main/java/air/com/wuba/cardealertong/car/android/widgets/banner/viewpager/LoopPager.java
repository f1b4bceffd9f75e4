/*
 * A ViewPager that advances itself. It posts itself as a Runnable on a Handler, and each run moves
 * one page forward without animation and posts again after loopTime unless isStop is set. A touch
 * pauses the loop and releasing restarts it. startScroll and stopScroll both clear the Handler
 * queue first, so at most one step is pending at a time.
 */
package air.com.wuba.cardealertong.car.android.widgets.banner.viewpager;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;

public class LoopPager extends ViewPager implements Runnable {
    private static final long DEFAULT_LOOP_TIME = 5000;
    private boolean isStop = false;
    private long loopTime = DEFAULT_LOOP_TIME;
    WeakReference<Handler> handlerWeakReference;
    private Handler handler;

    public LoopPager(Context context) {
        super(context);
        handler=new Handler();
        handlerWeakReference=new WeakReference<Handler>(handler);
    }

    public LoopPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler=new Handler();
        handlerWeakReference=new WeakReference<Handler>(handler);
    }

    private boolean isAutoLoop = true;

    /**
     * Only the adapter's presence is checked here; the rule of more than one page is checked in
     * startScroll. The next index is not wrapped here.
     */
    @Override
    public void run() {
        if (getAdapter() != null) {
            setCurrentItem(getCurrentItem() + 1, false);
            if (!isStop) {
                Handler handler=handlerWeakReference.get();
                if(handler!=null){
                    handler.postDelayed(this, loopTime);
                }

            }
        }

    }

    /**
     * ACTION_DOWN pauses the loop so it cannot move the page under a finger; UP or CANCEL restarts
     * it after a full loopTime delay. The event is always passed on unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            startScroll();
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            stopScroll();
        }

        return super.dispatchTouchEvent(ev);
    }

    public void setLoopTime(long loopTime) {
        this.loopTime = loopTime;
    }

    public void startScroll() {
        isStop = false;
        Handler handler=handlerWeakReference.get();
        if(handler==null){
            return;
        }
        handler.removeCallbacksAndMessages(null);
        // With auto-loop off or fewer than two pages the queue has still been cleared, so this
        // call also cancels any pending step.
        if (isAutoLoop) {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                handler.postDelayed(this, loopTime);
            }

        }
    }
    public void stopScroll(){
        isStop=true;
        Handler handler=handlerWeakReference.get();
        if(handler==null){
            return;
        }
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * Read only by startScroll, so turning it off does not stop a step already posted; stopScroll
     * does that.
     */
    public void setAutoLoop(boolean isAutoLoop) {
        this.isAutoLoop = isAutoLoop;
    }
}
