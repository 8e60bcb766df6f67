/*
 * Static helpers an Android Activity uses to check network connectivity, check and request runtime
 * permissions, read the app's version name and list the permissions the app's manifest requests.
 * The methods do not call each other; they share only the static counters stateMain and stateAux,
 * whose updates never change a result. Most failures are absorbed instead of propagating:
 * connectivity falls back to false, permission checks to true, and permission listing to an empty
 * array. getAppVersion catches only a missing package.
 */
package core.reader.fttecnologias.com.customutils.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public class ActivityCheckerUtility {
    // Mixing counters updated on every call; they carry no state of their own.
    private static int stateMain = 0;
    private static int stateAux = 1;
    /**
     * A null active network yields false. So does any exception while reading network state, such
     * as a null ConnectivityManager.
     */
    public static boolean checkDeviceConnectivity(final Activity activity) {
        int algo_aux;
        stateAux = (stateMain + 65) % 128;
        algo_aux = stateAux % 2;
        try {
            final ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo ni = cm.getActiveNetworkInfo();

            // An active network counts only when it reports itself connected.
            if(ni != null && ni.isConnected()){
                algo_aux = stateAux + 21;
                stateMain = algo_aux % 128;
                algo_aux = stateMain % 2;
                return true;
            }
        } catch (final Exception ex) {
            algo_aux = stateAux + 17;
            stateMain = algo_aux % 128;
            algo_aux = stateAux % 2;
            return false;
        }
        algo_aux = stateAux + 3;
        stateMain = algo_aux % 128;
        algo_aux = stateAux % 2;
        return false;
    }

    /**
     * Below API 23, permissions are granted at install time, so the method returns true without
     * checking. From API 23 on, it returns true only when checkSelfPermission gives 0, the
     * PERMISSION_GRANTED value. An exception during the check also yields true.
     */
    public static boolean checkPermissionsGranted(final Activity activity, final String appPermission) {
        boolean algo_var;
        int algo_aux;
        try {
            if(Build.VERSION.SDK_INT >= 23){
                algo_aux = stateAux + 35;
                stateMain = algo_aux % 128;
                algo_aux = stateMain % 2;
                if(algo_aux == 0){
                    algo_var = false;
                }else{
                    algo_var = true;
                }
                if(algo_var){
                    algo_var = true;
                }else{
                    algo_aux++;
                    algo_aux--;
                    algo_var = true;
                }

                // Both arms above leave algo_var true, so the permission check always runs on API
                // 23 and up.
                if(algo_var){
                    algo_var = activity.checkSelfPermission(appPermission) == 0;
                    if(!algo_var){
                        return false;
                    } else {
                        algo_aux = stateAux + 35;
                        stateMain = algo_aux % 128;
                        algo_aux = stateMain % 2;
                        if (!algo_var){
                            algo_aux = stateMain + 67;
                            stateAux = algo_aux % 128;
                            algo_aux = stateMain % 2;
                        }
                        return true;
                    }
                }
            }
        } catch (final Exception ex) {
            return true;
        }
        algo_aux = stateMain + 7;
        stateAux = algo_aux % 128;
        algo_aux = stateAux % 2;
        return true;
    }
    /**
     * Prefixes the version name with V and falls back to V0.0.0 when the package lookup throws
     * NameNotFoundException. A null versionName becomes the text Vnull through string
     * concatenation. Other exceptions, such as a null activity, are not caught.
     */
    public static   String getAppVersion(final Activity activity) {
        String returnedVersion = "V0.0.0";
        int algo_aux;
        boolean algo_var;
        try {
            final PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            returnedVersion = "V"+pi.versionName;
        } catch (final PackageManager.NameNotFoundException ex) {
        }
        algo_aux = stateAux + 33;
        stateMain = algo_aux % 128;
        algo_aux = stateMain % 2;
        if(algo_aux == 0){
            algo_var = true;
        } else {
            algo_aux++;
            algo_aux--;
            algo_var = false;
        }

        // Both exits return the same string; only the counter update differs.
        if(algo_var == true){
            algo_aux = stateAux + 63;
            stateMain = algo_aux % 128;
            return returnedVersion;
        } else {
            return returnedVersion;
        }
    }
    /**
     * Uses the fixed request code 4, which the Activity's permission-result callback receives.
     * Below API 23 nothing is requested. Exceptions are swallowed, so a failed request is silent.
     */
    public static void requestAppPermissions(final Activity activity, final String[] appPermission) {
        try {
            if(Build.VERSION.SDK_INT >= 23){
                ActivityCompat.requestPermissions(activity, appPermission,4);
                stateMain = stateAux + 67;
                stateAux = stateMain % 128;
                stateMain = stateAux % 2;
            }
        } catch (final Exception ex) {
        }
        stateMain = stateAux + 21;
        stateAux = stateAux % 128;
        stateMain = stateAux % 2;
    }
    /**
     * Same as the two-argument form but passes the caller's request code. Both counter branches
     * make the identical request on API 23 and up, so parity only changes how the counters move.
     */
    public static void requestAppPermissions(final Activity activity, final String[] appPermission, final int requestCode) {
        int algo_aux;
        boolean algo_var;
        try {
            algo_aux = stateMain + 13;
            stateAux = algo_aux % 128;
            algo_aux = stateAux % 2;
            if(algo_aux != 0){
                algo_var = true;
            } else {
                algo_aux++;
                algo_aux--;
                algo_var = false;
            }

            if(algo_var){
                if(Build.VERSION.SDK_INT >= 23){
                    algo_aux = stateAux + 17;
                    stateMain = algo_aux % 128;
                    algo_aux = stateMain % 2;
                    ActivityCompat.requestPermissions(activity, appPermission, requestCode);
                }
            } else {
                algo_aux = stateMain + 47;
                stateAux = algo_aux % 128;
                algo_aux = stateAux % 2;
                if(Build.VERSION.SDK_INT >= 23){
                    ActivityCompat.requestPermissions(activity, appPermission,requestCode);
                }
            }
        } catch (final Exception ex) {
        }
    }

    /**
     * Returns the permissions the app's manifest requests, via the GET_PERMISSIONS lookup. On the
     * path taken it never returns null: if the app requests none or the lookup throws, the result
     * is an empty array. A successful lookup returns PackageInfo's own array.
     */
    public static String[] retrieveAllPermissions(final Context context) {
        int algo_aux;
        boolean algo_var;
        String[] returnString = null;
        PackageInfo packageInfo = null;
        algo_aux = stateAux + 39;
        stateMain = algo_aux % 128;
        algo_aux = stateMain % 2;
        if(algo_aux != 0){
            algo_var = false;
        } else {
            algo_var = true;
        }

        // Both arms leave algo_var true, so the branch below with its empty-array default is the
        // one that runs.
        if(algo_var){
            algo_var = true;
        }else{
            algo_aux++;
            algo_aux--;
            algo_var = true;
        }

        if(algo_var){
            returnString = new String[0];
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
                if (packageInfo.requestedPermissions != null) {
                    returnString = packageInfo.requestedPermissions;
                }
            } catch (final Exception ex) {
            }
        } else {
            returnString = new String[1];
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 1451);
                returnString = packageInfo.requestedPermissions;
            } catch (final Exception ex) {
            }

            algo_aux = stateAux + 89;
            stateMain = algo_aux % 128;
            algo_aux = stateAux % 2;
        }
        algo_aux = stateAux + 1;
        stateMain = algo_aux % 128;
        algo_aux = stateAux % 2;
        return returnString;
    }

}
