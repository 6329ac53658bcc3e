/*
 * Jump instruction read from JSON: a type string that selects a branch in JumpDispatcher.invoke,
 * and a param block holding every field any branch may read, each branch using only its own
 * subset.
 */
package me.garsavio.model.data.protocol;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class JumpInfo extends JSONableObject {
    @JSONDict(key = "type")
    public String type;

    @JSONDict(key = "param")
    public ExtraInfo param;

    public static class ExtraInfo extends JSONableObject {
        @JSONDict(key = "url")
        public String url;

        @JSONDict(key = "news_id")
        public String newsId;

        @JSONDict(key = "doctor_name")
        public String doctorName;

        @JSONDict(key = "patient_id")
        public String patient_id;

        @JSONDict(key = "doctor_id")
        public String doctorId;
        
        @JSONDict(key = "problem_id")
        public String problem_id;

        /**
         * forbidPage and isShowWebLoadingCircle have no JSON key, so they stay false until code
         * sets them; CyRedirectHandler sets forbidPage to true.
         */
        public boolean forbidPage;

        @JSONDict(key = "community_id")
        public int communityId;

        @JSONDict(key = "topic_id")
        public String topicId;

        @JSONDict(defValue = "false", key = "need_reload_script")
        public boolean needReloadScript;

        @JSONDict(key = "ad_title")
        public String countluAdTitle;

        @JSONDict(key = "ad_id")
        public int adId;

        @JSONDict(key = "from")
        public String from;

        @JSONDict(key = "native")
        public String nativeStr;

        public boolean isShowWebLoadingCircle;
    }
}
