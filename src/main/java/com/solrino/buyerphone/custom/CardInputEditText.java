/*
 * Formats typed card numbers into space-separated groups of four. A TextWatcher is attached in the
 * constructors and sees every edit. When an edit lands inside the text, or the length reaches a
 * multiple of five at the end, it strips all spaces, rebuilds the groups and writes them back. The
 * watcher detaches itself around its own setText, then places the caret depending on whether one
 * character was inserted or deleted mid-text.
 */
package com.solrino.buyerphone.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CardInputEditText extends AppCompatEditText {
    public CardInputEditText(Context context) {
        // The one-argument constructor goes through the two-argument one, so the watcher is
        // attached once there too.
        this(context, null);
    }

    public CardInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(formatWatcher);
    }

    public CardInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(formatWatcher);
    }

    private TextWatcher formatWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null)
                return;
            boolean isMiddle = false;
            boolean isLastInputNumIs4nTimes = false;
            // An edit is mid-text when characters remain after the changed range; typing at index
            // 2 of "1234" gives start 2, count 1 and length 5, and 3 < 5.
            if (start + count < s.length()) {
                isMiddle = true;
            }
            // At the end, a length of 5, 10 or 15 means a character has just followed a full
            // group: "1234 5678" plus "9" is length 10 and becomes "1234 5678 9".
            if (!isMiddle && s.length() > 0 && s.length() % 5 == 0) {
                isLastInputNumIs4nTimes = true;
            }
            //判断当前输入的字符是否在中间或当前输入的字符数为4的倍数
            if (isMiddle || isLastInputNumIs4nTimes) {
                //清空空格
                String newStr = s.toString().replace(" ", "");
                StringBuilder stringBuilder = new StringBuilder();
                // Steps through the stripped digits four at a time, putting a single space before
                // every group but the first and appending a shorter final group as it is.
                for (int i = 0; i < newStr.length(); i = i + 4) {
                    if (i > 0) {
                        stringBuilder.append(" ");
                    }
                    if (i + 4 <= newStr.length()) {
                        //判断字符串是不是大于4个 大于的话截取出来
                        stringBuilder.append(newStr.substring(i, i + 4));
                    } else {
                        //截取余出的字符
                        stringBuilder.append(newStr.substring(i, newStr.length()));
                    }
                }
                // setText fires onTextChanged again, so the watcher is detached first to stop the
                // rewrite from recursing, and re-attached below.
                removeTextChangedListener(formatWatcher);
                setText(stringBuilder);
                // Only single-character edits mid-text get a computed caret; pastes of several
                // characters mid-text, and every edit at the end, put the caret at the end.
                if (isMiddle && count <= 1) {
                    //若是插入或删除位于中间的字符，则光标移至下一个空格后
                    if (isMiddle) {
                        if (count == 0) {//删除一个字符
                            // Trace: deleting '6' from "1234 5678" gives start 6 and before 1, so
                            // delPosition is 5; (5+1)%5 is not 0, so the caret goes to 6 in "1234
                            // 578".
                            int delPosition = start - before;
                            if ((delPosition + 1) % 5 == 0) {
                                setSelection(delPosition > 0 ? delPosition : 0);
                            } else {
                                setSelection(
                                        (delPosition + 1) > stringBuilder.length() ?
                                                stringBuilder.length() : Math.max(delPosition + 1, 0));
                            }
                        } else {//增加一个字符
                            // If the new character lands where a space now sits, the caret skips
                            // one further, capped at the length. Inserting 'x' at index 4 of "1234
                            // 5678" gives 5, so the caret lands at 6 in "1234 x567 8".
                            if ((start - before + count) % 5 == 0) {
                                setSelection((start + count - before + 1) >= stringBuilder.length() ?
                                        stringBuilder.length() : (start + count - before + 1));
                            } else {
                                setSelection(start + count - before);
                            }
                        }
                    }
                } else {
                    //若在末尾输入则光标移至末尾
                    setSelection(stringBuilder.length());
                }
                addTextChangedListener(formatWatcher);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
