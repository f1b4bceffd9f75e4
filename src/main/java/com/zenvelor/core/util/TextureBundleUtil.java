/*
 * Turns image files, drawable resources, Bitmaps and text labels into OpenGL ES 2.0 2D textures,
 * returning the generated texture name with its pixel size in a TextureBundle. The path and
 * resource loaders decode a Bitmap (the path loader first rotating it upright from its EXIF
 * orientation) and pass it to the Bitmap loader. That loader uploads it to texture unit 0 with
 * nearest minification, linear magnification and edge clamping. The text loader splits a label
 * into lines, sizes a canvas from the longest line, draws the lines and uploads the canvas the
 * same way. Every GL call needs a current GL context on the calling thread.
 */
package com.zenvelor.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.zenvelor.core.struct.TextureBundle;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class TextureBundleUtil {

    /**
     * 加载纹理
     */
    public static TextureBundle loadTexture(String picPath, int textureIndex) throws Exception {
        Bitmap bm = null;
        File file = new File(picPath);
        // Decoding is only tried when the file exists, so a missing file and an undecodable one
        // both end in the same exception below.
        if (file.exists()) bm = BitmapFactory.decodeFile(picPath);

        if (bm == null) {
            throw new Exception("图片路径无效：" + picPath);
        }

        // Rotating before upload makes the texture appear upright; rotateBitmap recycles the
        // decoded bitmap and returns a new one, so bm is replaced.
        int degree = readPictureDegree(picPath);
        if (degree != 0) bm = rotateBitmap(bm, degree);
        return loadTexture(bm, textureIndex);
    }

    /**
     * 加载纹理
     */
    public static TextureBundle loadTexture(Context context, int resId, int textureIndex) throws Exception {
        // decodeResource can scale the image to the screen density, so the texture size comes from
        // the decoded bitmap rather than the source file.
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bm == null) {
            throw new Exception("无效图片");
        }
        return loadTexture(bm, textureIndex);
    }

    /**
     * Width and height are read before the upload because the finally block may recycle bm. With
     * autoRecycle false, the caller keeps ownership of bm and must recycle it.
     */
    public static TextureBundle loadTexture(Bitmap bm, int textureIndex, boolean autoRecycle) throws Exception {
        int imageWidth = bm.getWidth();
        int imageHeight = bm.getHeight();
        int[] textures = new int[1];
        try {
            // Clearing the currently bound framebuffer to opaque black (colour and depth) happens
            // on every call, which is a visible side effect for callers drawing at the time.
            GLES20.glClearColor(0, 0, 0, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            //生成纹理ID
            GLES20.glGenTextures(
                    1,          //产生的纹理id的数量
                    textures,   //纹理id的数组
                    0           //偏移量
            );

            // Bind Texture
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0); //选择纹理单元

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);//将此纹理绑定到特定的纹理目标,将创建的纹理ID 绑定到单元

            // Set Texture Event
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST); //设置缩小过滤为使用纹理中坐标最接近的一个像素的颜色作为需要绘制的像素颜色
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR); //设置放大过滤为使用纹理中坐标最接近的若干个颜色，通过加权平均算法得到需要绘制的像素颜色
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE); //设置环绕方向S，截取纹理坐标到[1/2n,1-1/2n]。将导致永远不会与border融合
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE); //设置环绕方向T，截取纹理坐标到[1/2n,1-1/2n]。将导致永远不会与border融合
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bm, 0);
            // Unbinding leaves GL_TEXTURE_2D on unit 0 bound to 0, so later texture calls cannot
            // change this texture by accident.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        } catch (Exception ex) {
            throw ex;
        } finally {
            // Runs on failure too, so a bitmap passed with autoRecycle true is unusable after any
            // outcome.
            if (autoRecycle) bm.recycle();
        }

        // textures[0] keeps its initial 0 when glGenTextures writes no name, and that case is
        // reported as a failure.
        if (textures[0] <= 0) {
            throw new Exception("图片转纹理失败");
        }
        return new TextureBundle(textures[0], imageWidth, imageHeight, 0);
    }

    /**
     * The Bitmap overload without a flag always recycles bm.
     */
    public static TextureBundle loadTexture(Bitmap bm, int textureIndex) throws Exception {
        return loadTexture(bm, textureIndex, true);
    }

    /**
     * 加载字体纹理
     */
    public static TextureBundle loadFontTexture(String lableStr, int fontSize, int[] fontColor) throws Exception {
        // Lines break at 500 px, with every character counted as fontSize wide whether it is wide
        // or narrow.
        String[] lines = splitTextLines(lableStr, 500, fontSize);

        int temp[] = countWideAndNarrowChars(lines);

        //获取图片宽度，考虑全角和半角
        int textureWidth = temp[0] * (fontSize / 2) + temp[1] * fontSize + 5;
        //获得图片高度
        int textureHeight = lines.length * fontSize;

        // 创建画布
        Bitmap textureImage = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
        if (textureImage == null) {
            throw new Exception("生成文字失败");
        }

        Canvas drawCanvas = new Canvas(textureImage);

        Paint paint = new Paint();
        //画笔
        paint.setTextSize(fontSize);

        // fontColor must hold at least four entries in alpha, red, green, blue order, each 0 to
        // 255.
        paint.setARGB(fontColor[0], fontColor[1], fontColor[2], fontColor[3]);

        //逐行添加文字，前移3个单位防止看不到下边截
        for (int cnt = 0; cnt < lines.length; cnt++) {
            drawCanvas.drawText(lines[cnt], 0, (cnt + 1) * fontSize - 3, paint);
        }

        int[] textures = new int[1];
        try {
            //生成纹理ID
            GLES20.glGenTextures(
                    1,          //产生的纹理id的数量
                    textures,   //纹理id的数组
                    0           //偏移量
            );

            // Bind Texture
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0); //选择纹理单元

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);//将此纹理绑定到特定的纹理目标,将创建的纹理ID 绑定到单元

            // Set Texture Event
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST); //设置缩小过滤为使用纹理中坐标最接近的一个像素的颜色作为需要绘制的像素颜色
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR); //设置放大过滤为使用纹理中坐标最接近的若干个颜色，通过加权平均算法得到需要绘制的像素颜色
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE); //设置环绕方向S，截取纹理坐标到[1/2n,1-1/2n]。将导致永远不会与border融合
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE); //设置环绕方向T，截取纹理坐标到[1/2n,1-1/2n]。将导致永远不会与border融合

            // Unlike the Bitmap loader, this path neither clears the framebuffer nor unbinds, so
            // the new texture stays bound on unit 0 afterwards.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, textureImage, 0);
        } catch (Exception ex) {
            throw ex;
        } finally {
            //释放位图
            textureImage.recycle();
        }

        if (textures[0] <= 0) {
            throw new Exception("文字转纹理失败");
        }
        // The reported size is the canvas size, including the 5 px padding, not the measured text
        // extent.
        return new TextureBundle(textures[0], textureWidth, textureHeight, 0);
    }

    /**
     * 统计最长一行中全角和半角字符的个数
     */
    private static int[] countWideAndNarrowChars(String[] texts) {
        int longestLineWidth = 0;
        int longestLineIndex = 0;
        for (int cnt = 0; cnt < texts.length; cnt++) {
            // The longest line is picked by byte length in the platform default charset, so a line
            // with multi-byte characters can beat a longer ASCII line. On ties, the first line
            // wins.
            if (longestLineWidth < texts[cnt].getBytes().length) {
                longestLineWidth = texts[cnt].getBytes().length;
                longestLineIndex = cnt;
            }
        }

        int[] count = new int[2];
        for (int cnt = 0; cnt < texts[longestLineIndex].length(); cnt++) {
            char chr = texts[longestLineIndex].charAt(cnt);
            // A char code above 255 counts as wide (count[1]); anything else counts as narrow
            // (count[0]).
            if (chr > 255) count[1]++;
            else count[0]++;
        }
        return count;
    }

    /**
     * 将字符转根据最大宽度切分为行
     */
    private static String[] splitTextLines(String label, int limitWidth, int singleWidth) {
        // Every character adds singleWidth to the running width, and a line ends just before the
        // character that would push it past limitWidth. Example: limit 500 and width 20 fit 25
        // characters per line. Each pass must consume at least one character, which holds only
        // when singleWidth is at most limitWidth.
        Vector<String> lines = new Vector<String>();
        int startPosition = 0;

        int strLength = label.length();
        while (true) {
            int currentPosition = startPosition;
            int colAccu = 0;
            boolean lineFeeded = false;
            while (currentPosition < strLength) {
                if (label.charAt(currentPosition) == '\n') {
                    currentPosition++;
                    lineFeeded = true;
                    break;
                }

                //逐个字符试探长度
                colAccu += singleWidth;

                if (colAccu > limitWidth) {
                    break;
                }
                currentPosition++;
            }

            //增加一行，换行时去掉换行符
            if (lineFeeded) {
                // currentPosition already points past the '\n', so subtracting one drops the
                // newline from the line text.
                lines.addElement(label.substring(startPosition, currentPosition - 1));
            } else {
                lines.addElement(label.substring(startPosition, currentPosition));
            }

            // A label ending in '\n' stops here without a trailing empty line, while an empty
            // label still yields one empty line.
            if (currentPosition >= strLength) {
                //最后一行
                break;
            }
            startPosition = currentPosition;
        }

        String[] ret = new String[lines.size()];
        lines.copyInto(ret);
        return ret;
    }

    /**
     * 读取图片的旋转的角度
     * <p>
     * 照片路径
     *
     * @return 角度
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // Mirrored and transposed orientations fall to the default case and give 0, and an
            // unreadable file also yields 0 through the catch.
            int ior = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ior) {
                case ExifInterface.ORIENTATION_UNDEFINED:
                    degree = 0;
                    break;
                case ExifInterface.ORIENTATION_NORMAL: // = 1
                    degree = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90: // = 6
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180: // = 3
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270: // = 8
                    degree = 270;
                    break;
                default:
                    degree = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return degree;
    }

    /**
     * 旋转图片
     *
     * @param angle 被旋转角度
     * @param bm    图片对象
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitmap(Bitmap bm, int angle) {
        if (angle == 0 || bm == null) {
            return bm;
        }

        Matrix matrix = new Matrix();
        // Rotation is about the centre; createBitmap sizes the result to the rotated bounds, so 90
        // and 270 swap width and height.
        matrix.setRotate(angle, bm.getWidth() / 2, bm.getHeight() / 2);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        if (bm != null) {
            // The source bitmap is recycled, so callers must use only the returned bitmap.
            bm.recycle();
        }
        return rotatedBitmap;
    }
}
