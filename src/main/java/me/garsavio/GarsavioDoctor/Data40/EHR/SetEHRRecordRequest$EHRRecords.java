package me.garsavio.GarsavioDoctor.Data40.EHR;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Annotation.JSONDict;
import me.garsavio.G7Annotation.Json.JSONableObject;

/**
 * One tool name with its records, each in the EHRRecord shape.
 */
public class SetEHRRecordRequest$EHRRecords extends JSONableObject {

	public static final String KEY_TOOL = "tool";
	public static final String KEY_RECORDS = "records";

	@JSONDict(key = KEY_TOOL)
	public String tool;
	@JSONDict(key = KEY_RECORDS)
	public ArrayList<EHRRecord> records;
}
