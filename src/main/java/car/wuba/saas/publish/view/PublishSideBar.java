/*
 * Draws a vertical column of letters, by default A to Z, centred in the view, and maps touches on
 * it back to a letter. onDraw works out the slot height and the letter band's top and height and
 * stores them in fields. dispatchTouchEvent then uses those stored values to turn a touch's y into
 * an index, so touch handling relies on the last draw. A changed index is passed to the listener,
 * shown in the optional TextView and kept in choose, which onDraw paints in the selected colour.
 */
package car.wuba.saas.publish.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import car.wuba.saas.publish.R;

public class PublishSideBar extends View {
    // 触摸事件
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    // 26个字母

    public String[] alphabets = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
            "Z"};

    /**
     * Index of the highlighted letter; -1 means none, and lifting the finger resets it to -1.
     */
    private int choose = -1;// 选中
    private Paint paint = new Paint();

    /**
     * Screen density. It stays 0 until the two-argument constructor, setMaxLetterHeight or the
     * first onDraw reads it from the display metrics.
     */
    private float mScale;
    private TextView mTextDialog;

    // put max letter bar height to avoid slot so large.
    // 不能小于0. 0表示不启用, 如果不为0, 那么一个字符的高度不能高于这个值.
    // <br> 如果不需要限制高度, 那么设置为0.
    private int mMaxLetterHeight = 70;
    // 放字母位置是从这里开始展示的.
    private int mBarBeginY = 0;
    // 放字母的地方最高多少px, 超出就不放了.
    private int mLetterBarHeight = 0;

    public PublishSideBar(Context context) {
        super(context);
    }

    public PublishSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 设置背景色.
        setBackgroundColor(Color.WHITE);


        mScale = getContext().getResources().getDisplayMetrics().density;

        // Passed in dp and turned into px by setMaxLetterHeight. The one- and three-argument
        // constructors skip this, which leaves the field's initial 70 in use as raw px.
        setMaxLetterHeight(40);
    }

    public PublishSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (alphabets.length == 0) {
            return;
        }

        int canvasHeight = getHeight();
        int canvasWidth = getWidth();
        // Slots split the height evenly and are then capped by mMaxLetterHeight. For example, a
        // height of 1040 px with 26 letters gives 40, and a cap of 80 px leaves it at 40.
        int singleHeight = canvasHeight / alphabets.length;
        if (mMaxLetterHeight > 0 && singleHeight > mMaxLetterHeight) {
            singleHeight = mMaxLetterHeight;
        }
        if (mScale == 0) {
            mScale = getContext().getResources().getDisplayMetrics().density;
        }
        int letterFontSize = (int) (12 * mScale + 0.5f);
        // The band runs from the first letter's top to the last letter's baseline. With 12 dp text
        // at density 2 (24 px), it is 24 + 25 × 40 = 1024, so mBarBeginY = (1040 − 1024) / 2 = 8.
        // Both fields feed dispatchTouchEvent.
        mLetterBarHeight = letterFontSize + (alphabets.length - 1) * singleHeight;
        mBarBeginY = (canvasHeight - mLetterBarHeight) / 2;

        for (int i = 0; i < alphabets.length; i++) {
            paint.setColor(0xffff7700);

            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            if (mScale == 0) {
                mScale = getContext().getResources().getDisplayMetrics().density;
            }
            paint.setTextSize(letterFontSize);
            // 选中的状态
            if (i == choose) {
                paint.setColor(getResources().getColor(R.color.publish_sidebar_selected_background));
                paint.setFakeBoldText(true);
            }
            // x坐标为中心, 减去字体宽度的一半
            float xPos = canvasWidth / 2 - paint.measureText(alphabets[i]) / 2;
            // The baseline of letter i sits one font size below its slot top, so letter 0 is drawn
            // at 8 + 24 = 32 in the example.
            float yPos = mBarBeginY + singleHeight * i + letterFontSize;
            canvas.drawText(alphabets[i], xPos, yPos, paint);
            // Clears the selected colour and fake bold so they do not carry over to the next
            // letter.
            paint.reset(); // 重置画笔
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true still consumes the event when there are no letters.
        if (alphabets.length == 0) {
            return true;
        }

        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // 点击y坐标所占字母区高度的比例*alphabets数组的长度就等于点击的字母下标.
        final int c = (int) ((y - mBarBeginY) / mLetterBarHeight * alphabets.length);

        // With the example geometry, y = 520 gives (520 − 8) / 1024 × 26 = 13, which is the letter
        // N. The int cast truncates toward zero.
        switch (action) {
            case MotionEvent.ACTION_UP:
                // Lifting the finger restores the white background, clears the highlight and hides
                // the TextView.
                setBackgroundColor(Color.WHITE);
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                // Every other action, including down and move, shows the pressed background. The
                // listener and TextView are updated only when the index changes and falls inside
                // the array, so moving within one letter fires once.
                setBackgroundResource(R.drawable.publish_sidebar_background);
                if (oldChoose != c) {
                    if (c >= 0 && c < alphabets.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(alphabets[c]);
                        }
                        if (mTextDialog != null) {
                            mTextDialog.setText(alphabets[c]);
                            mTextDialog.setVisibility(View.VISIBLE);
                        }

                        choose = c;
                        invalidate();
                    }
                }

                break;
        }
        // Always true, so the bar consumes every touch it receives.
        return true;
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * Takes dp, clamps negatives to 0 (no cap) and converts to px, rounding half up: 40 at density
     * 2.0 becomes 80.
     */
    public void setMaxLetterHeight(int letterHeight) {
        mMaxLetterHeight = letterHeight;
        if (mMaxLetterHeight < 0) {
            mMaxLetterHeight = 0;
        }
        if (mScale <= 0) {
            mScale = getContext().getResources().getDisplayMetrics().density;
        }
        if (mScale > 0) {
            mMaxLetterHeight = (int) (mScale * mMaxLetterHeight + 0.5); // 四舍五入
        }
    }

    public void setAlphabets(String[] alphabets) {
        // Does not invalidate, so the new letters appear on the next draw.
        this.alphabets = alphabets;
    }

    // 暴露接口。
    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

}
