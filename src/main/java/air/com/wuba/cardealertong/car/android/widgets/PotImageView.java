/*
 * ImageView that can paint a filled dot in its top-right corner, over the image. XML attributes
 * set whether the dot shows, its colour and its radius, and setShowPoint toggles it later.
 */
package air.com.wuba.cardealertong.car.android.widgets;

import air.com.wuba.cardealertong.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PotImageView extends ImageView {

    public static final int LEFT_TOP = 1;
    public static final int RIGHT_TOP = 2;

    private int pointRadiu = 5;
    private int pointColor = 0xffff0000; // 红色
    private boolean isShowPoint = false;

    private Paint mPoint;

    public PotImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // This constructor reads XML attributes. The two-argument constructor, which is the
        // one used for inflation, delegates here.
        TypedArray tp = this.getResources().obtainAttributes(attrs,R.styleable.PotImageView);
        if(tp != null){

            // Attribute index 0 turns the dot on, index 1 gives its colour and index 2 its radius.
            isShowPoint = tp.getBoolean(0,false);
            pointRadiu = tp.getInt(2,5);
            pointColor = tp.getColor(1,0xffff0000);

        }
        // init runs after the attributes are read, so the paint takes the XML colour.
        init();
        tp.recycle();

    }

    public PotImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public PotImageView(Context context){
        super(context);
        init();
    }

    private void init(){
        mPoint = new Paint();
        mPoint.setColor(pointColor);
        mPoint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(isShowPoint){
            drawPoint(canvas);
        }

    }

    // 在右上角画圆点
    private void drawPoint(Canvas canvas){

        // Centring the dot at (width − r, r) keeps it against the top and right edges: a width of
        // 40 and a radius of 5 give a centre at (35, 5).
        canvas.drawCircle(getWidth() - pointRadiu,pointRadiu,pointRadiu, mPoint);
    }

    public void setShowPoint(boolean p){
        isShowPoint = p;
        // invalidate schedules onDraw, so the dot appears or disappears right away.
        invalidate();
    }

}
