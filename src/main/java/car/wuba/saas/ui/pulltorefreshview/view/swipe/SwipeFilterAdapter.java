/*
 * Adds text search to a swipe adapter by reading named String fields through reflection. The
 * subclass first passes its full list to initFilterData, which snapshots it. The Filter returned
 * by getFilter keeps each item that has any listed field containing the keyword, ignoring case. It
 * then hands the matches to the subclass's updateListData. setFilter must supply a class name and
 * field names, or every query returns the whole snapshot.
 */
package car.wuba.saas.ui.pulltorefreshview.view.swipe;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Filter;
import android.widget.Filterable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class SwipeFilterAdapter<E> extends SwipeAdapter implements Filterable {
    private String mFilterBeanClassName;
    private String[] mFilterFields;
    private List<E> mSrcData;
    private List<E> mList;
    protected IMFilter mFilter;
    private List<E> mResult = new ArrayList<>();

    public void setFilter(String className, String[] fields) {
        mFilterBeanClassName = className;
        mFilterFields = fields;
    }

    @Override
    public Filter getFilter() {
        if (null == mFilter) {
            mFilter = new IMFilter();
        }
        return mFilter;
    }

    private Object cast(Object src, String className) throws Exception {
        return Class.forName(className).cast(src);
    }

    private Object getFiled(Object obj, String fieldName) throws Exception {
        Field field = getDeclaredField(obj, fieldName);
        field.setAccessible(true);
        return field.get(obj);
    }

    public Field getDeclaredField(Object object, String fieldName) {
        Field field = null;

        Class clazz = object.getClass();

        // Walks from the runtime class up to, but not including, Object, so inherited private
        // fields are found too; it returns null when no class declares the name.
        for(; clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                field = clazz.getDeclaredField(fieldName);
                return  field;
            } catch (Exception ex) {
            }
        }
        return null;
    }

    /**
     * mSrcData is refilled with a copy of the elements, while mList keeps the caller's reference;
     * null data leaves the snapshot empty.
     */
    protected void initFilterData(List<E> data) {
        if (null == mSrcData) {
            mSrcData = new ArrayList<>();
        }
        mSrcData.clear();

        if (null != data) {
            mList =  data;
            mSrcData.addAll(mList);
        }
    }

    protected abstract void updateListData(List<E> data);

    private class IMFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // With an empty query or no filter setup, the snapshot list itself is published
            // unchanged.
            if (TextUtils.isEmpty(constraint) || null == mFilterBeanClassName || null == mFilterFields || mFilterFields.length == 0) {
                results.values = mSrcData;
                results.count = mSrcData.size();
                return results;
            }
            // We implement here the filter logic
            String keyword = constraint.toString().toLowerCase();
            int size = mSrcData.size();
            // A new result list is made on every run, so a list published earlier is left
            // untouched.
            mResult = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                try {
                    Object obj = mSrcData.get(i);
                    if (null == obj) {
                        continue;
                    }
                    // Class.forName(...).cast throws when the item is not an instance of the named
                    // class; the catch below then skips just that item.
                    Object bean = cast(obj, mFilterBeanClassName);
                    for (String field : mFilterFields) {
                        Object filer = getFiled(bean, field);
                        // Fields that are not Strings never match; the break adds an item only
                        // once, even when several fields match.
                        if (null != filer && filer instanceof String) {
                            if (((String) filer).toLowerCase().contains(keyword)) {
                                mResult.add((E)obj);
                                break;
                            }
                        }
                    }
                } catch (Exception ex) {
                    Log.d("tester", "Exception", ex);
                }
            }
            results.values = mResult;
            results.count = mResult.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Per the Android Filter contract this runs on the UI thread, after performFiltering
            // ran on a worker thread.
            updateListData((List) results.values);
        }
    }
}
