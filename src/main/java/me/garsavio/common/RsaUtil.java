/*
 * Helpers for RSA with keys and data passed as Base64 strings. encrypt uses an X.509 public key,
 * decrypt uses a PKCS#8 private key block by block, and sign and doCheck create and verify
 * SHA1WithRSA signatures over UTF-8 text. Failures are handled in different ways: encrypt and sign
 * print the error and return null, doCheck returns false, and decrypt and getPrivateKey throw to
 * the caller.
 */
package me.garsavio.common;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加密、解密与签名工具
 */
public class RsaUtil {
    private static final String ALGORITHM = "RSA";
    public static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    /**
     * Decodes the Base64 text into X.509 SubjectPublicKeyInfo bytes and builds a public key for
     * the named algorithm.
     */
    private static PublicKey getPublicKeyFromX509(String algorithm, String content) throws NoSuchAlgorithmException, Exception {
        byte[] bytes = Base64.decode(content, Base64.DEFAULT);
        X509EncodedKeySpec x509 = new X509EncodedKeySpec(bytes);

        KeyFactory factory = KeyFactory.getInstance(algorithm);

        return factory.generatePublic(x509);
    }

    /**
     * 用公钥加密
     *
     * @param publicKey
     *            公钥字符串（经过base64编码）
     */
    public static String encrypt(String data, String publicKey) {

        try {
            PublicKey pubKey = getPublicKeyFromX509(ALGORITHM, publicKey);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            cipher.init(Cipher.ENCRYPT_MODE, pubKey);

            // A single doFinal means the UTF-8 bytes must fit one PKCS#1 block, which is the
            // modulus size minus 11 bytes (117 for a 1024-bit key).
            byte[] cipherText = cipher.doFinal(data.getBytes("UTF-8"));

            // Android's DEFAULT flag adds line breaks to the encoded output.
            return new String(Base64.encode(cipherText, Base64.DEFAULT));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }



    /**
     * The first argument is the Base64 ciphertext and the second is the Base64 PKCS#8 private key.
     */
    public static String decrypt(String decryptStr, String decrptString) throws Exception {
        PrivateKey privateKey = getPrivateKey(decrptString);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] encryptedData = Base64.decode(decryptStr,Base64.DEFAULT);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] cache;
        // 对数据分段解密
        byte[] buf = new byte[128];// 每段密文
        InputStream localInputStream = new ByteArrayInputStream(encryptedData);
        while(true){
            int j = localInputStream.read(buf);
            if(j == -1)
                break;
            // A full read passes buf itself; a shorter final read is copied into an array of
            // exactly j bytes so no stale bytes reach the cipher.
            if(buf.length == j)
                cache = buf;
            else{
                cache = new byte[j];
                for(int k=0;k<j;k++)
                    cache[k] = buf[k];
            }
            out.write(cipher.doFinal(cache));
        }
        byte[] decryptedData = out.toByteArray();
        // The joined plaintext is read as UTF-8, which matches how encrypt encodes its input.
        return new String(decryptedData, "utf-8");
    }

    /**
     * 得到私钥
     *
     * @param key
     *            密钥字符串（经过base64编码）
     * @throws Exception
     */
    public static PrivateKey getPrivateKey(String key) throws Exception {
        byte[] keyBytes;
        keyBytes = Base64.decode(key,Base64.DEFAULT);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
        return privateKey;
    }

    /**
     * Builds the private key the same way as getPrivateKey and returns the signature as
     * DEFAULT-flag Base64.
     */
    public static String sign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            KeyFactory keyf = KeyFactory.getInstance(ALGORITHM);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);
            java.security.Signature signature = java.security.Signature.getInstance(SIGN_ALGORITHMS);
            signature.initSign(priKey);
            signature.update(content.getBytes("UTF-8"));
            byte[] signed = signature.sign();
            return Base64.encodeToString(signed, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Logs the content, the signature and the result, and reports any exception as false, the same
     * as a mismatch.
     */
    public static boolean doCheck(String content, String sign, String publicKey) {
        try {

            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            byte[] encodedKey = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            java.security.Signature signature = java.security.Signature.getInstance(SIGN_ALGORITHMS);
            signature.initVerify(pubKey);
            signature.update(content.getBytes("utf-8"));
            Log.i("Result","content :   "+content);
            Log.i("Result","sign:   "+sign);

            boolean bverify = signature.verify(Base64.decode(sign,Base64.DEFAULT));
            Log.i("Result","bverify = "+bverify);
            return bverify;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
