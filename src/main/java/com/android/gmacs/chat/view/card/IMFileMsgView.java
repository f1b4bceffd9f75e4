package com.android.gmacs.chat.view.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.Activity;

import com.android.gmacs.R;
import com.android.gmacs.activity.WChatFilePreviewActivity;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMFileMsg;

import java.util.Locale;

/**
 * The file card: the file's name and size; a tap opens the file page on it.
 */
public class IMFileMsgView extends IMMessageView {

    private TextView mName;
    private TextView mSize;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(mIsRight ? R.layout.gmacs_adapter_msg_content_right_file
                : R.layout.gmacs_adapter_msg_content_left_file, parent, false);
        mName = (TextView) view.findViewById(R.id.file_name);
        mSize = (TextView) view.findViewById(R.id.file_size);
        if (mMaxWidth > 0) {
            mName.setMaxWidth(mMaxWidth);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilePreview(v);
            }
        });
        return view;
    }

    @Override
    public void setDataForView(IMMessage imMessage) {
        super.setDataForView(imMessage);
        if (!(imMessage instanceof IMFileMsg)) {
            return;
        }
        IMFileMsg fileMsg = (IMFileMsg) imMessage;
        mName.setText(fileMsg.originalFileName);
        mSize.setText(formatSize(fileMsg.size));
    }

    /** a size as it reads best: "512B", "1.5K", "2.0M", "1.1G" */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"K", "M", "G"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.CHINA, "%.1f%s", size, units[unit]);
    }

    /**
     * The file page on the chat page's client; the file is checked with the IM server under the
     * receiver's source, as the viewer checks its videos.
     */
    private void openFilePreview(View card) {
        if (!(mIMMessage instanceof IMFileMsg) || mIMMessage.message == null || !(card.getContext() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) card.getContext();
        int clientIndex = activity.getIntent().getIntExtra("clientIndex", 0);
        String source = mIMMessage.message.mReceiverInfo == null ? null : String.valueOf(mIMMessage.message.mReceiverInfo.mUserSource);
        WChatFilePreviewActivity.startPreview(clientIndex, activity, (IMFileMsg) mIMMessage, source);
    }
}
