package me.garsavio.docservice.model.doctor.personal;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The personal-doctor services a doctor offers (/personal_doctor/primary_doctor/{id}/service_list/):
 * the kinds of service to choose from and how many users bought one.
 */
public class PersonalDocTypeInfo extends JSONableObject {

    @JSONDict(key = "service_types")
    public ArrayList<PersonalDocTypeDetail> serviceTypes = new ArrayList<PersonalDocTypeDetail>();

    @JSONDict(key = "select_num")
    public int selectNum;

    /** One kind of service; when it can't be bought, chooseMsg says why. */
    public static class PersonalDocTypeDetail extends JSONableObject {
        @JSONDict(key = "type")
        public String type;

        @JSONDict(key = "name")
        public String name;

        @JSONDict(key = "is_available")
        public boolean available;

        @JSONDict(key = "choose_msg")
        public String chooseMsg;

        public boolean isAvailable() {
            return available;
        }
    }
}
