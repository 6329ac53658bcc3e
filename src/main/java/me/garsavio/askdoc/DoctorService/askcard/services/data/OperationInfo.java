/*
 * Parsed detail of an operation card, shaped like the check card: HelpInfo's feedback flags, a
 * location and a list of operations. Each operation carries two lists: the institutes offering it
 * and the doctors doing it. Institute entries use the same keys as CheckInfo's, but they are a
 * separate class, so a change to one is not seen in the other.
 */
package me.garsavio.askdoc.DoctorService.askcard.services.data;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.protocol.JumpInfo;

/**
 * An operation card's detail: each operation with the hospitals and doctors that do it.
 */
public class OperationInfo extends HelpInfo {

    @JSONDict(key = {"location"})
    public String location = "";

    @JSONDict(key = {"card_detail"})
    public ArrayList<OperationDetailBean> card_detail;

    public static class OperationDetailBean extends JSONableObject {
        @JSONDict(key = {"name"})
        public String name = "";

        @JSONDict(key = {"desc"})
        public String desc = "";

        @JSONDict(key = {"institute"})
        public ArrayList<InstituteInfoBean> institute;

        /**
         * Both this list and institute start as null, so a reader must test each one on its own.
         */
        @JSONDict(key = {"doctor_info"})
        public ArrayList<DoctorInfoBean> doctor_info;

        public static class InstituteInfoBean extends JSONableObject {
            @JSONDict(key = {"name"})
            public String name = "";

            @JSONDict(key = {"label"})
            public ArrayList<String> label = new ArrayList<String>();

            @JSONDict(key = {"price_str"})
            public String price_str = "";

            @JSONDict(key = {"address"})
            public String address = "";

            @JSONDict(key = {"distance"})
            public String distance = "";

            @JSONDict(key = {"telephone"})
            public String telephone = "";

            @JSONDict(key = {"url"})
            public String url = "";
        }

        public static class DoctorInfoBean extends JSONableObject {
            @JSONDict(key = {"name"})
            public String name = "";

            @JSONDict(key = {"title"})
            public String title = "";

            @JSONDict(key = {"image"})
            public String image = "";

            @JSONDict(key = {"clinic_name"})
            public String clinic_name = "";

            @JSONDict(key = {"hospital_name"})
            public String hospital_name = "";

            /**
             * Parsed into a JumpInfo. Unlike the string fields beside it, it has no initial value,
             * so it is null when not filled.
             */
            @JSONDict(key = {"target_path"})
            public JumpInfo target_path;
        }
    }
}
