/*
 * Lets the user edit the nickname held in AccountStore. A text watcher reverts any edit that
 * pushes the byte length past MAX_NAME_LENGTH. The title-bar save button validates the trimmed
 * text and either shows a tips dialog with the matching message or sends the name through a new
 * AccountInfoUpdater. The updater's callback sets RESULT_OK or RESULT_CANCELED on the host
 * activity from the response and then finishes it. validateNickName returns one of the int codes
 * declared mid-class, getErrorMessage maps the error codes to text, and onDestroy releases the
 * last updater created.
 */
package com.dortefen.loginsdk.activity.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.actionlog.LoginActionLog;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.model.NameAvatarResponse;
import com.dortefen.loginsdk.storage.AccountStore;
import com.dortefen.loginsdk.task.callback.ICallback;
import com.dortefen.loginsdk.utils.StringUtils;
import com.dortefen.loginsdk.views.base.CommonTipsDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改昵称的界面
 *
 */
public class ResetNickNameFragment extends Fragment {

    /**
     * Measured with StringUtils.getByteLength both while typing and again on save.
     */
    private static final int MAX_NAME_LENGTH = 20; // 昵称的最大长度

    /**
     * 编辑名字输入框
     */
    private EditText nickNameEdit;

    /**
     * 保存按钮
     */
    private Button saveButton;

    /**
     * 系统的输入法管理器
     */
    private InputMethodManager inputMethodManager;

    private ImageButton mTitleLeftBtn;

