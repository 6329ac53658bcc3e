package me.garsavio.askdoc.DoctorService.FamilyDoctor;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One message of a family doctor's message list (/api/v5/doctor/ID/message_list): a text, or a
 * "doctor_topic" the doctor wrote. The list puts its doctor's picture and id on each message.
 */
public class FamilyDocMsgDetail extends JSONableObject {
    @JSONDict(key = "id")
    public String mId;

    @JSONDict(key = "type")
    public String mType;

    @JSONDict(key = "content")
    public String mContent;

    @JSONDict(key = "created_time")
    public String mCreatedTime;

    /** The doctor's picture and id, set by the list from its doctor; not from the server. */
    public String mImage;
    public String mDoctorId;
}
