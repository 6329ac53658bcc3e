/*
 * Plain JSON model of extra conversation data. Each public field is tied by its @JSONDict
 * annotation to a JSON key, and the nested Help type carries the title and url found under
 * help_info.
 */
package me.garsavio.family.unlimit.model;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class ExtendInfo extends JSONableObject {

    public static final String TYPE_QUANKE = "quanke";

    @JSONDict(key = "vertical_type")
    public String type;

    @JSONDict(key = "service_type")
    public String serviceType;

    @JSONDict(key = "help_info")
    public Help help;

    @JSONDict(key = "custom_service_phone")
    public String phone;

    /**
     * This is a primitive boolean, so it reads false until a value is set.
     */
    @JSONDict(key = "expire_soon")
    public boolean expireSoon;

    @JSONDict(key = "medicine_sale_conversation_id")
    public String medicineConversationId;

    @JSONDict(key = "target_problem_id")
    public String targetProblemId;

    public ExtendInfo() {
        super();
    }

    public static class Help extends JSONableObject {
        @JSONDict(key = "title")
        public String title;

        @JSONDict(key = "url")
        public String url;
    }
}
