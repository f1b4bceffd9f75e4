/*
 * Adapter hooks for a drag-sortable grid: move an item between two positions, and hide the item at
 * one position.
 */
package car.wuba.saas.publish.interfaces;

public interface DragGridBaseAdapter {
    /**
     * reorder items 对GridView进行重新排列
     */
    void reorderItems(int originalPosition, int newPosition);

    /**
     * 设置某个item隐藏
     */
    void setHideItem(int hidePosition);

}
