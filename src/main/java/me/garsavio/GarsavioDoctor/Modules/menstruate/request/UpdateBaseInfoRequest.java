/*
 * Posts the user's menstruation-related base information (age, period length, cycle, last start
 * time and user type) to the update-base-info path, and parses the JSON reply into a
 * PrizeResponse. The constructor builds the whole request body once, and getPostData returns that
 * same array on every call.
 */
package me.garsavio.GarsavioDoctor.Modules.menstruate.request;

import android.content.Context;

import me.garsavio.GarsavioDoctor.Modules.menstruate.model.PrizeResponse;
import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.weboperations.PostOperation;

import org.json.JSONObject;

/**
 *  根据用户填写的经期信息，更新和月经相关的用户的个人信息。
 *
 *     请求参数：
 *     		 age  年龄
 *     		 duration 经期
 *     		 cycle 周期
 *     		 last_time  上次月经的开始时间
 *     		 user_type 用户类型
 */
public class UpdateBaseInfoRequest extends PostOperation {

    public UpdateBaseInfoRequest(String age, String duration, String cycle, String lastTime, String userType) {
        // Keys and values alternate, and each argument is placed unchanged right after its key in
        // the fixed order age, duration, cycle, last_time, user_type.
        args = new String[] {
                "age", age,
                "duration", duration,
                "cycle", cycle,
                "last_time", lastTime,
                "user_type", userType
        };
    }

    @Override
    protected OperationResult parseResponseString(Context context, String rawString) {
        try {
            JSONObject object = new JSONObject(rawString);
            PrizeResponse response = (PrizeResponse)JsonValueConverter.j2o(object, PrizeResponse.class);
            return new OperationResult(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.parseResponseString(context, rawString);
    }

    @Override
    protected String[] getPostData() {
        return args;
    }

    @Override
    public String buildUrlQuery() {
        return "/ehr/menstruate/update_base_info/";
    }

    private String[] args;
}
