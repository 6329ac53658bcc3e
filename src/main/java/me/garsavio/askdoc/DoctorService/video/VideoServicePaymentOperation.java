/*
 * Fetches payment info for a video consultation. It passes url, cmd and callback straight to
 * GetPaymentInfoOperation and overrides only the result object, and buildInfo builds the JSON
 * request body.
 */
package me.garsavio.askdoc.DoctorService.video;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.payment.operations.GetPaymentInfoOperation;

public class VideoServicePaymentOperation extends GetPaymentInfoOperation {

    public VideoServicePaymentOperation(String url, String cmd, NetworkOperation.OperationCallback callback) {
        super(url, cmd, callback);
    }

    /**
     * The boolean prints as a bare true or false and doctorId is placed between quotes as given;
     * (true, "42") yields {"is_direct": true, "doctor_id": "42"}.
     */
    public static String buildInfo(boolean bDirect, String doctorId) {
        return String.format(
                "{\"is_direct\": %s, \"doctor_id\": \"%s\"}",
                bDirect, doctorId);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        // A new VideoServicePaymentInfo is returned on each call, so results are never shared
        // between operations.
        return new VideoServicePaymentInfo();
    }
}
