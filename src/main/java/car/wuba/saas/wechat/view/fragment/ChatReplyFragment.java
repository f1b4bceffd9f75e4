/*
 * Shows a list of quick-reply texts with a send-card checkbox and a custom-reply entry, and
 * reports the user's choice to a ReplyListener set from outside. The presenter reloads the replies
 * on each resume and hands them back through showFastReplies, which swaps the adapter's list and
 * redraws the ListView. An item tap reads the reply text from the adapter and passes it on with
 * the checkbox state. A tap on the custom-reply view only signals onDiyClick. Views are bound in
 * onCreateView, so showFastReplies and setSendCardVisible need the view to exist first.
 */
package car.wuba.saas.wechat.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.db.ChatFastReply;
import car.wuba.saas.wechat.presenter.ChatReplyPresenter;
import car.wuba.saas.wechat.viewinterface.ChatReplyView;

import java.util.ArrayList;
import java.util.List;

public class ChatReplyFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,ChatReplyView {

    /**
     * Optional receiver of the user's choices; while it is null, both item taps and custom-reply
     * taps are ignored.
     */
    private ReplyListener listener;
    private ReplyAdapter adapter;
    /**
     * Assigned in onCreateView; its checked state is read on every item tap and sent along as
     * isSendCard.
     */
    CheckBox sendCardBox;

    @Override
    public BasePresenter createPresenter() {
        return createChatReplyPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wechat_common_chat_reply_fragment, container, false);
        ListView list = (ListView) view.findViewById(R.id.common_chat_reply_list);
        adapter = new ReplyAdapter(inflater);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        view.findViewById(R.id.common_chat_replay_diy_text_view).setOnClickListener(this);
        sendCardBox=(CheckBox)view.findViewById(R.id.ck_send_card);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ChatReplyPresenter)mPresenter).loadFastReplies();
    }

    @Override
    public void showFastReplies(List<ChatFastReply> list){
        // The adapter keeps the given list by reference instead of copying its items, then the
        // ListView redraws from it.
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener == null) {
            return;
        }
        //点击快捷回复的时候验证，不允许发送空的快捷回复
        ChatFastReply item = (ChatFastReply) adapter.getItem(position);
        if (item == null) {
            return;
        }
        String content = item.getContent();
        // Null or empty content stops here, so the listener only ever receives a reply with some
        // text.
        if(StringUtils.isEmpty(content)){
            return;
        }
        listener.onReplySelected(sendCardBox.isChecked(),content);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.common_chat_replay_diy_text_view) {
            listener.onDiyClick();
        }
    }

    public void setListener(ReplyListener listener) {
        this.listener = listener;
    }

    public interface ReplyListener {
        /**
         * 点击了快捷回复项
         *
         * @param replyText 回复内容
         */
        void onReplySelected(boolean isSendCard,String replyText);

        void onDiyClick();

    }


    /**
     * Holds the current replies for the ListView, using the position as the item id; the list
     * starts empty so the ListView can be bound before the first load arrives.
     */
    private class ReplyAdapter extends BaseAdapter {

        private final LayoutInflater mInflater;

        private ReplyAdapter(LayoutInflater inflater) {
            mInflater = inflater;
        }

        private List<ChatFastReply> replies = new ArrayList<>();

        private void setData(List<ChatFastReply> replies) {
            this.replies = replies;
        }

        @Override
        public int getCount() {
            return replies.size();
        }

        @Override
        public Object getItem(int position) {
            return replies.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ReplyViewHolder viewHolder;
            // Rows are recycled: a row is inflated and its TextView cached in a holder tag only
            // when no convertView is offered; otherwise the cached holder is reused and only the
            // text changes.
            if (convertView == null) {
                viewHolder = new ReplyViewHolder();
                view = mInflater.inflate(R.layout.wechat_common_chat_reply_list_item, null);
                viewHolder.text = (TextView) view.findViewById(R.id.common_chat_reply_list_item_text);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ReplyViewHolder) view.getTag();
            }
            viewHolder.text.setText(replies.get(position).getContent());
            return view;
        }
    }

    static class ReplyViewHolder {
        TextView text;
    }
    public void setSendCardVisible(boolean visible){
        // Only hides the checkbox; passing true leaves its current visibility unchanged, and the
        // call needs onCreateView to have run.
        if(!visible){
            sendCardBox.setVisibility(View.GONE);
        }
    }
    public ChatReplyPresenter createChatReplyPresenter() {
        return new ChatReplyPresenter();
    }
}
