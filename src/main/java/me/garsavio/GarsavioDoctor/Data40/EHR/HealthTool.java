/*
 * One health tool attached to an EHR: its ID, its owner under the JSON key "member", its type text
 * and a selection flag under "flag".
 */
package me.garsavio.GarsavioDoctor.Data40.EHR;

import me.garsavio.GarsavioDoctor.Data40.b_2;
import me.garsavio.g7json.annotation.JSONDict;

public class HealthTool extends b_2 {

	public static final String KEY_ID = "id";
	public static final String KEY_EHR_ID = "member";
	public static final String KEY_TYPE = "type";
	public static final String KEY_SELECTED = "flag";

	@JSONDict(key=KEY_ID)
	public int id;
	@JSONDict(key=KEY_EHR_ID)
	public int ehrID;
	@JSONDict(key=KEY_TYPE)
	public String type;
	@JSONDict(key=KEY_SELECTED)
	public int isSelected;

}
