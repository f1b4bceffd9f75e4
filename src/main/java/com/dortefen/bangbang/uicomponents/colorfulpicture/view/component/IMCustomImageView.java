/*
 * Draws a held bitmap through a 4x5 color matrix filter, offset 8 pixels from the view's top-left
 * corner. setValues stores a matrix and invalidates, and onDraw turns it into a
 * ColorMatrixColorFilter on the shared paint. setmBitmap swaps the bitmap and clears the matrix,
 * so the next draw shows the bitmap's own colors until setValues is called again.
 */
package com.dortefen.bangbang.uicomponents.colorfulpicture.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dortefen.bangbang.uicomponents.IMImageView;

public class IMCustomImageView extends IMImageView
{
	/**
	 * Row-major 4x5 color matrix of 20 entries; null means draw with the identity matrix.
	 */
	private float[] array;
	
	private Bitmap mBitmap;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public IMCustomImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * 设置 4x5 颜色矩阵的值
	 * @param color 至少 20 个元素的颜色矩阵
	 */
	public void setValues(float[] color)
	{
		if (color != null)
		{
			// Only the first 20 values of color are read into a fresh array.
			array = new float[20];
			for (int i = 0; i < array.length; i++)
			{
				array[i] = color[i];
			}
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		final Paint localPaint = mPaint;

		localPaint.setAntiAlias(true);

		// Without a matrix, an empty ColorMatrix is the identity, which replaces any filter left
		// on mPaint by an earlier draw so colors pass unchanged.
		if (array != null && array.length != 0)
		{
			ColorMatrix colorMatrix = new ColorMatrix();
			colorMatrix.set(array);

			localPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

			if (mBitmap != null)
			{
				int w = mBitmap.getWidth();
				int h = mBitmap.getHeight();

				Matrix matrix = new Matrix();
				// An identity Matrix means no scaling or rotation, so the full w-by-h bitmap is
				// drawn at (8, 8).
				Bitmap newBitmap = Bitmap.createBitmap(mBitmap, 0, 0, w, h, matrix, true);
				canvas.drawBitmap(newBitmap, 8, 8, localPaint);

			}
		}
		else
		{
			ColorMatrix colorMatrix = new ColorMatrix();
			localPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

			if (mBitmap != null)
			{
				int w = mBitmap.getWidth();
				int h = mBitmap.getHeight();

				Matrix matrix = new Matrix();
				Bitmap newBitmap = Bitmap.createBitmap(mBitmap, 0, 0, w, h, matrix, true);
				canvas.drawBitmap(newBitmap, 8, 8, localPaint);
			}
		}
	}
	
	public float[] getArray()
	{
		return array;
	}

	public void setmBitmap(Bitmap bitmap)
	{
		mBitmap = bitmap;
		// Clearing the matrix makes a new bitmap draw with its original colors.
		array=null;
		invalidate();
	}

	
	
}
