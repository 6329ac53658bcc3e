package me.garsavio.askdoc.DoctorService.DoctorList;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

/**
 * One page of the doctor list, with the province it was filtered by and the good-opinion
 * ranking card shown above volunteer lists.
 */
public class GetDoctorListResult extends JSONableObject {
    @JSONDict(key = "doctors")
    public ArrayList<ClinicDoctorDetail> doctors;

    @JSONDict(key = "province")
    public String province;

    @JSONDict(key = "good_opinion_doctor_info")
    public GoodOpinionDoctorInfo goodOpinionDoctorInfo;

    public static class GoodOpinionDoctorInfo extends JSONableObject {
        @JSONDict(key = "image")
        public String image;

        @JSONDict(key = "title")
        public String title;

        @JSONDict(key = "desc")
        public String desc;

        @JSONDict(key = "hint")
        public String hint;
    }
}
