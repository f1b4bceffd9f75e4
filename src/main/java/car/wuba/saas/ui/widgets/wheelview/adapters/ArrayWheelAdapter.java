package car.wuba.saas.ui.widgets.wheelview.adapters;

import android.content.Context;

/**
 * The simple Array wheel adapter
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	
	// items
	// 单数组数据集合
    protected T[] items;
    
    /**
     * Constructor
     * @param context the current context
     * @param items the items『数组数据抽取构造方法』
     */
    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        
        this.items = items;
    }
    
    /**
     * Constructor
     * @param context the current context
     */
    public ArrayWheelAdapter(Context context) {
        super(context);
    }
    
    /*
     * 重写父类 —— #1. 重写实现：条目数据下标指向
     */
    @Override
    public CharSequence getItemText(int index) {
        // An index outside 0..length-1 yields null instead of throwing; the items array must be
        // non-null, which the one-argument constructor does not ensure.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            // CharSequence items are returned as they are so any styling survives; other types
            // fall back to toString, and a null element throws here.
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    /*
     * 重写#2. 重写获取：数据集合大小
     */
    @Override
    public int getItemsCount() {
        // Throws if the array was never set by the one-argument constructor.
        return items.length;
    }
    
	/*
	 * ［扩展方法］
	 * Getters for items
	 * @return the items array
	 */
	public T[] getItems() {
		return items;
	}
}
