/*
 * Links an EHR ID to a health tool ID, and keeps a static table of nine tool names with their
 * numeric IDs.
 */
package me.garsavio.GarsavioDoctor.Data40.EHR;

import java.util.HashMap;

import me.garsavio.GarsavioDoctor.Data40.b_2;
import me.garsavio.g7json.annotation.JSONDict;

public class EHRUserAndToolPair extends b_2 {

	public static final String KEY_EHR_ID = "ehr_id";
	public static final String KEY_TOOL = "tool";

	@JSONDict(key=KEY_EHR_ID)
	public int ehrID;
	@JSONDict(key=KEY_TOOL)
	public int toolID;

	/**
	 * Order matters here: each name's ID in sToolName2IDMap is its position in this array plus
	 * one, so "diet" at index 2 maps to 3.
	 */
	private static String[] sToolNames = new String[] {
			"pedometer", "sleep", "diet",
			"weight", "sport",
			"body_temperature", "blood_pressure",
			"heart_rate", "glucose" };
	/**
	 * Filled once by the static block when the class loads; get returns null for a name that is
	 * not listed.
	 */
	private static HashMap<String, Integer> sToolName2IDMap = new HashMap<String, Integer>();

	static {
		sToolName2IDMap
				.put("pedometer", 1);

		sToolName2IDMap.put("sleep", 2);
		sToolName2IDMap.put("diet", 3);
		sToolName2IDMap.put("weight", 4);
		sToolName2IDMap.put("sport", 5);
		sToolName2IDMap.put("body_temperature",
				6);
		sToolName2IDMap.put("blood_pressure",
				7);
		sToolName2IDMap.put("heart_rate",
				8);
		sToolName2IDMap.put("glucose", 9);
	}
}
