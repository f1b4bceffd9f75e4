package car.wuba.saas.ui.guideTip.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import car.wuba.saas.ui.guideTip.bean.HighlightArea;
import car.wuba.saas.ui.guideTip.support.HShape;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide's overlay: the screen dimmed, with a clear hole over each highlighted view (a
 * circle, an oval or a rectangle, as its area asks), and the guide's tips laid on top.
 */
public class EasyGuideView extends RelativeLayout {
    private static final int DIM_COLOR = 0xB3000000;

    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<HighlightArea> mAreas = new ArrayList<>();
    private Bitmap mBitmap;

    public EasyGuideView(Context context) {
        super(context);
        setWillNotDraw(false);
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setHightLightAreas(List<HighlightArea> areas) {
        mAreas = areas == null ? new ArrayList<HighlightArea>() : areas;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        if (mBitmap == null || mBitmap.getWidth() != getWidth() || mBitmap.getHeight() != getHeight()) {
            recyclerBitmap();
            mBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        mBitmap.eraseColor(DIM_COLOR);
        Canvas dim = new Canvas(mBitmap);
        int[] own = new int[2];
        getLocationOnScreen(own);
        for (HighlightArea area : mAreas) {
            RectF rect = area.getRectF();
            rect.offset(-own[0], -own[1]);
            switch (area.mShape) {
                case HShape.CIRCLE:
                    float radius = Math.max(rect.width(), rect.height()) / 2;
                    dim.drawCircle(rect.centerX(), rect.centerY(), radius, mClearPaint);
                    break;
                case HShape.OVAL:
                    dim.drawOval(rect, mClearPaint);
                    break;
                default:
                    dim.drawRect(rect, mClearPaint);
                    break;
            }
        }
        canvas.drawBitmap(mBitmap, 0, 0, null);
    }

    /** Frees the overlay's bitmap; the next draw makes a new one. */
    public void recyclerBitmap() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        mBitmap = null;
    }
}
