/*
 * Static helpers for the phone refund and cancel flows, and each dialog acts only on a click
 * reported as 1. Confirming a refund runs PhoneRefundModel; on a successful result it shows a
 * toast and calls goToPhoneDetail for the same order, and otherwise it shows an error toast.
 * Confirming a cancel hands PhoneServiceCancelActivity, request code 1829 and the order id under
 * "h18" to NV.or.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.model.BaseModel;
import me.garsavio.model.BaseModel.ModelStatusListener;
import me.garsavio.model.data.CommonResult;
import me.garsavio.cyutil.garsavio.ToastManager;

public class PhoneServiceDialogs {

	public static void showRefundDialog(final CYSupportActivity activity, final String orderId) {
		// Dialog strings come from the application context, while the dialog is shown through the
		// activity.
		Context context = activity.getApplicationContext();
		activity.showAlertDialog(
				context.getString(AppResourceIds.StringRes2.myproblem_refund_tip_title),
				context.getString(AppResourceIds.StringRes2.myproblem_refund_tip_content),
				0,
				context.getString(AppResourceIds.StringRes2.myproblem_refund_ok),
				context.getString(AppResourceIds.StringRes2.myproblem_refund_no),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Any other which value does nothing, so the refund runs only for the
						// click reported as 1.
						if (which == 1) {
							phoneRefund(activity, orderId);
						}
					}
				});
	}
	
	public static void phoneRefund(final CYSupportActivity activity, final String orderId){
		PhoneRefundModel refundModel = new PhoneRefundModel(orderId);
		// The listener is registered before loadData so it receives the status change caused by
		// the request.
		refundModel.setOnModelStatusChangedListener(new ModelStatusListener() {

			@Override
			public void onModelStatusChanged(BaseModel model, int status,
					Exception error) {
				// Status 3 with data present is read as a server answer, and result.success
				// chooses between the success toast with navigation and an error toast with the
				// server's errorMsg. Status 5 gives an error toast with a null message, and other
				// statuses are ignored.
				if(status == 3 && model.getData() != null){
					
					CommonResult result = (CommonResult) model.getData();
					if(result.success){
						//退款成功
						activity.showToast(AppResourceIds.StringRes2.phone_recommend_refund_success);
						PhoneServiceDialogs.goToPhoneDetail(activity, orderId);
					}
					else{
						//退款失败
						ToastManager.getInstance(activity).showErrorMsg(result.errorMsg);
					}
				}
				else if(status == 5){
					//退款失败
					ToastManager.getInstance(activity).showErrorMsg(null);
				}
			}
		});
		refundModel.loadData();
	}
	
	public static void goToPhoneDetail(final CYSupportActivity activity, final String orderId){
		// Extras go as alternating key, value arguments: "h18" carries the order id and
		// is_from_list is false.
		NV.of(activity, Intent.FLAG_ACTIVITY_CLEAR_TOP,
				PhoneServiceDetailActivity.class,
				"h18", orderId,
				"is_from_list", false);
	}

	public static void showCancelDialog(final CYSupportActivity activity, final String orderId) {
		Context context = activity.getApplicationContext();
		// Unlike the refund dialog, this one passes a null title.
		activity.showAlertDialog(
				null,
				context.getString(AppResourceIds.StringRes2.phone_recommend_cancel_appoint_content),
				0,
				context.getString(AppResourceIds.StringRes2.phone_recommend_cancel_appoint_confirm),
				context.getString(AppResourceIds.StringRes2.phone_recommend_cancel_appoint_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 1) {
							NV.or(activity, 1829,
									PhoneServiceCancelActivity.class, "h18",
									orderId);
						}
					}
				});
	}

}
