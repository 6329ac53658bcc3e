/*
 * Encrypts a string with DES in CBC mode and wraps the result as Base64 for transport.
 * encryptBase64 pads the input to a multiple of 8 with '&', calls encryptDes, prefixes a single
 * marker byte and Base64-encodes without line breaks. If encryption fails, the original string is
 * returned unchanged.
 */
package com.talsarel.ads.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCrypto {

	/**
	 * DES加密并Base64编码
	 * @param str 待加密参数
	 * @return 加密后已Base64编码字符串，加密失败时返回原字符串
	 */
	public static String encryptBase64(String str){
		// A length of 13 gives 13 % 8 = 5, so 3 characters of padding; a length of 16 gives 0.
		// Padding always falls in 0–7, so the builder branch below runs for every input.
		int padding = ((str.length() % 8) == 0) ? 0 : (8 - str.length() % 8);
		String padded = str;
		if(padding<8){
			StringBuilder builder = new StringBuilder(str);
			for(int i=0;i<padding;i++){
				builder.append("&");
			}
			padded = builder.toString();
		}

		byte[] encStr = null;
		try {
			// The cipher also applies PKCS5 padding, so an input already 16 bytes long encrypts to
			// 24 bytes.
			encStr = encryptDes("", "", padded.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (encStr != null) {
			byte[] temp = new byte[encStr.length + 1];
			// A byte of value 1 is placed before the ciphertext in the encoded output.
			temp[0] = (byte) 1;
			System.arraycopy(encStr, 0, temp, 1, encStr.length);
			return Base64.encodeToString(temp, Base64.NO_WRAP);
		}
		return str;
	}

	/**
	 * 加密
	 * @param key 密钥
	 * @param initVector 向量
	 * @param data 待加密数据
	 * @return 加密后的数据
	 */
	public static byte[] encryptDes(String key, String initVector, byte[] data) {
		try {
			// A null key, IV or data returns null without throwing. DESKeySpec needs at least 8
			// key bytes and CBC needs an 8-byte IV; shorter values throw, are logged, and also end
			// in null.
			if(key==null||initVector==null||data==null) return null;
			
			DESKeySpec dks = new DESKeySpec(key.getBytes());

			SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
			SecretKey skey = skf.generateSecret(dks);

			Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
			IvParameterSpec iv = new IvParameterSpec(initVector.getBytes());
			c.init(Cipher.ENCRYPT_MODE, skey, iv);

			return c.doFinal(data);
		} catch (Exception e) {
			Logger.error(e.getMessage());
			return null;
		}
	}
}
