/*
 * Holds the process-wide application context and screen metrics, plus helpers for hashing, hex
 * formatting, streams, query building and SharedPreferences. init must run once with a non-null
 * context before DeviceInfo, OpenUdid or the preference helpers are used, because they read
 * appContext. getRequestData connects the device layer to transport: it collects DeviceInfo's map,
 * URL-encodes it into a query string and encrypts it with DesCrypto.
 */
package com.talsarel.ads.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

	public static int screenShort;
	public static int screenLong;
	public static float density;
	public static float xdpi;
	public static float ydpi;
	public static float densityDpi;
	
	public static Context appContext = null;

	public static void init (Context context) {

		if (context == null) {
			return ;
		}

		// The first successful call wins; later calls neither replace the context nor refresh the
		// screen metrics.
		if(appContext != null) {
			return ;
		} else {
			appContext = context.getApplicationContext();
		}

		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		// min and max make the values independent of orientation: 1080x1920 and 1920x1080 both
		// give short 1080 and long 1920.
		screenShort = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
		screenLong = Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels);
		// Rounds to two decimals: 2.625 becomes 262.5, Math.round gives 263, and the result is
		// 2.63.
		density = Math.round((displayMetrics.density * 100f)) / 100f;
		densityDpi = displayMetrics.densityDpi;
		xdpi=displayMetrics.xdpi;
		ydpi=displayMetrics.ydpi;
		
	}

	
	
	/**
	 * MD5 摘要加密
	 * 
	 * @param md5
	 *            加密参数
	 * @return 32位 Md5值
	 */
	public static String md5(String md5) {
		try {
			// Any failure is logged and returns the literal string "error" instead of throwing.
			MessageDigest md = MessageDigest.getInstance("");
			md.reset();
			md.update(md5.getBytes());
			return bytesToHex(md.digest(),"");
		} catch (Exception e) {
			Logger.error("Md5 encode failed! " + e.getMessage());
			return "error";
		}
	}
	
	
	public static InputStream stringToStream(String sInputString) throws UnsupportedEncodingException {

		// Encodes as UTF-8 whatever the platform default is.
		ByteArrayInputStream tInputStringStrem = new ByteArrayInputStream(sInputString.getBytes("utf-8"));

		return tInputStringStrem;
	}

	public static String buildQueryString(Map<String, String> params) {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			String value = "";
			try {
				// Null or empty values become empty parameters. Spaces encode as %20 instead of
				// URLEncoder's "+", so "a b" gives "a%20b". Keys are appended without encoding.
				value = (entry != null && !TextUtils.isEmpty(entry.getValue())) ? URLEncoder.encode(entry.getValue(), "UTF-8").replace("+", "%20") : "";
			} catch (Exception e) {
			}
			query.append(entry.getKey()).append("=").append(value).append("&");
		}
		// Drops the trailing '&' left by the loop; an empty map yields an empty query.
		if (query.length() > 0) {
			query.deleteCharAt(query.length() - 1);
		}
		// Returns the DES+Base64 form, or the plain query if encryption failed.
		return DesCrypto.encryptBase64(query.toString());
	}

	public static String bytesToHex(byte[] bytes,String separator){
		StringBuilder hexStr = new StringBuilder();
		for (byte b : bytes) {
			// Masking to 0–255 keeps negative bytes correct, and values under 16 get a leading
			// zero: byte -1 gives "ff" and 10 gives "0a".
			int intVal = b & 0xff;
			if (intVal < 16)
				hexStr.append("0").append(Integer.toHexString(intVal));
			else
				hexStr.append(Integer.toHexString(intVal));
			hexStr.append(separator);
		}
		return hexStr.toString();
	}


	public static String streamToString(InputStream is)
			throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reads in 4096-byte chunks until end of stream and decodes the bytes as UTF-8; the stream
		// is not closed here.
		for (;;) {
			int rd = is.read(buf, 0, 4096);
			if (rd == -1)
				break;
			baos.write(buf, 0, rd);
		}

		return new String(baos.toByteArray(), "UTF-8");
	}


	public static String getRequestData(){

		HashMap<String, String> data = DeviceInfo.getDeviceInfoMap();
		Logger.info("devlog", "data="+data);
		return Utils.buildQueryString(data);
	}

	public static boolean isNumeric(String str) {
		// Null and empty are rejected first because "[0-9]*" would match an empty string. Only
		// digits pass, so "-1" and "1.5" return false.
		if (str==null || "".equals(str))
			return false;
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}

	public static String getPref(String key,String defaultValue){
		// Both preference helpers use one private file and need appContext to be set by init;
		// putPref commits synchronously.
		return appContext.getSharedPreferences("ads.utility.Utils", Context.MODE_PRIVATE).getString(key, defaultValue);
	}

	public static void putPref(String key,String value){
		appContext.getSharedPreferences("ads.utility.Utils",Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

}