    /**
     * Null until the first valid save tap. Each valid tap replaces it with a new updater, and
     * onDestroy releases only the one held at that moment.
     */
    private AccountInfoUpdater nickNameSaver = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loginsdk_fragment_nickname_reset, container, false);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Set on the host activity's window, so the setting outlives this fragment's view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        mTitleLeftBtn = view.findViewById(R.id.title_left_btn);
        mTitleLeftBtn.setVisibility(View.VISIBLE);

        mTitleLeftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without setting a result here, so the caller gets whatever result the
                // activity already had, RESULT_CANCELED by default.
                getActivity().finish();
                LoginActionLog.writeClientLog(getActivity(), "loginnickname", "goback", LoginConfig.LOG_SOURCE);
            }
        });

        TextView title = view.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("修改昵称");

        saveButton = view.findViewById(R.id.title_right_txt_btn);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText("保存");
        saveButton.setTextColor(Color.BLACK);
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActionLog.writeClientLog(getActivity(), "loginnickname", "save", LoginConfig.LOG_SOURCE);

                String nickname = nickNameEdit.getText().toString().trim();//昵称需要trim()

                // Only NAME_VALID sends an update; any error code opens the tips dialog with the
                // text from getErrorMessage.
                int ret = validateNickName(nickname);
                if (ret == NAME_VALID) {
                    nickNameSaver = new AccountInfoUpdater();
                    nickNameSaver.setCallback(new ICallback() {
                        @Override
                        public void call(Object data) {
                            // The callback's data is cast to NameAvatarResponse; a null response
                            // falls through to the cancelled branch below.
                            final NameAvatarResponse response = (NameAvatarResponse) data;
                            handleResponse(response);
                        }

                        public void handleResponse(NameAvatarResponse response) {
                            final Activity activity = getActivity();
                            // The fragment may be detached by the time the update answers, in
                            // which case the result is dropped.
                            if (activity == null) {
                                return;
                            }

                            // Success sets RESULT_OK, and a null or unsuccessful response sets
                            // RESULT_CANCELED; in both cases the activity finishes afterwards.
                            if (null != response && response.isSucc()) {
                                activity.setResult(Activity.RESULT_OK);
                            } else {
                                activity.setResult(Activity.RESULT_CANCELED);
                            }

                            activity.finish();
                        }
                    });

                    // The page stays open until the callback above finishes it.
                    nickNameSaver.updateNickName(nickname, "");

                } else {
                    final CommonTipsDialog.CommonTipsDialogBuilder builder = new CommonTipsDialog.CommonTipsDialogBuilder(getActivity());
                    builder.setTitle("提示")
                            .setMessage(getErrorMessage(ret))
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 返回处理
                                    dialog.dismiss();
                                }
                            });
                    // 显示窗口
                    Dialog commonTipsDialog = builder.create();
                    // The dialog can be closed with its button but not by tapping outside it.
                    commonTipsDialog.setCanceledOnTouchOutside(false);
                    commonTipsDialog.show();
                }
            }
        });

        nickNameEdit =  view.findViewById(R.id.nickname_edit_text);
        nickNameEdit.setText(AccountStore.getNickName());
        // Places the cursor after the prefilled nickname.
        nickNameEdit.setSelection(nickNameEdit.getText().toString().length());
        nickNameEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Gaining focus enables save; losing focus never disables it again here.
                    saveButton.setEnabled(true);
                }
            }
        });
        nickNameEdit.addTextChangedListener(new TextWatcher() {

            // previousText is captured in beforeTextChanged so onTextChanged can restore it.
            String previousText = "";

            String currentText = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.currentText = s.toString();

                // Limit counts bytes from StringUtils, not characters; per the error message that
                // is 20 characters or 10 Chinese characters.
                if (StringUtils.getByteLength(currentText) > MAX_NAME_LENGTH) {

                    // If the text before the change was already over the limit, for example a
                    // longer stored nickname, restoring it would not help, so the edit is kept.
                    if (StringUtils.getByteLength(previousText) > MAX_NAME_LENGTH) {
                        return;
                    }

                    // The watcher is removed around setText, because setText would otherwise call
                    // onTextChanged on this same watcher again. For example, at 20 bytes a
                    // keystroke that adds more restores the 20-byte text with the cursor at its
                    // end.
                    nickNameEdit.removeTextChangedListener(this);
                    nickNameEdit.setText(previousText);
                    nickNameEdit.setSelection(previousText.length());
                    nickNameEdit.addTextChangedListener(this);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captures the text as it was before each change.
                this.previousText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the page focuses the field and asks for the
        // keyboard again.
        nickNameEdit.requestFocus();
        inputMethodManager.showSoftInput(nickNameEdit, 0);// 显示键盘
    }

    /**
     * NAME_VALID is -1 so it cannot collide with the error codes 0 to 3; getErrorMessage has no
     * case for it and returns an empty message.
     */
    private static final int NAME_VALID = -1; // 有效的名称
    private static final int ERROR_TOO_LONG = 0; // 昵称字符不能超过20个字符或者10个汉字
    private static final int ERROR_INVALID_CHARS = 1; // 非法的昵称字符
    private static final int ERROR_HAS_SPACE = 2; // 昵称不能包含空格
    private static final int ERROR_EMPTY = 3; // 昵称不能为空

    /**
     * 验证昵称
     *
     * @param name 待验证的昵称
     * @return 返回值-1,则为有效；否则为错误消息代码
     */
    private int validateNickName(String name) {
        // The checks run in this order, so a name with several problems reports the first one hit:
        // empty, then too long, then space, then invalid characters.
        if (TextUtils.isEmpty(name)) {
            return ERROR_EMPTY;
        }

        if (StringUtils.getByteLength(name) > MAX_NAME_LENGTH) {
            return ERROR_TOO_LONG;
        }

        if (StringUtils.hasSpace(name)) {
            return ERROR_HAS_SPACE;
        }

        if (hasInvalidChars(name)) {
            return ERROR_INVALID_CHARS;
        }

        return NAME_VALID;
    }

    /**
     * 判断是否包含非法字符，允许的字符为字母、数字、汉字、下划线
     *
     * @param s 待检查的字符串
     * @return true，包含非法字符，false,不包含
     */
    private static boolean hasInvalidChars(String s) {
        //正则表达式,除字母、数字、汉字、下划线 以外的为非法字符
        String regExp = "^[a-zA-Z0-9_\\u4e00-\\u9fa5]+$";
        // The pattern is compiled on each call. The anchors and the plus sign require the whole
        // string to consist of one or more allowed characters: "小明_01" matches, so the method
        // returns false, while "abc!" fails on '!' and returns true.
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(s);
        return !m.matches();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Skipped when no valid save tap ever created an updater.
        if (nickNameSaver != null) {
            nickNameSaver.release();
        }
    }

    private String getErrorMessage(final int what) {
        String msg = "";
        switch (what) {
            case ERROR_TOO_LONG: {// 内容长度过长
                msg = "昵称长度超过范围，最多20个字符或10个汉字";
                break;
            }
            case ERROR_INVALID_CHARS: {// 含有非法字符
                msg = "昵称不能包含特殊字符";
                break;
            }
            case ERROR_HAS_SPACE: {
                msg = "昵称不能包含空格";
                break;
            }
            case ERROR_EMPTY: {
                msg = "昵称不能为空，请重新填写";
                break;
            }
        }
        return msg;
    }

}
