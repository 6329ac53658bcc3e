/*
 * One entry of a tool-selection request: a tool type text and its flag, serialized under "type"
 * and "flag".
 */
package me.garsavio.GarsavioDoctor.Data40.EHR;

import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.g7json.JSONableObject;

public class SelectEHRToolRequest$HealthToolSelection extends JSONableObject {
	public static final String KEY_TYPE = "type";
	public static final String KEY_FLAG = "flag";

	@JSONDict(key = KEY_TYPE)
	public String type;
	@JSONDict(key = KEY_FLAG)
	public int flag;
}
