/*
 * Builds the paged GET query for a doctor's reward list and turns the response's "reward_list"
 * array into ThankDocMsgDetail items. Each array element fills one fresh item through
 * fromJSONObject, in array order.
 */
package me.garsavio.askdoc.DoctorService.ThankDoctor;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardListOperation extends GetOperation{

    /**
     * Sent as is in the query; nothing here checks its range.
     */
    private int mPageNum;
    private String mDoctorId;

    public RewardListOperation(String docotrId,int page,NetworkOperation.OperationCallback callback) {
        super(callback);
        mDoctorId = docotrId;
        mPageNum = page;
    }

    @Override
    public String buildUrlQuery() {
        // Example: doctor "abc" and page 2 give "/api/v5/reward_doctor/abc/reward_list?page=2".
        return String.format("/api/v5/reward_doctor/%s/reward_list?page=%d",mDoctorId,mPageNum);
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String responseString) {
        List<ThankDocMsgDetail> list = new ArrayList<ThankDocMsgDetail>();
        try{
            JSONObject object = new JSONObject(responseString);
            JSONArray rewardItems = object.getJSONArray("reward_list");
            for(int i = 0;i < rewardItems.length();i++){
                ThankDocMsgDetail item = new ThankDocMsgDetail();
                item.fromJSONObject(rewardItems.getJSONObject(i));
                list.add(item);
            }
        }catch(Exception e){
            e.printStackTrace();
            // Any parse error, such as a missing "reward_list" key, discards the items parsed so
            // far, so the result carries null data instead of a partial list.
            list = null;
        }
        return new NetworkOperation.OperationResult(list);
    }

}
