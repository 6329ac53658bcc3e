/*
 * Response envelope holding a string error code, a message and a nested data object;
 * StartAskTipData maps only pic_tips_content, into its show field.
 */
package me.garsavio.model.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class StartAskInfo extends JSONableObject {

    /**
     * The error code is kept as a String, not an int.
     */
    @JSONDict(key = {"error_code"})
    public String mCode;

    @JSONDict(key = {"data"})
    public StartAskTipData mData;

    @JSONDict(key = {"error_msg"})
    public String mMsg;

    public static class StartAskTipData extends JSONableObject {

        @JSONDict(key = {"pic_tips_content"})
        public String show;
    }
}
