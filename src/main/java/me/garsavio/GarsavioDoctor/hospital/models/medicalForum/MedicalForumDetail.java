/*
 * JSON model for the medical forum response: an error number and message plus a list of Data
 * items, each carrying its author in DoctorInfo. Each annotated field is filled from the key named
 * in its @JSONDict.
 */
package me.garsavio.GarsavioDoctor.hospital.models.medicalForum;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class MedicalForumDetail extends JSONableObject {
    /**
     * These are the values of Data.type. MedicalForumHolder compares against them to choose where
     * a row click leads.
     */
    public static final String TYPE_FAMOUS_DOC_NEWS = "famous_doc_news";
    public static final String TYPE_DOCTOR_TOPIC = "doctor_topic";

    public static class Data extends JSONableObject {
        @JSONDict(key = "id")
        public String id;

        @JSONDict(key = "title")
        public String title;

        @JSONDict(key = "created_time")
        public String createdTime;

        @JSONDict(key = "doctor")
        public DoctorInfo doctorInfo;

        @JSONDict(key = "type")
        public String type;

        @JSONDict(key = "created_time_ms")
        public long createdTimeMs;

        /**
         * The read, support and reply counts are kept as strings and put into display text without
         * being parsed.
         */
        @JSONDict(key = "read_num")
        public String readNum;

        @JSONDict(key = "support_num")
        public String supportNum;

        @JSONDict(key = "reply_num")
        public String replyNum;

        // 请求积分接口需要的参数
        public int itemPointIndex = 0;
    }

    public static class DoctorInfo extends JSONableObject {
        @JSONDict(key = "id")
        public String doctorId;

        @JSONDict(key = "name")
        public String doctorName;

        @JSONDict(key = "hospital_name")
        public String hospitalName;

        @JSONDict(key = "clinic_name")
        public String clinicName;

        @JSONDict(key = "image")
        public String doctorImage;

        @JSONDict(key = "title")
        public String doctorTitle;
    }

    @JSONDict(key = "error_no")
    public int errorNo;

    @JSONDict(key = "error_msg")
    public String errorMsg;

    /**
     * This is null when the response has no data list. The home fragment then skips its refresh,
     * and the loader leaves the items unnumbered.
     */
    @JSONDict(key = "data")
    public ArrayList<Data> data;
}
