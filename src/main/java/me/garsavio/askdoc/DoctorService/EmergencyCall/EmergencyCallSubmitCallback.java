/*
 * Handles the reply to creating an emergency call. A call with an id is passed to NV.o along with
 * the payment activity, its id, the phone typed on the publish screen and a price; any other reply
 * shows a toast.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.model.data.emergency.EmergencyCall;
import me.garsavio.model.network.NetworkOperation;

/**
 * A created call goes on to its payment, with its id, the phone and the price.
 */
class EmergencyCallSubmitCallback implements NetworkOperation.OperationCallback {
    private final EmergencyCallPublishActivity mActivity;

    EmergencyCallSubmitCallback(EmergencyCallPublishActivity activity) {
        mActivity = activity;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
        EmergencyCall call = (EmergencyCall) result.getData();
        // A reply without an id cannot be paid for, so the flow stops here and the publish screen
        // stays.
        if (call == null || call.id == null) {
            mActivity.showToast("提交失败");
            return;
        }
        // The server's price is used when it is above 0. Otherwise the price AsyncPriceCallback
        // stored is used, or 15 if none was stored: price 0 with 20 stored gives 20.
        int price = call.price > 0 ? call.price
                : PreferenceUtils.get(mActivity, "me.garsavio.model.app.PK.KEY_EMERGENCY_CALL_PRICE", 15);
        NV.o(mActivity, EmergencyCallPayActivity.class,
                "z0", call.id,
                "g12", mActivity.mPhoneEdit.getText().toString(),
                "g9", String.valueOf(price));
    }

    @Override
    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
        mActivity.showToast(exception == null ? "提交失败" : exception.getMessage());
    }
}
