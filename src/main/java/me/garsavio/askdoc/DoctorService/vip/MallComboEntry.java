package me.garsavio.askdoc.DoctorService.vip;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/** One combo of the mall: its name and privileges. */
public class MallComboEntry extends JSONableObject {

    @JSONDict(key = "name")
    public String name;

    @JSONDict(key = "privileges")
    public ArrayList<MallPrivilegeEntry> privileges;
}
