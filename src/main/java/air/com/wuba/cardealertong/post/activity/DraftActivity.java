/*
 * Shows the drafts saved for one industry and user, which are stored in shared preferences as a
 * Base64-encoded JSON array. The header's right button switches every row between normal and edit
 * state. Each row's delete button removes that draft and writes the rest back. Tapping a normal
 * row either opens the publish screen with the draft or returns the draft to the caller, depending
 * on submitMode. Any return from a launched screen reloads the list from preferences.
 */
package air.com.wuba.cardealertong.post.activity;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.publish.activity.CSTCarPublishActivity;
import air.com.wuba.cardealertong.common.imtips.IMTipsTools;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.JsonUtils;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;
import air.com.wuba.cardealertong.post.adapter.DraftBoxAdapter;
import air.com.wuba.cardealertong.post.model.vo.DraftBoxItemVo;
import air.com.wuba.cardealertong.post.proxy.DraftBoxProxy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DraftActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IMHeadBar.IOnRightBtnClickListener {

    /**
     * Holds the list that is drawn and also persisted; deletions remove items from this list
     * directly and then serialize it again.
     */
    private DraftBoxAdapter mAdapter;
    private DraftBoxProxy mProxy;
    private IMListView mList;
    private IMHeadBar mHeadbar;
    /**
     * Stays 0 unless the intent carries "industryId"; it is part of the preference key and is
     * passed on to the publish screen.
     */
    private int industryId;
    /**
     * Only "jump" and "back" lead anywhere on item click; with any other value a normal-row tap
     * just refreshes the list.
     */
    private String submitMode = "jump";// 默认为跳转模式，back表示返回模式
    /**
     * Flipped only by the header's right button; true means the rows are in edit state and the
     * button reads "complete".
     */
    private boolean editMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_draft_list_activity);
        init();
    }

    private void init() {
        mHeadbar = (IMHeadBar) this.findViewById(R.id.post_draft_header);
        mHeadbar.enableDefaultBackEvent(this);
        mList = (IMListView) findViewById(R.id.post_draft_list);
        mAdapter = new DraftBoxAdapter(this);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(this);
        mProxy = new DraftBoxProxy(getProxyCallbackHandler());
        // Delete clicks come back to onClick, which expects the clicked view's tag to hold the row
        // position as an Integer.
        mAdapter.setOnDeleteBtnClickListener(this);
        // The tip view takes the list's place whenever initData finds no stored drafts.
        IMTipsTools.getInstance().setAnotherLayout(mList, getWindow().getDecorView());
        IMTipsTools.getInstance().setText(R.string.post_draft_box_tip);
        mHeadbar.setOnRightBtnClickListener(this);
        // Must run before initData, because the preference key is built from industryId.
        getIntentData();
        initData();
    }

    /**
     * 从intent里读取数据
     */
    private void getIntentData() {

        // 获取模式,有两种模式，一： 跳转到某页面，二：返回结果到上个页面
        if (getIntent().hasExtra("submitMode")) {
            submitMode = getIntent().getStringExtra("submitMode");
        }
        if (getIntent().hasExtra("industryId")) {
            // The extra must be a decimal string, as PostCategoryActivity sends it; an int extra
            // reads as null here and parseInt throws.
            industryId = Integer.parseInt(getIntent().getStringExtra("industryId"));
        }
        Logger.d(getTag(), "industryId:", industryId);
    }

    /**
     * 加载草稿箱数据
     */
    private void initData() {
        // With no user instance the uid stays empty, so the key ends in "_".
        String uid = "";
        if(User.getInstance()!=null){
             uid = String.valueOf(User.getInstance().getUid());
        }
        
        
        // Example: industryId 3 and uid 1001 give the key "draftdata_3_1001".
        String d = SharedPreferencesUtil.getInstance(App.getApp().getApplicationContext()).getString("draftdata_" + industryId + "_" + uid);
        // The length test is applied to the stored text before it is decoded.
        if (!StringUtils.isNullOrEmpty(d) && d.length() > 2) {// 长度至少要大于2才有内容

            Logger.d(getTag(), "加载草稿数据：base64:", d);
            // If decoding fails the raw text is kept, so a value holding plain JSON still parses.
            d = getDecodeBase64Str(d);
            Logger.d(getTag(), "加载草稿数据：", d);
            ArrayList<DraftBoxItemVo> al = new ArrayList<DraftBoxItemVo>();
            try {

                JSONArray arr = new JSONArray(d);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    // Each element is turned back into its own JSON string and mapped onto
                    // DraftBoxItemVo.
                    DraftBoxItemVo vo = JsonUtils.getDataFromJson(obj.toString(), DraftBoxItemVo.class);
                    // Clears both flags so a draft saved while in edit or delete state opens in
                    // normal state.
                    vo.setEditMode(false);
                    vo.setDeleteMode(false);
                    al.add(vo);
                }
            } catch (JSONException e) {
                Logger.e(getTag(), "解析草稿数据失败:" + d);
                e.printStackTrace();

            }
            mAdapter.setData(al);
            mAdapter.notifyDataSetChanged();
            IMTipsTools.getInstance().showTips(false);
            mList.setVisibility(View.VISIBLE);
        } else {
            IMTipsTools.getInstance().showTips(true);
            mList.setVisibility(View.GONE);
        }
    }

    /**
     * Base64解码，失败时返回原字符串
     */
    public String getDecodeBase64Str(String str) {
        try {
            // Base64.decode throws IllegalArgumentException on malformed input; the catch then
            // leaves str unchanged.
            byte[] baseByte = Base64.decode(str, Base64.DEFAULT);

            // Uses the platform default charset, the same one getBytes uses in getBase64EncodeStr,
            // so encoding and decoding match.
            str = new String(baseByte);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Base64编码，去掉换行和空格
     */
    public String getBase64EncodeStr(String str) {
        byte[] encode = Base64.encode(str.getBytes(), Base64.DEFAULT);
        // DEFAULT inserts line breaks into the output; removing them keeps the stored value on one
        // line.
        return new String(encode).replace("\n","").replace(" ","");
    }

    @Override
    public void onClick(View v) {
        Logger.d(getTag(), "view.id:", v.getId(), v.getTag());
        // Only views that carry a tag, such as the delete buttons, are acted on; others are
        // ignored.
        if (v.getTag() != null) {
            int position = (Integer) v.getTag();
            DraftBoxItemVo vo = mAdapter.getData().get(position);
            mAdapter.getData().remove(vo);
            
            
            String uid = "";
            if(User.getInstance()!=null){
                uid = String.valueOf(User.getInstance().getUid());
            }
            
            // The whole remaining list is serialized, encoded and written over the old value, not
            // just the removed entry.
            String data = JsonUtils.makeDataToJson(mAdapter.getData());
            data = getBase64EncodeStr(data);
            // The key here takes its industry part from the current user's industry ID.
            SharedPreferencesUtil.getInstance(App.getApp().getApplicationContext()).setString("draftdata_" + User.getInstance().getIndustryID() + "_" + uid, data);
            mAdapter.notifyDataSetChanged();

            // When the last draft is removed the tip is shown, but the list is not hidden.
            if (mAdapter.getData().size() == 0) {
                IMTipsTools.getInstance().showTips(true);
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        DraftBoxItemVo vo = mAdapter.getData().get(position);
        Logger.d(getTag(), "onItemClick", JsonUtils.makeDataToJson(vo));
        // Rows move through three states on tap: an edit row becomes a delete row, a delete row
        // goes back to edit, and a normal row opens the draft.
        if (vo.isEditMode()) {// 编辑状态下，点击的时候转入到删除状态
            vo.setDeleteMode(true);
            vo.setEditMode(false);
        } else if (!vo.isDeleteMode()) {

            if (submitMode.equals("jump")) {// 跳转模式
                Intent in = new Intent(this, CSTCarPublishActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("draftVo", vo);
                bundle.putInt("industryId", industryId);
                // The draft's data2 field is passed to the publish screen as its category id.
                bundle.putString("categoryId",vo.getData2().toString());
                in.putExtras(bundle);
                // Resets every row to normal before leaving, so the list is back in normal state
                // on return.
                setToComplete();
                // On return, onActivityResult reloads the drafts whatever the result.
                startActivityForResult(in, 100);
            }
            if (submitMode.equals("back")) {

                // Reuses the launching intent, so the caller receives its own extras back together
                // with resultVo.
                Intent in = getIntent();
                in.putExtra("resultVo", vo);
                setResult(RESULT_OK, in);
                setToComplete();
                finish();

            }
        } else {
            vo.setDeleteMode(false);
            vo.setEditMode(true);
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //重新load数据
        initData();
    }

    @Override
    public void onRightBtnClick(View v) {

        // With no drafts an alert is shown and the edit state is left as it is.
        if (mAdapter.getData().size() == 0) {

            Crouton.makeText(this, getString(R.string.fail_publish_draft_msg), Style.ALERT).show();
        } else {
            editMode = !editMode;
            if (editMode) {// 对应的是complete状态
                setToEdit();
            } else {// 对应edit状态
                setToComplete();
            }

        }
    }

    private void setToEdit() {
        mHeadbar.setRightButtonText(R.string.complete);
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            mAdapter.getData().get(i).setEditMode(true);
            mAdapter.getData().get(i).setDeleteMode(false);
        }
        mAdapter.notifyDataSetChanged();

    }

    private void setToComplete() {
        mHeadbar.setRightButtonText(R.string.edit);
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            mAdapter.getData().get(i).setEditMode(false);
            mAdapter.getData().get(i).setDeleteMode(false);
        }
        mAdapter.notifyDataSetChanged();
    }

}
