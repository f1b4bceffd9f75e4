package car.wuba.saas.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks pictures before they are shown or uploaded: decodes a file scaled down to fit a box
 * (a side of -1 or less is not limited) and writes it as a JPEG of the given quality.
 */
public class CompressUtils {

    private static final int DEFAULT_QUALITY = 80;

    /** Told the compressed file (null when the picture could not be read or written). */
    public interface ICompressImageCompleteResult {
        void onResult(File file);
    }

    public static Bitmap getCompressedBitmap(String srcPath, float maxWidth, float maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        if (maxWidth > 0 && options.outWidth > maxWidth) {
            sample = Math.max(sample, Math.round(options.outWidth / maxWidth));
        }
        if (maxHeight > 0 && options.outHeight > maxHeight) {
            sample = Math.max(sample, Math.round(options.outHeight / maxHeight));
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(srcPath, options);
    }

    public static File getCompressedBitmapFileSyc(String srcPath, float maxWidth, float maxHeight) {
        return getCompressedBitmapFileSyc(srcPath, maxWidth, maxHeight, DEFAULT_QUALITY);
    }

    public static File getCompressedBitmapFileSyc(String srcPath, float maxWidth, float maxHeight, int quality) {
        Bitmap bitmap = getCompressedBitmap(srcPath, maxWidth, maxHeight);
        if (bitmap == null) {
            return null;
        }
        return compressAndSaveBitmap(bitmap, quality, null);
    }

    public static void getCompressedBitmapFileAsyc(String srcPath, float maxWidth, float maxHeight,
                                                   ICompressImageCompleteResult result) {
        getCompressedBitmapFileAsyc(srcPath, maxWidth, maxHeight, result, DEFAULT_QUALITY);
    }

    public static void getCompressedBitmapFileAsyc(final String srcPath, final float maxWidth, final float maxHeight,
                                                   final ICompressImageCompleteResult result, final int quality) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                deliver(result, getCompressedBitmapFileSyc(srcPath, maxWidth, maxHeight, quality));
            }
        }).start();
    }

    public static void getCompressedBitmapFileAsyc(final Bitmap bitmap, final ICompressImageCompleteResult result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                deliver(result, compressAndSaveBitmap(bitmap, DEFAULT_QUALITY, null));
            }
        }).start();
    }

    /** JPEG bytes of the bitmap, the quality lowered step by step until they fit in maxKb. */
    public static byte[] compressBitmap(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /** The bitmap scaled down, keeping its proportions, until its pixels take at most maxBytes. */
    public static Bitmap compressBitmapByLowerQulity(Bitmap bitmap, int maxBytes) {
        if (bitmap.getByteCount() <= maxBytes) {
            return bitmap;
        }
        double scale = Math.sqrt((double) maxBytes / bitmap.getByteCount());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }

    /** Writes the bitmap as a JPEG into file (a new temporary file when null); null on failure. */
    public static File compressAndSaveBitmap(Bitmap bitmap, int quality, File file) {
        FileOutputStream out = null;
        try {
            if (file == null) {
                file = File.createTempFile("compressed", ".jpg");
            } else if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static void deliver(final ICompressImageCompleteResult result, final File file) {
        if (result == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                result.onResult(file);
            }
        });
    }
}
