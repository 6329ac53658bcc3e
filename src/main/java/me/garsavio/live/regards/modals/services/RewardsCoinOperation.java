/*
 * Posts a gold-coin gift for a lecture to /api/live/reward/gift/use_gold_coin/ and parses the
 * reply into a RewardsCoinObject. The constructor fills a MoneyRewardsParams with the app key,
 * gift id, object id, reward type and the current time in seconds, then signs those values.
 * getPostData sends the same fields plus the sign as alternating name and value strings. The
 * timestamp and sign are fixed when the operation is built, and SendRegardsModel.postRewardsCoin
 * builds a new operation for each gift.
 */
package me.garsavio.live.regards.modals.services;

import java.util.ArrayList;

import me.garsavio.common.Md5Hasher;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.askdoc.DoctorService.live.regards.modals.jsons.MoneyRewardsParams;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

/**
 * 使用金币赠送讲座时，请求接口
 */
public class RewardsCoinOperation extends PostOperation {

    /**
     * 返回结果：
     * {"success": true, "error_msg": ""}
     */
    public static class RewardsCoinObject extends JSONableObject {
        @JSONDict(key = "success")
        public boolean success;

        @JSONDict(key = "error_msg")
        public String error_msg;

    }

    /**
     * The field order in this template fixes the string that gets hashed. The app secret comes
     * last and goes only into the hash, never into the post data.
     */
    private String format = "app_key=%s&gift_id=%s&object_id=%s&reward_type=%s&timestamp=%s&app_secret=%s";
    private static final String APP_SECRET = "YOUR_APP_SECRET";
    private static final String APP_KEY = "YOUR_APP_KEY";
    private MoneyRewardsParams mMoneyRegardsObject = new MoneyRewardsParams();

    public RewardsCoinOperation(int gift_id, String object_id, NetworkOperation.OperationCallback cb) {
        super(cb);
        mMoneyRegardsObject.app_key = APP_KEY;
        mMoneyRegardsObject.gift_id = gift_id;
        mMoneyRegardsObject.object_id = object_id;
        mMoneyRegardsObject.reward_type = "lecture";
        // Dividing by 1000 turns milliseconds into whole seconds, so 5,999 ms becomes 5.
        mMoneyRegardsObject.timestamp = System.currentTimeMillis() / 1000L;
        // The sign is the MD5 of the formatted string, upper-cased below, for example of
        // "app_key=K&gift_id=3&object_id=X&reward_type=lecture&timestamp=T&app_secret=S".
        mMoneyRegardsObject.sign = Md5Hasher.md5(String.format(format,
                mMoneyRegardsObject.app_key, mMoneyRegardsObject.gift_id, mMoneyRegardsObject.object_id,
                mMoneyRegardsObject.reward_type, mMoneyRegardsObject.timestamp, APP_SECRET));
        // Upper-casing is applied after hashing, so only the letters in the digest change.
        mMoneyRegardsObject.sign = mMoneyRegardsObject.sign.toUpperCase();
    }

    @Override
    protected String[] getPostData() {

        // Entries alternate name then value, which gives twelve strings for six parameters. This
        // order differs from the signed string, where timestamp comes before app_secret and sign
        // does not appear.
        final ArrayList<String> parameter = new ArrayList<String>();

        parameter.add("app_key");
        parameter.add(mMoneyRegardsObject.app_key);

        parameter.add("gift_id");
        parameter.add(String.valueOf(mMoneyRegardsObject.gift_id));

        parameter.add("object_id");
        parameter.add(mMoneyRegardsObject.object_id);

        parameter.add("reward_type");
        parameter.add(mMoneyRegardsObject.reward_type);

        parameter.add("sign");
        parameter.add(mMoneyRegardsObject.sign);

        parameter.add("timestamp");
        parameter.add(String.valueOf(mMoneyRegardsObject.timestamp));

        return parameter.toArray(new String[parameter.size()]);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new RewardsCoinObject();
    }

    @Override
    public String buildUrlQuery() {
        return "/api/live/reward/gift/use_gold_coin/";
    }
}
