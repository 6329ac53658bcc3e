package me.garsavio.GarsavioDoctor.Modules.healthplan.models;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One row of the health plan list (/product_operation/health_program/list/): a plan from
 * "program_list", or the banner from "banner_info". The list sets tag to "plan" or "ad".
 */
public class HealthPlanMainDetail extends JSONableObject {

    @JSONDict(key = "id")
    public String mPlanId;

    @JSONDict(key = "title")
    public String planTitle;

    @JSONDict(key = "intro")
    public String mPlanIntro;

    @JSONDict(key = "image")
    public String mPlanImage;

    @JSONDict(key = "bg_color")
    public String bgColor;

    @JSONDict(key = "joined_num")
    public int joinedNum;

    @JSONDict(key = "is_new")
    public boolean isNew;

    @JSONDict(key = "is_added")
    public boolean isAdded;

    @JSONDict(key = "is_activity")
    public boolean isActivity;

    @JSONDict(key = "url")
    public String healthPlanUrl;

    @JSONDict(key = "program_type")
    public String programType;

    @JSONDict(key = "banner_image")
    public String bannerImage;

    @JSONDict(key = "jump_url")
    public String jumpUrl;

    /** "plan" or "ad"; set by the list operation, not read from the server. */
    public String tag;
}
