/*
 * Upload body for one EHR: the ID plus a list of per-tool record groups under "data". The nesting
 * runs request, then tool group, then record.
 */
package me.garsavio.GarsavioDoctor.Data40.EHR;

import java.util.ArrayList;

import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.g7json.JSONableObject;

public class SetEHRRecordRequest extends JSONableObject {

	public static final String KEY_EHR_ID = "ehr_id";
	public static final String KEY_DATA = "data";

	@JSONDict(key = KEY_EHR_ID)
	public int ehrID;
	@JSONDict(key = KEY_DATA)
	public ArrayList<SetEHRRecordRequest$EHRRecords> datas;
}
