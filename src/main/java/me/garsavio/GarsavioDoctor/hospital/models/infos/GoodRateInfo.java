/*
 * The answer's "data" is a list in which each DataEntity pairs one AssessEntity with the
 * DoctorInfoEntity of the doctor assessed. Field names keep the JSON keys' snake case as they
 * stand.
 */
package me.garsavio.GarsavioDoctor.hospital.models.infos;

import java.util.List;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * Answer of the cloud hospital's good-rate request: patients' assessments with their doctors.
 */
public class GoodRateInfo extends JSONableObject {

    @JSONDict(key = {"data"})
    public List<DataEntity> data;

    public static class DataEntity extends JSONableObject {
        @JSONDict(key = {"assess"})
        public AssessEntity assess;
        @JSONDict(key = {"doctor_info"})
        public DoctorInfoEntity doctor_info;

        public static class AssessEntity extends JSONableObject {
            /**
             * The assessment id is an int here, while problem ids elsewhere in these models are
             * strings.
             */
            @JSONDict(key = {"id"})
            public int id;
            @JSONDict(key = {"username"})
            public String username;
            /**
             * The time arrives as ready-made text; there is no date field to format.
             */
            @JSONDict(key = {"assess_time_text"})
            public String assess_time_text;
            @JSONDict(key = {"assess_remark"})
            public String assess_remark;
            @JSONDict(key = {"assess_info"})
            public AssessInfoEntity assess_info;

            /**
             * level is kept as a String next to a list of tag strings.
             */
            public static class AssessInfoEntity extends JSONableObject {
                @JSONDict(key = {"level"})
                public String level;
                @JSONDict(key = {"tags"})
                public List<String> tags;
            }
        }

        public static class DoctorInfoEntity extends JSONableObject {
            @JSONDict(key = {"name"})
            public String name;
            @JSONDict(key = {"image"})
            public String image;
        }
    }
}
