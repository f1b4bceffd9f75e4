/*
 * Lists the account's sell-car posts for a non-VIP user and answers a row tap with a dialog that
 * offers promotion. onCreate builds the proxy, marks the fragment busy and asks for the first
 * page. Results come back as ProxyEntity actions in onResponse, which fill, append to or hide the
 * list and end the pull animation. A pull down reloads the list and a pull up asks for the next
 * page. After a successful post refresh, onResponse logs a trace event and reloads the list.
 */
package air.com.wuba.cardealertong.car.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.adapter.CarNoVipShowingAdapter;
import air.com.wuba.cardealertong.car.analytics.impl.CstAnalyticsImpl;
import air.com.wuba.cardealertong.car.proxy.CarPostActivityProxy;
import air.com.wuba.cardealertong.common.model.SimpleBackPage;
import air.com.wuba.cardealertong.common.model.bean.post.PostInfo;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.UIHelper;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.fragment.BaseFragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 类说明: 卖车线索non Vip界面
 */
public class CarNotVipShowingFragment extends BaseFragment implements AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener<IMListView>
{

    private IMTextView mDefaultTextView;

    private PullToRefreshListView mListView;

    private CarNoVipShowingAdapter mListAdapter;
    private CarPostActivityProxy mProxy;
    private ArrayList<PostInfo> mPostInfoArray;
    /**
     * This field is read only in the REFRESH_POST_SUCCESS branch, where it picks which trace event
     * to log.
     */
    private int mRefreshStatus;//0:免费刷新，其他:立即刷新

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // The proxy reports back through this fragment's callback handler, so every reply arrives
        // in onResponse.
        mProxy = new CarPostActivityProxy(this.getProxyCallbackHandler());
        // The busy flag set here is cleared in onResponse by GET_POST_RESULT or GET_POST_ERROR.
        this.setOnBusy(true);
        mProxy.getListData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) 
    {
        View mLayoutRoot = inflater.inflate(R.layout.car_novip_showing, container,false);
        mDefaultTextView = (IMTextView) mLayoutRoot.findViewById(R.id.car_post_default_text);
        mListView = (PullToRefreshListView)mLayoutRoot.findViewById(R.id.car_novip_list);
        mListAdapter = new CarNoVipShowingAdapter(getActivity());
        mListView.setAdapter(mListAdapter); 
        // BOTH turns on the pull-down header and the pull-up footer. onRefresh tells the two apart
        // with isHeaderShown.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        return mLayoutRoot;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
    {
        // Every row tap logs the same event and opens the same dialog, whatever the position; the
        // tapped post is not used.
        CstAnalyticsImpl.getInstance().onEvent(getActivity(),"xs_mc_fevip_ntc");
        IMAlert.Builder builder = new IMAlert.Builder(mActivity);
        builder.setTitle(R.string.no_vip_dialog_show);
        builder.setEditable(false);
        builder.setCancelButtonTextColor(getResources().getColor(
                R.color.gray_text));
        builder.setPositiveButton(R.string.no_vip_dialog_show_yes,
                new IMAlert.IOnClickListener() {

                    @Override
                    public void onClick(View popView, int which) {
                        // Confirming logs a second event and opens the
                        // CAR_COLLECT_XIANSUO_TUIGUANG page through UIHelper.
                        CstAnalyticsImpl.getInstance().onEvent(getActivity(),"xs_mc_fevip_ntc_more");
                        UIHelper.showSimpleBack(getActivity(),
                                SimpleBackPage.CAR_COLLECT_XIANSUO_TUIGUANG);
                    }
                });
        builder.setNegativeButton(R.string.no_vip_dialog_show_no,
                new IMAlert.IOnClickListener() {

                    @Override
                    public void onClick(View popView, int which) {
                    }
                });
        builder.create().show();
    }
    
    @Override
    protected void onResponse(ProxyEntity entity) 
    {
        String action = entity.getAction();
        if (action.equals("GET_POST_RESULT")) 
        {
            // The payload is cast without a check. A null or empty list hides the list and shows
            // the default text instead.
            mPostInfoArray = (ArrayList) entity.getData();
            if (null != mPostInfoArray && mPostInfoArray.size() > 0) 
            {
                mListAdapter.setData(mPostInfoArray);
                mListAdapter.notifyDataSetChanged();
                mDefaultTextView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            } 
            else 
            {
                mDefaultTextView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }
            // This runs in both branches, so a pull-down reload never leaves the header spinning.
            mListView.onRefreshComplete();
            this.setOnBusy(false);
            // The null check sits in the loop condition, so a null payload skips the scan. The
            // scan goes in list order and asks for the free-refresh count of the first post in
            // state 1, 3 or 5 only. For example, states [2, 3, 5] send a single request, for the
            // second post.
            for(int i=0;mPostInfoArray != null && i<mPostInfoArray.size();i++)
            {
                if(mPostInfoArray.get(i).getState().intValue() == 1 
                        || mPostInfoArray.get(i).getState().intValue() == 3 
                        || mPostInfoArray.get(i).getState().intValue() == 5)
                {
                    //获取第一条状态为1/3/5的信息的免费刷新次数
                    mProxy.getFreeUpdateNum(mPostInfoArray.get(i).getPostId());
                    break;
                }
            }
        } 
        else if(action.equals("GET_POST_ERROR")) 
        {
            mDefaultTextView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            this.setOnBusy(false);
            Crouton.makeText(getActivity(),getString(R.string.car_load_error), Style.ALERT).show();
            mListView.onRefreshComplete();
        }
        else if(action.equals("LOAD_MORE_POST_RESULT")) 
        {
            // Load-more appends and does not replace. A null or empty page leaves the adapter as
            // it is but still ends the pull animation.
            ArrayList<PostInfo> array = (ArrayList) entity.getData();
            if (null != array && array.size() > 0) 
            {
                mListAdapter.appendData(array);
                mListAdapter.notifyDataSetChanged();
            }
            mListView.onRefreshComplete();
        } 
        else if(action.equals("LOAD_MORE_POST_ERROR")) 
        {
            this.setOnBusy(false);
            Crouton.makeText(getActivity(),getString(R.string.car_load_error), Style.ALERT).show();
            mListView.onRefreshComplete();
        }
        else if(action.equals("REFRESH_POST_SUCCESS"))
        {
            //刷新日志
            User uer = User.getInstance();
            int industryid = uer.getIndustryID();
            String tag = getTraceIndustryStr(industryid);
            // The trace tag comes from the user's industry. mRefreshStatus 0 logs the free-refresh
            // event and any other value logs the immediate-refresh event.
            if(mRefreshStatus == 0)
            {
                Logger.trace("common_user_free_refresh",tag);
            }
            else
            {
                Logger.trace("common_user_now_refresh",tag);
            }
            // The payload's text is shown as the confirmation message. refreshListData then
            // reloads the list so the refreshed post shows up.
            Crouton.makeText(getActivity(),entity.getData().toString(),Style.CONFIRM).show();
            if(mProxy != null)
            {
                mProxy.refreshListData();
            }
        }
        else if(action.equals("REFRESH_POST_ERROR"))
        {
            // On failure only the payload's text is shown; the list is not reloaded.
            Crouton.makeText(getActivity(),entity.getData().toString(),Style.ALERT).show();
        }
    }
    
    /**
     * Maps an industry id to a trace tag: 0 to house, 1 to car, 2 to life and 3 to other. Any
     * other id returns null.
     */
    private String getTraceIndustryStr(int id)
    {
        String ret = null;
        switch(id)
        {
        case 0:
            ret = "house";
            break;
        case 1:
            ret = "car";
            break;
        case 2:
            ret = "life";
            break;
        case 3:
            ret = "other";
            break;
        }
        return ret;
    }
    
    /**
     * Runs the first-page request again. Unlike onCreate, it does not set the busy flag.
     */
    public void getData() {
        mProxy.getListData();
    }

    /***
     * 上拉下拉监听
     **/
    @Override
    public void onRefresh(PullToRefreshBase<IMListView> refreshView) 
    {
        // When the header is shown the pull was downward, so the list is reloaded from the start.
        // Otherwise the footer pull fetches the next page, which comes back as a LOAD_MORE_POST_*
        // action.
        if (refreshView.isHeaderShown()) 
        {
            mProxy.refreshListData();
        } 
        else 
        {
            mProxy.loadMoreListData();
        }

    }

    private class AdapterClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) 
        {
            Toast.makeText(getActivity(), "click", Toast.LENGTH_SHORT).show();                
        }
    }
}
