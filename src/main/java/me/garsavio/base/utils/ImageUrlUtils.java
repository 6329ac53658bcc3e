/*
 * Appends resize parameters to image URLs so the CDN serves a thumbnail within the requested size.
 * This happens only when the locally stored daily-request data names the CDN type "qiniu". The
 * instance is a soft-referenced singleton whose constructor copies the CDN type into a static
 * field. The type is therefore re-read only after the reference is cleared and getInstance builds
 * a new instance. getCommonThumbnailUrl converts the default 87 x 105 dp box to pixels and
 * delegates to getThumbnailUrl.
 */
package me.garsavio.base.utils;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.SoftReference;

import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.model.dailyreq.DailyRequestData;
import me.garsavio.model.dailyreq.DailyRequestManager;

public class ImageUrlUtils {

    public static final String TYPE_FOR_QINIU = "qiniu";

    public static final int DEFAULT_WIDTH = 87;
    public static final int DEFAULT_HEIGHT = 105;

    /**
     * Shared by all instances and written only in the constructor. The empty string, used when
     * there is no local data or no cdnType, disables every URL rewrite.
     */
    private static String sCdnType;

    private static SoftReference<ImageUrlUtils> sImageUtils;
    private static final String tag = "ImageUrlUtils";
    private static final String IMAGE_VIEW_TYPE1 = "?imageView2/";
    private static final String IMAGE_VIEW_TYPE2 = "?imageMogr2/";
    private static final String IMAGE_VIEW_MODE_WIDTH = "/w/";
    private static final String IMAGE_VIEW_MODE_HEIGHT = "/h/";
    private static final String IMAGE_MOGR_MODE = "/thumbnail/";
    private static final String IMAGE_MOGR_MODE_PARAMS = "%sx%s!";
    private static final String IMAGE_VIEW_MODE = "1";

    public static ImageUrlUtils getInstance() {
        // get() is checked as well, because a SoftReference whose referent was collected is still
        // non-null but returns null.
        if (sImageUtils == null || sImageUtils.get() == null) {
            sImageUtils = new SoftReference<ImageUrlUtils>(new ImageUrlUtils());
        }
        return sImageUtils.get();
    }

    private ImageUrlUtils() {
        sCdnType = getCdnType();
    }

    public String getCdnType() {
        DailyRequestData data = DailyRequestManager.getInstance().getLocalData();
        if (data == null || TextUtils.isEmpty(data.cdnType)) {
            return "";
        } else {
            return data.cdnType;
        }
    }

    public String getCommonThumbnailUrl(Context context, String url) {
        int width = AppUtils.dpToPx(context.getApplicationContext(), (float) DEFAULT_WIDTH);
        int height = AppUtils.dpToPx(context.getApplicationContext(), (float) DEFAULT_HEIGHT);
        return getThumbnailUrl(url, width, height);
    }

    /**
     * 生成缩略图的Url，该图小于或者等于width和height指定的尺寸
     */
    public String getThumbnailUrl(String url, int width, int height) {
        // Empty URLs and non-positive sizes come back unchanged. So does every URL when the CDN
        // type is not qiniu.
        if (TextUtils.isEmpty(url) || width <= 0 || height <= 0) {
            return url;
        }

        if (TYPE_FOR_QINIU.equals(sCdnType)) {
            // With width 200 and height 300: "a.jpg" with no "?" becomes
            // "a.jpg?imageView2/1/w/200/h/300". "a.jpg?imageMogr2/" gains "/thumbnail/200x300!".
            // "a.jpg?imageView2/" gains "1/w/200/h/300". A URL with any other query string is left
            // as it is.
            if (url.contains(IMAGE_VIEW_TYPE1)) {
                //如果当前Url已经指定了缩略图尺寸，那么不要做处理
                if (!url.contains(IMAGE_VIEW_MODE_WIDTH) && !url.contains(IMAGE_VIEW_MODE_HEIGHT)) {
                    url += IMAGE_VIEW_MODE + IMAGE_VIEW_MODE_WIDTH + width + IMAGE_VIEW_MODE_HEIGHT + height;
                }
            } else if (url.contains(IMAGE_VIEW_TYPE2)) {
                if (!url.contains(IMAGE_MOGR_MODE)) {
                    url += IMAGE_MOGR_MODE + String.format(IMAGE_MOGR_MODE_PARAMS, width, height);
                }
            } else if (!url.contains("?")) {
                url += (IMAGE_VIEW_TYPE1 + IMAGE_VIEW_MODE + IMAGE_VIEW_MODE_WIDTH + width + IMAGE_VIEW_MODE_HEIGHT + height);
            }
        }
        return url;
    }

}
