/*
 * Sizes a web image view from dimensions encoded in its URL before loading the image. setImageURL
 * parses the URL into mOriginWidth and mOriginHeight, and calculateFinallyWH scales them into
 * mFinallyWidth and mFinallyHeight. It can then apply that size to the layout before the base
 * class loads the image. The sizes stay in fields between calls and are exposed through getters.
 * getLocalWidthAndHeight separately reads a local image's size without decoding its pixels.
 */
package me.garsavio.live.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Pattern;

import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.garsavio.DensityUtil;

public class LiveWebImageView extends WebImageView {
    /**
     * Cap that calculateFinallyWH applies to the longer side of the image.
     */
    public static final int IMAGE_MAX_WIDTH = 410;
    public static final int IMAGE_MAX_HEIGHT = 410;

    public static final int IMAGE_MIN_WIDTH = 160;
    public static final int IMAGE_MIN_HEIGHT = 270;

    private static final String tag = "LiveWebImageView";
    private String mOriginUrl = null;
    private int mOriginWidth = 0;
    private int mOriginHeight = 0;
    private int mFinallyWidth = 0;
    private int mFinallyHeight = 0;

    private static final int DEFAULT_WIDTH = 174;
    private static final int DEFAULT_HEIGHT = 210;


    public LiveWebImageView(Context context) {
        super(context);
    }

    public LiveWebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveWebImageView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    /**
     * Parsing must run first because changeImageLayout reads the scaled size it produces; with
     * newMsg false, the current layout size is kept.
     */
    public void setImageURL(String imageUrl, Context context, boolean newMsg) {
        getWidthAndHeight(imageUrl);
        if (newMsg) {
            changeImageLayout(context);
        }
        super.setImageURL(imageUrl, context);
    }

    public void getWidthAndHeight(String imageUrl) {
        parseUrl(imageUrl);
        int[] wh = calculateFinallyWH(mOriginWidth, mOriginHeight);
        if (wh != null && wh.length > 0) {
            mFinallyWidth = wh[0];
            mFinallyHeight = wh[1];
        }
    }

    /**
     * 得到本地图片的大小
     */
    public int[] getLocalWidthAndHeight(Context context, Uri uri) {
        // Returned as {0, 0} if the stream cannot be opened.
        int[] wh = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so outWidth and outHeight are filled without allocating a
        // bitmap.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return wh;
        }
        try {
            BitmapFactory.decodeStream(inputStream, null, options);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        wh[0] = options.outWidth;
        wh[1] = options.outHeight;
        return wh;
    }

    /**
     * Scales the pair down so its longer side fits IMAGE_MAX_WIDTH or IMAGE_MAX_HEIGHT, keeping
     * the aspect ratio and never enlarging. For example, 820 by 410 becomes 410 by 205, and 300 by
     * 600 becomes 205 by 410. Any non-positive side gives 0 by 0.
     */
    public int[] calculateFinallyWH(int width, int height) {
        int[] newWH = new int[2];
        if (height <= 0 || width <= 0) {
            width = 0;
            height = 0;
        } else if (width >= height) {
            if (width > IMAGE_MAX_WIDTH) {
                height = (int) ((double) height * IMAGE_MAX_WIDTH / width);
                width = IMAGE_MAX_WIDTH;
            }
        } else {
            if (height > IMAGE_MAX_HEIGHT) {
                width = (int) ((double) width * IMAGE_MAX_HEIGHT / height);
                height = IMAGE_MAX_HEIGHT;
            }
        }
        newWH[0] = width;
        newWH[1]= height;
        return newWH;
    }

    private void changeImageLayout(Context context) {
        // Resizing is skipped when no usable size was parsed; the cast requires the view's layout
        // params to be RelativeLayout params.
        if (mFinallyHeight > 0 && mFinallyWidth > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            params.height = DensityUtil.dip2px(context, DensityUtil.px2dip(context,  mFinallyHeight));
            params.width = DensityUtil.dip2px(context, DensityUtil.px2dip(context, mFinallyWidth));
            setLayoutParams(params);
        }
    }

    /**
     * 对url进行解析,提取出宽和高
     */
    private void parseUrl(String imageUrl) {
        // A null or empty URL leaves the sizes from any earlier call in place.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        ArrayList<String> mList = new ArrayList<String>();
        ArrayList<String> mList2 = new ArrayList<String>();
        // Example: "..._w640_h480.jpg" gives 640 by 480. The '_h' marker must come after '_w',
        // otherwise nothing is parsed.
        int last_w_index = imageUrl.lastIndexOf("_w");
        int last_h_index = imageUrl.lastIndexOf("_h");
        // A URL without both markers in this order also keeps the earlier sizes.
        if (last_w_index > 0 && last_h_index > last_w_index) {
            char[] w = imageUrl.substring(last_w_index + 2, last_h_index).toCharArray();
            // Every character between the markers must be a digit; any other character abandons
            // parsing before either size is updated.
            for(char charW: w) {
                boolean tag =  Pattern.matches("\\d", String.valueOf(charW));
                if (tag == false) {
                    return;
                }
                mList.add(String.valueOf(charW));
            }
            String wWidth = getWAndH(mList);
            // An empty width, as in "_w_h480", parses as 0 through getWAndH.
            mOriginWidth = Integer.parseInt(wWidth);
            char[] h = imageUrl.substring(last_h_index + 2).toCharArray();
            // Height digits stop at the first non-digit, so "_h480.jpg" yields 480 and the file
            // extension is ignored.
            for(char charH: h) {
                boolean tag =  Pattern.matches("\\d", String.valueOf(charH));
                if (tag == false) {
                    break;
                }
                mList2.add(String.valueOf(charH));
            }
            String wHight = getWAndH(mList2);
            mOriginHeight = Integer.parseInt(wHight);
        }
    }

    /**
     * Joins the collected digits, returning "0" when the list is empty so that parseInt always
     * receives a number.
     */
    private String getWAndH(ArrayList<String> listw) {
        String width = "";
        for(String w: listw) {
            width += w;
        }
        return TextUtils.isEmpty(width) ? "0" : width;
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
