/*
 * Shows the signed-in user's saved emission queries and lets the user delete some or all of them.
 * The records are read from the local database through DaoProxy by user id. A title-bar right
 * button switches tag between normal mode (0) and edit mode (1). In normal mode tapping a row
 * opens the result page for that car; in edit mode rows show checkboxes. refreshList rebuilds the
 * adapter for the current mode, while row clicks, the select-all control and onClick keep the
 * record flags, selectedIdList, mCount and allSelected in step. Deleting removes rows from the
 * database and then opens this page again.
 */
package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.dao.DaoProxy;
import com.solrino.buyerphone.dao.Emission;
import com.solrino.buyerphone.dao.EmissionDao;
import com.solrino.library.util.ToastUtil;

import de.greenrobot.dao.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * 查排放历史记录页面
 */
public class UiEmissionHistory extends BaseUi {

    /**
     * 标识（0：正常，1：编辑状态）
     */
    private int tag;
    /**
     * No-data image and text; each run of initView sets their picture and message again.
     */
    private ImageView noDataImage;
    private TextView noDataText;
    /**
     * The exclamation mark, prompt text and divider are hidden together with promptView when the
     * user has no records.
     */
    private View exclamationView;
    private TextView promptText;
    private View line1View;

    /**
     * 无数据状态下的布局
     */
    private View noDataLayout;

    /**
     * 查询历史列表
     */
    private ListView dataListView;

    /**
     * 全选图片
     */
    private ImageView selectAllImage;

    /**
     * 全选布局
     */
    private View selectAllLayout;
    /**
     * Divider that is visible only in edit mode, together with the select-all bar.
     */
    private View selectedLineView;

    /**
     * 全选、删除按钮
     */
    private TextView allText, deleteText;

    private View promptView;

    /**
     * 要删除的id集合
     */
    private List<Long> selectedIdList = new ArrayList<Long>();
    /**
     * Array copy of selectedIdList, built only for a partial delete because deleteSelected takes
     * an array.
     */
    private Long selectedIds[];
    /**
     * Number of rows ticked in edit mode; it is compared with emissionList.size() to decide
     * whether select-all shows as checked.
     */
    private int mCount = 0;
    /**
     * True when every row is selected; it decides whether delete removes all of the user's records
     * or only the listed ids.
     */
    private boolean allSelected = false;
    private com.solrino.base.adapter.common.CommonAdapter<Emission> adapter = null;
    /**
     * Records of the current user, loaded in initView; each Emission object also carries that
     * row's selected flag.
     */
    private List<Emission> emissionList = new ArrayList<Emission>();
    /**
     * Page name reported to the analytics SDK in onResume and onPause.
     */
    private final static String pageName = "查排放-查询历史";

    @Override
    public void onCreate(Bundle savedInstatnceState) {
        super.onCreate(savedInstatnceState);
        setContentView(R.layout.ui_emissionhistory);

        // Views and the record list must be loaded before listeners are set and before the first
        // refresh in normal mode.
        initView();
        initListener();
        refreshList(0);
    }

    @Override
    protected void initView() {
        super.initView();
        isNetWorkOK(isNetworkOk);
        dataListView = (ListView) findViewById(R.id.uilv_data);
        selectAllImage = (ImageView) findViewById(R.id.uiiv_selectedall);
        selectAllLayout = findViewById(R.id.uily_selectedall);
        selectedLineView = findViewById(R.id.uiv_selectedline);
        allText = (TextView) findViewById(R.id.uitv_all);
        deleteText = (TextView) findViewById(R.id.uitv_delete);

        // 无数据状态下图片。
        noDataImage = (ImageView) findViewById(R.id.id_no_data_iv);
        noDataImage.setImageResource(R.drawable.ud_no_maintenance_query_history);
        noDataText = (TextView) findViewById(R.id.id_no_data_tv_text);
        noDataText.setText(getResources().getString(R.string.us_history_null));
        noDataLayout = findViewById(R.id.uill_pick_car_no_data);
        promptView = findViewById(R.id.uiv_prompt);
        exclamationView = findViewById(R.id.uiv_exclamation);
        promptText = (TextView) findViewById(R.id.uitv_prompt);
        line1View = findViewById(R.id.uiv_line1);

        // Each call replaces emissionList with a fresh query result, so entering edit mode, which
        // calls initView again, works on the latest stored rows.
        DaoProxy daoProxy = DaoProxy.getInstance(getApplicationContext());
        int userId = UserInfoHelper.getInstance(getApplicationContext()).getUserId();
        // The user id is turned into a string because that is the key getAllDatas is given.
        emissionList = daoProxy.getAllDatas(Emission.class, userId + "");

        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(true);
        title.setRightText("编辑");
        title.getTvRight().setTextColor(getResources().getColor(R.color.uc_ff5a37));
        title.setTitle("查询历史");
    }

