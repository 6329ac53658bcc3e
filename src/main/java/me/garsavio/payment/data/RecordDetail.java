package me.garsavio.payment.data;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A withdrawal record: what the withdraw screens send to /api/v7/withdraw/create_record/ (amount,
 * platform type and the account as platform info) and what /api/v7/withdraw/get_record_detail/
 * returns, with the steps the record went through.
 */
public class RecordDetail extends JSONableObject {

    @JSONDict(key = "title")
    public String title;

    @JSONDict(key = "amount")
    public String amount;

    /** "refunding", "refunded" or "reject". */
    @JSONDict(key = "status")
    public String status;

    /** "alipay", "weixin" or "unionpay". */
    @JSONDict(key = "platform_type")
    public String platformType;

    @JSONDict(key = "platform_info")
    public PlatformInfo platformInfo;

    @JSONDict(key = "history_list")
    public ArrayList<HistoryRecord> historyList = new ArrayList<HistoryRecord>();

    /** The account the money goes to: an Alipay account, or a bank card. */
    public static class PlatformInfo extends JSONableObject {
        @JSONDict(key = "alipay_account")
        public String alipayAccount;

        @JSONDict(key = "card_no")
        public String cardNo;

        @JSONDict(key = "bank")
        public String bank;

        @JSONDict(key = "card_province")
        public String cardProvince;

        @JSONDict(key = "owner")
        public String owner;

        @JSONDict(key = "card_type")
        public String cardType;
    }

    /** One step of the record; first and last are set by the screen that lists them. */
    public static class HistoryRecord extends JSONableObject {
        @JSONDict(key = "title")
        public String title;

        @JSONDict(key = "datetime")
        public String dateTime;

        @JSONDict(key = "detail")
        public String detail;

        @JSONDict(key = "status")
        public String status;

        public boolean first;

        public boolean last;
    }
}
