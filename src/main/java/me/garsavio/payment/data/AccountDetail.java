/*
 * Parsed form of one account record. The JSONDict annotations map each JSON key onto a public
 * field, and the nested related_info object is parsed into RelateInfo with its own id and status.
 * Amount and creation time arrive as strings.
 */
package me.garsavio.payment.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class AccountDetail extends JSONableObject {

    @JSONDict(key = "amount")
    public String amount;

    @JSONDict(key = "amount_info")
    public String amount_info;

    @JSONDict(key = "created_time")
    public String createdTime;

    @JSONDict(key = "record_id")
    public String recordId;

    @JSONDict(key = "status")
    public String status;

    @JSONDict(key = "type")
    public String type;

    @JSONDict(key = "type_str")
    public String type_str;

    @JSONDict(key = "related_info")
    public RelateInfo mRelateInfo;

    public static class RelateInfo extends JSONableObject {

        @JSONDict(key = "id")
        public String id;

        @JSONDict(key = "status")
        public String relateStatus;
    }

}
