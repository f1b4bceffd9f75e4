package com.android.gmacs.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import com.common.gmacs.parse.contact.GroupMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches a group's members by name: the search bar takes the words, the list shows the members
 * whose names hold them. With the "operation" "AT" (from the @ picker) a tap gives the member back
 * to the caller as the picker does (name, userId, userSource, realName).
 */
public class SearchUserMemberActivity extends BaseSelectUserMemberActivity {

    private final List<GroupMember> allMembers = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        mTitleBar.setTitle("搜索群成员");
        searchBar.setFocusable(true);
        searchBar.setFocusableInTouchMode(true);
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter();
            }
        });
    }

    @Override
    protected void setMembers(List<GroupMember> members) {
        allMembers.clear();
        if (members != null) {
            allMembers.addAll(members);
        }
        filter();
    }

    /** the members whose names hold the search words; none while nothing is typed */
    private void filter() {
        String key = searchBar.getText().toString().trim().toLowerCase(Locale.ROOT);
        memberList.clear();
        if (!TextUtils.isEmpty(key)) {
            for (GroupMember member : allMembers) {
                if (member.isNameContainsLowerKey(key)) {
                    memberList.add(member);
                }
            }
        }
        refreshUi();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - memberListView.getHeaderViewsCount();
        if (index < 0 || index >= memberList.size()) {
            return;
        }
        if ("AT".equals(getIntent().getStringExtra("operation"))) {
            GroupMember member = memberList.get(index);
            Intent intent = new Intent();
            intent.putExtra("name", member.getNameToShow());
            intent.putExtra("userId", member.getId());
            intent.putExtra("userSource", member.getSource());
            intent.putExtra("realName", TextUtils.isEmpty(member.getGroupNickName()) ? member.getName() : member.getGroupNickName());
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
