/*
 * Shows a list of chat quick replies plus a button for custom replies. The list is fetched again
 * through ChatReplyProxy on every resume, and the proxy's answer arrives in onResponse, which
 * replaces the adapter's data. Taps on a reply or on the button go to the IOnReplyListItemClick
 * set with setListener; with no listener they do nothing.
 */
package air.com.wuba.cardealertong.common.view.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.orm.ChatFastReply;
import air.com.wuba.cardealertong.common.proxy.ChatReplyProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现将聊天快捷回复作为一个微碎片整合到聊天对话界面中。
 * 包括聊天快捷回复项和自定义快捷回复编辑按钮。
 */
public class ChatReplyFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener{

    //聊天快捷回复列表
    private ListView mReplyList;
    //聊天快捷回复适配器
    private ReplyListAdapter adapter;
    //快捷回复业务代理类
    private ChatReplyProxy mProxy;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.common_chat_reply_fragment, container, false);
        mReplyList = (ListView)rootView.findViewById(R.id.common_chat_reply_list);
        adapter = new ReplyListAdapter(inflater);
        mReplyList.setAdapter(adapter);
        mReplyList.setOnItemClickListener(this);
        rootView.findViewById(R.id.common_chat_replay_diy_text_view).setOnClickListener(this);
        // The proxy is created here because onResume, which the fragment lifecycle runs after
        // onCreateView, uses it. Its results come back through the handler from
        // getProxyCallbackHandler.
        mProxy = new ChatReplyProxy(getProxyCallbackHandler());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //每次回到界面重新获取快捷回复数据
        mProxy.getChatFastReply();
    }

    /**
     * 处理业务逻辑层回传的消息，根据消息进行相关操作
     *
     * @param entity 消息内容
     */
    @Override
    protected void onResponse(ProxyEntity entity) {
        super.onResponse(entity);
        // Only this action string is handled here, and other actions get only the base handling.
        // The data is cast unchecked to a list of ChatFastReply and replaces the adapter's list.
        if (entity.getAction().equals("QUERY_FAST_REPLY_DATA_SUCCEED")) {
            List<ChatFastReply> data = (List<ChatFastReply>) entity.getData();
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * position indexes the adapter's list directly, so the content passed on is the text shown in
     * that row.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //单击快捷回复项，进行快捷回复
        if (mListener != null) {
            //进行界面回调,上传回复内容给聊天输入框
            mListener.onReplyItemClick(((ChatFastReply)adapter.getItem(position)).getContent());
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            //进行界面回调，进行跳转自定义快捷回复输入编辑页面。
            mListener.onDiyButtonClick();
        }
    }

    private class ReplyListAdapter extends BaseAdapter {
        private List<ChatFastReply> mData = new ArrayList<ChatFastReply>();
        private final LayoutInflater mInflater;

        private ReplyListAdapter(LayoutInflater inflater) {
            mInflater = inflater;
        }

        /**
         * Keeps the given list itself, not a copy; the caller must then call notifyDataSetChanged,
         * as onResponse does.
         */
        private void setData(List<ChatFastReply> data) {
            mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A row is inflated only when no recycled view is passed in; the Holder kept in the
            // tag saves a findViewById on reused rows.
            if (convertView == null) {
                holder = new Holder();
                convertView = mInflater.inflate(R.layout.common_chat_reply_list_item, null);
                holder.textView = (TextView)convertView.findViewById(R.id.common_chat_reply_list_item_text);
                convertView.setTag(holder);
            } else {
                holder = (Holder)convertView.getTag();
            }
            holder.textView.setText(mData.get(position).getContent());
            return convertView;
        }
    }

    static class Holder {
        TextView textView;
    }


    /**
     * Null until setListener is called; both click handlers check it before use.
     */
    private IOnReplyListItemClick mListener;

    public interface IOnReplyListItemClick {
        void onReplyItemClick(String content);
        void onDiyButtonClick();
    }

    public void setListener(IOnReplyListItemClick listener) {
        mListener = listener;
    }
}
