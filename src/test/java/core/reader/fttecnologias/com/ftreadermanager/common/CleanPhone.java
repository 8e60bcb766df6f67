package core.reader.fttecnologias.com.ftreadermanager.common;

import android.Manifest;
import android.app.Application;
import android.os.Process;
import android.security.keystore.KeyGenParameterSpec;
import android.text.AndroidCharacter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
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

import static org.robolectric.Shadows.shadowOf;

/**
 * Puts Robolectric in the state of a clean phone on which the app was installed and its
 * permissions granted: a release build's tags, the platform values that Robolectric leaves at zero
 * as a device gives them (so that the facade's resolver keys come out as on a device), and a
 * software stand-in for the phone's AndroidKeyStore. Tests name the shadows below in their Config.
 * The phone's PATH, which the root checks search, comes from the build's test configuration.
 */
public final class CleanPhone {

    private CleanPhone() {
    }

    public static void setUp(Application application) {
        ShadowBuild.setTags("release-keys");
        ShadowBuild.setFingerprint("phone/clean/device:15/AP3A/1:user/release-keys");
        shadowOf(application).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // A new store for every test: the keys go with the app data that Robolectric clears.
        Security.removeProvider(SoftwareKeyStore.NAME);
        Security.addProvider(new SoftwareKeyStore());
    }

    // The key store is the phone's: it leaves with the test.
    public static void tearDown() {
        Security.removeProvider(SoftwareKeyStore.NAME);
    }

    /**
     * Process natives that Robolectric answers with 0: a device knows no group named "" (-1) and
     * has spent CPU time by the time the app runs.
     */
    @Implements(Process.class)
    public static class ShadowPhoneProcess extends ShadowProcess {
        @Implementation
        protected static int getGidForName(String name) {
            return "system".equals(name) ? 1000 : -1;
        }

        @Implementation
        protected static long getElapsedCpuTime() {
            return ((com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getProcessCpuTime() / 1000000L + 1;
        }
    }

    /**
     * The bidirectional mirror of a character, which Robolectric answers with 0.
     */
    @Implements(AndroidCharacter.class)
    public static class ShadowPhoneAndroidCharacter {
        private static final String PAIRS = "()<>[]{}";

        @Implementation
        protected static char getMirror(char ch) {
            int index = PAIRS.indexOf(ch);
            return index < 0 ? ch : PAIRS.charAt(index ^ 1);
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
            private SecureRandom random = new SecureRandom();

            @Override
            protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
                KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
                alias = spec.getKeystoreAlias();
                size = spec.getKeySize() > 0 ? spec.getKeySize() : 256;
                if (random != null) {
                    this.random = random;
                }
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
