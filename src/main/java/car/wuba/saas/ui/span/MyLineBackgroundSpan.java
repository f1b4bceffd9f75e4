/*
 * Paints a solid rectangle of the given colour across each whole line the span covers, behind its
 * text.
 */
package car.wuba.saas.ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.style.LineBackgroundSpan;

public class MyLineBackgroundSpan implements LineBackgroundSpan {
    private int mPaintColor;
    
    public MyLineBackgroundSpan(int paintColor){
        mPaintColor = paintColor;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lineNumber) {
        int paintColor = paint.getColor();
        paint.setColor(mPaintColor);
        canvas.drawRect(new Rect(left, top, right, bottom), paint);
        // Restores the caller's colour so the text drawn afterwards keeps it.
        paint.setColor(paintColor);
    }
}
