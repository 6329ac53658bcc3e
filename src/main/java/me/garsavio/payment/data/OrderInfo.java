/*
 * Order returned by the server and passed into each channel's payOrder. JSONDict annotations map
 * the JSON keys onto fields, including the nested info_dict and service_info objects. The balance
 * channels rewrite use_portion and balance_type before sending. ServiceInfo keeps its payload as a
 * JSON string and parses it with Gson on demand into whatever class the caller names.
 */
package me.garsavio.payment.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class OrderInfo extends JSONableObject {

	@JSONDict(key = "order_id")
	public String orderId;

	@JSONDict(key = "balance")
	public double balance;

	@JSONDict(key = "exchange_balance")
	public double exchange_balance;

	@JSONDict(key = "success")
	public boolean succ;

	@JSONDict(key = "need_pay")
	public double needPay;

	@JSONDict(key = "balance_type")
	public String balance_type;

	/**
	 * Starts as "1", so an order without a use_portion key still has a value; both balance
	 * channels set it to "1" again before paying.
	 */
	@JSONDict(key = "use_portion")
	public String use_portion = "1";

	@JSONDict(key = "error_msg")
	public String errorMsg;

	@JSONDict(key = "service_id")
	public int mProblemId;

    @JSONDict(key = "order_name")
    public String name;

    @JSONDict(key = "order_type")
	public String mOrderType;

    @JSONDict(key = "valid_platform_list")
    public List<String> validPlatformList;

    @JSONDict(key = "info_dict")
    public OrderExtraInfo info_dict;

    @JSONDict(key = "paid_by_balance")
    public boolean payByBalance;

	@JSONDict(key = "paid_balance_fen")
	public String paid_balance_fen;

    @JSONDict(key = "service_info")
    public ServiceInfo service_info;

	public static class OrderExtraInfo {
		@JSONDict(key = "old_order_id")
		public String old_order_id;

		@JSONDict(key = "desc")
		public String desc;

		@JSONDict(key = "phone")
		public String phone;

        @JSONDict(key = "image_list")
        public List<String> image_list;

        @JSONDict(key = "has_visit_doctor")
        public int has_visit_doctor;

        @JSONDict(key = "has_checkup")
        public int has_checkup;

        @JSONDict(key = "service_list")
        public List<String> service_list;

        @JSONDict(key = "doctor_id")
        public String doctor_id;

		@JSONDict(key = "select_wx_vip")
		public String select_wx_vip;
		@JSONDict(key = "upgrade_type")
		public String upgrade_type;
	}

    public static class ServiceInfo extends JSONableObject{

        public static final String TYPE_GREEN_CARD = "coop_wx_vip";

        @JSONDict(key = "type")
        public String type;

        @JSONDict(key = "content")
        public String content;

        /**
         * Returns null when content is null or empty, and also when Gson rejects it as malformed
         * JSON, so callers must check for null before use. For example, content {"a":1} with a
         * class that has an int field a gives an object whose a is 1.
         */
        public <T> T getContent(Class<T> clazz) {
            if (TextUtils.isEmpty(content)) {
                return null;
            } else {
                try {
                    Gson gson = new Gson();
                    return gson.fromJson(content, clazz);
                } catch (JsonSyntaxException e) {
                    return null;
                }
            }
        }
    }

}
