/*
 * Lets the user view and edit a short list of quick-reply messages, switching between a view mode
 * and an edit mode from the head bar's right button. The replies list comes from FastMsgPresenter
 * and is shared with FastMsgAdapter. Every change goes through refreshList, whose
 * adjustPlaceholders step adds or drops blank rows according to the current mode. Leaving edit
 * mode first runs validateAndSave, and that only succeeds when every row with an id has non-blank
 * content. With the autoSave extra, a successful save closes the screen instead of returning to
 * view mode.
 */
package car.wuba.saas.wechat.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.db.ChatFastReply;
import car.wuba.saas.wechat.db.IMUserDaoMgr;
import car.wuba.saas.wechat.presenter.FastMsgPresenter;
import car.wuba.saas.wechat.view.adapter.FastMsgAdapter;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.swipe.SwipeMenu;
import com.dortefen.bangbang.uicomponents.swipe.SwipeMenuCreator;
import com.dortefen.bangbang.uicomponents.swipe.SwipeMenuItem;
import com.dortefen.bangbang.uicomponents.swipe.SwipeMenuListView;

import java.util.List;

public class FastMsgActivity extends BaseActivity implements FastMsgAdapter.ItemActionListener {

    private IMHeadBar headBar;
    private SwipeMenuListView menuListView;
    private FastMsgAdapter adapter;
    private List<ChatFastReply> replies;

    private final int modeView = 1;
    private final int modeEdit = 2;
    /**
     * Starts at 0, which matches neither mode, until init calls setMode.
     */
    private int mode =0;
    /**
     * Read from the "autoSave" extra after the initial setMode; it only affects the right-button
     * handler.
     */
    private boolean autoSave = false;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wechat_setting_fast_msg_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        replies = ((FastMsgPresenter)mPresenter).loadFastReplies();
        adapter = new FastMsgAdapter(this, replies, this);

        headBar = (IMHeadBar) findViewById(R.id.fast_msg_headbar);
        headBar.setOnBackClickListener(new IMHeadBar.IOnBackClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }
        });
        headBar.setOnRightBtnClickListener(new IMHeadBar.IOnRightBtnClickListener() {
            @Override
            public void onRightBtnClick(View v) {
                // From view mode the button only enters edit mode. From edit mode it saves, and on
                // success either finishes (autoSave) or returns to view mode; a failed validation
                // keeps the user in edit mode.
                if(mode == modeView){
                    setMode(modeEdit);
                }else{
                    if(autoSave){
                        if(validateAndSave()) {
                            finish();
                        }
                    }else {
                        if(validateAndSave()){
                            setMode(modeView);
                        }
                    }
                }
            }
        });

        menuListView = (SwipeMenuListView) findViewById(R.id.fast_mag_list);

        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(FastMsgActivity.this);
                deleteItem.setBackground(getResources().getDrawable(com.dortefen.bangbang.uicomponents.R.color.ui_delete_menu_bg_color));
                deleteItem.setWidth((int)getResources().getDimension(com.dortefen.bangbang.uicomponents.R.dimen.ui_delete_menu_width_dimen));
                deleteItem.setIcon(com.dortefen.bangbang.uicomponents.R.drawable.swipe_menu_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        menuListView.setMenuCreator(menuCreator);
        menuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The row is removed from the shared list, then refreshList re-runs the
                // placeholder rules, which in edit mode may append a fresh blank row.
                ChatFastReply reply =  replies.remove(position);
                refreshList(replies, true);
                return false;
            }
        });

        menuListView.setAdapter(adapter);
        // Defaults to view mode when the "editMode" extra is absent.
        boolean editMode = getIntent().getBooleanExtra("editMode", false);
        if(editMode){
            setMode(modeEdit);
        }else{
            setMode(modeView);
        }

        autoSave = getIntent().getBooleanExtra("autoSave", false);
    }

    public FastMsgPresenter newPresenter() {
        return new FastMsgPresenter();
    }

    @Override
    public void finish() {
        //隐藏输入法
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the list's window token before the activity closes.
        manager.hideSoftInputFromWindow(menuListView.getApplicationWindowToken(), 0);

        super.finish();
        // The session is cleared on every exit path, since both the back button and a saved
        // autoSave run through this override.
        IMUserDaoMgr.getInstance().clearSession();
    }

    @Override
    public void openMenu(int position) {
        menuListView.smoothOpenMenu(position);
    }

    @Override
    public void markAsNew(int position) {
        // Positions outside the list are ignored.
        if(position >= 0 && position <= replies.size()-1) {
            ChatFastReply reply  = replies.get(position);
            // Giving the row a non-null id brings it under validateAndSave's content check. It
            // also lets adjustPlaceholders see the last row as filled and add another blank one.
            reply.setId((long)100);
            reply.setType("new");

            refreshList(replies, true);
        }
    }

    private void refreshList(List<ChatFastReply> replies, boolean refresh){
        //调整占位回复
        adjustPlaceholders(replies);
        if(refresh) {
            //更新列表
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * In view mode, one trailing row whose type is null or empty is dropped. In edit mode, a blank
     * row is appended when the list is empty, or when it has fewer than five rows and the last row
     * has an id. For example, three saved replies grow to four with a placeholder. Marking that
     * placeholder adds a fifth row, and no more blank rows are added after that.
     */
    private void adjustPlaceholders(List<ChatFastReply> replies){
        switch (mode){
            case modeView:
                if(replies.size()>0 && StringUtils.isNullOrEmpty(replies.get(replies.size()-1).getType())) {
                    replies.remove(replies.size()-1);
                }
                break;

            case modeEdit:
                if(replies.size()==0) {
                    replies.add(new ChatFastReply());
                }else if(replies.size() <5 && replies.get(replies.size() -1).getId()!= null) {
                    replies.add(new ChatFastReply());
                }
                break;
        }
    }

    /**
     * The mode is stored before refreshList runs, so adjustPlaceholders applies the new mode's
     * rules.
     */
    private void setMode(int mode){
        this.mode = mode;
        switch (mode){
            case modeView:
                adapter.setEditable(false);
                headBar.showBackButtonIcon(true);
                headBar.setBackButtonText("返回");
                headBar.setRightButtonText("编辑");
                break;

            case modeEdit:
                adapter.setEditable(true);
                headBar.showBackButtonIcon(false);
                headBar.setBackButtonText("取消");
                headBar.setRightButtonText("完成");
                break;
        }

        refreshList(replies, true);
    }

    /**
     * Rows with a null id are not checked. The first row with null, empty or whitespace-only
     * content shows an error toast and stops, so nothing is saved.
     */
    private boolean validateAndSave(){
        if(replies == null){
            return false;
        }

        for (ChatFastReply reply: replies) {
            if(reply.getId() != null) {
                if(reply.getContent() == null || StringUtils.isNullOrEmpty(reply.getContent().trim())) {
                    WBToast.make(FastMsgActivity.this, "快捷消息不能为空, 请重新编辑", Style.FAIL).show();
                    return false;
                }
            }
        }
        ((FastMsgPresenter)mPresenter).saveFastReplies(replies);

        return true;
    }
}
