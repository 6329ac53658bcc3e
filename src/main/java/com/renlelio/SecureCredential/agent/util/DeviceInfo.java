/*
 * Collects device and system details for the agent and derives an encoded device ID from them.
 * getEncodedDeviceId joins the IMEI, IMSI and Wi-Fi MAC address, hashes that text with Md5Hasher
 * and Base64-encodes the hex digest. The MAC address is cached through SettingsStore, and reading
 * it when nothing is cached may briefly switch Wi-Fi on. The TelephonyManager is fetched once in
 * the constructor, and the IMEI and IMSI getters return null when it is absent.
 */
package com.renlelio.SecureCredential.agent.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.renlelio.SecureCredential.agent.storage.SettingsStore;

public class DeviceInfo {
	private static final String OS_VERSION_KEY = "os.version";
	private TelephonyManager telephonyManager = null;
	private String tag="SystemInfoUtil.java";
	private Context context;

	public DeviceInfo(Context context) {
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		this.context=context;
	}

	private String getSystemProperty(String key) {
		String osVersion = System.getProperty(key);
		return osVersion;
	}
    private String getDeviceFingerprint(){
    	String imei=getImei();
    	String imsi=getImsi();
    	String mac=getMacAddress2();
    	
		StringBuilder sb = new StringBuilder();
		// 判断device id存不存在，不存在空字符串
		if (imei != null) {
			sb.append(imei);
		}
		
		// 判断imsi存不存在，不存在空字符串
		if (imsi != null) {
			sb.append(imsi);
		}

		// 判断mac address存不存在，不存在空字符串
		if (mac != null) {
			sb.append(mac);
		}
    
		
    	// The raw values are joined directly, so a null piece contributes the text null to the
    	// hashed string.
    	return imei+imsi+mac;
    }
	public String getEncodedDeviceId() {
		String deviceFingerprint=this.getDeviceFingerprint();
	    
		String md5HexString = Md5Hasher.md5Hex(deviceFingerprint);	
		String result = Base64.encodeToString(md5HexString.getBytes(), Base64.DEFAULT);
		// The 32-character hex digest encodes to 44 Base64 characters plus the newline that
		// DEFAULT appends; cutting the last character drops that newline and leaves the 44
		// characters.
		result=result.substring(0, result.length()-1);//去掉回车
		return result;
		
	}
	public String getMacAddress2() {
		String macAddress= SettingsStore.getStoredMacAddress(context);
		// The stored text "null" is taken to mean that no address has been cached yet.
		if("null".equals(macAddress)){
		  WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE); 
		  if(!wifi.isWifiEnabled()){
		    // With Wi-Fi off, it is switched on just long enough to read the address and then off
		    // again, and the address is cached only if the state already reports enabled at that
		    // moment.
		    wifi.setWifiEnabled(true); 
		    WifiInfo info = wifi.getConnectionInfo(); 
		    macAddress = info.getMacAddress();
		    if (wifi.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
		      SettingsStore.saveMacAddress(context, macAddress);
		    }
		    wifi.setWifiEnabled(false); 
		  }
		  else{
		    WifiInfo info = wifi.getConnectionInfo(); 
		    macAddress = info.getMacAddress();
		    SettingsStore.saveMacAddress(context, macAddress);
		  }
		}
		return macAddress; 
	}
	
	public String hasNfc(){
		PackageManager pm = context.getPackageManager();		
		boolean result=pm.hasSystemFeature("android.hardware.nfc");
		return (result?"true":"false"); 
		
	}

	public String getReleaseVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getOsVersionProperty() {
		return getSystemProperty(OS_VERSION_KEY);
	}

	public String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getSdkVersion() {
		return Build.VERSION.SDK;
	}

	public int getSdkInt() {
		return Build.VERSION.SDK_INT;
	}

	public String getImei() {
		// 获取IMEI，IMEI是唯一的
		String imei = null;
		DebugLog.log(tag, (telephonyManager == null ? "true" : "false"), "D");
		if (telephonyManager != null) {
			DebugLog.log(tag,
					"getIMEI tm:" + telephonyManager.toString(), "D");
			imei = telephonyManager.getDeviceId();
			DebugLog.log(tag,
					"tm getDeviceId result:" + imei , "D");
		}

		return imei;
	}

	public String getImsi() {
		String imsi = null; 
	    if(telephonyManager!=null){ 
	        String subscriberId = telephonyManager.getSubscriberId();
	        if(subscriberId!=null){
	            imsi = subscriberId.trim(); 
	            // The literal UNKNOW is treated as having no IMSI.
	            if(imsi.equals("UNKNOW"))imsi=null;
	        }
	    } 
	    return imsi; 
	}
}
