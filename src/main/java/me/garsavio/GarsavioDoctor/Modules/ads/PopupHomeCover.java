package me.garsavio.GarsavioDoctor.Modules.ads;

import org.json.JSONObject;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The home popup cover ad ("/ad/vendor_ad/"): no "data" when there is none to show.
 */
public class PopupHomeCover extends JSONableObject {

    @JSONDict(key = {"data"})
    public Cover data;

    public static class Cover extends JSONableObject {
        @JSONDict(key = {"id"})
        public String id;

        @JSONDict(key = {"image_url"})
        public String imageUrl;

        @JSONDict(key = {"redirect_url"})
        public String redirectUrl;

        /** The jump made when the detail page is left (JumpInfo's type). */
        @JSONDict(key = {"target_type"})
        public String targetType;

        /** JumpInfo.ExtraInfo of that jump. */
        @JSONDict(key = {"target_param"})
        public JSONObject targetParam;
    }
}
