/*
 * Builds the TLS socket factory and host check used for HTTPS. Both wrap the platform's own logic,
 * so certificate chains and host names are judged as the system default would judge them. Setup
 * failures become IllegalStateException, so a broken provider fails at first use instead of
 * yielding a factory.
 */
package com.calbedor.ahnetwork;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * OkHttpClient 的 SSL 配置：证书按系统信任库校验，域名按系统默认规则校验
 */
public class SslConfig {

    public static SSLSocketFactory getSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers are passed, so the client presents no certificate; null also selects
            // the default random source.
            sslContext.init(null, new TrustManager[]{new CertTrustManager()}, null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static class CertTrustManager implements X509TrustManager {

        private final X509TrustManager platformTrustManager;

        public CertTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the system's default trust store.
                factory.init((KeyStore) null);
                // The first trust manager is cast to X509TrustManager, and every check below
                // delegates to it.
                platformTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return platformTrustManager.getAcceptedIssuers();
        }
    }

    public static class HostVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Each call fetches the current default verifier, so a later change to that default
            // applies here too.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
