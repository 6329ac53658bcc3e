package me.garsavio.askdoc.DoctorService;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.utils.UrlIntents;

/**
 * One banner of the doctor-service home: its image, and where a click leads.
 */
public class BannerItem extends JSONableObject {
    @JSONDict(key = "title")
    public String title;

    @JSONDict(key = "image")
    public String imageUrl;

    @JSONDict(key = "url")
    public String url;

    @JSONDict(key = "type")
    public String type;

    /**
     * A native banner opens the screen its url names; any other banner with a url opens it in the
     * web screen. Null when there is nowhere to go.
     */
    public Intent getIntent(Context context) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (DocServiceBannerInfo.TYPE_NATIVE.equals(type)) {
            return UrlIntents.getIntentFromURL(context, url);
        }
        return NV.buildIntent(context, CommonWebViewActivity40.class, "z5", url, "z6", title);
    }
}
