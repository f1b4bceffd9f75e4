package car.wuba.saas.ui.widgets.wheelview.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 *
 * 转轮的适配器接口
 * Adapter interface for wheel view
 *
 */
public interface WheelViewAdapter {

	/**
	 * 返回该适配器的大小
	 * Returns items count in the adapter
	 * @return the item count
	 */
	int getItemsCount();

	/**
	 * 返回显示在指定索引项的视图对象
	 * Returns view for appropriate item
	 * @param index the item index 指定索引
	 * @param convertView the old view to reuse if possible 旧视图
	 * @param parent the parent 父节点
	 * @return the item view 全新视图
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * Returns view for empty item.
	 * @param convertView the old view to reuse if possible   旧视图
	 * @param parent the parent 父节点
	 * @return the empty item view 新的空视图
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 注册一个通知刷新视图的观察者。
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 * @param observer the {@link DataSetObserver} to register
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 取消注册观察者
	 * Unregister an observer that has previously been registered with this adapter via
	 * {@link #registerDataSetObserver}.
	 * @param observer the {@link DataSetObserver} to unregister
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
