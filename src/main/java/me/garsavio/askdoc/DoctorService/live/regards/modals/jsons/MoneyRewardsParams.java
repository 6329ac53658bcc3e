/*
 * Holds the six values of one coin reward request; RewardsCoinOperation fills every field once,
 * derives sign from the others, and posts each field as a key/value pair.
 */
package me.garsavio.askdoc.DoctorService.live.regards.modals.jsons;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class MoneyRewardsParams extends JSONableObject {
    @JSONDict(key = {"app_key"})
    public String app_key;
    @JSONDict(key = {"gift_id"})
    public int gift_id;
    @JSONDict(key = {"object_id"})
    public String object_id;
    @JSONDict(key = {"reward_type"})
    public String reward_type;
    @JSONDict(key = {"sign"})
    public String sign;
    @JSONDict(key = {"timestamp"})
    public long timestamp;
}
