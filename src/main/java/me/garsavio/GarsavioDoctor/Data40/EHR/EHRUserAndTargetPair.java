/*
 * Links an EHR ID to a health target ID, each stored under its own JSON key through @JSONDict.
 */
package me.garsavio.GarsavioDoctor.Data40.EHR;

import me.garsavio.GarsavioDoctor.Data40.b_2;
import me.garsavio.g7json.annotation.JSONDict;

public class EHRUserAndTargetPair extends b_2 {

	public static final String KEY_EHR_ID = "ehr_id";
	public static final String KEY_TARGET = "target";

	@JSONDict(key=KEY_EHR_ID)
	public int ehrID;
	@JSONDict(key=KEY_TARGET)
	public int targetID;

}
