package me.garsavio.askdoc.DoctorService.HealthTest;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One row of the health test list (/api/v8/get_health_evaluation_list/): a picture, a title, a
 * second line and the test's web page.
 */
public class HealthTestItemDetail extends JSONableObject {
    @JSONDict(key = "image")
    public String mImageUrl;

    @JSONDict(key = "title")
    public String mTitle;

    @JSONDict(key = "sub_title")
    public String mSecondTitle;

    @JSONDict(key = "url")
    public String mTargetUrl;
}
