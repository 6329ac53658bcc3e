/*
 * Loads a remote chat image and sizes its view from dimensions written into the URL. setImageURL
 * first parses the digits after the last _w and _h markers into the origin size. It then scales
 * that size with calculateFinallyWH so the longer side fits its cap, optionally applies the result
 * to the RelativeLayout params, and only then passes the URL to the parent loader.
 * getLocalWidthAndHeight instead reads a local image's bounds without decoding its pixels.
 */
package me.garsavio.askdoc.DoctorService.live.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.garsavio.DensityUtil;

/**
 * 直播图片加载类，根据URL中的宽高调整图片大小
 */
public class LiveWebImageView extends WebImageView {

    private static final String tag = "LiveWebImageView";

    private String mOriginUrl = null;

    /**
     * The size parsed from the URL stays 0 until a URL parses. A later URL that fails to parse
     * leaves the earlier values in place.
     */
    private int mOriginWidth = 0;
    private int mOriginHeight = 0;

    /**
     * This is the size after scaling. A value of 0 means changeImageLayout leaves the layout
     * alone.
     */
    private int mFinallyWidth = 0;
    private int mFinallyHeight = 0;

    private static final int DEFAULT_WIDTH = 174;
    private static final int DEFAULT_HEIGHT = 210;
    /**
     * The caps are public and non-final, so they can be changed at run time. calculateFinallyWH
     * compares them directly with pixel sizes.
     */
    public static int IMAGE_MAX_HEIGHT = 410;
    public static int IMAGE_MIN_WIDTH = 160;
    public static int IMAGE_MIN_HEIGHT = 270;
    public static int IMAGE_MAX_WIDTH = 410;

    public LiveWebImageView(Context context) {
        super(context);
    }

    public LiveWebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveWebImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageURL(String url, Context activity, boolean setImageSize) {
        // Parsing must come first, because changeImageLayout reads the final size that it sets.
        getWidthAndHeight(url);

        if (setImageSize) {
            changeImageLayout(activity);
        }

        super.setImageURL(url, activity);
    }

    // 获取原始图片的高度和宽度，以及修改宽高
    public void getWidthAndHeight(String remoteUrl) {
        parseUrl(remoteUrl);

        int[] imageSize = calculateFinallyWH(mOriginWidth, mOriginHeight);
        // calculateFinallyWH always returns two elements, so this check always passes; a URL
        // without sizes yields {0,0}.
        if (imageSize != null && imageSize.length > 0) {
            mFinallyWidth = imageSize[0];
            mFinallyHeight = imageSize[1];
        }

    }

    // 获取本地图片URL的宽度和高度
    public int[] getLocalWidthAndHeight(Context context, Uri uri) {
        int[] imageSize = new int[2];

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no bitmap is
        // kept.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1; // 设为 1

        InputStream inputStream;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            // A missing file yields {0,0}.
            return imageSize;
        }
        try {
            // The finally block closes the stream even if decoding throws.
            NBSBitmapFactoryInstrumentation.decodeStream(inputStream, null, options);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        imageSize[0] = options.outWidth;
        imageSize[1] = options.outHeight;

        return imageSize;
    }

    // 从URL中的 _w 和 _h 后解析原始宽高
    private void parseUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            ArrayList<String> wList = new ArrayList<String>();
            ArrayList<String> hList = new ArrayList<String>();

            // Example: "a_w300_h200.jpg" gives width "300" (between the markers) and height "200"
            // (digits after "_h" up to ".jpg"). The last markers win. "_w" must come before "_h",
            // or nothing is parsed.
            int w = url.lastIndexOf("_w");
            int h = url.lastIndexOf("_h");

            // w > 0 rejects a marker at index 0, and h > w keeps the substring below valid.
            if (w > 0 && h > w) {

                char[] ws = url.substring(w + 2, h).toCharArray();
                for (char c : ws) {
                    if (!Pattern.matches("\\d", c + "")) {
                        // Any non-digit between the markers aborts the whole parse and leaves both
                        // fields unchanged.
                        return;
                    }

                    wList.add(String.valueOf(c));
                }

                // An empty run, as in "_w_h", becomes 0 through getWAndH.
                mOriginWidth = Integer.parseInt(getWAndH(wList));

                char[] hs = url.substring(h + 2).toCharArray();
                for (char c : hs) {
                    if (!Pattern.matches("\\d", c + "")) {
                        // Height digits stop at the first non-digit, such as the file extension,
                        // instead of aborting.
                        break;
                    }
                    hList.add(String.valueOf(c));
                }

                // Integer.parseInt throws NumberFormatException for a digit run beyond int range;
                // the width parse above can do the same.
                mOriginHeight = Integer.parseInt(getWAndH(hList));

            }

        }

    }

    private String getWAndH(ArrayList<String> list) {
        String result = "";

        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            result += it.next();
        }

        // If there are no digits this returns "0", so the parsed value is 0 rather than an
        // exception.
        return TextUtils.isEmpty(result) ? "0" : result;
    }

    private void changeImageLayout(Context activity) {
        // This step is skipped when either side is 0, which keeps the existing layout. The params
        // must be RelativeLayout params, or the cast throws.
        if (mFinallyHeight > 0 && mFinallyWidth > 0) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) getLayoutParams();
            p.height = DensityUtil.dip2px(activity, DensityUtil.px2dip(activity, mFinallyHeight));
            p.width = DensityUtil.dip2px(activity, DensityUtil.px2dip(activity, mFinallyWidth));
            setLayoutParams(p);
        }
    }

    /*
     * 取得合适的宽高
     */
    public int[] calculateFinallyWH(int originalW, int originalH) {
        int[] wh = new int[2];

        int finallyW = 0;
        int finallyH = 0;

        // A non-positive side on either axis returns {0,0}, which callers treat as an unknown
        // size.
        if (originalH <= 0 || originalW <= 0) {
            wh[0] = finallyW;
            wh[1] = finallyH;
            return wh;
        }

        // 未超出限制时保持原始尺寸
        finallyW = originalW;
        finallyH = originalH;

        // The longer side decides which cap applies, and a square image takes the width branch.
        // Example: 820x600 exceeds the 410 width cap and becomes 410x300, because 600*410/820 =
        // 300.
        if (originalW >= originalH) {
            // 宽度超出限制时按宽度等比缩放
            if (originalW > IMAGE_MAX_WIDTH) {
                finallyW = IMAGE_MAX_WIDTH;

                double bu = (double) originalH * (double) IMAGE_MAX_WIDTH / (double) originalW;
                finallyH = (int) bu;
            }

        } else {
            // 只有高度超出范围的情况下
            if (originalH > IMAGE_MAX_HEIGHT) {
                finallyH = IMAGE_MAX_HEIGHT;

                // Example: 300x820 becomes height 410 and width 150, because 300*410/820 = 150;
                // the cast truncates any fraction.
                double bu = (double) originalW * (double) IMAGE_MAX_HEIGHT / (double) originalH;
                finallyW = (int) bu;
            }
        }

        wh[0] = finallyW;
        wh[1] = finallyH;

        return wh;
    }

    @Override
    protected boolean autoFit() {
        // Reports false to the parent's autoFit hook, since this class sets the view size itself
        // in changeImageLayout.
        return false;
    }

    public int getOriginWidth() {
        return mOriginWidth;
    }

    public int getOriginHeight() {
        return mOriginHeight;
    }

    public int getFinallyWidth() {
        return mFinallyWidth;
    }

    public int getFinallyHeight() {
        return mFinallyHeight;
    }

}
