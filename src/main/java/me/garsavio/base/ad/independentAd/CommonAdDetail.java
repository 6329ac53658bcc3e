/*
 * Holds one ad entry read from JSON by the annotated keys. It also carries three display settings
 * that are not mapped from JSON: IndependentAdFragment.renderLocalAd fills them in, and
 * CommonAdHolder reads them. AdImageInfo carries the image URL and its pixel size, which the
 * holder uses for the banner's aspect ratio.
 */
package me.garsavio.base.ad.independentAd;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class CommonAdDetail extends JSONableObject {
    /**
     * The default of 11 sits just above the threshold of 10 in
     * IndependentAdFragment.dispatchRender, where a first ad with priority above 10 is shown
     * instead of the DJT banner.
     */
    @JSONDict(key = "priority",defValue = "11")
    public int adPriority;
    @JSONDict(key = "ad_id")
    public int countlyAdId;
    @JSONDict(key = "ad_title")
    public String countlyAdTitle;
    @JSONDict(key = "image_info")
    public AdImageInfo imageInfo;
    @JSONDict(key = "redirect")
    public String redirect;
    /**
     * CommonAdHolder multiplies this by 1000 for AdTimeIntervalStrategy.onAdClosed, so 3600
     * becomes 3600000 milliseconds.
     */
    @JSONDict(key = "close_duration")
    public long closeDuration; // seconds

    private boolean isShowCancel;
    private boolean isShowBottomLine;
    /**
     * This is the key passed to AdTimeIntervalStrategy.onAdClosed when the close button is
     * pressed; renderLocalAd overwrites it with the fragment's ad type.
     */
    private String adTypeName = "default";

    public boolean isShowCancel() {
        return isShowCancel;
    }

    public void setShowCancel(boolean showCancel) {
        isShowCancel = showCancel;
    }

    public boolean isShowBottomLine() {
        return isShowBottomLine;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        isShowBottomLine = showBottomLine;
    }

    public String getAdTypeName() {
        return adTypeName;
    }

    public void setAdTypeName(String adTypeName) {
        this.adTypeName = adTypeName;
    }

    public static class AdImageInfo extends JSONableObject {
        @JSONDict(key = "url")
        public String imageUrl;
        @JSONDict(key = "width")
        public int width;
        @JSONDict(key = "height")
        public int height;
    }
}
