/*
 * Holds which of four health targets a profile member has chosen, as flags indexed by the TYPE_
 * constants. It converts them to SQLite rows, to a bitmask for change detection and to JSON for
 * upload.
 */
package me.garsavio.ehr.target;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import me.garsavio.ehr.profile.ProfileManager;
import me.garsavio.model.base.JsonSqliteModel;

public class HealthTarget extends JsonSqliteModel {
	public static final int TYPE_SLIM = 0;
	public static final int TYPE_PARENTING = 1;
	public static final int TYPE_GLUCOSE = 2;
	public static final int TYPE_BLOOD_PRESSURE = 3;
	public static final String[] TYPE_NAME_EN = {
		"slim",
		"raise_children",
		"glucose_manager",
		"blood_pressure_manager"
	};
	
	/**
	 * Labels in the same index order as TYPE_NAME_EN.
	 */
	public static final String[] TYPE_NAME_CH={
		"减肥",
		"育儿",
		"血糖",
		"血压"
	};
	
	/**
	 * Stays -1 until a member id is given or read from the database.
	 */
	public int member = -1;
	public boolean[] targets = new boolean[4];
	public boolean uploaded;
	
	
	
	
	public HealthTarget() {
	}
	
	public HealthTarget(int member) {
		super();
		this.member = member;
	}


	public boolean hasTarget() {
		boolean ret = false;
		for (boolean b : targets) {
			if (b) {
				ret = true;
				break;
			}
		}

		return ret;
	}

	@Override
	public void readFromSQLite(Cursor c) {
		super.readFromSQLite(c);
		// Assumes the cursor columns come in the order member, uploaded, then one per target
		// starting at index 2.
		this.member = c.getInt(0);
		this.uploaded = c.getInt(1) == 1;
		
		for (int i = 0; i < targets.length; i++) {
			targets[i] = c.getInt(i+2) == 1;
		}
	}
	
	
	public int saveState() {
		int ret = 0;
		for (int i = 0; i < targets.length; i++) {
			if (targets[i]) {
				// Bit i is set for target i. For example, parenting and blood pressure give 2 + 8
				// = 10.
				ret += 0x01 << i;
			}
		}
		return ret;
		
	}
	@Override
	public ContentValues writeToSQLite() {
		ContentValues ret = super.writeToSQLite();
		ret.put("member", this.member);
		ret.put("uploaded", uploaded);
		for(int i = 0; i < targets.length; i++) {
			// Columns value0 to value3 store each flag as 1 or 0.
			ret.put("value" + i, targets[i]? 1 : 0);
		}
		return ret;
	}

	@Override
	public JSONObject writeToJson() {
		JSONObject ret = super.writeToJson();
		try {
			ret.put("ehr_id",member);
			ret.put("health_targets", writeToJsonArray());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ret;
	}



	@Override
	public JSONArray writeToJsonArray() {
		JSONArray ret = new JSONArray();
		
		try {
			for(int i = 0; i< targets.length;i++) {
				JSONObject item = new JSONObject();
				item.put("type", TYPE_NAME_EN[i]);
				item.put("flag", targets[i] ? 1 : 0);
				// Only a selected parenting target carries the baby record from ProfileManager,
				// under the extend key.
				if (i == HealthTarget.TYPE_PARENTING && targets[i] 
						) {
					item.put("extend", ProfileManager.getInstance().getBabyRecord().writeToJson());
				}
				ret.put(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		return ret;
	}
	
	
}
