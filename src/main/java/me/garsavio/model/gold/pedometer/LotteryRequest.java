/*
 * Describes the GET call for a pedometer lottery draw. buildUrlQuery places the type and sign in
 * the query string. parseResponseString turns the response body into a LotteryResult wrapped in an
 * OperationResult.
 */
package me.garsavio.model.gold.pedometer;

import android.content.Context;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryRequest extends GetOperation {

    /**
     * Constants for the type argument.
     */
    public static final String EVERY_DAY_LOTTERY = "every_day_lottery";
    public static final String FIVE_DAY_LOTTERY = "five_day_lottery";

    private String type;
    private String sign;

    public LotteryRequest(String type, String sign) {
        this.type = type;
        this.sign = sign;
    }

    @Override
    public String buildUrlQuery() {
        // Values are inserted as given, without URL encoding, and a null becomes the text "null";
        // for example type every_day_lottery and sign abc give
        // /api/gold/pedometer/lottery/?type=every_day_lottery&sign=abc.
        return String.format("/api/gold/pedometer/lottery/?type=%s&sign=%s", type, sign);
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String json) {
        NetworkOperation.OperationResult result = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            result = new NetworkOperation.OperationResult<LotteryResult>((LotteryResult) JsonValueConverter.j2o(jsonObject, LotteryResult.class));
        } catch (JSONException e) {
            result = new NetworkOperation.OperationResult<LotteryResult>(null);
        }
        return result;
    }
}
