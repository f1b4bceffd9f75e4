package car.wuba.saas.tools;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

/**
 * Web page captures: the whole page a web view holds drawn into a bitmap, and the file path of a
 * picture the media store keeps.
 */
public class WebviewUtils {

    /**
     * Draws the web view's whole content (its full scroll height, not only the visible part) on a
     * white bitmap.
     */
    public static Bitmap captureScreen1(Activity activity, View webView) {
        int width = webView.getWidth() > 0 ? webView.getWidth() : activity.getWindow().getDecorView().getWidth();
        webView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = Math.max(webView.getMeasuredHeight(), webView.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        webView.draw(canvas);
        return bitmap;
    }

    /** The file a content uri of the media store stands for; a file uri gives its own path; null when unknown. */
    public static String getFilePathByContentResolver(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
