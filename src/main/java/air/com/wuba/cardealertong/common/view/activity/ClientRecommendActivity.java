/*
 * Lists recommended clients and toggles an edit mode with the right head-bar button, whose label
 * text is the mode state. ClientRecommendProxy loads the list and the checkbox states, and
 * onResponse swaps each into the adapter. Outside edit mode, an item tap opens ChatActivity; in
 * edit mode, a tap marks one item in mItemPosition, and the delete click passed to the adapter
 * removes it. mIsEdit and mItemPosition are static, so they can be read without an instance and
 * outlive a single activity.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.orm.ClientRecommend;
import air.com.wuba.cardealertong.common.proxy.ClientRecommendProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.view.adapter.ClientRecommendAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 意向客户推荐
 *
 *
 */
public class ClientRecommendActivity extends BaseActivity implements IMHeadBar.IOnBackClickListener, AdapterView.OnItemClickListener, IMHeadBar.IOnRightBtnClickListener {
    
    private IMHeadBar mHeadBar;

    private IMListView mListView;

    private ClientRecommendAdapter mAdapter;

    /**
     * True while the right button shows the complete label, that is, during edit mode.
     */
    public static boolean mIsEdit;

    /**
     * Index of the item marked in edit mode, or -1 for none.
     */
    public static int mItemPosition = -1;

    /**
     * Created as a field initializer, so it exists before onCreate runs.
     */
    private final ClientRecommendProxy mProxy = new ClientRecommendProxy(getProxyCallbackHandler(), this);

    /** 存储复选框的选择状态 **/
    private HashMap<Long, Boolean> mStates;

    private ArrayList<ClientRecommend> mList;

    @SuppressLint("UseSparseArrays")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_client_recommend_list);

        init();

        // 处理事件
        mHeadBar.setOnBackClickListener(this);
        mHeadBar.setOnRightBtnClickListener(this);
        
        mStates = new HashMap<Long, Boolean>();

        mList = new ArrayList<ClientRecommend>();
        
        // Delete handler for the adapter: it deletes the marked item through the proxy, removes it
        // from mList, then clears the mark.
        View.OnClickListener mClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mList.get(mItemPosition) != null) {
                    mProxy.deleteItemData(mList.get(mItemPosition));
                    mList.remove(mItemPosition);
                    mItemPosition = -1;
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        mAdapter = new ClientRecommendAdapter(this, R.layout.common_client_recommend_list_item, mList, mStates, mClick);
        mListView.setAdapter(mAdapter);
        // 设置具体点击的事件
        mListView.setOnItemClickListener(this);
        
        // Static state is reset here because it can carry over from an earlier instance.
        mIsEdit = false;
        mItemPosition = -1;
        mProxy.getListData();
    }

    /**
     * 初始化资源
     */
    private void init() {
        mHeadBar = (IMHeadBar) findViewById(R.id.client_recommend_headbar);
        mListView = (IMListView) findViewById(R.id.client_recommend_list);
    }
    
    @Override
    protected void onResume() {
        
        super.onResume();
        // Reloads on every return to the foreground, including right after onCreate, and redraws
        // with the current mList until the reply arrives.
        mProxy.getListData();
        mAdapter.notifyDatasetChanged(mList);
    }
    
    @Override
    protected void onDestroy() {
        
        super.onDestroy();
    }

    // 返回上一个页面
    @Override
    public void onBackClick(View view) {
        // If the screen is still in edit mode, the label and mark are reset before finishing.
        Button rigthBtn = (Button) mHeadBar.findViewById(R.id.head_bar_right_button);
        if(TextUtils.equals(rigthBtn.getText().toString(), getResources().getString(R.string.complete))){
            rigthBtn.setText(getResources().getString(R.string.edit));
            mIsEdit = false;
            mItemPosition = -1;
            mAdapter.notifyDataSetChanged();
        }
        ClientRecommendActivity.this.finish();
        
     }

    @Override
    protected void onResponse(ProxyEntity entity) {
        
        String action = entity.getAction();
        int code = entity.getErrorCode();
        
        // The action must match the full proxy-prefixed name and the code must be 0. The reply
        // replaces mList outright and clears the mark, since old indices may no longer match.
        if (action.equals("air.com.wuba.cardealertong.common.proxy.ClientRecommendProxy.action_get_list_data") && code == 0) { 
            mList = (ArrayList<ClientRecommend>) entity.getData();
            mItemPosition = -1;
            mAdapter.setList(mList);
            mAdapter.notifyDataSetChanged();
        }
        
        if (action.equals("air.com.wuba.cardealertong.common.proxy.ClientRecommendProxy.action_get_state_data") && code == 0) {
            Object obj =  entity.getData();
            // The states map is replaced only when the data is a HashMap; otherwise the previous
            // map is passed again.
            if (obj instanceof HashMap) {
                mStates = (HashMap) obj;
            }
            mAdapter.setList(mStates);
            mAdapter.notifyDataSetChanged();
        }

    }
    
    // 点击具体每一项所要处理的事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        Button rigthBtn = (Button) mHeadBar.findViewById(R.id.head_bar_right_button);
        // The mode is read from the button label: the edit label means normal mode, so the tap
        // opens a chat.
        if (rigthBtn.getText().toString().equals(getResources().getString(R.string.edit))) {
            
            ArrayList<String> list = new ArrayList<String>();
            ClientRecommend recommend = mList.get(position);
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("TOUID", recommend.getFromuid());
            intent.putExtra("NICKNAME", recommend.getShowname());
            intent.putExtra("TYPE", 4);
            // The first chat with a sender finds no value under "shanghu_" plus fromuid (for
            // example "shanghu_123"), so ACTION 4 and the title are attached and the key is set to
            // "1"; later opens skip both.
            String storeKey= "shanghu_" + recommend.getFromuid();
            if(StringUtils.isNullOrEmpty(SharedPreferencesUtil.getInstance(this).getString(storeKey))){
                intent.putExtra("ACTION", 4);
                list.add(recommend.getTitle());
                intent.putStringArrayListExtra("DATA", list);
                SharedPreferencesUtil.getInstance(this).setString(storeKey, "1");
            }
            // The item is marked read before the chat opens.
            mProxy.setIsRead(recommend);
            startActivity(intent);
        } else if (rigthBtn.getText().toString().equals(getResources().getString(R.string.complete))) {
            
            // Tapping the marked item clears it, and tapping another moves the mark: with 2
            // marked, tapping 2 gives -1 and tapping 3 gives 3.
            if (mItemPosition != position) {
                mItemPosition = position;
            } else {
                mItemPosition = -1;
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    // 右上角的点击事件
    @Override
    public void onRightBtnClick(View view) {

        Button rightBtn = (Button) mHeadBar.findViewById(R.id.head_bar_right_button);
        if (rightBtn.getText().toString().equals(getResources().getString(R.string.edit))) {
            // Edit mode starts only when the list has items; otherwise an info message is shown.
            if (mList.size() > 0) {
                rightBtn.setText(getResources().getString(R.string.complete));
                mIsEdit = true;
                mAdapter.notifyDataSetChanged();
            } else {
                Crouton.makeText(this, R.string.house_no_client_recommend, Style.INFO).show();
            }
        } else if (rightBtn.getText().toString().equals(getResources().getString(R.string.complete))) {
            // Leaving edit mode also drops any marked item.
            rightBtn.setText(getResources().getString(R.string.edit));
            mIsEdit = false;
            mItemPosition = -1;
            mAdapter.notifyDataSetChanged();
        }
    }
}
