/*
 * Loads the province list bundled in the app's assets as JSON; each item holds a code and a name.
 */
package me.garsavio.family.startup.location;

import android.content.Context;

import java.util.ArrayList;

import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class ProvinceManager {
	public static class ProvinceList extends JSONableObject {
		@JSONDict(key = "province_list")
		public ArrayList<ProvinceItem> provinceList;
	}

	public static class ProvinceItem extends JSONableObject {
		@JSONDict(key = "code")
		public String code;

		@JSONDict(key = "name")
		public String name;
	}

	public static ArrayList<ProvinceItem> getProviceList(Context cxt) {
		ProvinceList list = null;
		// Any read or parse exception is printed and ends as a null return, which callers take to
		// mean no list is available.
		try {
			String str = AppUtils.getAssetStr(cxt, "family_province");
			list = (ProvinceList) new ProvinceList().fromJSONString(str);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (list != null) {
			return list.provinceList;
		}
		return null;
	}
}
