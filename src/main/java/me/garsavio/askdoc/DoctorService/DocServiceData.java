package me.garsavio.askdoc.DoctorService;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * What the doctor-service home shows: banners, promotion slots and recommended doctors.
 */
public class DocServiceData extends JSONableObject {
    @JSONDict(key = "banner_list")
    public ArrayList<BannerItem> bannerList;

    @JSONDict(key = "promotion")
    public DoctorGatherData promotionList;

    @JSONDict(key = "good_doctor_list")
    public ArrayList<GoodDoctorItem> goodDoctorList;
}
