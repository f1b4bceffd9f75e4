/*
 * Builds the two tabs of a clue settings screen, a push-condition fragment and a phone fragment,
 * in buy or sell variants chosen by fromKey. initFragments must run before the adapter,
 * onActivityResult or onSavedInstance are used, because each of them reads the fragments list by
 * position. On a fresh start, new instances are created. After recreation, the same fragments are
 * looked up in the FragmentManager under the "condition" and "phone" keys that onSavedInstance
 * writes.
 */
package car.wuba.saas.clue.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.adapter.CSTAllCarFragmentAdapter;
import car.wuba.saas.clue.fragment.CSTSettingPhoneFragment;
import car.wuba.saas.clue.fragment.CSTSettingPushConditionFragment;

import java.util.ArrayList;
import java.util.List;

public class CSTClueSettingPresenter extends BasePresenter<Void> {
    /**
     * Only FROM_BUY is tested, so any other fromKey, not just FROM_SELL, gets the sell fragments.
     */
    public static final int FROM_BUY = 1;
    public static final int FROM_SELL = 2;

    private int fromKey;

    /**
     * Index 0 holds the condition fragment and index 1 the phone fragment, matching the order of
     * mTabTitles.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private int[] mTabTitles = new int[]{
            R.string.clue_setting_text_01,
            R.string.clue_setting_text_02
    };

    public CSTClueSettingPresenter(int fromKey) {
        this.fromKey = fromKey;
    }

    /**
     * Forwards a result to the tab at index, which must be 0 or 1 once initFragments has run.
     */
    public void onActivityResult(int index, int requestCode, int resultCode, Intent data) {
        fragments.get(index).onActivityResult(requestCode, resultCode, data);
    }

    public FragmentPagerAdapter getFragmentPagerAdapter(Context context, FragmentManager fm) {
        return new ContentFragmentAdapter(context, fm, fragments, mTabTitles);
    }

    /**
     * Saves the two fragments by position under the keys initFragments reads back, plus the
     * current tab under "index".
     */
    public void onSavedInstance(FragmentManager fm, Bundle outState, int index) {
        if (fromKey == FROM_BUY) {
            fm.putFragment(outState, "condition", fragments.get(0));
            fm.putFragment(outState, "phone", fragments.get(1));
        } else {
            fm.putFragment(outState, "condition", fragments.get(0));
            fm.putFragment(outState, "phone", fragments.get(1));
        }
        outState.putInt("index", index);
    }

    public void initFragments(FragmentManager fm, Bundle savedInstanceState) {
        if (fromKey == FROM_BUY) {
            fragments.add(savedInstanceState == null ?
                    CSTSettingPushConditionFragment.newBuyFragmentInstance() :
                    fm.getFragment(savedInstanceState, "condition"));

            fragments.add(savedInstanceState == null ?
                    CSTSettingPhoneFragment.newBuyPhoneInstance() :
                    fm.getFragment(savedInstanceState, "phone"));
        } else {
            fragments.add(savedInstanceState == null ?
                    CSTSettingPushConditionFragment.newSellFragmentInstance() :
                    fm.getFragment(savedInstanceState, "condition"));

            fragments.add(savedInstanceState == null ?
                    CSTSettingPhoneFragment.newSellPhoneInstance() :
                    fm.getFragment(savedInstanceState, "phone"));
        }
    }

    /**
     * Adds nothing to CSTAllCarFragmentAdapter; the fragments and titles pass straight through.
     */
    private class ContentFragmentAdapter extends CSTAllCarFragmentAdapter {
        public ContentFragmentAdapter(Context context, FragmentManager fm, List<Fragment> fragments, int[] mTabTitles) {
            super(context, fm, fragments, mTabTitles);
        }
    }
}
