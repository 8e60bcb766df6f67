package core.reader.fttecnologias.com.ftreadermanager.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import core.reader.fttecnologias.com.customutils.util.CustomUtils;

import java.security.MessageDigest;

/**
 * This is a utility that checks the privilege, verify the app install privileges and others
 */

public class PrivilegeCheckerUtility {
    private static int evenCounter = 0;
    private static int oddCounter = 1;

    /**
     * This method does validation of the sign of the app to ensure its the correct sign.
     *
     * @param context      The context to perform the operation with
     * @param VALID_APP_KEY The Base64 SHA digest of the valid app signature.
     * @return Flag indicating whether app signature is valid or not
     */
    public static boolean checkIsValidAppSignature(Context context, String VALID_APP_KEY) {
        // Any failure returns false, such as an unknown package, missing signatures or a digest
        // error.
        int next = evenCounter + 93;
        oddCounter = next % 128;
        Signature[] signatures;
        int signaturesLength;
        int trialCount;
        try {
            if (next % 2 == 0) {
                PackageInfo pi = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 77);

                signatures = pi.signatures;

                signaturesLength = signatures.length;
                trialCount = 1;
            } else {
                PackageInfo pi = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

                signatures = pi.signatures;

                signaturesLength = signatures.length;
                trialCount = 0;
            }
            for (; trialCount < signaturesLength; trialCount++) {
                int step = oddCounter + 9;
                evenCounter = step % 128;
                int parity = step % 2;
                Signature signature = signatures[trialCount];

                byte[] signatureBytes = signature.toByteArray();

                // In Java, "SHA" names SHA-1. Base64.DEFAULT ends the text with a newline, which
                // is why both sides are trimmed before comparing.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String signatureBase64 = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                // One matching signature is enough for the check to pass.
                if (!VALID_APP_KEY.trim().equals(signatureBase64.trim()))
                    continue;

                int matched = evenCounter + 117;
                oddCounter = matched % 128;

                return true;
            }
            return false;
        } catch (Exception ex) {
            CustomUtils.printLog('e', "ContactlessReaderTAG", "checkIsValidAppSignature Exception: " + ex.getMessage());
            return false;
        }
    }

    /**
     * This method does validation of the package installer name vendor.
     *
     * @param context      The context to perform the operation with
     * @param InstallerIdentity The prefix the installer's package name must start with
     * @return Flag indicating validation state
     */
    public static boolean verifyInstaller(Context context, String InstallerIdentity) {
        // The package name of the app that has installed this app
        String packageName = context.getPackageName();
        // The installer name can be null, for example when the app was installed from a
        // development machine. Null counts as not verified.
        final String installer = context.getPackageManager().getInstallerPackageName(packageName);

        // This is a prefix match, so any installer whose package name starts with
        // InstallerIdentity passes.
        if (installer != null ? installer.startsWith(InstallerIdentity) : false) {
            int next = oddCounter + 93;
            evenCounter = next % 128;
            int parity = next % 2;
            return true;
        }
        int step = oddCounter + 121;
        evenCounter = step % 128;
        return false;
    }


}
