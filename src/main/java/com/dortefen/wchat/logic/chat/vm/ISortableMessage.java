package com.dortefen.wchat.logic.chat.vm;

/**
 * A message the chat keeps in order: by its key, smaller first.
 */
public interface ISortableMessage {

    long getComparableKey();
}
