/*
 * Describes a POST to /robot/get_steps_detail/ that sends current_time and turns the JSON reply
 * into a TalkDetail tree through TalkDetail.fromJSONObject, wrapped in an OperationResult for
 * StepsDetailLoader.
 */
package me.garsavio.assistant.other.model.robotsteps;

import android.content.Context;

import me.garsavio.assistant.topic.model.topic.TalkDetail;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机器人计步详情页数据请求
 */
public class StepsDetailRequest extends NetworkOperation{

    private String mCurrentTime;

    public StepsDetailRequest(String mCurrentTime) {
        this.mCurrentTime = mCurrentTime;
    }

    @Override
    protected String[] getPostData() {
        // The array holds the field name followed by its value.
        return new String[]{"current_time", mCurrentTime};
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected OperationResult parseResponseString(Context context, String s) {
        TalkDetail talkDetail = null;
        JSONObject jsObj = null;
        try {
            jsObj = new JSONObject(s);
            talkDetail = new TalkDetail().fromJSONObject(jsObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new OperationResult(talkDetail);
    }

    @Override
    public String buildUrlQuery() {
        return "/robot/get_steps_detail/";
    }

}
