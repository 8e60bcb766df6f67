/*
 * Collects the device position from the GPS provider and reports it to an onLocationResponse
 * callback as a "latitude,longitude" string. startGettingLocation stores the activity and callback
 * and fetches the LocationManager once. It reports the GPS status and returns early when GPS is
 * off. Otherwise it registers locationListenerGps and schedules a GetLastLocation timer task that
 * reads the last known fix after 3 s and then every 60 s. Listener updates and timer reads both
 * end in saveDiscoveredLocation. StopGettingLocation cancels the timer and removes the GPS
 * listener, so it expects startGettingLocation to have created both.
 */
package core.reader.fttecnologias.com.customutils.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import core.reader.fttecnologias.com.customutils.interfaces.onLocationResponse;

import java.util.Timer;
import java.util.TimerTask;

public class LocationUtility_OLD {

    /**
     * Receives every status and location result; it is null until startGettingLocation assigns it,
     * so it must be set before any listener or timer callback fires.
     */
    onLocationResponse emvReaderResponse;

    // Counters driving the parity checks in this class
    static int guardB = 1;
    static int guardA;

    /**
     * Period in milliseconds between last-known-location reads, 60 s; the schedule call below
     * passes the same value as a literal.
     */
    private final static long PERIOD_TIMER = 60000;
    /**
     * Minimum time in milliseconds between GPS updates passed to requestLocationUpdates.
     */
    private final static long MIN_TIME_BW_UPDATES = 60000;

    /**
     * Delay in milliseconds before the first timer read; schedule uses the same value as a
     * literal.
     */
    private final static long MIN_TIME_TO_START_TIMER = 3000;

    /**
     * Minimum movement in metres between GPS updates; the request passes 5F directly.
     */
    private final static long MIN_DISTANCE_CHANGE_FOR_UPDATES = 5;

    private Activity mActivity;

    private LocationManager gpsLocationManager;

    /**
     * Cached from isProviderEnabled in startGettingLocation; while it is false,
     * GetLastKnowLocation skips the lookup and reports an empty string.
     */
    private boolean gpsEnabled;

    /**
     * Replaced on each successful start after any previous timer is cancelled, so one instance
     * runs at most one periodic read.
     */
    private Timer getLasKnowLocationTimer;

    /**
     * Registered for GPS updates in startGettingLocation; new fixes go through dispatchLocation to
     * saveDiscoveredLocation, and a disabled provider is reported as GPS status false.
     */
    private LocationListener locationListenerGps = new LocationListener() {
        private static int guardD = 1;
        private static int guardB;

        public void onLocationChanged(Location location) {
            int i = guardD + 87;
            guardB = i % 128;
            int i3 = i % 2;
            dispatchLocation(LocationUtility_OLD.this, location);
            int i4 = guardB + 83;
            guardD = i4 % 128;
            if (i4 % 2 == 0) {
                Object[] objArr = null;
                int length = objArr.length;
            }
        }

        public void onProviderDisabled(String s) {
            int i = guardD + 81;
            guardB = i % 128;
            int i3 = i % 2;
            getResponse(LocationUtility_OLD.this).onGPSStatusResponse(false);
            int i4 = guardD + 81;
            guardB = i4 % 128;
            if ((i4 % 2 != 0 ? 'Z' : 'I') != 'Z') {
                return;
            }
            int i5 = 52 / 0;
        }

        public void onProviderEnabled(String s) {
            int i = guardB + 81;
            guardD = i % 128;
            boolean z = (i % 2 == 0 ? 'T' : '.') != 'T';
            onLocationResponse onlocationresponse = getResponse(LocationUtility_OLD.this);
            if (z)
                onlocationresponse.onGPSStatusResponse(true);
            else
                onlocationresponse.onGPSStatusResponse(false);
            int i4 = guardD + 23;
            guardB = i4 % 128;
            if ((i4 % 2 != 0 ? '9' : '\027') != '\027') {
                Object[] objArr = null;
                int length = objArr.length;
            }
        }

        public void onStatusChanged(String s, int i, Bundle bundle) {
            int i2 = guardB + 53;
            guardD = i2 % 128;
            if ((i2 % 2 == 0 ? '\013' : '\007') != 7) {
                int i4 = 24 / 0;
            }
        }

    };

    private LocationListener locationListenerNetwork = new LocationListener() {
        private static int guardC;
        private static int guardB = 1;

        public void onLocationChanged(Location location) {
            int i = guardB + 73;
            guardC = i % 128;
            boolean z = (i % 2 != 0);
            dispatchLocation(LocationUtility_OLD.this, location);
            if (z) {
                int i3 = 16 / 0;
            }
            int i4 = guardB + 25;
            guardC = i4 % 128;
        }

        public void onProviderDisabled(String s) {
            int i = guardC + 53;
            guardB = i % 128;
            if ((i % 2 == 0 ? '$' : '\027') != 36) {
                return;
            }
            int i3 = 18 / 0;
        }

        public void onProviderEnabled(String s) {
            int i = guardB + 125;
            guardC = i % 128;
            if ((i % 2 != 0 ? '.' : '4') == 52) {
                return;
            }
            Object[] objArr = null;
            int length = objArr.length;
        }

        public void onStatusChanged(String s, int i, Bundle bundle) {
            int i2 = guardC + 19;
            guardB = i2 % 128;
            if ((i2 % 2 == 0 ? '\r' : 6) != 6) {
                Object[] objArr = null;
                int length = objArr.length;
            }
        }

    };

    // Passes a location on to the given instance
    static void dispatchLocation(LocationUtility_OLD utility, Location location) {
        int i = guardA + 69;
        guardB = i % 128;
        boolean odd = i % 2 != 0;
        utility.saveDiscoveredLocation(location);
        if (!odd) {
            Object[] objArr = null;
            int length = objArr.length;
        }
    }

