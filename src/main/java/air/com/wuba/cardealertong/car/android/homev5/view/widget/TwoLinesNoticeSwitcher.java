/*
 * Cycles notice titles two at a time through a ViewSwitcher of two identical text-line layouts.
 * setData loads the notices into a CircleLinkedList and calls showNext, which switches children
 * and fills the hidden child with the next two notices. While playing, a java.util.Timer posts
 * showNext to the UI thread every intervalMs. With a Lifecycle, playback starts on resume and
 * stops on stop, and a click on either line opens the jump URL stored in its tag.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.widget;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.homev5.model.bean.HomeNoticeBean;
import air.com.wuba.cardealertong.car.android.homev5.model.datastructres.CircleLinkedList;
import air.com.wuba.cardealertong.car.android.router.RouterReceiverJumpHelper;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TwoLinesNoticeSwitcher extends ViewSwitcher implements LifecycleObserver {

    private LinearLayout firstLine, secondLine;

    /**
     * Used as both the first delay and the period of the timer, in milliseconds.
     */
    private int intervalMs = 3000;
    CircleLinkedList<HomeNoticeBean> noticeItems = new CircleLinkedList<>();

    public TwoLinesNoticeSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TwoLinesNoticeSwitcher(Context context, Lifecycle lifecycle) {
        super(context);
        initViews();
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    void resumePlay() {
        if (!playing) {
            play();
        }
    }

    /**
     * Reacts to ON_STOP rather than pause, so rotation continues while the host is paused but
     * still visible.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    void stopPlay() {
        if (playing) {
            stop();
        }
    }

    /**
     * There is no null or empty check: a null list throws at the loop, and an empty one still
     * replaces earlier notices before showNext runs.
     */
    public void setData(List<HomeNoticeBean> noticeBeans) {
        if (!noticeItems.isEmpty()) {
            noticeItems = new CircleLinkedList<>();
        }
        for (HomeNoticeBean noticeBean : noticeBeans) {
            noticeItems.add(noticeBean);
        }
        showNext();
    }

    private void initViews() {
        firstLine = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.layout_notice_two_texts, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        firstLine.setLayoutParams(layoutParams);
        addView(firstLine);

        secondLine = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.layout_notice_two_texts, null);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        secondLine.setLayoutParams(layoutParams2);
        addView(secondLine);

        setInAnimation(getContext(), R.anim.slide_bottom_in);
        setOutAnimation(getContext(), R.anim.slide_top_out);
    }

    /**
     * 定时轮播
     */
    private Timer mTimer;
    private boolean playing;

    public void play() {
        // Only an existing timer is stopped here, so play goes ahead even when no notices are
        // loaded.
        if (mTimer != null) {
            stop();
        }
        if (mTimer == null) {
            mTimer = new Timer();
        }

        playing = true;
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TwoLinesNoticeSwitcher.this.showNext();
                    }
                });
            }
        }, intervalMs, intervalMs);
    }

    public void play(int intervalMs) {
        this.intervalMs = intervalMs;
        play();
    }

    public void stop() {
        if (mTimer != null) {
            playing = false;
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    @Override
    public void showNext() {
        // Switching first makes getNextView return the child just hidden, which is then filled for
        // the following switch.
        super.showNext();
        bindNextNotices();
    }

    @Override
    public void showPrevious() {
        // Switches back without rebinding, so the shown child keeps the notices it was last given.
        super.showPrevious();

    }

    private void bindNextNotices() {

        LinearLayout nextView = (LinearLayout) getNextView();

        TextView notice1 = (TextView) nextView.findViewById(R.id.tv1);
        // The first notice fills tv1 and the second fills tv2; a null result leaves that line
        // unchanged.
        HomeNoticeBean noticeBean = noticeItems.getNext();
        if (noticeBean != null) {
            notice1.setText(noticeBean.getTitle());
            // The URL goes into the tag so the static handlers below can open it without holding
            // the bean.
            notice1.setTag(noticeBean.getJumpUrl());
            notice1.setOnClickListener(view -> openFirstLineUrl(view));
        }

        HomeNoticeBean noticeBean2 = noticeItems.getNext();
        if (noticeBean2 != null) {
            TextView notice2 = (TextView) nextView.findViewById(R.id.tv2);
            notice2.setText(noticeBean2.getTitle());
            notice2.setTag(noticeBean2.getJumpUrl());
            notice2.setOnClickListener(view -> openSecondLineUrl(view));
        }
    }

    /**
     * The tag is read at click time, so the most recently bound URL is opened.
     */
    private static void openFirstLineUrl(View view) {
        RouterReceiverJumpHelper.jumpWithJMPManager((String) view.getTag());
    }

    private static void openSecondLineUrl(View view) {
        RouterReceiverJumpHelper.jumpWithJMPManager((String) view.getTag());
    }


}
