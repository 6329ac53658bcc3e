package me.garsavio.family.unlimit.model;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The user's conversation with a family doctor, as /personal_doctor/primary_doctor/v2/my_doctor_info/
 * answers it: the conversation id, the state of the user's VIP service ("vip_expired" retires the
 * chat), the doctor and the user's own side.
 */
public class ConversationInfo extends JSONableObject {

    @JSONDict(key = "conversation_id")
    public String conversationId;

    @JSONDict(key = "vip_status")
    public String vipStatus;

    @JSONDict(key = "doctor_info")
    public OnlineDoctorInfo doctorInfo;

    @JSONDict(key = "self_info")
    public SelfInfo selfInfo;

    public static class SelfInfo extends JSONableObject {
        @JSONDict(key = "user_id")
        public int userId;

        @JSONDict(key = "ehr_id_list")
        public ArrayList<Integer> ehrIdList;
    }
}
