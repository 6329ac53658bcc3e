/*
 * Parsed list of account change records. change_list holds one NounTradeDetail per entry, and each
 * entry has an amount, amount text, creation time, record id, type code and display text, all kept
 * as strings.
 */
package me.garsavio.payment.data;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class NounTradeList extends JSONableObject {

    @JSONDict(key = "change_list")
    public ArrayList<NounTradeDetail> change_list;

    public static class NounTradeDetail extends JSONableObject {

        @JSONDict(key = "amount")
        public String amount;

        @JSONDict(key = "amount_info")
        public String amount_info;

        @JSONDict(key = "created_time")
        public String createdTime;

        @JSONDict(key = "record_id")
        public String recordId;

        @JSONDict(key = "type")
        public String type;

        @JSONDict(key = "type_str")
        public String type_str;

    }
}
