package com.zenvelor.timeline;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * A start (1) or end (2) of a stage or action at a timeline time, kept in event tables sorted
 * by timestamp.
 */
public class TimeEvent {
    public String targetId;
    public long timestamp;
    public int eventType;

    /**
     * Inserts in ascending timestamp order, after the events of the same timestamp.
     */
    public static void insert(TimeEvent event, LinkedList<TimeEvent> events) {
        ListIterator<TimeEvent> iterator = events.listIterator();
        while (iterator.hasNext()) {
            if (iterator.next().timestamp > event.timestamp) {
                iterator.previous();
                break;
            }
        }
        iterator.add(event);
    }

    /**
     * Removes and returns the first event due by the time given, or null when none is.
     */
    public static TimeEvent pollDue(long time, LinkedList<TimeEvent> events) {
        TimeEvent first = events.peekFirst();
        if (first == null || first.timestamp > time) {
            return null;
        }
        return events.removeFirst();
    }
}
