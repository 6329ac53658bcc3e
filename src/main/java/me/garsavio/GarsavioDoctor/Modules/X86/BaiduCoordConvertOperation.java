/*
 * Sends a list of points to the map service's coordinate-convert endpoint in a single GET request
 * and turns the reply into a list of BaiduCoord. The query puts all longitudes in one
 * comma-separated parameter and all latitudes in another, with the source type taken from the
 * constructor. Each x and y in the response is Base64 text holding a decimal number. If any step
 * of parsing fails, the result carries null instead of a partial list.
 */
package me.garsavio.GarsavioDoctor.Modules.X86;

import android.content.Context;
import android.util.Base64;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.nearby.SogouPoint;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaiduCoordConvertOperation extends GetOperation{

	/**
	 * fromJSONObject sets only x and y, so name is never filled from the response.
	 */
	public static class BaiduCoord extends JSONableObject {
	
		public double x;
		public double y;
		public String name;

		@Override
		public Object fromJSONObject(JSONObject jsonDict) {
			String sx = jsonDict.optString("x");
			String sy = jsonDict.optString("y");
			// A missing key gives "" from optString, and parseDouble then throws. That exception
			// is caught in parseResponseString, which discards the whole list.
			x = Double.parseDouble(new String(Base64.decode(sx, 0)));
			y = Double.parseDouble(new String(Base64.decode(sy, 0)));
		
			return this;
		}
	}
	
	private int mCoordType;
	private ArrayList<SogouPoint> mPtArrayList;

	public BaiduCoordConvertOperation(ArrayList<SogouPoint> ptArrayList,
			int coordType, NetworkOperation.OperationCallback callback) {
		super(callback);
		mCoordType = coordType;
		mPtArrayList = ptArrayList;
	}

	public BaiduCoordConvertOperation(ArrayList<SogouPoint> ptArrayList,
			NetworkOperation.OperationCallback callback) {
		// Uses from=0 in the query when no source type is given.
		this(ptArrayList, 0, callback);
	}

	@Override
	public String buildUrlQuery() {
		// Points join in list order, so (116.3, 39.9) and (121.4, 31.2) give x=116.3,121.4 and
		// y=39.9,31.2. An empty list sends both parameters empty.
		String lngList = "";
		String latList = "";

		for (SogouPoint pt : mPtArrayList) {
			if (lngList.length() > 0) {
				lngList = lngList + ",";
			}
			lngList = lngList + pt.getLongitude();

			if (latList.length() > 0) {
				latList = latList + ",";
			}
			latList = latList + pt.getLatitude();
		}

		return String
				.format("/ag/coord/convert?from=%d&to=4&x=%s&y=%s&mode=1",
						mCoordType, lngList, latList);
	}

	@Override
	protected NetworkOperation.OperationResult parseResponseString(Context context,
			String responseString) {
		ArrayList<BaiduCoord> coordList = new ArrayList<BaiduCoord>();
		
		try {
			JSONArray baiduCoordArray = new JSONArray(responseString);
			for (int i = 0; i < baiduCoordArray.length(); i++) {
				JSONObject baiJsonObject = baiduCoordArray.getJSONObject(i);
				BaiduCoord baiduCoord = (BaiduCoord) new BaiduCoord().fromJSONObject(baiJsonObject);
				coordList.add(baiduCoord);
				}
		} catch (Exception e) {
			// Any failure, including a bad element partway through, drops all coordinates parsed
			// so far.
			coordList = null;
		}
		return new NetworkOperation.OperationResult<>(coordList);
	}

	@Override
	protected String getServerAddress() {
		return "http://api.map.baidu.com";
	}

}
