package com.android.gmacs.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.utils.ToastUtils;
import com.android.gmacs.widget.NetworkImageView;
import com.common.gmacs.core.GroupManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.contact.Group;
import com.common.gmacs.parse.contact.GroupMember;
import com.common.gmacs.parse.contact.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A page that picks a member of a group: the group ("userId", "userSource" of the intent) is
 * asked from the client at "clientIndex"; its members are listed under the header views that a
 * page adds to headerContainer, and a tap on a row goes to onItemClick. The search bar above the
 * list runs the page's atClickAction (set in initAtListener).
 */
public abstract class BaseSelectUserMemberActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    protected ListView memberListView;
    protected LinearLayout headerContainer;
    protected TextView searchBar;
    /** the group, once the client has answered */
    protected UserInfo userInfo;
    /** the members the list shows, in its order */
    protected final List<GroupMember> memberList = new ArrayList<>();
    protected AtClickAction atClickAction;

    protected String userId;
    protected int userSource;
    private MemberAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra("userId");
        userSource = getIntent().getIntExtra("userSource", -1);
        setContentView(R.layout.gmacs_activity_select_user_member);
    }

    @Override
    protected void initView() {
        mTitleBar.setTitle("选择提醒的人");
        searchBar = (TextView) findViewById(R.id.select_member_search_bar);
        memberListView = (ListView) findViewById(R.id.select_member_list);
        headerContainer = new LinearLayout(this);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        memberListView.addHeaderView(headerContainer);
        adapter = new MemberAdapter();
        memberListView.setAdapter(adapter);
        memberListView.setOnItemClickListener(this);
        initAtListener();
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (atClickAction != null) {
                    atClickAction.onClick();
                }
            }
        });
    }

    @Override
    protected void initData() {
        updateData();
    }

    /** asks the group again; its members replace the list */
    @Override
    protected void updateData() {
        WChatClient client = WChatClient.at(clientIndex);
        if (client == null) {
            return;
        }
        client.getGroupManager().getGroupInfoAsync(userId, userSource, new GroupManager.GetGroupInfoCb() {
            @Override
            public void done(final int code, final String errorMessage, final Group group) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0 && group != null) {
                            userInfo = group;
                            setMembers(group.getMembers());
                            refreshUi();
                        } else {
                            ToastUtils.showToast(errorMessage);
                        }
                    }
                });
            }
        });
    }

    /** the members the list shows */
    protected void setMembers(List<GroupMember> members) {
        memberList.clear();
        if (members != null) {
            memberList.addAll(members);
        }
    }

    protected void refreshUi() {
        adapter.notifyDataSetChanged();
    }

    /** sets atClickAction, what the search bar does */
    protected void initAtListener() {
    }

    private class MemberAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return memberList.size();
        }

        @Override
        public GroupMember getItem(int position) {
            return memberList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gmacs_new_friends, parent, false);
            }
            GroupMember member = getItem(position);
            NetworkImageView avatar = (NetworkImageView) convertView.findViewById(R.id.image);
            avatar.setDefaultImageResId(R.drawable.gmacs_ic_default_avatar).setErrorImageResId(R.drawable.gmacs_ic_default_avatar);
            avatar.setImageUrl(member.getAvatar());
            ((TextView) convertView.findViewById(R.id.text)).setText(member.getNameToShow());
            return convertView;
        }
    }
}
