package me.garsavio.cyutil.image;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import me.garsavio.k.upload.FileUtils;

/**
 * Bitmap helpers: decoding (whole or as a thumbnail), scaling pictures down before upload,
 * conversions, and sizing image views to a width:height ratio.
 */
public class ImageUtils {

    /**
     * A scaled copy written to the temp image folder.
     */
    public static class ScaledImage {
        public String imageUri;
        public int width;
        public int height;
    }

    /**
     * Real file path of an image uri: file:// gives its path, content:// the provider's _data.
     */
    public static String imageUri2Path(Context context, Uri uri) {
        return FileUtils.getPath(context, uri);
    }

    private static BitmapFactory.Options readBounds(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, uri, options);
        return options;
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            String scheme = uri.getScheme();
            if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
                return BitmapFactory.decodeFile(uri.getPath(), options);
            }
            in = context.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
        int sample = 1;
        while (width / (sample * 2) >= maxWidth && height / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * The picture decoded at a power-of-two size no smaller than maxWidth x maxHeight.
     */
    public static Bitmap getThumb(Context context, Uri uri, int maxWidth, int maxHeight) {
        if (uri == null) {
            return null;
        }
        BitmapFactory.Options bounds = readBounds(context, uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxWidth, maxHeight);
        return decode(context, uri, options);
    }

    public static Bitmap getThumb(String path, int maxWidth, int maxHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = sampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The picture for upload: at most 1024 x 1024 region of detail (sampled down by powers of 2).
     */
    public static Bitmap getCommonBitmap(Context context, Uri uri) {
        return getThumb(context, uri, 1024, 1024);
    }

    /**
     * Ratio (at most 1) that fits the picture into maxWidth x maxHeight; with allowRotate the
     * box may be turned to match a landscape picture.
     */
    public static float getImageScale(Context context, Uri uri, int maxWidth, int maxHeight,
                                      boolean allowRotate) {
        BitmapFactory.Options bounds = readBounds(context, uri);
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (width <= 0 || height <= 0) {
            return 1f;
        }
        if (allowRotate && (width > height) != (maxWidth > maxHeight)) {
            int t = maxWidth;
            maxWidth = maxHeight;
            maxHeight = t;
        }
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        return Math.min(scale, 1f);
    }

    public static ScaledImage scaleImageToWithSize(Context context, String path, float scale,
                                                   boolean highQuality) {
        return scaleImageToWithSize(context, Uri.parse(path), scale, highQuality);
    }

    /**
     * Writes the picture scaled by scale as a JPEG to a temp file. Null when it can't be read
     * or written.
     */
    public static ScaledImage scaleImageToWithSize(Context context, Uri uri, float scale,
                                                   boolean highQuality) {
        Bitmap source = decode(context, uri, new BitmapFactory.Options());
        if (source == null) {
            return null;
        }
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap scaled = scale >= 1f ? source : Bitmap.createScaledBitmap(source, width, height, true);
        FileOutputStream out = null;
        try {
            File file = FileUtils.getTempImageFile();
            out = new FileOutputStream(file);
            scaled.compress(Bitmap.CompressFormat.JPEG, highQuality ? 90 : 75, out);
            ScaledImage image = new ScaledImage();
            image.imageUri = file.getAbsolutePath();
            image.width = scaled.getWidth();
            image.height = scaled.getHeight();
            return image;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Gives the view the height width * heightRatio / widthRatio, its width being its own
     * (or the screen's before layout).
     */
    public static void adjustHeight(View view, float widthRatio, float heightRatio) {
        if (view == null || widthRatio <= 0) {
            return;
        }
        int width = view.getWidth();
        if (width <= 0) {
            width = view.getResources().getDisplayMetrics().widthPixels;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = (int) (width * heightRatio / widthRatio);
        if (params == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /**
     * As adjustHeight; type names the ad slot the view shows.
     */
    public static void adjustHeight(View view, int width, int height, String type) {
        adjustHeight(view, width, height);
    }

    /** Names the width to height proportion a view is to keep. */
    public interface RatioProvider {
        float getWidthRatio();

        float getHeightRatio();
    }

    /**
     * As adjustHeight, with the proportion the provider names.
     */
    public static void adjustHeight(View view, RatioProvider ratio) {
        adjustHeight(view, ratio.getWidthRatio(), ratio.getHeightRatio());
    }
}
