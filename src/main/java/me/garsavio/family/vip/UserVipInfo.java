package me.garsavio.family.vip;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The user's family-doctor VIP service (/personal_doctor/vip_info/): its state ("vip_expired" once
 * it ran out), the name of its type and whether a higher card can be bought.
 */
public class UserVipInfo extends JSONableObject {

    @JSONDict(key = {"status"})
    public String status;

    @JSONDict(key = {"service_type_name"})
    public String serviceTypeName;

    @JSONDict(key = {"can_upgrade"})
    public boolean canUpgrade;
}
