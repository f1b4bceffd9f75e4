/*
 * Rotates hot auction entries through two identical 80dp rows in a ViewSwitcher, with two entries
 * per row. setData loads the entries into a CircleLinkedList and calls showNext. showNext switches
 * children and then fills the hidden child with the next two entries for the following switch.
 * play starts a java.util.Timer whose task posts showNext to the UI thread every intervalMs, and
 * stop cancels it; when built with a Lifecycle, resume and pause events call these. The Context
 * must be an Activity, because the timer task casts it to post work.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.widget;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.homev5.model.bean.HomeAuctionBean;
import air.com.wuba.cardealertong.car.android.homev5.model.datastructres.CircleLinkedList;
import air.com.wuba.cardealertong.car.android.router.RouterReceiverJumpHelper;
import air.com.wuba.cardealertong.common.utils.RoundCornerTransform;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import car.wuba.saas.tools.DensityUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeAuctionItemSwitcher extends ViewSwitcher implements LifecycleObserver {

  private LinearLayout firstLayout, secondLayout;

  /**
   * Serves as both the first delay and the period of the timer, so with 3000 the first switch
   * comes 3 s after play and then one every 3 s.
   */
  private int intervalMs = 3000;
  /**
   * Each switch takes two entries from it; each non-empty setData replaces it.
   */
  CircleLinkedList<HomeAuctionBean.AuctionHot> hotItems = new CircleLinkedList<>();

  /**
   * Registers no lifecycle observer, so rotation runs only after play is called directly.
   */
  public HomeAuctionItemSwitcher(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public HomeAuctionItemSwitcher(Context context, Lifecycle lifecycle) {
    super(context);
    initViews();
    if (lifecycle != null) {
      lifecycle.addObserver(this);
    }
  }

  @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
  void resumePlay() {
    // The playing check keeps a resume from scheduling a second run while one is active.
    if (!playing) {
      play();
    }
  }

  @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
  void stopPlay() {
    if (playing) {
      stop();
    }
  }

  public void setData(HomeAuctionBean auctionBean) {
    // A null or empty list returns early and keeps the current entries rotating.
    if (auctionBean.getAuctionHotList() == null
        || auctionBean.getAuctionHotList().size() == 0) {
      return;
    }

    // A fresh list takes the place of the old one rather than clearing it.
    if (!hotItems.isEmpty()) {
      hotItems = new CircleLinkedList<>();
    }
    List<HomeAuctionBean.AuctionHot> auctionHotList = auctionBean.getAuctionHotList();
    for (HomeAuctionBean.AuctionHot auctionHot : auctionHotList) {
      hotItems.add(auctionHot);
    }

    // The switch happens before binding, so the new entries first appear on the next switch.
    showNext();
  }

  private void initViews() {

    // Both children inflate the same layout with no parent, so layout params are set by hand; 80
    // dp is converted to pixels for the screen density.
    firstLayout = (LinearLayout) LayoutInflater.from(getContext())
        .inflate(R.layout.layout_home_auction_cars, null);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 80));
    firstLayout.setLayoutParams(layoutParams);
    addView(firstLayout);

    secondLayout = (LinearLayout) LayoutInflater.from(getContext())
        .inflate(R.layout.layout_home_auction_cars, null);
    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 80));
    secondLayout.setLayoutParams(layoutParams2);
    addView(secondLayout);

    setInAnimation(getContext(), R.anim.slide_bottom_in);
    setOutAnimation(getContext(), R.anim.slide_top_out);
  }

  /**
   * 定时轮播
   */
  private Timer mTimer;
  /**
   * Set true by play and false by stop; only the lifecycle callbacks read it.
   */
  private boolean playing;

  public void play() {
    // An existing timer is cancelled before scheduling, so only one timer ever drives showNext.
    if (mTimer != null || hotItems.isEmpty()) {
      stop();
    }
    // A cancelled Timer cannot schedule again, which is why stop drops it and a new one is created
    // here.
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
            HomeAuctionItemSwitcher.this.showNext();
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
    // Switching first makes getNextView return the child just hidden, which bindNextHotItems then
    // fills.
    super.showNext();
    bindNextHotItems();
  }

  private void bindNextHotItems() {
    LinearLayout nextView = (LinearLayout) getNextView();

    // The first entry fills the left card and the second fills the right card; a null entry leaves
    // that card showing its earlier content.
    HomeAuctionBean.AuctionHot auctionHot = hotItems.getNext();
    RelativeLayout linearLayout = (RelativeLayout) nextView.findViewById(R.id.left);
    ImageView leftLayoutIcon = (ImageView) nextView.findViewById(R.id.iv_left);
    TextView leftLayoutTitle = (TextView) nextView.findViewById(R.id.tv_left_title);
    TextView leftLayoutContent = (TextView) nextView.findViewById(R.id.tv_left_content);
    if (auctionHot != null) {
      Glide.with(getContext())
          .load(auctionHot.getLogo())
          .placeholder(R.drawable.cst_homepage_default_auction_icon)
          .error(R.drawable.cst_homepage_default_auction_icon)
          .transform(new RoundCornerTransform(getContext(), 2))
          .into(leftLayoutIcon);
      leftLayoutTitle.setText(auctionHot.getHotName());
      // A start price of 12 shows as 12万.
      leftLayoutContent.setText(auctionHot.getStartPrice() + "万");
      // The URL is kept as the tag and read at click time, so a click opens the entry most
      // recently bound to that card.
      linearLayout.setTag(auctionHot.getClickUrl());
      linearLayout.setOnClickListener(view -> RouterReceiverJumpHelper.jumpWithJMPManager((String) view.getTag()));
    }


    HomeAuctionBean.AuctionHot auctionHot2 = hotItems.getNext();
    RelativeLayout auctionHot2LinearLayout = (RelativeLayout) nextView.findViewById(R.id.right);
    ImageView auctionHot2LeftLayoutIcon = (ImageView) nextView.findViewById(R.id.iv_right);
    TextView auctionHot2LeftLayoutTitle = (TextView) nextView.findViewById(R.id.tv_right_title);
    TextView auctionHot2LeftLayoutContent = (TextView) nextView.findViewById(R.id.tv_right_content);
    if (auctionHot2 != null) {
      Glide.with(getContext())
          .load(auctionHot2.getLogo())
          .placeholder(R.drawable.cst_homepage_default_auction_icon)
          .error(R.drawable.cst_homepage_default_auction_icon)
          .transform(new RoundCornerTransform(getContext(), 2))
          .into(auctionHot2LeftLayoutIcon);
      auctionHot2LeftLayoutTitle.setText(auctionHot2.getHotName());
      auctionHot2LeftLayoutContent.setText(auctionHot2.getStartPrice() + "万");
      auctionHot2LinearLayout.setTag(auctionHot2.getClickUrl());
      auctionHot2LinearLayout.setOnClickListener(view -> RouterReceiverJumpHelper.jumpWithJMPManager((String) view.getTag()));
    }
  }
}
