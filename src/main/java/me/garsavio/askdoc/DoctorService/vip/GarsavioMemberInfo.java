package me.garsavio.askdoc.DoctorService.vip;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One membership grade ("SILVER", "GOLD" or "DIAMOND") with its title and the lines that describe
 * it. isSelected is the choice the user made on the choose screen.
 */
public class GarsavioMemberInfo extends JSONableObject {

    @JSONDict(key = "grade")
    public String grade;

    @JSONDict(key = "title")
    public String title;

    @JSONDict(key = "descriptions")
    public ArrayList<String> descriptions;

    public boolean isSelected;
}
