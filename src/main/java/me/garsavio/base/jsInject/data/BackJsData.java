/*
 * Reads a back or close instruction from JSON (type, do_close flag, script string), then forces
 * the type into one of two values.
 */
package me.garsavio.base.jsInject.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONObject;

public class BackJsData extends JSONableObject {
	public static final String KEY_BACK_EXEC_JS = "me.garsavio.base.jsInject.data.BackJsData.KEY_BACK_EXEC_JS";
	public static final String TYPE_BACK = "back";
	public static final String TYPE_CLOSE = "close";

	@JSONDict(key = "type")
	public String mType = TYPE_CLOSE;

	@JSONDict(key = "do_close")
	public boolean mDoClose = false;

	@JSONDict(key = "exec_js")
	public String mExecJs;

	@Override
	public Object fromJSONObject(JSONObject value) {
		BackJsData data = (BackJsData) super.fromJSONObject(value);

		// Any type other than exactly "close", null included, becomes "back"; for example "BACK"
		// or "x" both give "back".
		if (!TYPE_CLOSE.equals(data.mType)) {
			data.mType = TYPE_BACK;
		}

		return data;
	}

}
