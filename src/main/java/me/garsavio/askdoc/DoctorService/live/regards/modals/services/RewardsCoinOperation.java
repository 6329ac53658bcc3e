/*
 * Spends gold coins on a gift. The constructor fills a MoneyRewardsParams once and signs it.
 * getPostData turns those values into post pairs for the fixed path from buildUrlQuery. The reply
 * is parsed into a RewardsCoinObject carrying success and error_msg. Timestamp and sign are fixed
 * when the object is built, not when it is sent.
 */
package me.garsavio.askdoc.DoctorService.live.regards.modals.services;

import me.garsavio.askdoc.DoctorService.live.regards.modals.jsons.MoneyRewardsParams;
import me.garsavio.encrypt.Md5Utils;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.network.NetworkOperation;

/**
 * 用康币打赏
 */
public final class RewardsCoinOperation extends NetworkOperation {

    public static class RewardsCoinObject extends JSONableObject {

        @JSONDict(key = {"success"})
        public boolean success;

        @JSONDict(key = {"error_msg"})
        public String error_msg;
    }

    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * Keys appear in alphabetical order with app_secret appended last; sign is the uppercased MD5
     * of this filled string, and app_secret itself is never posted.
     */
    private String format = "app_key=%s&gift_id=%s&object_id=%s&reward_type=%s&timestamp=%s&app_secret=%s";

    private MoneyRewardsParams mMoneyRegardsObject = new MoneyRewardsParams();

    public RewardsCoinOperation(int gift_id, String object_id, NetworkOperation.OperationCallback listener) {
        super(listener);
        mMoneyRegardsObject.app_key = APP_KEY;
        mMoneyRegardsObject.gift_id = gift_id;
        mMoneyRegardsObject.object_id = object_id;
        mMoneyRegardsObject.reward_type = "lecture";
        // Seconds since the epoch by integer division, e.g. 1700000000123 ms becomes 1700000000.
        mMoneyRegardsObject.timestamp = System.currentTimeMillis() / 1000;
        // Every value fed to the format must equal what getPostData sends, so a field changed
        // after this line would no longer match sign.
        mMoneyRegardsObject.sign = Md5Utils.md5(String.format(format,
                mMoneyRegardsObject.app_key,
                mMoneyRegardsObject.gift_id,
                mMoneyRegardsObject.object_id,
                mMoneyRegardsObject.reward_type,
                mMoneyRegardsObject.timestamp,
                APP_SECRET)).toUpperCase();
    }

    @Override
    public final String buildUrlQuery() {
        return "/api/live/reward/gift/use_gold_coin/";
    }

    @Override
    protected final String[] getPostData() {
        // Alternating key and value entries; the int and long fields are turned into strings here
        // with the same digits the format used.
        return new String[]{
                "app_key", mMoneyRegardsObject.app_key,
                "gift_id", String.valueOf(mMoneyRegardsObject.gift_id),
                "object_id", mMoneyRegardsObject.object_id,
                "reward_type", mMoneyRegardsObject.reward_type,
                "sign", mMoneyRegardsObject.sign,
                "timestamp", String.valueOf(mMoneyRegardsObject.timestamp),
        };
    }

    @Override
    protected final JSONableObject prepareResultObject() {
        return new RewardsCoinObject();
    }
}
