/*
 * Animates the image in 3D about one of its own axes, pivoting on its centre. Each public rotate
 * call builds a Rotate3d animation through applyRotation and records the finishing angle in that
 * axis's currentRotate field, which the By and revert methods later use as their start angle. The
 * animation keeps its end state, runs linearly for mDuration milliseconds, and reports start, end,
 * repeat and every frame to the optional RotateListener.
 */
package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;

/**
 * 能够绕其中心的X,Y,Z轴做旋转动画的图像
 *
 */
public class IMImageRotate3d extends ImageView implements
        Animation.AnimationListener  {
	/**
	 * Default animation length in milliseconds, copied into mDuration.
	 */
	private final int DURATION_DEFAULT = 300;
	/**
	 * 旋转所绕的轴
	 * 
	 */
	public enum RotateOrientation {
		X,Y,Z
	}

	/**
	 * 旋转动画过程的回调
	 * 
	 *
	 */
	public static interface RotateListener {
		void applyTransformation(float interpolatedTime, Transformation t);
		void onAnimationStart(Animation animation);
		void onAnimationEnd(Animation animation);
		void onAnimationRepeat(Animation animation);
	}
	
	private RotateListener mRotateListener;
	/**
	 * Last target angle for each axis in degrees; zero means the axis counts as unrotated and
	 * revert does nothing.
	 */
	private float currentRotateX;
	private float currentRotateY;
	private float currentRotateZ;
	/**
	 * 动画转换的辅助类
	 */
	private class Rotate3d extends Animation {
		private final float mFromDegrees;
		private final float mToDegrees;
		private RotateOrientation mOrientation;
		/**
		 * Created in initialize, which runs before the first frame, so applyTransformation can use
		 * it.
		 */
		private Camera mCamera;
		
		/**
		 * 构造一个动画的图像
		 * @param fromDegrees the start angle 开始角度
		 * @param toDegrees the end angle 结束角度
		 * @param orientation 绕轴旋转
		 */
		public Rotate3d(float fromDegrees, float toDegrees, RotateOrientation orientation) {
			mFromDegrees = fromDegrees;
			mToDegrees = toDegrees;
			mOrientation = orientation;
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			mCamera = new Camera();
		}
		
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			// The listener is told about every frame before the rotation matrix is written.
			if(mRotateListener != null)
				mRotateListener.applyTransformation(interpolatedTime, t);
			
            // getWidth and getHeight give the image's own size; before layout both are zero and
            // the frame keeps an identity matrix.
            final float centerX = getWidth() / 2.0f;
            final float centerY = getHeight() / 2.0f;
            
            if(centerX != 0 || centerY != 0){
            	
            	final float fromDegrees = mFromDegrees;
                // Linear blend of the two angles: from 30 to 90 at interpolatedTime 0.5 gives 60
                // degrees.
                final float degrees = fromDegrees + (mToDegrees - fromDegrees) * interpolatedTime;

                final Camera camera = mCamera;
                final Matrix matrix = t.getMatrix();

                // save and restore keep the camera unrotated between frames, so each frame applies
                // only that frame's angle.
                camera.save();
                if(mOrientation == RotateOrientation.X)
                	camera.rotateX(degrees);
                else if(mOrientation == RotateOrientation.Y)
                	camera.rotateY(degrees);
                else if(mOrientation == RotateOrientation.Z)
                	camera.rotateZ(degrees);

                camera.getMatrix(matrix);
                camera.restore();

                // Moving the centre to the origin before the camera matrix and back after makes
                // the turn pivot on the image centre instead of its top-left corner.
                matrix.preTranslate(-centerX, -centerY);
                matrix.postTranslate(centerX, centerY);
            }
		}
	}
	
	private int mDuration = DURATION_DEFAULT;

	public IMImageRotate3d(Context context) {
		super(context);
	}

	public IMImageRotate3d(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IMImageRotate3d(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setRotateListener(RotateListener listener) {
		mRotateListener = listener;
	}
    
	/**
	 * 绕x轴旋转到指定角度
	 * @param degree 目标角度
	 */
	public void rotateXTo(float degree) {
		// To-rotations always animate from 0, not from the current angle; for example, after
		// rotateXTo(45), rotateXTo(90) sweeps from 0 to 90.
		applyRotation(0, degree, RotateOrientation.X);
		currentRotateX = degree;
	}
	
	/**
	 * 绕y轴旋转到指定角度
	 * @param degree 目标角度
	 */
	public void rotateYTo(float degree) {
		applyRotation(0, degree, RotateOrientation.Y);
		currentRotateY = degree;
	}
	
	/**
	 * 绕z轴旋转到指定角度
	 * @param degree 目标角度
	 */
	public void rotateZTo(float degree) {
		applyRotation(0, degree, RotateOrientation.Z);
		currentRotateZ = degree;
	}
	
	/**
	 * 在x轴上旋转一定的程度
	 * @param degree the rotate degree  旋转程度
	 */
	public void rotateXBy(float degree) {
		// Example: with currentRotateX at 30, rotateXBy(15) animates from 30 to 45 and stores 45.
		float to = currentRotateX + degree;
		applyRotation(currentRotateX, to, RotateOrientation.X);
		currentRotateX = to;
	}
	
	/**
	 * 在y轴上旋转一定的程度
	 * @param degree the rotate degree  旋转程度
	 */
	public void rotateYBy(float degree) {
		float to = currentRotateY + degree;
		applyRotation(currentRotateY, to, RotateOrientation.Y);
		currentRotateY = to;
	}
	
	/**
	 * 在z轴上旋转一定的程度
	 * @param degree the rotate degree   旋转程度
	 */
	public void rotateZBy(float degree) {
		float to = currentRotateZ + degree;
		applyRotation(currentRotateZ, to, RotateOrientation.Z);
		currentRotateZ = to;
	}
	
	//是否绕x轴旋转过
	private boolean isRotatedX() {
		return currentRotateX != 0;
	}
	
	//是否绕y轴旋转过
	private boolean isRotatedY() {
		return currentRotateY != 0;
	}
	
	//是否绕z轴旋转过
	private boolean isRotatedZ() {
		return currentRotateZ != 0;
	}
	
	//恢复旋转的X轴。
	public void revertRotateX() {
		if (isRotatedX()) {
			// Animates from the stored angle back to 0 and clears it, so a second call does
			// nothing.
			applyRotation(currentRotateX, 0, RotateOrientation.X);
			currentRotateX = 0;
		}
	}
	
	//恢复旋转的Y轴。
	public void revertRotateY() {
		if (isRotatedY()) {
			applyRotation(currentRotateY, 0, RotateOrientation.Y);
			currentRotateY = 0;
		}
	}
	
	//恢复旋转的Z轴。
	public void revertRotateZ() {
		if (isRotatedZ()) {
			applyRotation(currentRotateZ, 0, RotateOrientation.Z);
			currentRotateZ = 0;
		}
	}
	
	/**
	 * startAnimation replaces any animation still running on the view, so only one rotation, about
	 * a single axis, is active at a time.
	 */
	public void applyRotation(float fromDegrees, float toDegrees, RotateOrientation orientation) {
        Rotate3d rotation = new Rotate3d(fromDegrees, toDegrees, orientation);
        rotation.setDuration(mDuration);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setAnimationListener(this);
        startAnimation(rotation);
    }

	@Override
	public void onAnimationStart(Animation animation) {
		if(mRotateListener != null)
			mRotateListener.onAnimationStart(animation);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if(mRotateListener != null)
			mRotateListener.onAnimationEnd(animation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		if(mRotateListener != null)
			mRotateListener.onAnimationRepeat(animation);
	}

	/**
	 * Affects only rotations started after this call; a running animation keeps its duration.
	 */
	public void setDuration(int duration) {
		mDuration = duration;
	}
}
