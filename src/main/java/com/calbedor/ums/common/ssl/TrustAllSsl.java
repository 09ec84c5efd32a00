/*
 * Replaces the process-wide default socket factory and hostname verifier used by
 * HttpsURLConnection. The factory's trust manager checks non-empty certificate chains against the
 * platform's default trust store and accepts null or empty chains without checking them. The only
 * public entry, disableHostnameCheck, captures the current default verifier, installs the factory,
 * and then installs a verifier that logs both host names before delegating to the captured one.
 */
package com.calbedor.ums.common.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllSsl {

    /**
     * Installs the default SSL socket factory backed by {@link TrustAllManager}.
     */
    private static void installTrustAllSsl() throws Exception {
        TrustManager[] trustAllCerts = new TrustManager[] {new TrustAllManager()};

        // Install the trust manager as the default for HttpsURLConnection
        SSLContext sc = SSLContext.getInstance("SSL");
        // Null key managers and a null random source leave those choices to the provider, so only
        // trust checking is customised.
        sc.init(null, trustAllCerts, null);
        // The factory applies to connections created after this call; connections that already
        // exist keep their factory.
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
    }

    public static void disableHostnameCheck() throws Exception {
        // Captured before replacement, so the wrapper delegates to whatever was default at call
        // time; a second call would capture the first wrapper and log each host twice.
        final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        // Logs the compared hosts and leaves the decision to the platform verifier
        HostnameVerifier verifier = new HostnameVerifier() {
            public boolean verify(String urlHostName, SSLSession session) {
                System.out.println("Warning: URL Host: " + urlHostName + " vs. "
                        + session.getPeerHost());
                return defaultVerifier.verify(urlHostName, session);
            }
        };
        installTrustAllSsl();
        // Set only after the factory is installed, so if installTrustAllSsl throws, the previous
        // verifier stays in place.
        HttpsURLConnection.setDefaultHostnameVerifier(verifier);
    }

    /**
     * Checks certificate chains against the platform's default trust store.
     */
    static class TrustAllManager implements TrustManager, X509TrustManager {

        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
            return null;
        }

        public boolean isTrustedChain(
                java.security.cert.X509Certificate[] certs) {
            return true;
        }

        public boolean isTrustedCert(java.security.cert.X509Certificate[] certs) {
            return true;
        }

        @Override
        public void checkServerTrusted(java.security.cert.X509Certificate[] certs, String authType)
                throws CertificateException {
            // A null or empty chain returns without throwing, which counts as trusted; only chains
            // with at least one certificate reach the platform check.
            if (certs == null || certs.length == 0) {
                return;
            }
            platformTrustManager().checkServerTrusted(certs, authType);
        }

        @Override
        public void checkClientTrusted(java.security.cert.X509Certificate[] certs, String authType)
                throws CertificateException {
            if (certs == null || certs.length == 0) {
                return;
            }
            platformTrustManager().checkClientTrusted(certs, authType);
        }

        private static X509TrustManager platformTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Initialising with a null KeyStore makes the factory load the platform's default
                // trust store; a new factory is built on every check.
                factory.init((KeyStore) null);
                return (X509TrustManager) factory.getTrustManagers()[0];
            } catch (GeneralSecurityException e) {
                // Wrapping lets callers of the check methods handle a single exception type, which
                // the handshake treats as rejection.
                throw new CertificateException(e);
            }
        }

    }

}
