package me.garsavio.questionnaire.model;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * 自测: one self-test of /api/questionnaire/list/. Its key picks the screen: "menstruation" the
 * security test, "self_test" the BMI/BMR test, any other its web page (url).
 */
public class SelfTestItem extends JSONableObject {

    @JSONDict(key = "key")
    public String key;

    @JSONDict(key = "name")
    public String name;

    @JSONDict(key = "sub_title")
    public String subTitle;

    @JSONDict(key = "image")
    public String image;

    @JSONDict(key = "url")
    public String url;
}
