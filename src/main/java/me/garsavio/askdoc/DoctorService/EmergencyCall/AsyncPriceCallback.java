package me.garsavio.askdoc.DoctorService.EmergencyCall;

import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.askdoc.StringRes;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.payment.data.PaymentInfo;

/**
 * Shows the price the server asks for an emergency call and keeps it for the next start of the
 * publish screen; on failure the kept price stays shown.
 */
class AsyncPriceCallback implements NetworkOperation.OperationCallback {
    private final EmergencyCallPublishActivity mActivity;

    AsyncPriceCallback(EmergencyCallPublishActivity activity) {
        mActivity = activity;
    }

    @Override
    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
        PaymentInfo info = (PaymentInfo) result.getData();
        if (info == null) {
            return;
        }
        int price = (int) info.cost;
        PreferenceUtils.set(mActivity, "me.garsavio.model.app.PK.KEY_EMERGENCY_CALL_PRICE", price);
        mActivity.mPriceView.setText(mActivity.getString(StringRes.emergency_call_price, price));
    }

    @Override
    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
    }
}
