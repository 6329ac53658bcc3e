package me.garsavio.askdoc.DoctorService.vip;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The membership introduction (/api/vip/intro/): the grades on offer and a closing tip.
 */
public class GarsavioMemberIntroductionDetail extends JSONableObject {

    @JSONDict(key = "member_list")
    public ArrayList<GarsavioMemberInfo> garsavioMemberList;

    @JSONDict(key = "extra_tip")
    public String extraTip;
}
