/*
 * Draws a viewfinder-style overlay: a dimmed frame around a centred horizontal strip, a 1 px
 * border with thicker corner brackets, a hint line below, and a gradient line that sweeps up and
 * down inside the strip. All geometry comes from the display size read in initView, not from the
 * view's own size, so it lines up only when the view covers the display. Each onDraw advances the
 * sweep line and asks for a redraw of just the strip 10 ms later, which keeps the animation
 * running on its own. getCenterRect hands out the strip's Rect.
 */
package car.wuba.saas.publish.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import car.wuba.saas.publish.R;
import car.wuba.saas.tools.DensityUtil;

public class PublishVINCodeScanView extends View {

    //中间矩形

    public Rect center;
    private int dp1;
    private int dp15;
    private int dp19;
    private int cornerLen;
    private Paint border;//边框画笔
    private Paint corner;
    private Paint line;
    private int endX,endY,startX,startY;
    private int screenWidth,screenHeight;
    /**
     * Pixels the sweep line moves per frame.
     */
    private static final int SPEED=2;
    /**
     * Direction of the sweep; it flips at the strip's edges.
     */
    private boolean isDown=true;
    private Paint area;

    private String mText = "请将VIN码条置于取景框中";
    private Paint text;
    private Rect mtextRect;


    public PublishVINCodeScanView(Context context) {
        super(context);
        initView(context);
    }

    public PublishVINCodeScanView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PublishVINCodeScanView(Context context,@Nullable AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        dp1 = DensityUtil.dip2px(getContext(),1);
        dp15 = DensityUtil.dip2px(getContext(),15);
        dp19 = DensityUtil.dip2px(getContext(),19);
        screenHeight = DensityUtil.getDisplayHeight(context);
        screenWidth = DensityUtil.getDisplayWidth(context);
        border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setColor(context.getResources().getColor(R.color.publish_vin_theme_color));
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(1);
        cornerLen = DensityUtil.dip2px(getContext(),11);
        corner = new Paint(Paint.ANTI_ALIAS_FLAG);
        corner.setColor(context.getResources().getColor(R.color.publish_vin_theme_color));
        corner.setStyle(Paint.Style.STROKE);
        corner.setStrokeWidth(DensityUtil.dip2px(context, 2));

        //提示文字画笔
        text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTextSize(dp15);
        text.setColor(context.getResources().getColor(R.color.publish_vin_theme_color));
        text.setStyle(Paint.Style.FILL);
        //文字宽高
        mtextRect = new Rect();
        // Measured once so onDraw can centre the hint and place it by its height.
        text.getTextBounds(mText, 0, mText.length(), mtextRect);

        area = new Paint(Paint.ANTI_ALIAS_FLAG);
        area.setStyle(Paint.Style.FILL);
        area.setColor(Color.BLACK);
        // Semi-opaque black used to dim everything outside the strip.
        area.setAlpha(180);

        // The strip is 45 dp tall and 30 dp narrower than the display.
        center=getCenterRect(DensityUtil.dip2px(context, 45),screenWidth- DensityUtil.dip2px(context, 30));
        line = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The gradient runs across the strip's width, and CLAMP holds the end colours beyond the
        // 0.1 and 0.9 stops.
        Shader shader=new LinearGradient(center.left, 0, center.right,
                DensityUtil.dip2px(context, 2), new int[] { 0x00d4a978,
                0x65d4a978, 0x99d4a978, 0x65d4a978, 0x00d4a978 }, new float[] { 0.1f,
                0.3f, 0.5f, 0.7f, 0.9f }, Shader.TileMode.CLAMP);
        line.setShader(shader);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(DensityUtil.dip2px(context, 2));
        // The sweep line starts as a horizontal segment on the strip's top edge.
        startX=center.left;
        startY=center.top;
        endX=center.right;
        endY=center.top;
    }

    private Rect getCenterRect(int height,int width){
        Rect rect=new Rect();
        // Centres a rect of the given size on the display. On a 1080 × 1920 display at density 3,
        // width 990 and height 135 give left 45, top (1920 − 135) / 2 = 892, right 1035 and bottom
        // 1027.
        int startX=(screenWidth-width)/2;
        int startY=(screenHeight-height)/2;
        rect.set(startX, startY, width+startX, height+startY);
        return rect;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The four dimming rects tile the display around the strip and leave the strip itself
        // undimmed.
        super.onDraw(canvas);

        //中心扫描区域
        canvas.drawRect(0, 0, screenWidth, center.top, area);//上
        canvas.drawRect(0, center.bottom, screenWidth, screenHeight,
                area);//下
        canvas.drawRect(0, center.top, center.left, center.bottom,
                area);//左
        canvas.drawRect(center.right, center.top, screenWidth,
                center.bottom, area);//右

        //边框
        canvas.drawRect(center, border);

        //四个角
        //左上
        canvas.drawLine(center.left-dp1, center.top, center.left+cornerLen, center.top, corner);
        // Each corner is two 2 dp strokes that start 1 dp outside the corner, so they overlap
        // there and leave no notch.
        canvas.drawLine(center.left ,center.top-dp1, center.left, center.top+cornerLen, corner);
        //左下
        canvas.drawLine(center.left-dp1, center.bottom, center.left+cornerLen, center.bottom, corner);
        canvas.drawLine(center.left ,center.bottom+dp1, center.left, center.bottom-cornerLen, corner);
        //右上
        canvas.drawLine(center.right+dp1, center.top, center.right-cornerLen, center.top, corner);
        canvas.drawLine(center.right ,center.top-dp1, center.right, center.top+cornerLen, corner);
        //右下
        canvas.drawLine(center.right+dp1, center.bottom, center.right-cornerLen, center.bottom, corner);
        canvas.drawLine(center.right ,center.bottom+dp1, center.right, center.bottom-cornerLen, corner);

        // Centred horizontally by halving the leftover width. The baseline sits 19 dp plus the
        // text height below the strip.
        canvas.drawText(mText, (screenWidth - mtextRect.width()) >> 1, center.bottom + dp19 + mtextRect.height(),
                text);

        // The position changes on every draw, whatever triggered it, so extra redraws make the
        // sweep move faster.
        if(isDown){
            //移动线条位置
            startY+=SPEED;
            endY+=SPEED;
            // In the example the line moves 892, 894, and so on, and flips at 1028, one pixel past
            // the bottom because the height is odd. On the way up it flips once it reaches or
            // passes the top.
            if(startY>=center.bottom){
                isDown=false;
            }
        }else{
            startY-=SPEED;
            endY-=SPEED;
            if(endY<=center.top){
                isDown=true;
            }
        }

        //滑动的线
        canvas.drawLine(startX, startY, endX, endY, line);

        //重绘
        this.postInvalidateDelayed(10,center.left,center.top,center.right,center.bottom);
    }

    /**
     * Returns the same Rect the view draws from, not a copy, so changes made to it move the strip.
     */
    public Rect getCenterRect(){
        return center;
    }
}
