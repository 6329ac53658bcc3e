/*
 * Describes one redirect target: type picks the branch in NativeProtocol.invoke, and param holds
 * the values that branch reads. Each value is linked to the JSON key named in its @JSONDict
 * annotation.
 */
package me.garsavio.cycommon.comm;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class JumpInfo extends JSONableObject {

    @JSONDict(key = "type")
    public String type;

    @JSONDict(key = "param")
    public ExtraInfo param;

    public static class ExtraInfo extends JSONableObject {
        @JSONDict(key = "community_id")
        public int communityId;
        @JSONDict(key = "doctor_id")
        public String doctorId;
        @JSONDict(key = "doctor_name")
        public String doctorName;
        @JSONDict(key = "native")
        public String nativeStr;
        @JSONDict(key = "url")
        public String url;
        @JSONDict(key = "ad_id")
        public int adId;
        @JSONDict(key = "from")
        public String from;
        /**
         * The annotation gives "false" as the default value. When this is true, the url branch of
         * invoke calls NV.or with an Activity cast instead of NV.o.
         */
        @JSONDict(key = "need_reload_script", defValue = "false")
        public boolean needReloadScript;
        @JSONDict(key = "news_id")
        public String newsId;
        @JSONDict(key = "topic_id")
        public String topicId;
        public boolean forbidPage;

        public boolean isShowWebLoadingCircle;
    }
}
