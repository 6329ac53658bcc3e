/*
 * Requests the doctor-news badge with a GET to /api/v8/doctor_news/badge/. The reply is parsed
 * into a DocTopicHeaderObject, whose doctor_news_info dictionary holds a doctor image string and a
 * count of new comments.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.network.weboperations.GetOperation;

public class DocTopicHeaderOperation extends GetOperation {

    @Override
    protected JSONableObject prepareResultObject() {
        return new DocTopicHeaderObject();
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v8/doctor_news/badge/";
    }

    public static final class DocTopicHeaderObject extends JSONableObject {
        @JSONDict(key = { "doctor_news_info" })
        public DoctorNewsInfoBean doctor_news_info;

        public static class DoctorNewsInfoBean extends JSONableObject {
            @JSONDict(key=  "doctor_image")
            public String doctor_image;
            /**
             * Maps the JSON key new_comments_count to an int field.
             */
            @JSONDict(key=  "new_comments_count")
            public int new_comments_count;

        }
    }
}
