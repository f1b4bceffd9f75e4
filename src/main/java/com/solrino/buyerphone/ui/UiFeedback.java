/*
 * Collects a feedback text, up to five picked photos and a supply-source choice, then posts them
 * to the feedback API. initView binds the views, initData sets up the photo grid and picker, and
 * initListener wires the title and text listeners, so onCreate must run them in that order.
 * picList backs the grid and keeps an "add" bitmap as its last cell while there is room for more
 * photos; picPaths holds the picked photo URLs in the same order as the photos. The title's
 * right-hand text acts as the submit button: it is enabled when there is text or a photo, and
 * greyed out otherwise.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.adapter.recycler.CommonAdapter;
import com.solrino.base.adapter.recycler.MultiItemTypeAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.base.constant.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.base.utils.ImageUtil;
import com.solrino.base.widget.PhotoPicker;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpCallback;
import com.solrino.library.http.HttpClient;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.util.DeviceUtil;
import com.solrino.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 意见反馈页面
 */
@Route(path = "/App/Feedback")
public class UiFeedback extends BaseUi {

    private EditText feedbackEditText;//反馈内容
    private RecyclerView picRecyclerView;//照片列表
    /**
     * Backing list of the grid adapter: photo thumbnails first, then the "add" bitmap while fewer
     * than five photos are shown.
     */
    private List<Bitmap> picList = new ArrayList<>();//显示的照片列表
    /**
     * One URL per photo, at the same index as its thumbnail in picList, because the add cell
     * always sits after the photos.
     */
    private List<String> picPaths = new ArrayList<>();//显示的照片路径列表
    private CommonAdapter picAdapter;
    private RadioButton wholesaleRadio;
    private RadioButton personalRadio;
    private PhotoPicker photoPicker;//拍拍照插件
    private Bitmap addPicBitmap;
    private static final String PAGE_NAME = "意见反馈页面";
    /**
     * Maximum characters kept in the feedback box; longer input is cut back in the TextWatcher.
     */
    private static final int MAX_TEXT_LENGTH = 500;//输入字数的限制

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_more_feedback);
        // initData uses picRecyclerView and initListener uses feedbackEditText, so initView must
        // run first.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause so the analytics page time
        // covers only the visible period.
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle("意见反馈");
        feedbackEditText = (EditText) findViewById(R.id.ui_more_feedback_et_option);
        picRecyclerView = (RecyclerView) findViewById(R.id.uirv_feedback_grid);
        wholesaleRadio = (RadioButton) findViewById(R.id.uirb_wholesale_supply);//批发
        personalRadio = (RadioButton) findViewById(R.id.uirb_personal_supply);//个人
    }

    @Override
    protected void initData() {
        super.initData();
        // The picker's result comes back through onActivityResult, which forwards it to this
        // instance.
        photoPicker = new PhotoPicker(UiFeedback.this, false);
        addPicBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ud_feedback_pic_add);
        // The grid starts with only the add cell, so a size of 1 means no photos are selected.
        picList.add(addPicBitmap);
        // Five columns fit the five-photo limit in one row.
        picRecyclerView.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        picAdapter = new CommonAdapter<Bitmap>(this, R.layout.ui_feedback_pic_item, picList) {
            @Override
            protected void convert(ViewHolder holder, Bitmap item, int position) {
                holder.setImage(R.id.uiiv_feedback_pic, item);
                // the last cell holds the "add" picture and has no delete button
                if (picList.contains(addPicBitmap) && picList.size() - 1 == position) {
                    holder.getView(R.id.uiiv_feedback_pic_del).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.uiiv_feedback_pic_del).setVisibility(View.VISIBLE);
                }
                // The bitmap is stored as the tag so onClick can find this cell's position with
                // indexOf.
                holder.getView(R.id.uiiv_feedback_pic_del).setTag(item);
                holder.getView(R.id.uiiv_feedback_pic_del).setOnClickListener(UiFeedback.this);
            }

            @Override
            public void setHasStableIds(boolean hasStableIds) {
                super.setHasStableIds(hasStableIds);
            }
        };
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            protected Object clone() throws CloneNotSupportedException {
                return super.clone();
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                // Only the add cell opens the picker; tapping a photo does nothing.
                if (picList.size() - 1 == position && picList.contains(addPicBitmap)) {
                    photoPicker.pickPhoto((path, url) -> onPhotoPicked(path, url));
                }
            }

            private void onPhotoPicked(String path, String url) {
                // The URL goes to picPaths while a 120x120 thumbnail of the local path goes to the
                // grid, keeping both lists aligned.
                picPaths.add(url);
                // Inserted at size - 1, just before the add cell; with two photos plus the add
                // cell (size 3), the new photo lands at index 2.
                picAdapter.addItem(picList.size() - 1, ImageUtil.getSmallBitmap(path, 120, 120));
                // Any photo makes the feedback submittable even with empty text, so the submit
                // text turns active.
                if (picList.size() > 1) {
                    title.getTvRight().setTextColor(getResources().getColor(R.color.uc_ff5a37));
                    title.getTvRight().setClickable(true);
                }
                // five pictures reached: drop the "add" cell
                if (picList.size() == 6) {
                    // A size of 6 means five photos plus the add cell at index 5, and that last
                    // index is the one removed.
                    picAdapter.removeItem(picList.size() - 1);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                return false;
            }
        });
    }

    private void initTitle(String text) {
        title.setTitle(text);
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(true);
        // Submit starts grey and unclickable until text or a photo is added.
        title.getTvRight().setText(getResources().getString(R.string.us_more_feedback_btn_submit));
        title.getTvRight().setTextColor(getResources().getColor(R.color.uc_cccccc));
        title.getTvRight().setClickable(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        title.setmOnClickCallBackListener(new MyCommonTitle.OnTitleClickListener() {
            @Override
            public void onRightClick() {
                String source = null;
                // The wholesale choice is sent as source "1" and the personal choice as "4"; if
                // neither is checked, a toast is shown and nothing is sent.
                if (wholesaleRadio.isChecked()) {
                    source = "1";
                } else if (personalRadio.isChecked()) {
                    source = "4";
                }
                if (StringUtils.isEmpty(source)) {
                    ToastUtil.showToast("请选择问题车源类型");
                    return;
                }
                // Trimmed, so whitespace-only text counts as empty and is accepted only when at
                // least one photo is present.
                String content = getFeedbackContent().trim();
                if (StringUtils.isEmpty(content) && picList.size() <= 1) {
                    ToastUtil.showToast("反馈内容不能为空");
                    return;
                }
                // The submit event is recorded only after both checks pass.
                trackEvent("FeedbackSubmit");
                submitFeedback(content, source);
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });

        feedbackEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = feedbackEditText.getText();
                int len = editable.length();
                // For example, pasting to 520 characters with the cursor at 510 cuts the text to
                // its first 500 characters and moves the cursor to 500.
                if (len > MAX_TEXT_LENGTH) {
                    ToastUtil.showToast("文字超过限制，您最多可输入" + MAX_TEXT_LENGTH + "个字！");
                    int selectionEnd = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    String newStr = str.substring(0, MAX_TEXT_LENGTH);
                    // setText fires onTextChanged again with 500 characters, which takes the len >
                    // 0 branch and enables submit.
                    feedbackEditText.setText(newStr);
                    editable = feedbackEditText.getText();
                    int newLen = editable.length();
                    // The cursor is clamped because its old position can lie past the new end.
                    if (selectionEnd > newLen) {
                        selectionEnd = editable.length();
                    }
                    Selection.setSelection(editable, selectionEnd);
                } else if (len > 0) {
                    title.getTvRight().setTextColor(getResources().getColor(R.color.uc_ff5a37));
                    title.getTvRight().setClickable(true);
                } else if (len <= 0 && picList.size() <= 1) {
                    title.getTvRight().setTextColor(getResources().getColor(R.color.uc_cccccc));
                    title.getTvRight().setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.uiiv_feedback_pic_del) {
            // Without photos only the add cell exists, and it has no visible delete button.
            if (picPaths.size() == 0) {
                return;
            }
            // Photos always come before the add cell, so this index is valid for both picList and
            // picPaths.
            int delPosition = picList.indexOf(v.getTag());
            picAdapter.removeItem(delPosition);
            picPaths.remove(delPosition);
            // bring the "add" cell back once there is room again
            if (picList.size() < 5 && !picList.contains(addPicBitmap)) {
                // For example, deleting one of five photos leaves four, and the add cell is
                // appended again at index 4.
                picAdapter.addItem(picList.size(), addPicBitmap);
            }
            // Removing the last photo with an empty text box disables submit again.
            if (picList.size() <= 1 && feedbackEditText.getText().length() <= 0) {
                title.getTvRight().setTextColor(getResources().getColor(R.color.uc_cccccc));
                title.getTvRight().setClickable(false);
            }
        }
    }

    /**
     * Returns the edit text's contents, or an empty string when it is empty.
     */
    private String getFeedbackContent() {
        StringBuilder builder = new StringBuilder();
        String feedback = feedbackEditText.getText().toString();
        if (!StringUtils.isEmpty(feedback)) {
            builder.append(feedback);
        } else {
            int index = builder.length();
            if (index > 0) {
                index--;
                builder.setLength(index);
            }
        }
        return builder.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (photoPicker != null) {
            // Passes camera or gallery results to the picker, which then calls the callback given
            // in pickPhoto.
            photoPicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void submitFeedback(String content, String source) {
        showCommonProgressDialog(true);//加载框
        HashMap<String, String> paramsMap = new HashMap<>();
        // The session comes from the stored user, so this page expects a logged-in user.
        paramsMap.put("sessionId", UserInfoHelper.getUser(this).getSessionId());
        paramsMap.put("content", content);
        paramsMap.put("source", source);
        paramsMap.put("imei", DeviceUtil.getInstance().getImei());
        //图片信息
        Gson gson = new Gson();
        // The URLs are sent as a JSON array in picking order; with no photos this is an empty
        // array.
        String images = gson.toJson(picPaths);
        paramsMap.put("images", images);
        // Headers are built from the same parameter map that is sent, and the code 16083 comes
        // back to the callbacks as reqCode.
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .setType(2)
                .setUrl(ApiConstants.Api.FEEDBACK_URL)
                .setCode(16083)
                .setHeaders(HeaderUtil.getHeaders(paramsMap))
                .setParams(paramsMap)
                .setContext(this)
                .setResponseClass(Object.class)
                .build();
        HttpClient.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onResponse(BaseGlobalBean response, int reqCode) {
                // On success the dialog is closed, the user is thanked, and the page finishes.
                cancelCommonProgressDialog();//取消加载框
                ToastUtil.showToast("提交成功，感谢您的反馈!");
                finish();
            }

            @Override
            public void onFailure(Exception error, String msg, int reqCode) {
                cancelCommonProgressDialog();
                // On failure the page stays open with all input kept, so the user can submit
                // again.
                ToastUtil.showToast(msg);
            }


            @Override
            public void onSessionInvalid(String msg, int reqCode) {
                cancelCommonProgressDialog();
                // An expired session is handed to the base class after the dialog is dismissed.
                handleSessionInvalid(msg);
            }
        });
    }
}
