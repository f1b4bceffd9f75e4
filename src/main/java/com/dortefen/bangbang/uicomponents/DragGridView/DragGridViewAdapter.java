package com.dortefen.bangbang.uicomponents.DragGridView;

/**
 * The adapter of a {@link DragGridView}: when a dragged item is dropped on another place, the
 * grid asks it to move the item from the first position to the second.
 */
public interface DragGridViewAdapter {
    void update(int from, int to);
}
