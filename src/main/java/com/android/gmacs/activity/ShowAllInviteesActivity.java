/*
 * Shows every invited user in a grid, starting from the "targets" Pair list passed in the
 * launching Intent. The adapter is sized from that list before any user data exists. InviteeLoader
 * then fetches the users' info in one async batch for this clientIndex. On success it calls
 * updateUI, which fills the adapter on the UI thread and enables taps that open a user detail
 * screen. On failure it shows the response code and message as a toast.
 */
package com.android.gmacs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.gmacs.R;
import com.android.gmacs.adapter.InviteeGridAdapter;
import com.android.gmacs.utils.ClickUtils;
import com.android.gmacs.utils.RouteConfig;
import com.android.gmacs.utils.ToastUtils;
import com.common.gmacs.core.ContactsManager;
import com.common.gmacs.core.Gmacs;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.pair.Pair;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ShowAllInviteesActivity extends BaseActivity {
    private InviteeGridAdapter adapter;
    private GridView gridView;
    private InviteeLoader inviteeLoader;
    private ArrayList<Pair> targets;

    @Override
    protected void onCreate(Bundle data) {
        super.onCreate(data);
        setContentView(R.layout.gmacs_activity_all_invite_members);
    }

    @Override
    protected void initView() {
        mTitleBar.setTitle("全部被邀请人");
        gridView = (GridView) findViewById(R.id.waitinglist_container_all);
        targets = getIntent().getParcelableArrayListExtra("targets");
        adapter = new InviteeGridAdapter(getApplicationContext());
        // The grid is sized by the number of targets before any user info has been loaded.
        adapter.setItemCount(targets.size());
        gridView.setAdapter(adapter);
        inviteeLoader = new InviteeLoader(clientIndex, this);
    }

    @Override
    protected void initData() {
        // Targets are turned into a HashSet for the batch request, so pairs equal under
        // Pair.equals are requested once.
        inviteeLoader.loadUserInfos(InviteConfirmationActivity.toPairSet(targets));
    }

    private void updateUI(List<UserInfo> userInfos) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.updateData(userInfos);
                // The click listener is set only after data arrives, so taps before loading
                // finishes do nothing; position indexes the returned userInfos list.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                        // Ignores rapid repeat taps, keyed by the grid's view id.
                        if (!ClickUtils.isFastDoubleClick(gridView.getId())) {
                            Class<?> cls;
                            try {
                                // The detail screen class is looked up by name at run time; if it
                                // cannot be found the tap is ignored.
                                cls = Class.forName(RouteConfig.getUserDetailClassName());
                            } catch (ClassNotFoundException e) {
                                return;
                            }
                            Intent intent = new Intent(ShowAllInviteesActivity.this, cls);
                            intent.putExtra("clientIndex", clientIndex);
                            intent.putExtra("userId", userInfos.get(position).getId());
                            intent.putExtra("talkType", Gmacs.TalkType.TALKTYPE_NORMAL.getValue());
                            intent.putExtra("userSource", userInfos.get(position).getSource());
                            view.getContext().startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    static class InviteeLoader {
        /**
         * Stays 0 when the one-argument constructor is used.
         */
        int clientIndex = 0;
        /**
         * Held weakly so a pending batch request does not keep a closed activity alive; the
         * callback stops if it has been collected.
         */
        final WeakReference<Activity> activityRef;

        InviteeLoader(int clientIndex, Activity activity) {
            this.clientIndex = clientIndex;
            activityRef = new WeakReference<>(activity);
        }

        InviteeLoader(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        void loadUserInfos(HashSet<Pair> targets) {
            WChatClient.at(clientIndex).getContactsManager().getUserInfoBatchAsync(targets, new ContactsManager.UserInfoBatchCb() {
                @Override
                public void onGetUserInfoBatch(int response_code, String msg, List<UserInfo> users) {
                    // A response code of 0 means success; anything else goes to the toast branch.
                    if (response_code == 0) {
                        ShowAllInviteesActivity activity = (ShowAllInviteesActivity) activityRef.get();
                        if (activity == null) {
                            return;
                        }
                        activity.updateUI(users);
                    } else {
                        // Code and message are joined with no separator, so code 5 with message
                        // "x" shows "5x".
                        String errorMsg = response_code + msg;
                        ToastUtils.showToast(errorMsg);
                    }
                }
            });
        }
    }

}
