/*
 * Groups uploaded records by tool: one tool name plus its EHRRecord entries, each a time and value
 * strings, sent under "records".
 */
package me.garsavio.GarsavioDoctor.Data40.EHR;

import java.util.ArrayList;

import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.g7json.JSONableObject;

public class SetEHRRecordRequest$EHRRecords extends JSONableObject {

	public static final String KEY_TOOL = "tool";
	public static final String KEY_RECORDS = "records";

	@JSONDict(key = KEY_TOOL)
	public String tool;
	@JSONDict(key = KEY_RECORDS)
	public ArrayList<EHRRecord> records;
}
