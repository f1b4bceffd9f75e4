package car.wuba.saas.ui.recyclerview.divider;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing under a list's rows: a small gap (8dp) under each row, and while a bar is shown over
 * the list's bottom, room for it (56dp) under the last row so that row is not covered.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private static final int ROW_GAP_DP = 8;
    private static final int BOTTOM_VIEW_DP = 56;

    private boolean mBottomViewShown;

    public void setBottomViewShown(boolean shown) {
        mBottomViewShown = shown;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        int bottom = (int) (ROW_GAP_DP * density + 0.5f);
        int position = parent.getChildAdapterPosition(view);
        if (mBottomViewShown && position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1) {
            bottom += (int) (BOTTOM_VIEW_DP * density + 0.5f);
        }
        outRect.set(0, 0, 0, bottom);
    }
}
