package com.android.gmacs.album.model;

import com.common.gmacs.parse.message.Message;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A run of media messages (newest first) of one calendar month: their indexes start..end in the
 * list, the month's first moment and its title ("2026年12月").
 */
public class AlbumSegment {

    public int start;
    public int end;
    public long sectionTime;
    public String title;

    AlbumSegment(int start, long sectionTime, String title) {
        this.start = start;
        this.end = start;
        this.sectionTime = sectionTime;
        this.title = title;
    }

    /** the months of the messages, in the messages' order */
    public static List<AlbumSegment> fromMessages(List<Message> messages) {
        List<AlbumSegment> segments = new ArrayList<>();
        AlbumSegment current = null;
        for (int i = 0; i < messages.size(); i++) {
            long time = messages.get(i).mMsgUpdateTime;
            if (current != null && time >= current.sectionTime) {
                current.end = i;
                continue;
            }
            Calendar month = Calendar.getInstance();
            month.setTimeInMillis(time);
            String title = String.format(Locale.CHINA, "%d年%d月", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
            month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
            month.set(Calendar.MILLISECOND, 0);
            current = new AlbumSegment(i, month.getTimeInMillis(), title);
            segments.add(current);
        }
        return segments;
    }
}
