package me.garsavio.GarsavioDoctor.Data40.EHR;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Annotation.JSONDict;
import me.garsavio.G7Annotation.Json.JSONableObject;

/**
 * Request body carrying the tool flags for one EHR.
 */
public class SelectEHRToolRequest extends JSONableObject {

	public static final String KEY_EHR_ID = "ehr_id";
	public static final String KEY_EHR_TOOLS = "health_tools";

	@JSONDict(key = KEY_EHR_ID)
	public int ehrID;
	@JSONDict(key = KEY_EHR_TOOLS)
	public ArrayList<SelectEHRToolRequest$HealthToolSelection> toolSelections;
}
