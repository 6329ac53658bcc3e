package me.garsavio.base.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

/**
 * Bitmap helpers: scaled-down decoding of local pictures, stacking two pictures into one, and
 * sizing a view to a picture's aspect ratio.
 */
public class BitmapSpliceUtils {

    /**
     * Decodes the picture at path, subsampled so that it is no larger than about maxWidth x
     * maxHeight; null when it can't be read.
     */
    public static Bitmap getThumb(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * One bitmap with top above bottom, as wide as the wider of the two.
     */
    public static Bitmap spliceImages(Bitmap top, Bitmap bottom) {
        if (top == null) {
            return bottom;
        }
        if (bottom == null) {
            return top;
        }
        int width = Math.max(top.getWidth(), bottom.getWidth());
        Bitmap result = Bitmap.createBitmap(width, top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);
        return result;
    }

    /**
     * Gives view a height that keeps the ratio width : height to the screen's width.
     */
    public static void adjustHeight(View view, int width, int height) {
        if (view == null || width <= 0) {
            return;
        }
        int screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        params.height = screenWidth * height / width;
        view.setLayoutParams(params);
    }
}
