/*
 * Everything hangs off the DataEntity under "data": ui_config nests the entry modules one level
 * deeper, famous_doc_news splits into one banner and a gallery list, and doctor_topic is a list. A
 * single DoctorEntity shape is reused by both news items and topics under their "doctor" key.
 */
package me.garsavio.GarsavioDoctor.hospital.models.infos;

import java.util.List;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * Answer of /api/v8/online_hospital/home/: the entry modules, the famous-doctor lessons and the
 * doctors' hot topics of the cloud-hospital home.
 */
public class HospitalMainInfo extends JSONableObject {

    @JSONDict(key = {"data"})
    public DataEntity data;

    public static class DataEntity extends JSONableObject {
        @JSONDict(key = {"ui_config"})
        public UiConfigEntity ui_config;

        @JSONDict(key = {"famous_doc_news"})
        public FamousDocNewsEntity famous_doc_news;

        @JSONDict(key = {"doctor_topic"})
        public List<DoctorTopicEntity> doctor_topic;

        public static class UiConfigEntity extends JSONableObject {
            /**
             * The modules sit one level inside ui_config, under "online_hospital_home", rather
             * than directly under data.
             */
            @JSONDict(key = {"online_hospital_home"})
            public List<OnlineHospitalHomeEntity> online_hospital_home;

            public static class OnlineHospitalHomeEntity extends JSONableObject {
                @JSONDict(key = {"name"})
                public String name;
                @JSONDict(key = {"text"})
                public String text;
                @JSONDict(key = {"icon"})
                public String icon;
                @JSONDict(key = {"url"})
                public String url;
            }
        }

        /**
         * Declared at DataEntity level so that both NewsEntity.doctor and DoctorTopicEntity.doctor
         * map to the same type.
         */
        public static class DoctorEntity extends JSONableObject {
            @JSONDict(key = {"name"})
            public String name;
            @JSONDict(key = {"title"})
            public String title;
            @JSONDict(key = {"image"})
            public String image;
            @JSONDict(key = {"clinic_name"})
            public String clinic_name;
            @JSONDict(key = {"hospital_name"})
            public String hospital_name;
        }

        public static class FamousDocNewsEntity extends JSONableObject {
            /**
             * banner and gallery use the same NewsEntity, so a banner item and a gallery item
             * carry the same fields.
             */
            @JSONDict(key = {"banner"})
            public NewsEntity banner;
            @JSONDict(key = {"gallery"})
            public List<NewsEntity> gallery;

            public static class NewsEntity extends JSONableObject {
                /**
                 * news_id is an int, as is the topic id.
                 */
                @JSONDict(key = {"news_id"})
                public int news_id;
                @JSONDict(key = {"title"})
                public String title;
                @JSONDict(key = {"image"})
                public String image;
                @JSONDict(key = {"doctor"})
                public DoctorEntity doctor;
            }
        }

        public static class DoctorTopicEntity extends JSONableObject {
            @JSONDict(key = {"id"})
            public int id;
            @JSONDict(key = {"title"})
            public String title;
            /**
             * support_num and reply_num are plain int counts read from the server.
             */
            @JSONDict(key = {"support_num"})
            public int support_num;
            @JSONDict(key = {"reply_num"})
            public int reply_num;
            @JSONDict(key = {"doctor"})
            public DoctorEntity doctor;
        }
    }
}
