/*
 * Builds one TLS context whose trust managers come from the given key store, and hands out its
 * socket factory. A null key store makes the factory fall back to the platform's default trust
 * material.
 */
package me.garsavio.g7network;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * TLS sockets that trust the certificates of the given key store.
 */
public class KeyStoreSocketFactory {

    private final SSLContext mSslContext;

    public KeyStoreSocketFactory(KeyStore keyStore) throws Exception {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        mSslContext = SSLContext.getInstance("TLS");
        // Null key managers and random source let the installed providers supply their defaults.
        mSslContext.init(null, trustManagerFactory.getTrustManagers(), null);
    }

    public SSLSocketFactory getSSLSocketFactory() {
        return mSslContext.getSocketFactory();
    }
}
