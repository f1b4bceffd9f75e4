package com.android.gmacs.chat.view.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.gmacs.R;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMFileMsg;

import java.util.Locale;

/**
 * The file card: the file's name and size.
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
}
