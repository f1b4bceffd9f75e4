/*
 * Lists the user's posts so one can be sent by SMS to the numbers given in the phoneNumber extra.
 * onCreate loads the first page through SelectHouseProxy. Pulling down refreshes and pulling up
 * loads more, and each result comes back to onResponse by action. Tapping a post asks the proxy
 * for a short link, and handleShortUrl builds the message from the post title and link and sends
 * it. The button instead hands the numbers to the local SMS app.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.vo.CrmPostVo;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.proxy.SelectHouseProxy;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.view.adapter.SelectHouseAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * SelectHouseActivity.java ：房源信息选择类
 */
public class SelectHouseActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, IMHeadBar.IOnBackClickListener {
    private IMHeadBar mHeadBar;
    private Button mButton;
    private TextView mDefaultTextView;
    private SelectHouseAdapter mAdapter;
    /**
     * Replaced by the list from each GET_POST_RESULT and given to the adapter, so later pages are
     * appended to the latest list.
     */
    private ArrayList<CrmPostVo> mData;
    private PullToRefreshListView mListView;
    private SelectHouseProxy mProxy;
    /**
     * The post tapped last. handleShortUrl reads it when the short-link response arrives, so it
     * must be set before that request.
     */
    private CrmPostVo vo;

    /**
     * Semicolon-joined numbers from SelectContactActivity. This is null when the screen starts
     * without the extra, and then the button does nothing.
     */
    private String mPhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_select_house);

        mPhoneNumber = getIntent().getStringExtra("phoneNumber");
        mProxy = new SelectHouseProxy(getProxyCallbackHandler());

        init();
        // Only the first load and the short-link request set the busy state; pull-to-refresh shows
        // the list's own indicator.
        setOnBusy(true);
        mProxy.getListData();

    }

    /*
     * 初始化数据
     */
    private void init() {
        mHeadBar = (IMHeadBar) findViewById(R.id.common_select_house_title);
        mHeadBar.setOnBackClickListener(this);
        mButton = (Button) findViewById(R.id.common_select_house_button);
        mButton.setOnClickListener(this);
        mDefaultTextView = (TextView) findViewById(R.id.common_select_house_default_text);
        mListView = (PullToRefreshListView) findViewById(R.id.common_select_house_list);
        mData = new ArrayList<CrmPostVo>();
        mAdapter = new SelectHouseAdapter(this,
                R.layout.common_select_house_list_item, mData);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // BOTH allows pulling from the header and from the footer, and RefreshListener picks
        // refresh or load-more by which one is shown.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new RefreshListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_select_house_button:
                if (mPhoneNumber != null) {
                    AndroidUtil.sendSmsByLocalApp(mPhoneNumber, this);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 列表头部占用了第一个位置
        vo = mData.get(position - 1);

        setOnBusy(true);
        mProxy.getShorturl(vo.getPostUrl());
    }

    @Override
    public void onBackClick(View v) {
        finish();

    }

    @Override
    protected void onResponse(ProxyEntity entity) {

        String action = entity.getAction();
        if ("GET_POST_RESULT".equals(action)) {
            mData = (ArrayList<CrmPostVo>) entity.getData();

            // An empty or null result hides the list and leaves the default text visible.
            if (mData != null && mData.size() > 0) {
                mDefaultTextView.setVisibility(View.GONE);
            } else {
                mListView.setVisibility(View.GONE);
            }
            mAdapter.setmArray(mData);
            mAdapter.notifyDataSetChanged();
            mListView.onRefreshComplete();
            setOnBusy(false);
        } else if ("GET_POST_ERROR".equals(action)) {
            // Non-null error data is reported as a client error, null as a server failure.
            if (entity.getData() != null) {
                Crouton.makeText(
                        this,
                        getResources().getString(
                                R.string.client_error), Style.ALERT).show();
            } else {
                Crouton.makeText(
                        this,
                        getResources().getString(R.string.fail_server),
                        Style.ALERT).show();
            }
            mListView.onRefreshComplete();
            setOnBusy(false);
        } else if ("LOAD_MORE_POST_RESULT".equals(action)) {
            ArrayList<CrmPostVo> arrays = (ArrayList<CrmPostVo>) entity.getData();
            // Appends to whatever list the last GET_POST_RESULT installed.
            mData.addAll(arrays);
            mAdapter.setmArray(mData);
            mAdapter.notifyDataSetChanged();
            mListView.onRefreshComplete();
        } else if ("LOAD_MORE_POST_RESULT_ERROR".equals(action)) {
            if (entity.getData() != null) {
                Crouton.makeText(
                        this,
                        getResources().getString(
                                R.string.client_error), Style.ALERT).show();
            } else {
                Crouton.makeText(
                        this,
                        getResources().getString(R.string.fail_server),
                        Style.ALERT).show();
            }
            mListView.onRefreshComplete();
        } else if ("SelectHouseProxy.action_get_short_url".equals(action)) {
            handleShortUrl(entity);

        }
    }

    /**
     * <p>
     * Description:处理短链的返回并调用发送短信
     * </p>
     */
    private void handleShortUrl(ProxyEntity entity) {
        setOnBusy(false);
        String url = (String) entity.getData();
        // A nonzero error code falls back to the full post URL, so the message is still sent.
        if (entity.getErrorCode()!= 0) {
            url = vo.getPostUrl();
        }
        String content = getString(R.string.house_send_sms_content);
        // Fills the template, putting the post title in place of {0} and the link in place of {1}.
        content = content.replace("{0}", vo.getTitle())
                .replace("{1}", url);
        AndroidUtil.sendSMS(mPhoneNumber, content, this);
    }

    private class RefreshListener implements
            PullToRefreshBase.OnRefreshListener<IMListView> {

        @Override
        public void onRefresh(PullToRefreshBase<IMListView> refreshView) {
            if (refreshView.isHeaderShown()) {
                mProxy.refreshListData();

            } else {
                mProxy.loadMoreListData();
            }

        }

    }
}
