/*
 * Validates a server's certificate chain against a set of pinned certificates held as PEM strings.
 * The static initializer fills the PEM list, and the lazily built singleton parses each entry into
 * an X509Certificate once, in its constructor. checkServerTrusted then tries each parsed
 * certificate in turn through verifyAgainst. verifyAgainst walks the presented chain upward from
 * the server certificate until a link is signed by the pinned key. The first pinned certificate
 * that passes ends the check; if none passes, a CertificateException is thrown.
 */
package cn.jpush.sms.ssl;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.X509TrustManager;

public final class CertPinningTrustManager implements X509TrustManager {

    /**
     * Volatile so that a thread that skips the lock in getInstance cannot see a reference to a
     * partly constructed instance.
     */
    private static volatile CertPinningTrustManager instance;

    // Our trusted certificates will go here
    private final ArrayList<X509Certificate> trustedCerts = new ArrayList<>();

    /**
     * The constructor parses these once, and their order is the order in which checkServerTrusted
     * tries the pinned certificates.
     */
    private static final List<String> pemCertificates = new ArrayList<>();

    static {
        pemCertificates.add("" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "");
        pemCertificates.add("" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "");
    }

    /**
     * Guards only the creation step in getInstance.
     */
    private static final Object lock = new Object();

    private CertPinningTrustManager() {
        for (String pemCertificate : pemCertificates) {
            try {
                // A PEM that fails to parse comes back as null and is still added; verifyAgainst
                // treats a null entry as not passing.
                X509Certificate tempCert = parsePemCertificate(pemCertificate.getBytes());
                trustedCerts.add(tempCert);
            } catch (Throwable e) {
                //ignore
            }
        }
    }

    public static CertPinningTrustManager getInstance() {
        // The first check avoids locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CertPinningTrustManager();
                }
            }
        }
        return instance;
    }

    /**
     * Any failure, including malformed input, is swallowed and yields null, so callers must handle
     * a null result.
     */
    private static X509Certificate parsePemCertificate(byte[] certBytes) {
        X509Certificate cert = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream caInput = new ByteArrayInputStream(certBytes);
            cert = (X509Certificate) cf.generateCertificate(caInput);
            caInput.close();
        } catch (Throwable ignore) {
        }
        return cert;
    }

    // Passes if the chain, followed from the server certificate, is signed link by link up to the trusted certificate's key
    private static boolean verifyAgainst(X509Certificate trustedCert, X509Certificate[] x509Certificates) {
        if (trustedCert == null) {
            return false;
        }
        // Example with chain [leaf, intermediate]: at i=0 the leaf is not signed by the pinned
        // key, the intermediate is a CA, and the leaf verifies under its key; at i=1 the
        // intermediate is signed by the pinned key, so the method returns true.
        for (int i = 0; i < x509Certificates.length; i++) {
            X509Certificate certificate = x509Certificates[i];
            try {
                // An expired or not-yet-valid certificate throws a CertificateException subclass,
                // which is caught below and fails the walk.
                certificate.checkValidity();
                if (isSignedBy(certificate, trustedCert.getPublicKey())) {
                    SmsLogger.logDebug("check certificate success");
                    return true;
                }
                // Reaching the last certificate without finding a pinned signature fails.
                if (i + 1 >= x509Certificates.length) {
                    return false;
                }
                // getBasicConstraints returns -1 for a non-CA certificate, so a non-CA issuer ends
                // the walk.
                if (x509Certificates[i + 1].getBasicConstraints() < 0) {
                    return false;
                }
                // Throws if this link is not signed by the next certificate, so each step up the
                // chain is proven before it is trusted.
                certificate.verify(x509Certificates[i + 1].getPublicKey());
            } catch (CertificateException e) {
                SmsLogger.logError("CertificateException : " + e);
                return false;
            } catch (NoSuchAlgorithmException e) {
                SmsLogger.logError("NoSuchAlgorithmException : " + e);
                return false;
            } catch (InvalidKeyException e) {
                SmsLogger.logError("InvalidKeyException : " + e);
                return false;
            } catch (NoSuchProviderException e) {
                SmsLogger.logError("NoSuchProviderException : " + e);
                return false;
            } catch (SignatureException e) {
                SmsLogger.logError("SignatureException : " + e);
                return false;
            } catch (Throwable e) {
                SmsLogger.logError("Throwable : " + e);
                return false;
            }
        }
        // Reached only for an empty array, which checkServerTrusted rejects beforehand.
        return false;
    }

    /**
     * Any exception, whether from a wrong key or an unsupported algorithm, counts as not signed
     * rather than as an error.
     */
    private static boolean isSignedBy(X509Certificate certificate, PublicKey key) {
        try {
            certificate.verify(key);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] xcs, String string) {
        SmsLogger.logDebug("checkClientTrusted");
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] xcs, String string) throws CertificateException {
        SmsLogger.logDebug("checkServerTrusted");
        // Rejects a missing or empty chain before the walk indexes into it.
        if (xcs == null || xcs.length == 0 || xcs[0] == null) {
            throw new CertificateException("Check Server x509Certificates is empty");
        }
        SmsLogger.logDebug("xcs size=" + xcs.length + " authType=" + string);
        // The authType string is only logged and plays no part in the decision.
        for (X509Certificate cert : trustedCerts) {
            boolean certpass = verifyAgainst(cert, xcs);
            if (certpass) {
                return;
            }
        }
        throw new CertificateException("all certificates verify not pass");
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        SmsLogger.logDebug("getAcceptedIssuers");
        return null;
    }
}
