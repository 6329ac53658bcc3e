/*
 * Holds only string constants on a JSONableObject subclass that has no fields of its own. The
 * constants fall into three groups: service type keys, personal-doctor state values and inquiry
 * state values.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import me.garsavio.g7json.JSONableObject;

public class ServiceType extends JSONableObject {

    /**
     * Service type keys, each followed by a comment giving its meaning; the two face-to-face
     * entries separate the switch flow from the addreg flow.
     */
    public static final String TYPE_PD = "personal_doctor";//用户有私人医生
    public static final String TYPE_TYR_PD = "family_doctor_trial";//家医试用期
    public static final String TYPE_FD = "family_doctor";//家医
    public static final String TYPE_GRAPH = "graph";//图文
    public static final String TYPE_EXPERT_CONSULTATION = "expert_consultation";//专家会诊
    public static final String TYPE_VIDEO = "video";//视频
    public static final String TYPE_FAST_PHONE = "fast_phone";//电话
    public static final String TYPE_MEDICINE = "medicine_sale";//买药
    public static final String TYPE_HOSP_GUIDE = "hospital_guide";//检查解读
    public static final String TYPE_INQUIRY = "inquiry";//在线问诊
    public static final String TYPE_SPECIAL_SERVICE = "special_service";//特服项目
    public static final String TYPE_ASSISTANT = "medicine_sale";//健康助手
    public static final String TYPE_SWITCH = "personal_appointment";//面对面问诊：switch线下转诊
    public static final String TYPE_REGISTER = "register_apply";//面对面问诊：addreg预约挂号

    /**
     * Personal-doctor state values, covering stages from no archive, through choosing a doctor, to
     * active and expired service.
     */
    public static final String PERSONAL_BABY = "baby";//宝宝
    public static final String PERSONAL_DETAIL_PROFILE = "to_create_archive";//未建立私人医生档案<=>服务，未建立个人档案<=>详细档案
    public static final String PERSONAL_DETAIL_INSERVICE = "vip";//已建档，服务中
    public static final String PERSONAL_OVERDUE = "vip_expired";//服务过期
    public static final String PERSONAL_CHOOSE_DOCTOR = "to_select_doctor";//建档，选择私人医生前
    public static final String PERSONAL_FILL_BASIC_PROFILE = "to_create_record";//基础信息未填写
    public static final String PERSONAL_QUANKE = "quanke";//全科待签约

    /**
     * Inquiry state values; INQUIRY_CALLING marks an online inquiry call in progress.
     */
    public static final String INQUIRY_CALLING = "ing";//在线问诊拨打中
    public static final String INQUIRY_OG = "og";
    public static final String INQUIRY_TS = "ts";
}
