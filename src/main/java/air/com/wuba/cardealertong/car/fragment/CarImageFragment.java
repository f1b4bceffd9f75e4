/*
 * Shows a swipeable pager of car pictures with a dot indicator under it. Callers set the URL list
 * through setPicUrls before the view is built. onCreateView hands that list to the pager adapter
 * and sizes the indicator from it, starting at page 0. After that, each scroll-state change reads
 * the pager's current item again and redraws the indicator.
 */
package air.com.wuba.cardealertong.car.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.adapter.CarImageAdapter;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.fragment.BaseFragment;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.bangbang.uicomponents.other.PageCircleView;

import java.util.ArrayList;

public class CarImageFragment extends BaseFragment implements ViewPager.OnPageChangeListener
{
    private ArrayList<String> mPicUrls = new ArrayList<String>();
    private ViewPager mPager;
    private PageCircleView mPageCircleLayout;
    private View mLayoutRoot;
    private AdapterClickListener mAdapterClickListener;

    public void setPicUrls(ArrayList<String> picUrls)
    {
        Logger.d(getTag(),"setPicUrls:",picUrls);
        // Only the reference is stored. The adapter keeps whatever list it was given in
        // onCreateView, while the indicator reads mPicUrls's size again on each scroll-state
        // change.
        mPicUrls = picUrls;
    }

    public ArrayList<String> getPicUrls()
    {
        return mPicUrls;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
    {
        Logger.d(getTag(),"onCreateView");
        mLayoutRoot = inflater.inflate(R.layout.car_image_fragment, container,
                false);
        mAdapterClickListener = new AdapterClickListener();
        mPager = (ViewPager)mLayoutRoot.findViewById(R.id.car_detail_image_pager);
        mPager.setAdapter(new CarImageAdapter(this,
                R.layout.car_image_list_item, mPicUrls,
                mAdapterClickListener));
        mPager.setOnPageChangeListener(this);
        mPageCircleLayout =(PageCircleView) mLayoutRoot
                .findViewById(R.id.car_detail_page_circle_layout);
        // Draws one dot per URL with the first one current; an empty list gives a count of zero.
        mPageCircleLayout.setData(mPicUrls.size(),0);
        return mLayoutRoot;
    }

    @Override
    public void onDestroy() 
    {
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) 
    {
        // The new state in arg0 is ignored. The indicator is redrawn on every state change, idle
        // included, from the pager's current item.
        int currentPageNum = mPager.getCurrentItem();
        Logger.d(getTag(),"getCurrentItem:",currentPageNum);
        mPageCircleLayout.setData(mPicUrls.size(), currentPageNum);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) 
    {
    }

    @Override
    public void onPageSelected(int arg0) 
    {
    }

    /**
     * Static, so it holds no reference to the fragment. A new instance is made in each
     * onCreateView and passed to the adapter.
     */
    private static class AdapterClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v) 
        {
        }
    }
}
