/*
 * RecyclerView that reports it cannot scroll vertically.
 */
package car.wuba.saas.wechat.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CRecycleView extends RecyclerView {
    public CRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns false for both directions, negative for up and positive for down, so any caller that
     * checks vertical scrollability finds none.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return false;
    }
}
