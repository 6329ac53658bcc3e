/*
 * Holds the parsed reply of the current and history service lists, with each field filled by
 * JsonValueConverter from the JSON key named in its JSONDict annotation. The reply has up to three
 * lists of ServiceData, grouped as expert services, personal-doctor entries and general services,
 * plus a success flag and an error message. ServiceData describes one entry and can carry a nested
 * ServiceDoctorInfo for its doctor.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice.model;

import java.util.ArrayList;

import me.garsavio.askdoc.DoctorService.AskDoctor.History.ServiceType;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * Each list may be null when its key is missing, which is why both paged models check for null
 * before reading it.
 */
public class ServiceDetail extends ServiceType {
    public static final String DELETE_SERVICE_ID = "DELETE_SERVICE_ID";
    @JSONDict(key = "error_msg")
    public String errorMsg;
    @JSONDict(key = "expert_service_list")
    public ArrayList<ServiceData> expertServiceList;
    @JSONDict(key = "personal_doctor_list")
    public ArrayList<ServiceData> personalDoctorList;
    @JSONDict(key = "service_list")
    public ArrayList<ServiceData> serviceList;
    @JSONDict(key = "success")
    public boolean success;

    /**
     * Maps the nested "doctor" object of a service entry.
     */
    public static class ServiceDoctorInfo extends JSONableObject {
        @JSONDict(key = "clinic")
        public String clinic;
        @JSONDict(key = "hospital")
        public String hospital;
        @JSONDict(key = "id")
        public String id;
        @JSONDict(key = "image")
        public String image;
        @JSONDict(key = "is_famous_doctor")
        public boolean isFamousDoc;
        @JSONDict(key = "name")
        public String name;
    }

    /**
     * One service entry. serviceId and serviceType are the values ServiceDeleteDialogHelper sends
     * when deleting it.
     */
    public static class ServiceData extends JSONableObject {
        @JSONDict(key = "address")
        public String address;
        @JSONDict(key = "assess")
        public String assess;
        @JSONDict(key = "badge")
        public boolean badge;
        @JSONDict(key = "conversation_id")
        public String conversationId;
        @JSONDict(key = "desc")
        public String desc;
        @JSONDict(key = "desc_color")
        public String descColor;
        @JSONDict(key = "doctor")
        public ServiceDoctorInfo doctorInfo;
        @JSONDict(key = "h5_title")
        public String h5Title;
        @JSONDict(key = "h5_url")
        public String h5Url;
        @JSONDict(key = "is_famous_service")
        public boolean isFamousService;
        @JSONDict(key = "price_text")
        public String priceText;
        @JSONDict(key = "problem_id")
        public String problemId;
        @JSONDict(key = "service_action")
        public String serviceAction;
        @JSONDict(key = "service_again")
        public boolean serviceAgain;
        @JSONDict(key = "service_id")
        public String serviceId;
        @JSONDict(key = "service_sub_type")
        public String serviceSubType;
        @JSONDict(key = "service_sub_type_text")
        public String serviceSubTypeText;
        @JSONDict(key = "service_sub_type_text_color")
        public String serviceSubTypeTextColor;
        @JSONDict(key = "service_time")
        public String serviceTime;
        @JSONDict(key = "service_type")
        public String serviceType;
        @JSONDict(key = "service_type_text")
        public String serviceTypeText;
        @JSONDict(key = "status")
        public String status;
        @JSONDict(key = "status_color")
        public String statusColor;
        @JSONDict(key = "status_text")
        public String statusText;
        @JSONDict(key = "sub_type")
        public String subType;
        @JSONDict(key = "url")
        public String url;
        /**
         * These two flags have no JSONDict key. ServiceHistoryModel sets isHistoryLisrFirst on the
         * first entry of a loaded page, and CurrentServiceModel sets isLastPersonal on the last
         * personal-doctor entry.
         */
        public boolean isHistoryLisrFirst = false;
        public boolean isLastPersonal = false;
        @JSONDict(key = "created_time")
        public String createdTime = "";
        /**
         * canDelete starts false before the reply is converted.
         */
        @JSONDict(key = "can_delete")
        public boolean canDelete = false;
    }
}
