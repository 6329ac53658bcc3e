/*
 * Request body that sets tool selections for one EHR: the EHR ID plus a list of per-tool type and
 * flag entries under "health_tools".
 */
package me.garsavio.GarsavioDoctor.Data40.EHR;

import java.util.ArrayList;

import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.g7json.JSONableObject;

public class SelectEHRToolRequest extends JSONableObject {

	public static final String KEY_EHR_ID = "ehr_id";
	public static final String KEY_EHR_TOOLS = "health_tools";

	@JSONDict(key = KEY_EHR_ID)
	public int ehrID;
	@JSONDict(key = KEY_EHR_TOOLS)
	public ArrayList<SelectEHRToolRequest$HealthToolSelection> toolSelections;
}
