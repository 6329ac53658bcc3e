/*
 * Wraps a KeyConstants object and the SoftMethods hash helper behind an init, token and encrypt
 * API. InitSDK must run first: it initializes base, derives a device-bound pin, loads a stored
 * credential and only then sets mIsInit, which GetToken and Encrypt check before doing any work.
 * base, mIsInit, last_error and mSoftMethods are static, so every instance shares them, and each
 * constructor call replaces base and clears mIsInit. GetLastError reports a locally recorded error
 * first and otherwise asks base.
 */
package com.renlelio.SecureCredential.agent.sdk;

import android.content.Context;
import android.util.Base64;

import com.renlelio.SecureCredential.agent.core.SecureId;
import com.renlelio.SecureCredential.agent.bean.SDKErrorCode;
import com.renlelio.SecureCredential.agent.util.DebugLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SDKService {
	/**
	 * Set by InitSDK and copied into the testAppFlag element of every token header.
	 */
	private boolean testAppFlag = false;
	private static String SDKService_Tag = "SDKService.java";
    private Context mContext = null;
    private static com.renlelio.SecureCredential.agent.core.KeyConstants base = null;
    private static boolean mIsInit = false;
    /**
     * Zero means no local error, in which case GetLastError defers to base.getLastError().
     */
    private static int last_error;
    public static com.renlelio.SecureCredential.CoreComponent.SoftMethods mSoftMethods = null;
    private SecureId SID = null;
    private com.renlelio.SecureCredential.agent.util.DeviceInfo mSysInfo = null;
	/**
	 * Empty until InitSDK derives it; GetToken passes it to createToken.
	 */
	private String pin = "";
	
	public SDKService(Context context) {
		mContext = context;
		base = new com.renlelio.SecureCredential.agent.core.KeyConstants(mContext);
		mIsInit = false;
        if (null == mSoftMethods){
            mSoftMethods = new com.renlelio.SecureCredential.CoreComponent.SoftMethods();
        }
		mSysInfo = new com.renlelio.SecureCredential.agent.util.DeviceInfo(mContext);
		SID = SecureId.getInstance(mContext.getApplicationContext());
	}
	
	/**
	 * Static, so it uses whichever base the most recent constructor installed.
	 */
	public static String Encrypt(String contents){
		String ret = null;
		
		if (!mIsInit){
			last_error  = SDKErrorCode.SECSDK_NO_INIT_ERR;
			DebugLog.log(SDKService_Tag, "Encrypt return null as init result:" + mIsInit, "E");
			return ret;
		}
		
		last_error = 0;
		ret = base.encrypt(contents);
		return ret;
	}	
	
	public int CloseSDK(){
		return base.close();
	}
	
	public int GetLastError(){
		if (0 != last_error){
			return last_error;
		}
		return base.getLastError();
	}
	
    public String GetToken(String cardId, String cardNum, String handSigFile,String cardIdI, String userFace){
		String token = null;
		
		if (!mIsInit){
			DebugLog.log(SDKService_Tag, "GetToken return null as init result:" + mIsInit, "E");
			last_error  = SDKErrorCode.SECSDK_NO_INIT_ERR;
			return token;
		}
		String cardno = SID.encode(cardNum);
		// The transaction id is the Base64 text of the SM3 hash of cardId followed by the encoded
		// card number.
		String transId = Base64.encodeToString(mSoftMethods.SM3Hash((cardId + cardno).getBytes()), Base64.DEFAULT);
		// An id longer than 32 characters keeps only its first 31, which also drops the line break
		// Base64.DEFAULT adds at the end.
		if (transId.length() > 32) {
			transId = transId.substring(0, 31);
		}
		String cardbytestr = base.createToken(pin,cardId, cardNum, handSigFile, cardIdI, userFace,transId);
		SimpleDateFormat dfs = new SimpleDateFormat("yyyyMMddHHmmss");
		Date time = new Date(System.currentTimeMillis());
		String ProcessTime = dfs.format(time);
		// A null or empty token leaves last_error untouched, so GetLastError then reports the old
		// local code or, if that is zero, base's error.
		if ((cardbytestr == null) || (cardbytestr.equals(""))){
			return token;
		}
        
		token = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
				+"<Request><Head><ActionCode>0</ActionCode><TransactionID>"
				+transId+"</TransactionID>"
				+"<Version>1.0</Version>"
				+"<ProcessTime>"+ProcessTime+"</ProcessTime>"
				+"<MessageName>IdToken</MessageName>"
				+"<testAppFlag>"+testAppFlag+"</testAppFlag>"
				+"</Head><Body>"
				+"<IdToken>"+cardbytestr+"</IdToken>"
				+"</Body></Request>";
		
		last_error = 0;
		DebugLog.log(SDKService_Tag, "Token length : " + token.length(), "D");
		return token;
	}
	  
    public int InitSDK(String sUrl, String ProviderId, int timeOut, boolean testAppFlag) {
    	int result;
        this.testAppFlag = testAppFlag;
        DebugLog.log(SDKService_Tag, "SDK Version:V1.1.9-2013-07-17", "E");
    	if (mContext == null){
    		DebugLog.log(SDKService_Tag, "SDKService InitSDK method Context is null", "E");
    		return SDKErrorCode.SECSDK_PARAM_ERR;
    	}
		result = base.init(sUrl, ProviderId, timeOut, testAppFlag, 2);
    	
		// The unrecognized-issuer result still lets initialization go on and is handed back to the
		// caller at the end.
		if (result != SDKErrorCode.SECSDK_SUCCESS && result != SDKErrorCode.SECSDK_APP_CERTISSUER_UNRECOGNIZED_ERR){
			return result;
		}
		DebugLog.log(SDKService_Tag, "init result code:", "E");
		
		// The pin is the Base64 SM3 hash of a fixed prefix plus the device IMEI, so it must exist
		// before loadCredential and is reused by every later GetToken.
		byte[] pinHash = mSoftMethods.SM3Hash( ("1234567" + mSysInfo.getImei()).getBytes());
		pin = Base64.encodeToString(pinHash, Base64.DEFAULT);
        String xml = base.loadCredential(pin);
        // Without a credential mIsInit stays unchanged and the call reports SECSDK_NO_INIT_ERR.
        if (xml == null || xml.equals("")) {
            return SDKErrorCode.SECSDK_NO_INIT_ERR;
        }
		
		// Tries up to 10 times to obtain the MD5 and SHA-1 digests
		for (int i = 0; i < 10; i += 1) {
			try {
				MessageDigest.getInstance("MD5").digest("123".getBytes());
				MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
				sha1.update("fdfsd".getBytes());
				sha1.digest();
				break;
			}
			catch(NoSuchAlgorithmException e){
				 String sss = e.getMessage();
				DebugLog.log(SDKService_Tag, "MD5&SHA-1 error:"+sss, "D");
				continue;
			}
		}
		
        mIsInit = true;
		if (result == SDKErrorCode.SECSDK_APP_CERTISSUER_UNRECOGNIZED_ERR){
			return SDKErrorCode.SECSDK_APP_CERTISSUER_UNRECOGNIZED_ERR;
		}
		else{
			return SDKErrorCode.SECSDK_SUCCESS;
		}
    }
    
}
