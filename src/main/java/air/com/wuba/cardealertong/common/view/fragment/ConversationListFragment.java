package air.com.wuba.cardealertong.common.view.fragment;

import air.com.wuba.cardealertong.common.model.orm.Conversation;
import air.com.wuba.cardealertong.common.proxy.ConversationProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.view.activity.ChatActivity;
import air.com.wuba.cardealertong.common.view.adapter.ConversationListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The message tab of the main screens: the stored conversations, newest first.
 */
public class ConversationListFragment extends BaseFragment {
	private final List<Conversation> mList = new ArrayList<Conversation>();
	private ConversationListAdapter mAdapter;
	private ConversationProxy mProxy;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		mAdapter = new ConversationListAdapter(mList, getActivity());
		listView.setAdapter(mAdapter);
		// a chat's row opens its chat screen with the peer
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Conversation conversation = mList.get(position);
				if (conversation.getType() == 1) {
					Intent intent = new Intent(getActivity(), ChatActivity.class);
					intent.putExtra("TOUID", conversation.getUid());
					intent.putExtra("NICKNAME", conversation.getTitle());
					startActivity(intent);
				}
			}
		});
		mProxy = new ConversationProxy(getProxyCallbackHandler(), getActivity());
		return listView;
	}

	@Override
	public void onResume() {
		super.onResume();
		mProxy.selectAllConversation();
		mProxy.getRecentChats();
	}

	@Override
	public void onDestroyView() {
		mProxy.destroy();
		super.onDestroyView();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onResponse(ProxyEntity proxyEntity) {
		super.onResponse(proxyEntity);
		if (ConversationProxy.SELECT_CONVERSATION_RESULT.equals(proxyEntity.getAction())) {
			mList.clear();
			mList.addAll((List<Conversation>) proxyEntity.getData());
			mAdapter.notifyDataSetChanged();
		}
	}
}
