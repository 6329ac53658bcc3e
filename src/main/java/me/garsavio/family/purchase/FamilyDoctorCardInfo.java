package me.garsavio.family.purchase;

import java.util.ArrayList;

import me.garsavio.family.vip.VipTypeList;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The user's family-doctor service state, as the card list request answers it after a bind or a
 * payment, with the cards on sale.
 */
public class FamilyDoctorCardInfo extends JSONableObject {

    @JSONDict(key = {"status"})
    public String status;

    @JSONDict(key = {"vip_type_list"})
    public ArrayList<VipTypeList.VipType> vipTypeList;
}
