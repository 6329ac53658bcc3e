/*
 * Posts a balance top-up order and reads back the order number the server assigns. One constructor
 * sets both the amount and the order type. The other leaves the type at -1, so getPostData sends
 * only the cost. The reply is read into an OrderResult, whose orderId stays null when there is no
 * order_no key.
 */
package me.garsavio.model.network.weboperations;

import me.garsavio.model.network.NetworkOperation;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBalanceOrderOperation extends PostOperation {

	private int mPayAmount;
	/**
	 * -1 marks that no order type was given; getPostData tests for it to decide whether a type
	 * pair is sent.
	 */
	private int mOrderType = -1;

	public AddBalanceOrderOperation(int orderType, int payAmount,
			NetworkOperation.OperationCallback callback) {
		super(callback);
		this.mOrderType = orderType;
		this.mPayAmount = payAmount;
	}

	/**
	 * Leaves mOrderType at -1, so the request carries the cost alone.
	 */
	public AddBalanceOrderOperation(int payAmount, NetworkOperation.OperationCallback callback) {
		super(callback);
		this.mPayAmount = payAmount;
	}

	/**
	 * <pre>
	 * @请求参数		
	 * cost :	订单金额
	 * type :	订单类型
	 * 订单类型	订单描述		备注
	 * 0		支付宝
	 * 1 	银联
	 * 2		点卡
	 * <pre>
	 */

	@Override
	public String buildUrlQuery() {
		return String.format("/api/clinic/balance/add_order/");
	}

	/**
	 * Values callers pass as orderType.
	 */
	public static class PayType {
		public static int ALIPAY = 0;
		public static int UNION_PAY = 1;
		public static int PHONECARD_PAY = 2;
	}

	public static class OrderResult {
		public String orderId;
	}

	@Override
	protected OperationResult parseResponseString(Context context,
			String responseString) {
		OrderResult result = new OrderResult();
		try {
			JSONObject object = new JSONObject(responseString);
			if (object.has("order_no"))
				result.orderId = object.getString("order_no");
			
		} catch (JSONException e) {
			// On malformed JSON the OperationResult wraps null rather than an empty OrderResult.
			result = null;
		}
		return new OperationResult(result);
	}

	@Override
	protected String[] getPostData() {
		// Example: payAmount 100 with no type gives {"cost","100"}; with type 1 it gives
		// {"cost","100","type","1"}.
		if (this.mOrderType == -1)
			return new String[] { "cost",
					String.format("%d", this.mPayAmount) };
		else
			return new String[] { "cost",
					String.format("%d", this.mPayAmount), "type", "" + this.mOrderType };
	}
}
