/*
 * Parses an event with a name, a count defaulting to 1, a sum defaulting to 0, and a
 * string-to-string map copied from the nested "segmentation" object.
 */
package me.garsavio.base.jsInject.data;

import java.util.HashMap;
import java.util.Iterator;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONException;
import org.json.JSONObject;

public class CoutlyEvent extends JSONableObject {
	@JSONDict(key = "event")
	public String mEvent;

	@JSONDict(key = "count")
	public int mCount = 1;

	@JSONDict(key = "sum")
	public double mSum = 0;

	public HashMap<String, String> mSegment;

	@Override
	public Object fromJSONObject(JSONObject value) {
		CoutlyEvent event = (CoutlyEvent) super.fromJSONObject(value);
		// The map is always created fresh, so it is empty rather than null when segmentation is
		// missing or fails to parse.
		event.mSegment = new HashMap<String, String>();
		try {
			JSONObject segObj = value.getJSONObject("segmentation");
			if (segObj != null) {
				Iterator<?> keys = segObj.keys();
				while (keys.hasNext()) {
					String key = (String) keys.next();
					event.mSegment.put(key, segObj.getString(key));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		return event;
	}

}
