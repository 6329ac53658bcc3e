package me.garsavio.model.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The banner of the self-check pages (launch data's "self_banner"). After it is closed it stays
 * hidden for x_time minutes.
 */
public class SelfBanner extends JSONableObject {
    @JSONDict(key = "image")
    private String mImage;

    @JSONDict(key = "url")
    private String mUrl;

    @JSONDict(key = "title")
    private String mTitle;

    @JSONDict(key = "width")
    private int mWidth;

    @JSONDict(key = "height")
    private int mHeight;

    @JSONDict(key = "x_time")
    private int mXTime;

    @JSONDict(key = "share_info")
    public BannerShareInfo share_info;

    public String getImage() {
        return mImage;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * Minutes the banner stays hidden after being closed.
     */
    public int getXTime() {
        return mXTime;
    }

    public static class BannerShareInfo extends JSONableObject {
        @JSONDict(key = "title")
        public String title;

        @JSONDict(key = "desc")
        public String desc;

        @JSONDict(key = "image")
        public String image;

        @JSONDict(key = "url")
        public String url;
    }
}
