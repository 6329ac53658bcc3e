package me.garsavio.model.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The card a problem post can carry (card_info): image, title, description and the page it opens.
 */
public class ProblemCommonCardDetail extends JSONableObject {
    @JSONDict(key = "title")
    public String mTitle;

    @JSONDict(key = "desc")
    public String mDesc;

    @JSONDict(key = "image")
    public String mImage;

    @JSONDict(key = "url")
    public String mUrl;

    @JSONDict(key = "extra_text")
    public String mExtraText;
}
