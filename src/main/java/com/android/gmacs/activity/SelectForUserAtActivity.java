/*
 * Lets the user pick a group member to mention, on top of the shared member-selection screen. A
 * header row for mentioning everyone is added, shown only while the current user's authority value
 * in the group equals 1. Tapping a member or that header returns an Intent with name, userId,
 * userSource and realName, then closes. A search action instead opens SearchUserMemberActivity and
 * forwards its OK result unchanged. Every exit runs through onBackPressed, which adds the
 * slide-out animation.
 */
package com.android.gmacs.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.gmacs.R;
import com.common.gmacs.parse.contact.Group;
import com.common.gmacs.parse.contact.GroupMember;

public class SelectForUserAtActivity extends BaseSelectUserMemberActivity {

    /**
     * Request code for the search screen; onActivityResult only forwards results that carry it.
     */
    public static final int REQUEST_AT_USER           = 0x401;

    private View            allMembersView;

    @Override
    protected void initView() {
        super.initView();
        allMembersView = getLayoutInflater().inflate(R.layout.gmacs_new_friends, headerContainer, false);
        ((ImageView) allMembersView.findViewById(R.id.image)).setImageResource(R.drawable.wchat_ic_group_at_all);
        ((TextView) allMembersView.findViewById(R.id.text)).setText("全部成员");
        headerContainer.addView(allMembersView);
        // The group info may not be loaded yet at this point, so refreshUi checks the same
        // condition again once it is.
        if (userInfo instanceof Group && ((Group) userInfo).getSelfInfo().getAuthority() == 1) {
            allMembersView.setVisibility(View.VISIBLE);
        } else {
            allMembersView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void refreshUi() {
        super.refreshUi();
        // Guards against refreshUi running before initView has created the header row.
        if (allMembersView != null) {
            if (userInfo instanceof Group && ((Group) userInfo).getSelfInfo().getAuthority() == 1) {
                allMembersView.setVisibility(View.VISIBLE);
            } else {
                allMembersView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void updateData() {
        super.updateData();
    }

    @Override
    protected void initAtListener() {
        atClickAction = new AtClickAction() {
            @Override
            public void onClick() {
                // Search is offered only for groups; for any other user info the tap does nothing.
                if (SelectForUserAtActivity.this.userInfo instanceof Group) {
                    Intent intent = new Intent(SelectForUserAtActivity.this, SearchUserMemberActivity.class);
                    intent.putExtra("clientIndex", clientIndex);
                    intent.putExtra("userId", userInfo.getId());
                    intent.putExtra("userSource", userInfo.getSource());
                    intent.putExtra("operation", "AT");
                    startActivityForResult(intent, REQUEST_AT_USER);
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_AT_USER) {
            // Passes the search screen's data through as this screen's own result, so the caller
            // gets the same extras whichever path picked the member.
            setResult(RESULT_OK, data);
            onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.userInfo instanceof Group) {
            if (position >= memberListView.getHeaderViewsCount()) {
                // List positions include the header rows, so the header count is subtracted to
                // index memberList; with 2 headers, position 2 maps to memberList index 0.
                GroupMember member = memberList.get(position - memberListView.getHeaderViewsCount());
                Intent intent = new Intent();
                intent.putExtra("name", member.getNameToShow());
                intent.putExtra("userId", member.getId());
                intent.putExtra("userSource", member.getSource());
                // realName prefers the member's group nickname and falls back to the plain name
                // when the nickname is empty.
                intent.putExtra("realName", TextUtils.isEmpty(member.getGroupNickName()) ? member.getName() : member.getGroupNickName());
                setResult(RESULT_OK, intent);
            } else {
                // Header row: mention everyone in the group
                Intent intent = null;
                Intent originalIntent = getIntent();
                if (originalIntent != null) {
                    intent = new Intent();
                    intent.putExtra("name", "所有人");
                    // The "everyone" result reuses the group's own id and source from the
                    // launching Intent; userSource falls back to -1 if that extra is missing.
                    intent.putExtra("userId", originalIntent.getStringExtra("userId"));
                    intent.putExtra("userSource", originalIntent.getIntExtra("userSource", -1));
                    intent.putExtra("realName", "所有人");
                }
                setResult(RESULT_OK, intent);
            }
        }
        // Runs for every click; when userInfo is not a Group no result is set here before closing.
        onBackPressed();
    }

    public void onTitleClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set right after the finish so that this exit animation applies to it.
        overridePendingTransition(0, R.anim.gmacs_slide_out_to_bottom);
    }

}
