/*
 * Hosts a four-tab car management screen where tab i's tag, icon, content container and title all
 * come from index i of parallel arrays. Each tab gets one fragment, stored under the tab's tag.
 * When the user switches tabs, or the activity resumes, the current tab's fragment is asked to
 * reload its data. Fragments drive a bottom push bar by sending intents to onFragmentCallback. The
 * bar's buttons act on the fragment tagged "showing": a check-all toggle, and a confirm button
 * that opens a sheet of day choices, whose pick ends in doBatchPush.
 */
package air.com.wuba.cardealertong.car.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.analytics.impl.CstAnalyticsImpl;
import air.com.wuba.cardealertong.car.android.view.clues.fragment.CstAllCarFragment;
import air.com.wuba.cardealertong.car.fragment.CarAccurateSpread;
import air.com.wuba.cardealertong.car.fragment.CarFirstPushFragment;
import air.com.wuba.cardealertong.car.fragment.CarPromotionFragment;
import air.com.wuba.cardealertong.car.fragment.CarRefreshFragment;
import air.com.wuba.cardealertong.car.fragment.CarShowingFragment;
import air.com.wuba.cardealertong.car.model.CarWorkbenchData;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;
import air.com.wuba.cardealertong.common.view.fragment.BaseFragment;
import air.com.wuba.cardealertong.common.view.fragment.IFragmentCallbackListener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.dortefen.bangbang.uicomponents.IMRelativeLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.other.ActionSheet;
import com.dortefen.bangbang.uicomponents.other.IActionSheetListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CarManagementActivity extends BaseActivity implements TabHost.OnTabChangeListener, IFragmentCallbackListener,
  View.OnClickListener
{
  private TabHost             mTabHost;

  private FragmentManager     mFragmentManager;

  /**
   * Tab icons, indexed by tab position in the same order as mTabTag.
   */
  private static final int[]  mTabIcon    = new int[] { R.drawable.car_management_icon, R.drawable.tab_refresh_icon,
      R.drawable.tab_accurate_spread_icon, R.drawable.tab_first_push_icon          };

  /**
   * Container view ids, one per tab, indexed like mTabTag. Each serves as the TabHost content for
   * tab i and as the slot that tab i's fragment is placed into.
   */
  private static final int[]  mTabContent = new int[] { R.id.car_management_tab1, R.id.car_management_tab2,
      R.id.car_management_tab3, R.id.car_management_tab4                           };
  /**
   * Filled from a string-array resource in init. It needs at least as many entries as mTabTag, or
   * getTabItemView reads past its end.
   */
  private String[]            mTabTitle;
  private LayoutInflater      mLayoutInflater;
  /**
   * Each string is both a TabHost tab id and a fragment tag. That lets onTabChanged pass its tabId
   * straight to findFragmentByTag. The list order sets tab positions.
   */
  private List<String>        mTabTag     = new ArrayList<String>(Arrays.asList("showing", "refresh", "promotion",
                                                "priorityPush"));

  /**
   * Labels for the day picker. A picked button's index is turned into a day count in
   * onOtherButtonClick.
   */
  private static final String[] mActionSheetDays = new String[] { "1天", "2天", "3天", "5天", "7天" };

  private IMRelativeLayout    mPushBar;
  private IMTextView          mCheckAll;
  private IMTextView          mConfirmPush;
  private IActionSheetListener mActionsSheetHandler = new IActionSheetListener()
    {
      @Override
      public void onOtherButtonClick(Fragment actionSheet, int index)
      {
        // An index outside 0 to 4 leaves day at 0, and that 0 is still passed to doBatchPush.
        // Example: index 3 is the fourth label and yields 5 days.
        int day = 0;
        switch (index)
        {
        case 0:
          day = 1;
          break;
        case 1:
          day = 2;
          break;
        case 2:
          day = 3;
          break;
        case 3:
          day = 5;
          break;
        case 4:
          day = 7;
          break;
        }
        Logger.d(getTag(), "天数：", day);
        doBatchPush(day);
      }

      @Override
      public void onDismiss(Fragment actionSheet, boolean isCancel)
      {
      }
    };

  /**
   * Overridden without calling super, so the activity writes nothing into outState.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // The window background is set before super.onCreate and before the layout is inflated.
    getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.car_management_activity);
    init();
  }

  private void init()
  {
    mLayoutInflater = LayoutInflater.from(this);
    mFragmentManager = this.getSupportFragmentManager();
    // The TabHost is taken from the layout, so setup() must run before any addTab call.
    mTabHost = (TabHost) findViewById(R.id.car_management_tab);
    // The listener is registered before tabs are added. If it fires while the first tab is added,
    // no fragment exists yet and none of the instanceof branches in onTabChanged match.
    mTabHost.setOnTabChangedListener(this);
    mTabHost.setup();

    mTabTitle = getResources().getStringArray(R.array.car_management_tab);
    for (int i = 0; i < mTabTag.size(); i++)
    {
      mTabHost.addTab(mTabHost.newTabSpec(mTabTag.get(i)).setIndicator(getTabItemView(i)).setContent(mTabContent[i]));
    }

    mPushBar = (IMRelativeLayout) findViewById(R.id.car_management_push_bar);
    mCheckAll = (IMTextView) findViewById(R.id.car_management_push_bar_check_all);
    mConfirmPush = (IMTextView) findViewById(R.id.car_management_push_bar_confirm_push);
    mCheckAll.setOnClickListener(this);
    mConfirmPush.setOnClickListener(this);
    // Fragments are attached after the tabs exist, because each one goes into a tab's content
    // container.
    initFragments();
  }

  @SuppressLint("InflateParams")
  private View getTabItemView(int index)
  {
    // Inflated without a parent, which is why the lint warning is suppressed; TabHost attaches the
    // indicator view itself.
    View layout = mLayoutInflater.inflate(R.layout.tab_item, null);

    ImageView icon = (ImageView) layout.findViewById(R.id.tab_item_icon);
    icon.setImageResource(mTabIcon[index]);
    IMTextView text = (IMTextView) layout.findViewById(R.id.tab_item_text);
    text.setText(mTabTitle[index]);
    return layout;
  }

  private void initFragments()
  {
    // Maps each tag to a fragment class and puts the fragment into the matching container under
    // that tag. A tag matching none of the branches would leave fragment null.
    for (int i = 0; i < mTabTag.size(); i++)
    {
      Fragment fragment = null;
      if (mTabTag.get(i).equals("refresh"))
      {
        fragment = new CarRefreshFragment();
      } else if (mTabTag.get(i).equals("promotion"))
      {
        fragment = new CarPromotionFragment();
      } else if (mTabTag.get(i).equals("priorityPush"))
      {
        fragment = new CarFirstPushFragment();
      }
      // This is a separate if rather than an else-if, which gives the same result because the tags
      // are distinct.
      if (mTabTag.get(i).equals("showing"))
      {
        fragment = new CstAllCarFragment();
      }
      int contentViewID = mTabContent[i];
      // commit() is asynchronous, so findFragmentByTag only finds these fragments after the
      // transactions have run.
      mFragmentManager.beginTransaction().replace(contentViewID, fragment, mTabTag.get(i)).commit();
    }
  }

  @Override
  public void onTabChanged(String tabId)
  {
    Logger.d(getTag(), "changeTag:", tabId);
    Fragment fragment = mFragmentManager.findFragmentByTag(tabId);
    Logger.d(getTag(), "changeTag fragment:", fragment);
    // instanceof is false for null, so a tag with no attached fragment triggers neither analytics
    // nor a reload.
    if (fragment instanceof CarShowingFragment)
    {
      addAnalytics("cy_xsz");
      ((CarShowingFragment) fragment).getData();
    } else if (fragment instanceof CarRefreshFragment)
    {
      addAnalytics("cy_xs");
      ((CarRefreshFragment) fragment).getData();
    } else if (fragment instanceof CarPromotionFragment)
    {
      addAnalytics("cy_zxtg");
      ((CarPromotionFragment) fragment).getData();
    } else if (fragment instanceof CarFirstPushFragment)
    {
      addAnalytics("cy_yxts");
      ((CarFirstPushFragment) fragment).getData();
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    Logger.d(getTag(), "onResume:", mTabHost.getCurrentTabTag());
    String currentTag = mTabHost.getCurrentTabTag();
    // The "showing" tab is skipped on resume. For the other tabs, the fragment found by the
    // current tag is cast to the class initFragments created for that tag.
    if (!currentTag.equals("showing"))
    {
      Fragment fragment = mFragmentManager.findFragmentByTag(currentTag);
      Logger.d(getTag(), "onResume fragment:", fragment);
      if (!currentTag.equals("showing"))
      {
        if (currentTag.equals("refresh"))
        {
          ((CarRefreshFragment) fragment).getData();
        } else if (currentTag.equals("promotion"))
        {
          ((CarPromotionFragment) fragment).getData();
        } else if (currentTag.equals("priorityPush"))
        {
          ((CarFirstPushFragment) fragment).getData();
        }
      }
    }
  }

  private void addAnalytics(String event)
  {
    // Records a named analytics event against this activity through the shared analytics
    // singleton.
    CstAnalyticsImpl.getInstance().onEvent(this, event);
  }

  @Override
  public void onClick(View v)
  {
    // Both push-bar buttons act on the fragment tagged "showing", which is looked up again on each
    // click.
    Fragment fragment = mFragmentManager.findFragmentByTag("showing");
    switch (v.getId())
    {
    // 全选或全选取消
    case R.id.car_management_push_bar_check_all:
      if (fragment != null)
      {
        // The button's current label decides the direction. The cancel label unchecks everything
        // and the check-all label checks everything. setPushBar and showPushBar keep the label in
        // step with the selection.
        if (mCheckAll.getText().equals(getString(R.string.car_management_check_all_cancel)))
        {
          ((CarShowingFragment) fragment).checkAll(false);
        } else if (mCheckAll.getText().equals(getString(R.string.car_management_check_all)))
        {
          ((CarShowingFragment) fragment).checkAll(true);
        }
      }
      break;

    // 确认推送
    case R.id.car_management_push_bar_confirm_push:
      // The remaining count comes from the shared workbench singleton. At zero or below, an alert
      // is shown and the day sheet is not opened.
      if (CarWorkbenchData.getInstance().getRemainingPushCount() <= 0)
      {
        Crouton.makeText(this, getString(R.string.car_push_day_not_enough), Style.ALERT).show();
        break;
      }
      // The sheet opens only if the fragment reports that a batch push is possible. The chosen day
      // count then flows through mActionsSheetHandler into doBatchPush.
      if (fragment != null && ((CarShowingFragment) fragment).canBatchPush())
      {
        ActionSheet
            .createBuilder(this, getSupportFragmentManager())
            .setCancelButtonTitle(getString(R.string.cancel))
            .setOtherButtonTitles(mActionSheetDays)
            .setCancelableOnTouchOutside(true)
            .setListener(mActionsSheetHandler)
            .show();
      }
      break;
    }
  }

  private void doBatchPush(int days)
  {
    // Looked up again here because this runs later, from the action sheet callback, not from the
    // click itself.
    BaseFragment fragment = (BaseFragment) mFragmentManager.findFragmentByTag("showing");
    if (fragment != null)
    {
      ((CarShowingFragment) fragment).doBatchPush(days);
    }
  }

  private void showPushBar(boolean b)
  {
    // Showing the bar resets it to the nothing-selected state: a check-all label and a gray
    // confirm button. Hiding it leaves the labels as they are.
    if (b)
    {
      mCheckAll.setText(getString(R.string.car_management_check_all));
      mConfirmPush.setTextColor(getResources().getColor(R.color.gray_text));
      mPushBar.setVisibility(View.VISIBLE);
    } else
    {
      mPushBar.setVisibility(View.GONE);
    }
  }

  @SuppressLint("ResourceAsColor")
  private void setPushBar(int canNum, int needNum)
  {
    // Example: canNum 4 and needNum 4 turn the confirm button yellow and show the cancel label.
    // canNum 4 and needNum 2 show check-all. needNum 0 gives gray text and check-all, whatever
    // canNum is.
    if (needNum > 0)
    {
      mConfirmPush.setTextColor(getResources().getColor(R.color.yellow_text));
      if (canNum == needNum)
      {
        mCheckAll.setText(getString(R.string.car_management_check_all_cancel));
      } else
      {
        mCheckAll.setText(getString(R.string.car_management_check_all));
      }
    } else
    {
      mConfirmPush.setTextColor(getResources().getColor(R.color.gray_text));
      mCheckAll.setText(getString(R.string.car_management_check_all));
    }
  }

  @Override
  public void onFragmentCallback(Intent intent)
  {
    super.onFragmentCallback(intent);

    // Fragments report through intent actions. Actions other than these three are ignored after
    // the base class has handled them.
    String action = intent.getAction();
    if (action.equals("SHOW_PUSH_BAR"))
    {
      showPushBar(true);
    } else if (action.equals("HIDE_PUSH_BAR"))
    {
      showPushBar(false);
    } else if (action.equals("SOMEONE_CHECKED_OR_NO"))
    {
      // A missing extra defaults to 0, so an intent without counts is treated as having nothing
      // selected.
      int canPushNum = intent.getIntExtra("canNum", 0);
      int needPushNum = intent.getIntExtra("needNum", 0);
      setPushBar(canPushNum, needPushNum);
    }
  }
}
