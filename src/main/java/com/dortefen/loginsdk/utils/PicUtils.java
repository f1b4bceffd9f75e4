/*
 * Static bitmap helpers for an Android app. They identify an image's format from its first bytes,
 * decode image files at a reduced sample size with EXIF rotation applied, rotate, flip, crop and
 * scale bitmaps, write JPEGs and register them with MediaStore, resolve content URIs to file
 * paths, and recycle bitmaps held by views. The decode path runs readExifRotation, then a
 * bounds-only decode, computeSampleSize, the full decode and rotateBitmapByDegree, and the square
 * variant then crops the result. Several helpers recycle a bitmap they replace, so callers must
 * not reuse an input after it has been swapped out. decodeFileBySize keeps its state in static
 * fields shared by every call.
 */
package com.dortefen.loginsdk.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public final class PicUtils {

  private static final int MAX_DIMENSION_HINT = 190;

  /**
   * Byte thresholds of 100 KiB and 400 KiB that decodeFileBySize divides the file size by to
   * choose a sample size.
   */
  private static final int MAX_NON_PNG_SIZE = 102400;
  private static final int MAX_PNG_SIZE = 409600;

  /**
   * Selector for getFileSize: the path comes from the MediaStore data column through
   * getRealPathFromUri.
   */
  public static final int MODE_DATA_PATH = 1;

  /**
   * Selector for getFileSize: the path is the URI's encoded path used as is.
   */
  public static final int MODE_ENCODED_PATH = 2;

  public static HashMap<Integer, String> MIME_TYPES = new HashMap<Integer, String>();

  /**
   * IF_UNSUPPORTED covers null input, input shorter than four bytes and any unrecognised header.
   */
  public static enum ImageFormat {
    IF_JPG, IF_GIF, IF_PNG, IF_BMP, IF_UNSUPPORTED
  }

  /**
   * Compares the leading bytes against each format's signature in a fixed order: GIF, BMP, JPEG,
   * then PNG.
   */
  public static ImageFormat detectImageFormat(byte[] imageContent) {
    try {
      // The four-byte minimum lets the PNG test read indexes 0 to 3 without going out of bounds.
      if (imageContent == null || imageContent.length < 4) {
        return ImageFormat.IF_UNSUPPORTED;
      } else {
        if (imageContent[0] == 0x47 && imageContent[1] == 0x49
            && imageContent[2] == 0x46) {
          return ImageFormat.IF_GIF;
        } else if (imageContent[0] == 0x42 && imageContent[1] == 0x4D) {
          return ImageFormat.IF_BMP;
        } else if (imageContent[0] == (byte) 0xFF
            && imageContent[1] == (byte) 0xD8) {
          return ImageFormat.IF_JPG;
        } else if (imageContent[0] == (byte) 0x89 && imageContent[1] == 0x50
            && imageContent[2] == 0x4E && imageContent[3] == 0x47) {
          return ImageFormat.IF_PNG;
        }
        return ImageFormat.IF_UNSUPPORTED;
      }
    } catch (Exception e) {
      return ImageFormat.IF_UNSUPPORTED;
    }
  }

  /**
   * Every ImageFormat value maps to a MIME string, so the empty default is never returned for a
   * non-null format.
   */
  public static String getMimeType(ImageFormat format) {
    String mimeType = "";
    switch (format) {
    case IF_JPG:
      mimeType = "image/jpeg";
      break;
    case IF_GIF:
      mimeType = "image/gif";
      break;
    case IF_PNG:
      mimeType = "image/png";
      break;
    case IF_BMP:
      mimeType = "image/bmp";
      break;
    case IF_UNSUPPORTED:
      mimeType = "image/Unknown";
      break;
    default:
      break;
    }
    return mimeType;
  }

  /**
   * Draws onto the bitmap itself, so the bitmap must be mutable, because Canvas rejects an
   * immutable one. The same instance is returned.
   */
  public static Bitmap addReflection(Bitmap sourceBitmap) {
    Canvas canvas = new Canvas(sourceBitmap);
    BitmapDrawable bitmapDrawable = new BitmapDrawable(sourceBitmap);
    // The image is drawn first and the reflection second, so the faded copy lands on top of the
    // pixels already drawn.
    drawTranslated(bitmapDrawable, canvas, 0, 0);
    drawReflection(bitmapDrawable, canvas, 0, 0);
    return sourceBitmap;
  }

  /**
   * Draws the drawable translated by (x, y).
   */
  private static void drawTranslated(Drawable drawable, Canvas canvas, int x,
      int y) {

    // Saving only the matrix and restoring it afterwards keeps the translation from leaking into
    // later draws on the same canvas.
    canvas.save(Canvas.MATRIX_SAVE_FLAG);

    canvas.translate(x, y);

    drawable.draw(canvas);

    canvas.restore();
  }

  /**
   * Draws a mirrored copy of the drawable with a fading gradient.
   */
  private static void drawReflection(Drawable drawable, Canvas canvas, int x,
      int y) {
    // All sizes here are fixed canvas coordinates: a 60-unit band with a 50-unit fade below it.
    Paint paint = new Paint();

    // The vertical gradient runs from a partly transparent white at y=0 to fully transparent at
    // y=50, so multiplying darkens the reflection more the further down it is.
    paint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, 50, 0xB0ffffff, 0,
        Shader.TileMode.CLAMP));

    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

    canvas.save(Canvas.MATRIX_SAVE_FLAG);

    // After scale(1,-1) and this translate, a source row py lands at device y+120-py. Row 0 goes
    // to y+120 and row 60 to y+60, which mirrors the band below the original.
    canvas.scale(1, -1);
    canvas.translate(x, -(y + 120));
    canvas.clipRect(0, 60, 60, 10);

    drawable.draw(canvas);

    canvas.restore();

    // 使背景颜色渐变
    canvas.save();

    // The fade rectangle is drawn from y+60, where the mirrored copy starts.
    canvas.translate(x, y + 60);

    canvas.drawRect(0, 0, 60, 50, paint);

    canvas.restore();
  }

  /**
   * Rotates the bitmap and optionally flips it.
   * 
   * @param img
   *          source bitmap
   * @param rotateAngle
   *          rotation angle in degrees
   * @param flip
   *          whether to flip the result
   * @return the new bitmap, or null when out of memory
   */
  public static Bitmap rotateAndFlipBitmap(Bitmap img, int rotateAngle,
      boolean flip) {
    // The Matrix rotates about the origin, and the later translation shifts the rotated image back
    // into the visible area.
    Bitmap result = null;
    Matrix op = null;
    try {
      op = new Matrix();
      op.setRotate(rotateAngle);

      int originWidth = img.getWidth();
      int originHeight = img.getHeight();
      RectF rect = new RectF(0, 0, originWidth, originHeight);

      int btmWidth = originWidth;
      int btmHeight = originHeight;
      // Only 90 and 270 swap width and height. Every other angle keeps the original canvas size.
      if (rotateAngle == 90 || rotateAngle == 270) {
        btmWidth = originHeight;
        btmHeight = originWidth;
      }
      // RGB_565 has no alpha channel, so any transparency in img is lost.
      result = Bitmap.createBitmap(btmWidth, btmHeight, Bitmap.Config.RGB_565);
      Canvas c = new Canvas(result);

      RectF target = new RectF();
      // The flip is applied after the rotation. At 90 or 270 it mirrors across the x axis and at 0
      // or 180 across the y axis. Any other angle is not flipped.
      if (flip) {
        if (rotateAngle == 90 || rotateAngle == 270)
          op.postScale(-1, 1);
        else if (rotateAngle == 0 || rotateAngle == 180)
          op.postScale(1, -1);
      }

      // mapRect gives the bounds of the transformed image. Example: a 100x50 image rotated 90 maps
      // to x from -50 to 0, so the translate of +50 moves it into the 50x100 result.
      op.mapRect(target, rect);
      // calculate the axis distance between bitmap
      op.postTranslate(-target.left, -target.top);

      c.drawBitmap(img, op, null);
    } catch (java.lang.OutOfMemoryError e) {
      // Running out of memory while allocating or drawing is reported as a null result.
      result = null;
    }
    return result;
  }

  /**
   * saveJpeg
   * 
   * @param filename
   * @param bitmap
   * @param quality
   */
  public static boolean saveBitmapAsJpeg(String filename, Bitmap bitmap,
      int quality) {
    // Stays false when the parent directory cannot be created, when compress reports failure, or
    // on an IOException or OutOfMemoryError.
    boolean result = false;
    try {
      File f = new File(filename);
      File dirs = f.getParentFile();
      // mkdirs is attempted, and the following exists check decides whether to write at all.
      if (dirs.exists() == false) {
        dirs.mkdirs();
      }
      if (dirs.exists()) {
        FileOutputStream out;
        // The stream is closed after the compress, even if it fails.
        out = new FileOutputStream(f);
        try {
          result = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
          out.close();
        }
      }
    } catch (IOException e) {
    } catch (java.lang.OutOfMemoryError error) {
    }
    return result;
  }

  /**
   * Decodes a sampled bitmap and crops it to a centered square.
   * 
   * @param path
   *          bitmap path
   * @param requestWidth
   *          requestWidth
   * @param requestHeight
   *          requestHeight
   * @return bitmap
   */
  public static Bitmap decodeSquareThumbnail(String path, int requestWidth,
                                             int requestHeight) {
    // Always applies the EXIF rotation.
    return decodeSquareThumbnailRotated(path, requestWidth, requestHeight, true);
  }

  /**
   * Decodes in two passes. A bounds-only pass reads the dimensions so the sample size can be
   * chosen before any pixels are allocated.
   */
  public static Bitmap decodeSquareThumbnailRotated(String path,
      int requestWidth, int requestHeight,boolean followRotate) {
    Bitmap bm = null;
    int rotate = 0;
    // The EXIF orientation is read from the file before decoding, because the decoder ignores it.
    if(followRotate) {
	    // 根据文件的 exif 信息转正图片
	    rotate = readExifRotation(path);
    }
    try {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(path, options);
      // An outWidth or outHeight of -1 after the bounds pass means the file could not be decoded,
      // so null is returned without a second pass.
      if (options.mCancel || options.outWidth == -1 || options.outHeight == -1)
        return null;

      // requestWidth is passed as the minimum side length and requestHeight as the maximum pixel
      // count.
      options.inSampleSize = computeSampleSize(options, requestWidth,
          requestHeight);
      options.inJustDecodeBounds = false;
      options.inDither = false;
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      bm = BitmapFactory.decodeFile(path, options);
      // rotateBitmapByDegree recycles the decoded bitmap when it rotates, so only the returned
      // reference is valid afterwards.
      bm = rotateBitmapByDegree(bm, rotate);
      if (bm == null)
        return null;

      Bitmap source = bm;
      int w = bm.getWidth(), h = bm.getHeight();
      // Crops the longer side to the shorter one around the centre. Example: 300x500 gives h=300
      // and a y offset of (500-300)/2=100, which yields 300x300.
      if (h > w) {
        h = bm.getWidth();
        bm = Bitmap.createBitmap(bm, 0, (bm.getHeight() - h) / 2, w, h);
      } else if (h < w) {
        w = bm.getHeight();
        bm = Bitmap.createBitmap(bm, (bm.getWidth() - w) / 2, 0, w, h);
      }
      // When the image was already square no new bitmap was made, so the source must not be
      // recycled.
      if (bm != source) {
        source.recycle();
      }
      return bm;
    } catch (java.lang.OutOfMemoryError e) {
      return null;
    }
  }

  /**
   * Decodes a sampled bitmap using ARGB_4444.
   * 
   * @param path
   *          bitmap path
   * @param requestWidth
   *          requestWidth
   * @param requestHeight
   *          requestHeight
   * @return bitmap
   */
  public static Bitmap decodeScaledArgb4444(String path, int requestWidth,
      int requestHeight) {
    // ARGB_4444 uses two bytes per pixel, half of ARGB_8888.
    return decodeScaledWithConfig(path, requestWidth, requestHeight,
        Bitmap.Config.ARGB_4444);
  }

  /**
   * Decodes a sampled bitmap with the given config.
   * 
   * @param path
   *          bitmap path
   * @param requestWidth
   *          requestWidth
   * @param requestHeight
   *          requestHeight
   * @param config
   *          bitmap config
   * @return bitmap
   */
  public static Bitmap decodeScaledWithConfig(String path, int requestWidth,
      int requestHeight, Bitmap.Config config) {
    // Always applies the EXIF rotation.
    return decodeScaledWithConfigRotated(path, requestWidth, requestHeight,
        config,true);
  }
  
  /**
   * Same two-pass decode as decodeSquareThumbnailRotated, but with the caller's pixel config and
   * no cropping.
   */
  public static Bitmap decodeScaledWithConfigRotated(String path, int requestWidth,
	      int requestHeight, Bitmap.Config config, boolean followRotate) {
	    Bitmap bm = null;
	    int rotate = 0;
	    if(followRotate) {
		    // 根据文件的 exif 信息转正图片
		    rotate = readExifRotation(path);
	    }
	    try {
	      BitmapFactory.Options options = new BitmapFactory.Options();
	      options.inJustDecodeBounds = true;
	      BitmapFactory.decodeFile(path, options);
	      if (options.mCancel || options.outWidth == -1 || options.outHeight == -1)
	        return null;

	      options.inSampleSize = computeSampleSize(options, requestWidth,
	          requestHeight);
	      options.inJustDecodeBounds = false;
	      options.inDither = false;
	      options.inPreferredConfig = config;
	      bm = BitmapFactory.decodeFile(path, options);
	      bm = rotateBitmapByDegree(bm, rotate);

	      return bm;
	    } catch (java.lang.OutOfMemoryError e) {
	      return null;
	    }
	  }

  /**
   * Computes a sample size: a power of two up to 8, a multiple of 8 above.
   * 
   * @param options
   *          BitmapFactory.Options
   * @param minSideLength
   *          minSideLength
   * @param maxNumOfPixels
   *          maxNumOfPixels
   * @return sampleSize
   */
  public static int computeSampleSize(BitmapFactory.Options options,
      int minSideLength, int maxNumOfPixels) {
    // Values up to 8 round up to a power of two. Larger ones round up to a multiple of 8. Example:
    // 5 becomes 1, 2, 4, then 8, and 10 becomes (10+7)/8*8 = 16.
    int initialSize = computeRawSampleSize(options, minSideLength,
        maxNumOfPixels);

    int roundedSize;
    if (initialSize <= 8) {
      roundedSize = 1;
      while (roundedSize < initialSize) {
        roundedSize <<= 1;
      }
    } else {
      roundedSize = (initialSize + 7) / 8 * 8;
    }

    return roundedSize;
  }

  /**
   * Returns a sampling factor from two limits, with -1 meaning a limit is unset. The pixel cap
   * sets a lower bound and the minimum side sets an upper bound.
   */
  private static int computeRawSampleSize(BitmapFactory.Options options,
      int minSideLength, int maxNumOfPixels) {
    double w = options.outWidth;
    double h = options.outHeight;
    // The smallest factor that keeps w*h/factor² within maxNumOfPixels. Example: for 4000x3000 and
    // 1,000,000, ceil(sqrt(12)) = 4.
    int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w
        * h / maxNumOfPixels));
    // The largest factor that keeps both sides at least minSideLength. Example: 4000x3000 with 500
    // gives min(8, 6) = 6. A 0 argument divides by zero in double arithmetic, and the int cast
    // clamps the result to Integer.MAX_VALUE.
    int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
        Math.floor(w / minSideLength), Math.floor(h / minSideLength));

    // The pixel cap wins over the minimum side when the two cannot both be met.
    if (upperBound < lowerBound) {
      // return the larger one when there is no overlapping zone.
      return lowerBound;
    }

    // When both limits are set, the upper bound is returned. For the example above that is 6,
    // which computeSampleSize rounds to 8.
    if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
      return 1;
    } else if (minSideLength == -1) {
      return lowerBound;
    } else {
      return upperBound;
    }
  }

  public static String getRealPathFromUri(Activity activity, Uri contentUri) {
    String result = null;
    try {
      String[] proj = { MediaStore.Images.Media.DATA };
      // managedQuery ties the cursor to the activity's lifecycle, so it is not closed here.
      Cursor cursor = activity.managedQuery(contentUri, proj, null, null,
          null);
      if (cursor != null) {
        int column_index = cursor
            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // An empty cursor makes getString throw, and the catch below turns that into null.
        cursor.moveToFirst();
        result = cursor.getString(column_index);
      }else{
        String uristring = contentUri.toString();
        int offset = uristring.lastIndexOf("file://");
        result = uristring.substring(offset + "file://".length(),
            uristring.length());
      }
      // A path that does not exist is percent-decoded, so an escaped name such as one containing
      // %20 can still match a real file.
      if (result != null) {
        File f = new File(result);
        if (!f.exists()) {
          result = Uri.decode(result);
        }
      }
    } catch (Exception e) {
      result = null;
    }
    return result;
  }

  /**
   * @param cr
   *          ContentResolver
   * @param title
   *          title
   * @param path
   *          path
   * @param bBitmap
   *          Bitmap
   * @param btImage
   *          byte[]
   * @return Uri path uri
   */
  public static Uri saveImageToGallery(ContentResolver cr, String title,
      String path, Bitmap bBitmap, byte[] btImage) {
    // The file is written first and then registered, so the SIZE column reflects the bytes
    // actually written.
    File tempFile = new File(path);
    String displayName = tempFile.getName();
    // JPEG quality used only when a Bitmap is given.
    final int TEMP_QUALITY = 65;

    OutputStream os = null;
    try {
      try {
        File dirs = tempFile.getParentFile();
        if (dirs.exists() == false) {
          dirs.mkdirs();
        }
        os = new FileOutputStream(tempFile);
        // The bitmap takes precedence. btImage is written raw only when bBitmap is null, so one of
        // the two must be non-null.
        if (null != bBitmap) {
          bBitmap.compress(Bitmap.CompressFormat.JPEG, TEMP_QUALITY, os);
        } else {
          os.write(btImage);
        }

      } catch (FileNotFoundException e) {
        e.printStackTrace();
        // A failed open or write returns null and no MediaStore row is inserted.
        return null;
      } catch (IOException e) {
        e.printStackTrace();
        return null;
      }

    } finally {
      // Close errors are swallowed, so the row is still inserted after a failed close.
      if (os != null) {
        try {
          os.close();
          os = null;
        } catch (Throwable e) {
        }
      }
    }

    ContentValues values = new ContentValues(7);
    values.put(MediaStore.Images.Media.TITLE, title);
    values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
    // The MIME type is always image/jpeg, even when raw btImage bytes of another format are
    // written.
    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
    values.put(MediaStore.Images.Media.DATA, path);
    values.put(MediaStore.Images.Media.SIZE, tempFile.length());

    // Returns the new row's URI from the resolver.
    return cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
  }

  /**
   * context must be an Activity, because it is cast for getRealPathFromUri. The file is deleted
   * before the media row.
   */
  public static void deleteImage(Context context, Uri mUri) {

    final ContentResolver cr = context.getContentResolver();

    Activity activity = (Activity) context;
    String path = getRealPathFromUri(activity, mUri);

    // When no path is found, only the media row is deleted.
    if (path != null) {
      File f = new File(path);
      f.delete();
    }
    cr.delete(mUri, null, null);
  }

  public static Uri saveOrUpdateImage(ContentResolver cr, String title,
      String path, Bitmap bBitmap, byte[] btImage, Uri oldUri) {
    File tempFile = new File(path);
    String displayName = tempFile.getName();
    final int TEMP_QUALITY = 65;

    OutputStream os = null;
    try {
      try {
        File dirs = tempFile.getParentFile();
        if (dirs.exists() == false) {
          dirs.mkdirs();
        }
        os = new FileOutputStream(tempFile);

        // Same write rules as saveImageToGallery: the bitmap is compressed at quality 65,
        // otherwise btImage is written raw.
        if (null != bBitmap) {
          bBitmap.compress(Bitmap.CompressFormat.JPEG, TEMP_QUALITY, os);
        } else {
          os.write(btImage);
        }
      } catch (FileNotFoundException e) {
        e.printStackTrace();
        return null;
      } catch (IOException e) {
        e.printStackTrace();
        return null;
      }

    } finally {
      if (os != null) {
        try {
          os.close();
          os = null;
        } catch (Throwable e) {
        }
      }
    }

    // The values are built after the file is closed, so SIZE matches the written length.
    ContentValues values = new ContentValues(7);
    values.put(MediaStore.Images.Media.TITLE, title);
    values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
    values.put(MediaStore.Images.Media.DATA, path);
    values.put(MediaStore.Images.Media.SIZE, tempFile.length());
    Uri newUri;
    if (oldUri != null) {
      // The update applies the values to the oldUri row only.
      cr.update(oldUri,
          values, null, null);
      newUri = oldUri;

    } else {
      newUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    // The uri of the updated or inserted row is returned.
    return newUri;
  }

  /**
   * Compresses into memory and returns a stream over a copy of those bytes. Closing a
   * ByteArrayOutputStream has no effect, so toByteArray still works after close.
   */
  public static InputStream bitmapToStream(Bitmap bitmap,
      Bitmap.CompressFormat format, int quality) throws IOException {

    ByteArrayOutputStream outputstream = new ByteArrayOutputStream();

    bitmap.compress(format, quality, outputstream);
    outputstream.flush();
    outputstream.close();

    ByteArrayInputStream instream = new ByteArrayInputStream(
        outputstream.toByteArray());

    return instream;
  }

  /**
   * calculate file size (in bytes) by its path
   * 
   * @param context
   *          the context, must be an Activity for MODE_DATA_PATH
   * @param uri
   *          uri
   * @param type
   *          The MODE_DATA_PATH or MODE_ENCODED_PATH of data
   * @return the size
   */
  public static long getFileSize(Context context, Uri uri, int type) {
    long fileSize = 0;
    String path = null;

    // Any other type leaves path null, and the size stays 0.
    switch (type) {
    case MODE_DATA_PATH:
      path = getRealPathFromUri((Activity) context, uri);
      break;
    case MODE_ENCODED_PATH:
      path = uri.getEncodedPath();
      break;
    }

    try {
      // File.length returns 0 for a missing file, so 0 does not tell apart an empty file from an
      // absent one.
      if (null != path)
        fileSize = new File(path).length();
    } catch (Exception e) {
    }

    return fileSize;
  }

  /**
   * Returns the bytes backing the bitmap's pixels.
   */
  public static int getBitmapSize(Bitmap bitmap) {

    // getByteCount was added in API 12 (HONEYCOMB_MR1). Before that, row stride times height gives
    // the same figure.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
      return bitmap.getRowBytes() * bitmap.getHeight();
    }

    return bitmap.getByteCount();
  }

  /**
   * Queries the media data path of the uri.
   * 
   * @param context
   *          context
   * @param mUri
   *          uri
   * @return string path, or null if the query returns no row
   */
  public static String getImagePath(Context context, Uri mUri) {
    String path = null;
	String[] proj = { MediaStore.Images.Media.DATA };
	// Unlike getRealPathFromUri, this uses the resolver directly and closes its cursor itself.
	Cursor cursor = context.getContentResolver().query(mUri, proj, null, null, null);
	if(cursor != null) {
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		if(cursor.moveToFirst()) {
			path = cursor.getString(column_index);
		}
		cursor.close();
	}
    return path;
  }

  /**
   * Fits the longer side to maxLength while keeping the aspect ratio, after first cropping very
   * tall images to a 1:2 centred strip. The source is returned untouched only when both sides are
   * below maxLength.
   */
  public static Bitmap scaleBitmap(Bitmap source, int maxLength) {
    Bitmap result = source;

    int originWidth = source.getWidth();
    int originHeight = source.getHeight();
    if (originWidth < maxLength && originHeight < maxLength)
      return result;

    int h = originHeight;
    // r is height over width. Above 2 the height is cut to twice the width.
    double r = originHeight * 1.0 / originWidth;
    if (r > 2) {
      // crop overly tall images to a 1:2 centered region
      h = originWidth * 2;
      result = Bitmap.createBitmap(source, 0, (originHeight - h) / 2,
          originWidth, h);
    }

    int w = 0;
    // Compares the width with the possibly cropped height. Example: 2000x1000 with maxLength 500
    // gives w=500 and h=floor(1000/4)=250.
    if (originWidth > h) {
      w = maxLength;
      h = (int) Math.floor(h / (originWidth * 1.0 / maxLength));
      result = Bitmap.createScaledBitmap(result, w, h, false);
    } else {
      // Continuing the tall example: h=2000, so w = floor(1000/(2000/500.0)) = 250, h=500, and the
      // result is 250x500.
      w = (int) Math.floor(originWidth / (h * 1.0 / maxLength));
      h = maxLength;
      result = Bitmap.createScaledBitmap(result, w, h, false);
    }
    return result;
  }

  /**
   * get resized dimentions from preset index
   * 
   * @param typeIndex
   *          index
   * @return resized size
   */
  public static int[] getPresetSize(int typeIndex) {
    int[] result = null;
    // Indexes 0 to 3 give width and height pairs in a 4:3 ratio. Any other index returns null.
    switch (typeIndex) {
    case 0:
      result = new int[] { 400, 300 };
      break;
    case 1:
      result = new int[] { 600, 450 };
      break;
    case 2:
      result = new int[] { 800, 600 };
      break;
    case 3:
      result = new int[] { 640, 480 };
      break;
    default:
      result = null;
      break;
    }

    return result;
  }

  public static void recycleImageView(ImageView imageView) {

    if (imageView == null)
      return;

    Drawable drawable = imageView.getDrawable();
    // Only a BitmapDrawable exposes a bitmap to recycle. Other drawables are left in place.
    if (drawable != null && drawable instanceof BitmapDrawable) {
      Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
      if (bitmap != null) {
        bitmap.recycle();
        // A white ColorDrawable replaces the recycled bitmap so the view no longer draws from it.
        imageView.setImageDrawable(new ColorDrawable(Color.WHITE));
      }
    }

  }

  /**
   * Same as recycleImageView, but for the view background, which is replaced with black.
   */
  public static void recycleViewBackground(View view) {
    if (null == view)
      return;

    Drawable drawable = view.getBackground();
    if (drawable != null && drawable instanceof BitmapDrawable) {
      Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
      if (bitmap != null) {
        bitmap.recycle();
        view.setBackgroundColor(Color.BLACK);
      }
    }

  }

  /**
   * 读取图片的旋转的角度
   * 
   * @param path
   *          图片绝对路径
   * @return 图片的旋转角度
   */
  private static int readExifRotation(String path) {
    ExifInterface exifInterface = null;
    try {
      // An unreadable file leaves exifInterface null and the rotation at 0.
      exifInterface = new ExifInterface(path);
    } catch (IOException e) {
      e.printStackTrace();
    }
    
    int degree = 0;
    
    if(exifInterface != null) {
    
	    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
	        ExifInterface.ORIENTATION_UNDEFINED);
	    // Only the three pure rotations are mapped. Mirrored or transposed orientations, like
	    // undefined or normal, give 0.
	    switch (orientation) {
	    case ExifInterface.ORIENTATION_ROTATE_90:
	      degree = 90;
	      break;
	    case ExifInterface.ORIENTATION_ROTATE_180:
	      degree = 180;
	      break;
	    case ExifInterface.ORIENTATION_ROTATE_270:
	      degree = 270;
	      break;
	    }
    }
    return degree;
  }
  
  /**
   * 旋转图片
   * @param degree 旋转角度
   * @return 旋转后的图片
   */
  private static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
      // Null passes through, so callers can chain this directly after a decode that may fail.
      if(bm == null) return null;
	  if (degree != 0) {
	    Matrix m = new Matrix();
	    m.postRotate(degree);
	    // Filtering is enabled so the rotated pixels are smoothed.
	    Bitmap resultBitmp = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
	        bm.getHeight(), m, true);
	    // The input is recycled once the rotated copy exists, so callers must use only the
	    // returned bitmap.
	    bm.recycle();
	
	    return resultBitmp;
	  }
      return bm;
  }

  /**
   * Static state shared by every decodeFileBySize call and kept between calls.
   */
  private static int lastFileSize = 0;
  /**
   * Compared against image/png to pick the larger size limit.
   */
  private static String lastMimeType = "";
  private static String lastPath = "";

  /**
   * Decodes a whole file with a sample size proportional to its byte length instead of its pixel
   * dimensions. The decode runs in the finally block, so it runs even if opening the file failed.
   */
  public static Bitmap decodeFileBySize(String path) {
    FileInputStream ins = null;
    Bitmap bitmap = null;

    try {
      System.gc();
      if (bitmap != null && !bitmap.isRecycled()) {
        bitmap.recycle();
      }

      File file = new File(path);
      ins = new FileInputStream(file);

      // available() on a freshly opened file stream serves as the file size. If the open fails,
      // lastFileSize keeps the previous call's value.
      lastFileSize = ins.available();

      System.gc();
    } catch (Exception e) {
    } finally {
      // The 400 KiB limit applies only when lastMimeType is image/png, otherwise the 100 KiB limit
      // is used.
      int MAX_SIZE = MAX_NON_PNG_SIZE;
      if (lastMimeType.equals("image/png")) {
        MAX_SIZE = MAX_PNG_SIZE;
      }

      // sample down in proportion to the file size
      BitmapFactory.Options sizeOpts = new BitmapFactory.Options();
      // Integer division of the size by the limit, with a floor of 1. Example: a 350,000-byte file
      // against 102,400 gives 3, and anything under 102,400 gives 1.
      sizeOpts.inSampleSize = lastFileSize / MAX_SIZE > 0 ? lastFileSize / MAX_SIZE
          : 1;
      // An empty Rect receives the stream's padding, and the whole stream is decoded in one pass.
      bitmap = BitmapFactory.decodeStream(ins, new Rect(), sizeOpts);
      if (ins != null) {
        try {
          ins.close();
        } catch (Exception e) {
        }
      }
    }
    return bitmap;
  }
}
