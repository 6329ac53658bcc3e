/*
 * JSON model for the second-opinion welcome screen, holding free and asked flags as ints plus
 * intro and button text.
 */
package me.garsavio.askdoc.DoctorService.ProblemReview;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * 第二意见的欢迎信息。
 */
public class ProblemReviewWelcomeInfo extends JSONableObject {

    /**
     * FREE and ASKED both equal 1, and their opposites both equal 0; each pair applies to its own
     * field.
     */
    public static final int FREE = 1;
    public static final int NOT_FREE = 0;
    public static final int ASKED = 1;
    public static final int NOT_ASKED = 0;

    @JSONDict(key = "free")
    public int free;

    @JSONDict(key = "asked")
    public int asked;

    @JSONDict(key = "intro")
    public String intro;

    @JSONDict(key = "button_str")
    public String buttonStr;

}