    @Override
    protected void initListener() {
        selectAllImage.setOnClickListener(this);
        allText.setOnClickListener(this);
        deleteText.setOnClickListener(this);

        title.setmOnClickCallBackListener(new MyCommonTitle.OnTitleClickListener() {

            @Override
            public void onRightClick() {
                // Edit mode lifts the list 78dp above the bottom so the select-all and delete bar
                // does not cover the last rows; normal mode removes that margin again.
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dataListView.getLayoutParams();
                if (tag == 0) {
                    tag = 1;
                    // Running initView again reloads emissionList and resets the title texts
                    // before edit mode is set up below.
                    initView();
                    title.setRightText("取消");
                    title.getTvRight().setTextColor(getResources().getColor(R.color.uc_ff5a37));
                    // Selection starts empty each time edit mode is entered: the counter, the
                    // flag, the select-all image and the id list are all reset here.
                    mCount = 0;
                    params.setMargins(0, 0, 0, dpToPx(78));
                    dataListView.setLayoutParams(params);
                    selectAllLayout.setVisibility(View.VISIBLE);
                    selectedLineView.setVisibility(View.VISIBLE);
                    // Rebuilds the adapter so the rows show checkboxes instead of arrows.
                    refreshList(tag);
                    deleteText.setText("确认删除（0）");
                    allSelected = false;
                    selectAllImage.setBackgroundResource(R.drawable.ud_feedback_box_normal);
                    selectedIdList.clear();
                } else {
                    tag = 0;
                    title.setRightText("编辑");
                    params.setMargins(0, 0, 0, 0);
                    dataListView.setLayoutParams(params);
                    selectAllLayout.setVisibility(View.GONE);
                    selectedLineView.setVisibility(View.GONE);
                    // Rows show arrows again; any selection left from edit mode is only reset when
                    // edit mode is next entered.
                    refreshList(tag);
                }
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
    }

    /**
     * 刷新查询历史列表
     *
     * @param tag 0 正常状态，1编辑状态
     */
    protected void refreshList(final int tag) {

        // With no records this shows the empty state and hides the Edit text, so edit mode cannot
        // be entered; the list and its adapter are left untouched.
        if (emissionList.size() == 0) {
            noDataImage.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.VISIBLE);
            title.setRightTextVisible(false);
            promptView.setVisibility(View.GONE);
            exclamationView.setVisibility(View.GONE);
            promptText.setVisibility(View.GONE);
            line1View.setVisibility(View.GONE);
        } else {
            // A new adapter is built on each call so that the tag captured by its rows matches the
            // requested mode.
            dataListView.setAdapter(adapter = new com.solrino.base.adapter.common.CommonAdapter<Emission>(getApplicationContext(),
                    emissionList, R.layout.ui_emissionhistoryitem) {

                @Override
                public void convert(com.solrino.base.adapter.common.ViewHolder holder, Emission emission) {

                    ImageView selectImage = (ImageView) holder.getView(R.id.uiiv_selected);

                    // This sets a first background from allSelected, but the per-row check just
                    // below overwrites it, so the row's own selected flag decides what is shown.
                    if (allSelected) {
                        holder.getView(R.id.uiiv_selected).setBackgroundResource(R.drawable.ud_feedback_box_checked);
                    } else {
                        holder.getView(R.id.uiiv_selected).setBackgroundResource(R.drawable.ud_feedback_box_normal);
                    }

                    // 编辑状态，当前项是否选中
                    if (emission.isSelected()) {
                        selectImage.setBackgroundResource(R.drawable.ud_feedback_box_checked);
                    } else {
                        selectImage.setBackgroundResource(R.drawable.ud_feedback_box_normal);
                    }

                    // A non-empty code is shown as the row name; otherwise the car title is used.
                    if (!emission.getCode().equals("")) {
                        holder.setText(R.id.uitv_name, emission.getCode());// 车型名称
                    } else {
                        holder.setText(R.id.uitv_name, emission.getCarTitle());
                    }

                    // In normal mode the arrow shows and the checkbox is hidden; in edit mode it
                    // is the other way round.
                    setArrowVisibility(holder, (ImageView) holder.getView(R.id.uiiv_selected), holder.getView(R.id.uitv_arrow), tag);

                    bindItemClick(holder, (RelativeLayout) holder.getView(R.id.uirl_arrow),
                            (ImageView) holder.getView(R.id.uiiv_selected), emission.getCode(), emission.getCarTrimID(),
                            emission.getCarTitle(), emission.getId(), holder.getPosition(), tag, emission);
                }

                private void setArrowVisibility(com.solrino.base.adapter.common.ViewHolder h, ImageView selectImage, View arrow, int tag) {
                    if (tag == 0) {
                        arrow.setVisibility(View.VISIBLE);
                        selectImage.setVisibility(View.GONE);
                    } else {
                        arrow.setVisibility(View.GONE);
                        selectImage.setVisibility(View.VISIBLE);
                    }
                }

                private void bindItemClick(com.solrino.base.adapter.common.ViewHolder
                                                   holder, RelativeLayout arrowLayout,
                                           final ImageView selectedImage,
                                           final String code,
                                           final String trimId,
                                           final String title,
                                           final long emissionId,
                                           final int position, final
                                           int mode,
                                           final Emission
                                                   reservation) {

                    // The click target is the row's arrow layout, and what it does depends on
                    // mode, which was fixed when this adapter was built.
                    arrowLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Normal mode opens the result page with this record's code, trim id
                            // and title, and flags that it comes from the history list.
                            if (mode == 0) {
                                Bundle bundle = new Bundle();
                                bundle.putString("carType", code);
                                bundle.putString("carTrimID", trimId);
                                bundle.putString("carTrimName", title);
                                bundle.putBoolean("history", true);
                                startTargetActivity("com.solrino.buyerphone.ui.UiEmissionResult", false, false, false, bundle, -1);
                            } else {
                                // Edit mode toggles this row, and the counter and selectedIdList
                                // change together. Long.valueOf makes remove drop the matching id
                                // object rather than the element at that index.
                                if (reservation.isSelected()) {
                                    selectedImage.setBackgroundResource(R.drawable.ud_feedback_box_normal);
                                    reservation.setSelected(false);
                                    mCount--;
                                    selectedIdList.remove(Long.valueOf(emissionId));
                                } else {
                                    mCount++;
                                    selectedImage.setBackgroundResource(R.drawable.ud_feedback_box_checked);
                                    selectedIdList.add(emissionId);
                                    selectedImage.setTag(emissionId);
                                    reservation.setSelected(true);
                                }

                                int count = mCount;

                                deleteText.setText("确认删除（" + count + "）");

                                // Example: with 3 records, ticking the third raises mCount to 3,
                                // which equals the size, so the select-all box turns checked;
                                // unticking any row drops the count to 2 and clears it.
                                if (count == emissionList.size()) {
                                    selectAllImage.setBackgroundResource(R.drawable.ud_feedback_box_checked);
                                    allSelected = true;
                                } else {
                                    selectAllImage.setBackgroundResource(R.drawable.ud_feedback_box_normal);
                                    allSelected = false;
                                }
                            }
                        }
                    });
                }
            });
            adapter.setData(emissionList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        // The select-all text and its checkbox share this one handler.
        if (id == R.id.uitv_all || id == R.id.uiiv_selectedall) {

            int size = emissionList.size();

            // Select all marks every record as selected and rebuilds selectedIdList from scratch
            // so that no id is added twice. Clearing unmarks every record and empties the list.
            if (!allSelected) {
                selectAllImage.setBackgroundResource(R.drawable.ud_feedback_box_checked);
                allSelected = true;
                deleteText.setText("确认删除（" + emissionList.size() + "）");
                selectedIdList.clear();
                for (int i = 0; i < size; i++) {
                    emissionList.get(i).setSelected(true);
                    selectedIdList.add(emissionList.get(i).getId());
                }
                mCount = size;
            } else {
                selectAllImage.setBackgroundResource(R.drawable.ud_feedback_box_normal);
                allSelected = false;
                deleteText.setText("确认删除（0）");
                for (int i = 0; i < size; i++) {
                    emissionList.get(i).setSelected(false);
                }
                selectedIdList.clear();
                mCount = 0;
            }

            // Redraws the rows in edit mode so each checkbox follows the new flags.
            refreshList(1);

        } else if (id == R.id.uitv_delete) {

            // Delete needs at least one selected id.
            if (selectedIdList.size() == 0) {
                ToastUtil.showToast("请选择要删除的记录");
            } else {

                // When all are selected, every stored record whose Userid column matches this user
                // is deleted, not just the ids in the list.
                if (allSelected) { // 全选删除
                    DaoProxy daoProxy = DaoProxy.getInstance(getApplicationContext());
                    Property property = EmissionDao.Properties.Userid;
                    int userId = UserInfoHelper.getInstance(getApplicationContext()).getUserId();
                    daoProxy.deleteAll(Emission.class, property, userId + "");
                } else { // 选择删除
                    int length = selectedIdList.size();
                    selectedIds = new Long[length];

                    for (int i = 0; i < length; i++) {
                        selectedIds[i] = selectedIdList.get(i);
                    }
                    DaoProxy.getInstance(getApplicationContext()).deleteSelected(Emission.class, selectedIds);
                }

                // Opens this page again so the list is read back from the database after the
                // delete.
                startTargetActivity("com.solrino.buyerphone.ui.UiEmissionHistory", true, false, true, null, -1);
            }

        } else if (id == R.id.uitv_right) {
        }
    }

    /**
     * Converts dp to pixels with the screen density, rounding to the nearest pixel; for example 78
     * dp at density 2.0 gives 78 × 2.0 + 0.5 = 156.5, which is truncated to 156.
     */
    public int dpToPx(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end, and session resume and pause, are reported in pairs around the time
        // the page is visible.
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }
}