    /**
     * Returns the callback field so the anonymous listeners can reach it through a static call.
     */
    static onLocationResponse getResponse(LocationUtility_OLD utility) {
        int i = guardB + 53;
        guardA = i % 128;
        onLocationResponse response = utility.emvReaderResponse;
        int j = guardA + 51;
        guardB = j % 128;
        return response;
    }

    /**
     * Inner, not static, so run can call GetLastKnowLocation on the enclosing instance;
     * java.util.Timer runs it on its own background thread, so callbacks from here arrive off the
     * main thread.
     */
    class GetLastLocation extends TimerTask {

        private static int guardA;
        private static int guardD = 1;

        public void run() {
            int i = guardD + 77;
            guardA = i % 128;
            GetLastKnowLocation();
            int j = guardD + 27;
            guardA = j % 128;
            boolean z;
            if ((j % 2 != 0 ? 'Z' : '\n') != 'Z')
                z = true;
            else
                z = false;
            if (!z) {
                int k = 57 / 0;
            }
        }

    }

    public LocationUtility_OLD() {
    }

    /**
     * Returns true only when GPS is enabled and both listener registration and timer scheduling
     * succeed; it returns false when GPS is off or when any step throws.
     */
    public boolean startGettingLocation(Activity activity, onLocationResponse onlocationresponse) {
        int i = guardB + 47;
        guardA = i % 128;
        try {
            mActivity = activity;
            emvReaderResponse = onlocationresponse;
            // The manager is fetched only on the first call; later calls reuse it even if they
            // pass a different activity.
            if (gpsLocationManager == null) {
                int k = guardB + 77;
                guardA = k % 128;
                if ((k % 2 == 0 ? (char) 24 : '<') != 24) {
                    gpsLocationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                    Object[] objArr = null;
                    int length = objArr.length;
                } else {
                    gpsLocationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                }
            }
            gpsEnabled = gpsLocationManager.isProviderEnabled("gps");
            boolean z = gpsEnabled;
            // The status is sent to the callback before the early return, so a caller also hears
            // false when this method returns false.
            if (z) {
                emvReaderResponse.onGPSStatusResponse(true);
            } else {
                emvReaderResponse.onGPSStatusResponse(false);
                return false;
            }
            // checkSelfPermission returns 0 for a granted permission, so permissions are requested
            // only when neither fine nor coarse location is granted. Execution then continues to
            // the registration in the same call; if permission is still missing,
            // requestLocationUpdates throws a SecurityException, which the catch logs before false
            // is returned.
            if (ContextCompat.checkSelfPermission(mActivity, "android.permission.ACCESS_FINE_LOCATION") != 0) {
                int j = guardB + 53;
                guardA = j % 128;
                if (ContextCompat.checkSelfPermission(mActivity, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                    int l = guardB + 97;
                    guardA = l % 128;
                    ActivityCheckerUtility.requestAppPermissions(activity, new String[]{
                            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"
                    });
                }
            }
            gpsLocationManager.requestLocationUpdates("gps", MIN_TIME_BW_UPDATES, 5F, locationListenerGps);
            // Cancelling the old timer keeps repeated starts from stacking several periodic tasks.
            if (getLasKnowLocationTimer != null) {
                getLasKnowLocationTimer.cancel();
            }
            getLasKnowLocationTimer = new Timer();
            getLasKnowLocationTimer.schedule(new GetLastLocation(), 3000, 60000);
            return true;
        } catch (Exception exception) {
            // Any exception from the steps above is logged here, and control falls through to
            // return false.
            CustomUtils.printLog('E', CustomUtils.isBlank("ContactlessReaderTAG") ? "FT_TAG" : "ContactlessReaderTAG", (new StringBuilder("startGettingLocation Exception: ")).append(exception.getMessage()).toString());
        }
        return false;
    }

    /**
     * Reads the last known GPS fix only when gpsEnabled is set; otherwise the location stays null
     * and the callback receives an empty string. It returns false only when the lookup throws.
     */
    @SuppressLint("MissingPermission")
    public boolean GetLastKnowLocation() {
        Location location = null;
        try {
            boolean gpsProvider = gpsEnabled;
            if (gpsProvider) {
                location = gpsLocationManager.getLastKnownLocation("gps");
                int i = guardA + 115;
                guardB = i % 128;
            }
            saveDiscoveredLocation(location);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Returns false when startGettingLocation never created a timer: the null timer throws before
     * removeUpdates is reached, so the listener stays registered.
     */
    public boolean StopGettingLocation() {
        int i = guardA + 95;
        guardB = i % 128;
        try {
            getLasKnowLocationTimer.cancel();
            gpsLocationManager.removeUpdates(locationListenerGps);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Formats the coordinates with default double-to-string conversion, for example latitude 19.43
     * and longitude -99.13 give "19.43,-99.13". A null location sends an empty string, and
     * exceptions thrown by the callback are swallowed. It is called from both the listener and the
     * timer thread.
     */
    final void saveDiscoveredLocation(Location location) {
        int i = guardB + 125;
        guardA = i % 128;
        String s;
        try {
            if (location != null) {
                s = (new StringBuilder()).append(location.getLatitude()).append(",").append(location.getLongitude()).toString();
                emvReaderResponse.onLocationUpdateResponse(s);
                return;
            } else {
                emvReaderResponse.onLocationUpdateResponse("");
            }
        } catch (Exception exception) {
            return;
        }

        int j = guardB + 57;
        guardA = j % 128;
        if ((j % 2 != 0 ? 'L' : 'Y') != 'Y') {
            int l = 72 / 0;
        }
    }

}
