package me.garsavio.payment.alipay;

import java.util.Map;

/**
 * Reads the answer of Alipay's PayTask.payV2: resultStatus "9000" means paid; result is the signed
 * text that is sent back to the server for its check.
 */
public class ProfileFetchOperation {

    private final String mResultStatus;
    private final String mResult;

    public ProfileFetchOperation(Map<String, String> rawResult) {
        mResultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        mResult = rawResult == null ? null : rawResult.get("result");
    }

    public boolean succeed() {
        return "9000".equals(mResultStatus);
    }

    public String getResult() {
        return mResult;
    }
}
