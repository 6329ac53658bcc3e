// Stand-in for the old Alipay secure-pay SDK's Rsa (com.alipay.secure), under the short method name
// the app calls: a(content, privateKey) signs the UTF-8 content with SHA1withRSA using a base64
// PKCS#8 private key and gives the base64 signature, or null when the key cannot be read.
package com.alipay.secure;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public final class Rsa {
    private Rsa() {
    }

    public static String a(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
