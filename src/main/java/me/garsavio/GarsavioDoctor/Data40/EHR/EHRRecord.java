/*
 * Wire form of one health record: a formatted time plus up to two value strings, each mapped to
 * its JSON key by @JSONDict; EHRDatabaseRecord.toEHRJsonRecord fills time and value1.
 */
package me.garsavio.GarsavioDoctor.Data40.EHR;

import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.g7json.JSONableObject;

public class EHRRecord extends JSONableObject {

	public static final String KEY_TIME = "time";
	public static final String KEY_VALUE1 = "value1";
	public static final String KEY_VALUE2 = "value2";

	@JSONDict(key = KEY_TIME)
	public String time;
	@JSONDict(key = KEY_VALUE1)
	public String value1;
	@JSONDict(key = KEY_VALUE2)
	public String value2;
}
