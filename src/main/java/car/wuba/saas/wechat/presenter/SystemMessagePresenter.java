package car.wuba.saas.wechat.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.tools.DateUtil;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.widgets.toast.ToastUtils;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.imcore.msg.IMSystemMsg;
import car.wuba.saas.wechat.viewinterface.SystemMessageContract;

import com.common.gmacs.core.MessageManager;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.parse.message.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one system talk, newest first, a page at a time from the IM client's history:
 * pulling down reads the newest page again, pulling up the page before the oldest one shown. While
 * the history can't be had (the IM client is offline) the list keeps what it shows and says why.
 */
public class SystemMessagePresenter extends BasePresenter<SystemMessageContract.View> {

    private static final int PAGE_SIZE = 20;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SystemMessageAdapter adapter = new SystemMessageAdapter();

    public void initList() {
        if (isAttached()) {
            getView().getRefreshView().setAdapter(adapter);
        }
    }

    /** the newest page */
    public void loadMessages() {
        loadMessages(-1);
    }

    private void loadMessages(final long beforeLocalId) {
        if (!isAttached()) {
            return;
        }
        String otherId = getView().getOtherId();
        int otherSource = getView().getOtherSource();
        if (TextUtils.isEmpty(otherId) || otherSource < 0) {
            getView().getRefreshView().onRefreshComplete();
            return;
        }
        MessageManager.getInstance().getHistoryAsync(otherId, otherSource, beforeLocalId, PAGE_SIZE,
                new MessageManager.GetHistoryMsgCb() {
                    @Override
                    public void done(final int errorCode, final String errorMessage, final List<Message> list) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAttached()) {
                                    return;
                                }
                                getView().getRefreshView().onRefreshComplete();
                                if (errorCode != 0) {
                                    ToastUtils.showToast(getView().getContext(), errorMessage);
                                    return;
                                }
                                if (beforeLocalId == -1) {
                                    adapter.setMessages(list);
                                } else {
                                    adapter.addOlderMessages(list);
                                }
                            }
                        });
                    }
                });
    }

    public PullToRefreshBase.OnRefreshListener2<RecyclerView> getOnRefreshListener() {
        return new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadMessages(-1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadMessages(adapter.oldestLocalId());
            }
        };
    }

    /** One row a system message: its title, content, link text and time. */
    static class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.Holder> {

        private final List<Message> messages = new ArrayList<>();

        void setMessages(List<Message> list) {
            messages.clear();
            if (list != null) {
                messages.addAll(list);
            }
            notifyDataSetChanged();
        }

        void addOlderMessages(List<Message> list) {
            if (list != null && !list.isEmpty()) {
                int start = messages.size();
                messages.addAll(list);
                notifyItemRangeInserted(start, list.size());
            }
        }

        long oldestLocalId() {
            return messages.isEmpty() ? -1 : messages.get(messages.size() - 1).mLocalId;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wechat_adapter_talk_item_content_system, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            Message message = messages.get(position);
            IMMessage content = message.getMsgContent();
            if (content instanceof IMSystemMsg) {
                IMSystemMsg systemMsg = (IMSystemMsg) content;
                holder.title.setText(systemMsg.mSystemTitle);
                holder.content.setText(systemMsg.mSystemContent);
                holder.click.setText(systemMsg.mSystemButton);
            } else {
                holder.title.setText("");
                holder.content.setText(content == null ? "" : content.getPlainText());
                holder.click.setText("");
            }
            holder.time.setText(DateUtil.formatConversationDate(message.mMsgUpdateTime));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView content;
            final TextView click;
            final TextView time;

            Holder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.tv_title);
                content = (TextView) itemView.findViewById(R.id.tv_content);
                click = (TextView) itemView.findViewById(R.id.tv_click);
                time = (TextView) itemView.findViewById(R.id.tv_time);
            }
        }
    }
}
