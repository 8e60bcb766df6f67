package core.reader.fttecnologias.com.ftreadermanager.klaptopay.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.security.keystore.KeyGenParameterSpec;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Puts Robolectric in the state of a clean phone with the app installed and its Firebase project
 * configured: release-build tags, NFC on, a push token from Firebase and a software stand-in for
 * the phone's AndroidKeyStore (which the encrypted preferences use). Tests name the shadow below
 * in their Config, with com.google.firebase.messaging among the instrumented packages.
 */
final class KlapToPayPhone {

    /** The token Firebase gives this phone. */
    static final String PUSH_TOKEN = "push-token-of-this-phone";

    private KlapToPayPhone() {
    }

    static void setUp(Activity activity) {
        ShadowBuild.setTags("release-keys");
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ReflectionHelpers.setStaticField(NfcAdapter.class, "sHasNfcFeature", true);
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(true);
        Security.removeProvider(SoftwareKeyStore.NAME);
        Security.addProvider(new SoftwareKeyStore());
    }

    /**
     * Firebase messaging of a phone whose app carries its project's configuration: the instance
     * hands out the phone's push token.
     */
    @Implements(FirebaseMessaging.class)
    public static class ShadowConfiguredFirebaseMessaging {
        @Implementation
        protected static FirebaseMessaging getInstance() {
            return Shadow.newInstanceOf(FirebaseMessaging.class);
        }

        @Implementation
        protected Task<String> getToken() {
            return Tasks.forResult(PUSH_TOKEN);
        }
    }

    /**
     * A software AndroidKeyStore: AES keys made from a KeyGenParameterSpec and kept in memory under
     * their alias, as the phone's key store keeps them in hardware.
     */
    static final class SoftwareKeyStore extends Provider {
        static final String NAME = "AndroidKeyStore";
        private static final Map<String, SecretKey> keys = new ConcurrentHashMap<>();

        SoftwareKeyStore() {
            super(NAME, "1.0", "Software AndroidKeyStore for tests");
            keys.clear();
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        public static final class Store extends KeyStoreSpi {
            @Override
            public Key engineGetKey(String alias, char[] password) {
                return keys.get(alias);
            }

            @Override
            public boolean engineContainsAlias(String alias) {
                return keys.containsKey(alias);
            }

            @Override
            public Enumeration<String> engineAliases() {
                return Collections.enumeration(keys.keySet());
            }

            @Override
            public int engineSize() {
                return keys.size();
            }

            @Override
            public void engineDeleteEntry(String alias) {
                keys.remove(alias);
            }

            @Override
            public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
                keys.put(alias, (SecretKey) key);
            }

            @Override
            public boolean engineIsKeyEntry(String alias) {
                return keys.containsKey(alias);
            }

            @Override
            public void engineLoad(InputStream stream, char[] password) {
            }

            @Override
            public Certificate[] engineGetCertificateChain(String alias) {
                return null;
            }

            @Override
            public Certificate engineGetCertificate(String alias) {
                return null;
            }

            @Override
            public Date engineGetCreationDate(String alias) {
                return null;
            }

            @Override
            public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void engineSetCertificateEntry(String alias, Certificate cert) {
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean engineIsCertificateEntry(String alias) {
                return false;
            }

            @Override
            public String engineGetCertificateAlias(Certificate cert) {
                return null;
            }

            @Override
            public void engineStore(OutputStream stream, char[] password) {
            }
        }

        public static final class Generator extends KeyGeneratorSpi {
            private String alias;
            private int size = 256;
            private final SecureRandom random = new SecureRandom();

            @Override
            protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
                KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
                alias = spec.getKeystoreAlias();
                size = spec.getKeySize() > 0 ? spec.getKeySize() : 256;
            }

            @Override
            protected void engineInit(SecureRandom random) {
                throw new UnsupportedOperationException("A KeyGenParameterSpec names the key");
            }

            @Override
            protected void engineInit(int keySize, SecureRandom random) {
                throw new UnsupportedOperationException("A KeyGenParameterSpec names the key");
            }

            @Override
            protected SecretKey engineGenerateKey() {
                byte[] bytes = new byte[size / 8];
                random.nextBytes(bytes);
                SecretKey key = new SecretKeySpec(bytes, "AES");
                keys.put(alias, key);
                return key;
            }
        }
    }
}
