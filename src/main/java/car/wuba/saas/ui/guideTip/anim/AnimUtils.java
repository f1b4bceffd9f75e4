package car.wuba.saas.ui.guideTip.anim;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

public class AnimUtils {
    /**
     * 缩放加摇晃动画
     * @param view       view
     * @param rotateVal  最大晃动值
     * @param duration   持续时间
     */
    public static ObjectAnimator toSharkAndScaleAnim(View view, float rotateVal, int duration){
        // Scale keyframes: hold at 1.0 for the first quarter, grow to 1.05 by 49%, stay there
        // through 80%, then return to 1.0 at the end. With duration 1000 the view is enlarged from
        // about 245 ms to 800 ms.
        PropertyValuesHolder propertyValuesHolderScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0.0f,1.0f),Keyframe.ofFloat(0.25f,1.00f),
                Keyframe.ofFloat(0.49f,1.05f),Keyframe.ofFloat(0.5f,1.05f),
                Keyframe.ofFloat(0.80f,1.05f),Keyframe.ofFloat(1.0f,1.0f));
        PropertyValuesHolder propertyValuesHolderScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0.0f,1.0f),Keyframe.ofFloat(0.25f,1.00f),
                Keyframe.ofFloat(0.49f,1.05f),Keyframe.ofFloat(0.5f,1.05f),
                Keyframe.ofFloat(0.80f,1.05f),Keyframe.ofFloat(1.0f,1.0f));
        // Rotation swings between +rotateVal and -rotateVal from 50% to 80% of the duration.
        // Keyframes are given out of fraction order here, so reordering or adding frames changes
        // how the sequence is read.
        PropertyValuesHolder propertyValuesHolderRotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,Keyframe.ofFloat(0.0f,0.0f),Keyframe.ofFloat(0.5f,0.0f),
                Keyframe.ofFloat(0.49f,0.0f),Keyframe.ofFloat(0.5f,rotateVal),Keyframe.ofFloat(0.6f,-rotateVal),
                Keyframe.ofFloat(0.7f,rotateVal),Keyframe.ofFloat(0.8f,-rotateVal),
                Keyframe.ofFloat(0.85f,0),Keyframe.ofFloat(0.1f,0f));
        // The three holders run on the same view over one duration, so scale and rotation stay in
        // step.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, propertyValuesHolderScaleX,propertyValuesHolderScaleY,propertyValuesHolderRotate).setDuration(duration);
        return objectAnimator;
    }

    /**
     * 移动到指定位置
     */
    public static ObjectAnimator toTransferYAnim(View view,float value,int duration){
        // TRANSLATION_Y is relative to the laid-out position, so it starts at 0. With value 50
        // the view moves down 50 by 30% of the duration, then holds there.
        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
                Keyframe.ofFloat(0.0f, 0f), Keyframe.ofFloat(0.3f, value)
                , Keyframe.ofFloat(0.6f, value), Keyframe.ofFloat(0.8f, value)
                , Keyframe.ofFloat(1.0f, value));
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, propertyValuesHolder).setDuration(duration);
        return objectAnimator;
    }

    /**
     * 摇晃动画
     * @param view      view
     * @param value     最大晃动值
     * @param duration  持续时间
     */
    public static ObjectAnimator toSharkAnim(View view,float value,int duration){
        // Vertical shake that alternates +value and -value every 10% of the duration. The last
        // frame uses fraction 1.0f and returns the view to rest.
        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, Keyframe.ofFloat(0.0f, 0.0f),Keyframe.ofFloat(0.1f, +value),
                Keyframe.ofFloat(0.2f, -value),Keyframe.ofFloat(0.3f, +value),Keyframe.ofFloat(0.4f, -value),Keyframe.ofFloat(0.5f, +value),Keyframe.ofFloat(0.6f, -value),
                Keyframe.ofFloat(0.7f, +value),Keyframe.ofFloat(0.8f, -value),Keyframe.ofFloat(0.9f, +value),Keyframe.ofFloat(0.99f,-value),Keyframe.ofFloat(1.0f, 0.0f));
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, propertyValuesHolder).setDuration(duration);
        return objectAnimator;
    }
}
