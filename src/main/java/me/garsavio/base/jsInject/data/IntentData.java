/*
 * Holds a JSON message's "minversion" and "param" strings, both kept unparsed as given.
 */
package me.garsavio.base.jsInject.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class IntentData extends JSONableObject {
	
	@JSONDict(key = "minversion")
	public String minVersion;
	
	@JSONDict(key = "param")
	public String intentStr;
}
