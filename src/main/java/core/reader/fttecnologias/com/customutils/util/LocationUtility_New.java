/*
 * Tracks the device position from three sources: GPS and network updates through LocationManager
 * listeners, and the last location from the Google Play Services fused client.
 * startGettingLocation checks that Play Services is available. It then stores the activity and
 * callback, registers both listeners, and schedules a Timer task that first runs after 3000 ms and
 * then every 60000 ms. Each timer pass calls GetLastKnowLocation, which picks one stored fix and
 * reports it as "lat,lng" text, or as an empty string, through onLocationResponse. The listeners
 * and the fused callback write volatile fields that the timer thread reads. StopGettingLocation
 * undoes the registrations and the timer, so it only succeeds after startGettingLocation has set
 * the managers and the timer.
 */
package core.reader.fttecnologias.com.customutils.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import core.reader.fttecnologias.com.customutils.interfaces.onLocationResponse;
import core.reader.fttecnologias.com.customutils.interfaces.onPlayServicesValidationResult;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This class reports the location of the device by using the device own
 * location updates (from GPS or network) and Google Play Services.
 */

public class LocationUtility_New {

    /**
     * Location Manager for using GPS settings
     */
    private LocationManager gpsLocationManager;
    /**
     * Obtained from the "location" system service in startGettingLocation and used only for the
     * network provider: its updates, its last known location and its unregistration.
     */
    private LocationManager networkLocationManager;
    /**
     * Location Client for Google Play Services
     */
    private FusedLocationProviderClient locationClient;
    /**
     * Activity for starting this location service
     */
    private Activity mActivity;

    /**
     * Interface for response from fetching the location
     */
    onLocationResponse locationResponse;

    //save location timer

    /**
     * Timer thread for refreshing the device location
     */
    private Timer saveLocationTimer;
    /**
     * Refresh location timer thread will recur every minute = 60000 milliseconds
     */
    private static final long PERIOD_TIMER = 60000;
    /**
     * Refresh location timer thread will start after 3 seconds
     */
    private static final long MIN_TIME_TO_START_TIMER = 3000; // in Milliseconds
    /**
     * Minimum distance change between old and new location to fetch for geo location provider
     * If the change is less than the below value then the geo location provider will not fetch a new one
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 5; //5 meters
    /**
     * Minimum time between device location updates, which is 1 minute
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60;


    /**
     * Timer task that periodically retrieves the last known long/lat of the device
     */

    class getLocation extends TimerTask {
        /**
         * Runs on the Timer's own background thread, not on the UI thread. The boolean returned by
         * GetLastKnowLocation is ignored, so a failed pass just waits for the next period.
         */
        public void run() {
            int i = timerTaskCounter + 73;
            timerTaskState = i % 128;
            boolean z = false;
            if (i % 2 == 0) {
                z = true;
            }
            GetLastKnowLocation();
            if (z) {
                try {
                    int i2 = 85 / 0;
                } catch (Throwable d) {
                    throw d;
                }
            }
        }
    }

    /**
     * Sends the chosen fix to locationResponse. Any Exception thrown while formatting or inside
     * the callback ends the method quietly, so a failing callback never stops the timer task.
     */
    private void saveDiscoveredLocation(Location location) {
        int i = flipState + 49;
        flipCounter = i % 128;
        int i2 = i % 2;
        try {
            if (i2 != 0) {
                ((Object) null).hashCode();
            }
            // A null fix means none of the three sources had a value in this pass. The callback
            // then gets an empty string instead of coordinates.
            if (location == null) {
                locationResponse.onLocationUpdateResponse("");
                return;
            }
            // Java double concatenation builds the text. For example, latitude -12.5 and longitude
            // 45.25 give "-12.5,45.25", with no spaces and no fixed number of decimals.
            String str = location.getLatitude() + "," + location.getLongitude();
            locationResponse.onLocationUpdateResponse(str);
        } catch (Exception e) {
            return;
        }
        int i3 = flipCounter + 43;
        flipState = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 13 / 0;
        }
    }

    /*
    LOCATIONS STORE
     */
    /**
     * LOCATION OBJECT FOR GOOGLE PLAY SERVICES LOCATION
     */
    volatile Location googleServicesLocation;

    /**
     * Location object to calculate its value in save location method out of the listener
     */
    volatile Location gpsLocation;
    /**
     * Written by the network listener and read by the timer thread. Being volatile makes each new
     * fix visible across those threads.
     */
    volatile Location netLocation;

    /**
     * Called from the fused client's success callback. The task can deliver null when the fused
     * provider has no location, and that null replaces any earlier Play Services fix.
     */
    final void setGoogleServicesLocation(Location location) {
        int i = flipCounter + 53;
        flipState = i % 128;
        int i2 = i % 2;
        googleServicesLocation = location;
        int i3 = flipCounter + 11;
        flipState = i3 % 128;
        if (i3 % 2 == 0) {
            ((Object) null).hashCode();
        }
    }

    /**
     * Called from the GPS listener's onLocationChanged. A GPS fix stored here wins over the other
     * two sources in GetLastKnowLocation.
     */
    final void setGpsLocation(Location location) {
        int i = flipCounter + 21;
        flipState = i % 128;
        int i2 = i % 2;
        gpsLocation = location;
        int i3 = flipState + 61;
        flipCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Called only from the network listener's onLocationChanged, to keep the latest network fix
     * for the timer pass.
     */
    private void setNetLocation(Location location) {
        int i = flipCounter + 105;
        flipState = i % 128;
        boolean z = true;
        if (i % 2 == 0) {
            z = false;
        }
        netLocation = location;
        if (z) {
            return;
        }
        try {
            int i2 = 5 / 0;
        } catch (Throwable d) {
            throw d;
        }
    }

    /**
     * Counters driving the flow checks of this class, its listeners, the Google Play Services
     * callback and the timer task
     */
    static int flipState = 1;
    static int flipCounter;
    private static int networkListenerState = 1;
    private static int networkListenerCounter;
    private static int gpsListenerState = 1;
    private static int gpsListenerCounter;
    private static int servicesCallbackState = 1;
    private static int servicesCallbackCounter;
    private static int timerTaskState = 1;
    private static int timerTaskCounter;

    /**
     * Gets the last known location from gps / wifi / Google Play Services (not updated real-time)
     */
    @SuppressLint({"MissingPermission"})
    public boolean GetLastKnowLocation() {
        // The fused request is asynchronous. Its success listener runs later on the activity's
        // main thread and is tied to mActivity's lifecycle. So the selection below may see a Play
        // Services value stored by an earlier pass rather than by this request.
        try {
                locationClient.getLastLocation().addOnSuccessListener(mActivity, new com.google.android.gms.tasks.OnSuccessListener<Object>() {
                    public void onSuccess(Object o) {
                        int i = servicesCallbackCounter + 45;
                        servicesCallbackState = i % 128;
                        boolean z = i % 2 == 0;
                        onSuccess((Location) o);
                        if (z) {
                            int i2 = 58 / 0;
                        }
                    }

                    public void onSuccess(Location location) {
                        int i = servicesCallbackState + 125;
                        servicesCallbackCounter = i % 128;
                        boolean z = i % 2 != 0;
                        setGoogleServicesLocation(location);
                        if (z) {
                            int i4 = 14 / 0;
                        }
                        int i5 = servicesCallbackState + 81;
                        servicesCallbackCounter = i5 % 128;
                        if (i5 % 2 != 0) {
                            ((Object) null).hashCode();
                        }
                    }
                });
                // The GPS fallback is read only while the GPS provider is enabled. If both fine
                // and coarse permissions are missing, it passes both to
                // ActivityCheckerUtility.requestAppPermissions and still goes on. A
                // SecurityException from getLastKnownLocation would then land in the catch and
                // return false.
                if (gpsLocationManager.isProviderEnabled("gps")) {
                    if (androidx.core.content.ContextCompat.checkSelfPermission(mActivity, "android.permission.ACCESS_FINE_LOCATION") != 0) {
                        int i = flipCounter + 25;
                        flipState = i % 128;
                        int i2 = i % 2;
                        int coarsePermission = androidx.core.content.ContextCompat.checkSelfPermission(mActivity, "android.permission.ACCESS_COARSE_LOCATION");
                        if (i2 == 0) {
                            int length = ((Object[]) null).length;
                        }
                        if (coarsePermission != 0) {
                            ActivityCheckerUtility.requestAppPermissions(mActivity, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
                        }
                    }
                    // The GPS slot is filled from getLastKnownLocation only while it is empty.
                    // Once a GPS fix is stored, later passes keep it until the GPS listener
                    // replaces it.
                    if (gpsLocation == null) {
                        int i3 = flipState + 17;
                        flipCounter = i3 % 128;
                        gpsLocation = gpsLocationManager.getLastKnownLocation("gps");
                        if (i3 % 2 != 0) {
                            int length = ((Object[]) null).length;
                        }
                    }
                }
                // The network last known location is read whether or not the network provider is
                // enabled, again only while its slot is empty.
                if (netLocation == null) {
                    int i4 = flipState + 69;
                    flipCounter = i4 % 128;
                    int i5 = i4 % 2;
                    netLocation = networkLocationManager.getLastKnownLocation("network");
                    if (i5 != 0) {
                        ((Object) null).hashCode();
                    }
                }
                // The sources are ranked GPS first, then Play Services, then network. For example,
                // with no GPS fix but both a Play Services and a network fix stored, the Play
                // Services fix is reported.
                Location location = null;
                if (gpsLocation != null) {
                    location = gpsLocation;
                    int i6 = flipCounter + 115;
                    flipState = i6 % 128;
                    int i7 = i6 % 2;
                } else if (googleServicesLocation != null) {
                    location = googleServicesLocation;
                } else if (netLocation != null) {
                    location = netLocation;
                }
                // The location is reported on every pass, even when it has not changed. The
                // callback therefore gets the same text about every 60000 ms while the device
                // stays still.
                saveDiscoveredLocation(
                        location
                );
                // This returns true even when nothing was found and an empty string was reported.
                // false only means an exception was caught.
                return true;
            } catch (Exception e) {
                return false;
            }
        }

    /**
     * Stops getting the location
     */
    public boolean StopGettingLocation() {
        // Called before startGettingLocation, gpsLocationManager is null, so the
        // NullPointerException is caught and false comes back. Because the timer is cancelled
        // last, a failure in either removeUpdates leaves the timer running. The stored fixes are
        // not cleared, so a later start can report an old GPS fix at once.
        int i = flipState + 29;
        flipCounter = i % 128;
        int i2 = i % 2;
        try {
            gpsLocationManager.removeUpdates(this.gpsLocationListener);
            networkLocationManager.removeUpdates(this.networkLocationListener);
            saveLocationTimer.cancel();
        } catch (Exception e) {
            return false;
        }
        int i3 = flipCounter + 113;
        flipState = i3 % 128;
        if (!(i3 % 2 == 0)) {
            return true;
        }
        int length = ((Object[]) null).length;
        return true;
    }

    /**
     * Start getting the location
     */
    public boolean startGettingLocation(Activity params, onLocationResponse response, onPlayServicesValidationResult onPlayServicesValidationResult) {
        // A result of 0 is ConnectionResult.SUCCESS. For any other code,
        // PlayServicesResponseCodeParser turns it into a message for the validation callback. The
        // method then returns false without touching the activity, the callback, the timer or the
        // listeners.
        int isGooglePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(params);
        if (isGooglePlayServicesAvailable != 0) {
            onPlayServicesValidationResult.onGooglePlayServicesValidationResult(PlayServicesResponseCodeParser.getMessageResult(isGooglePlayServicesAvailable));
            return false;
        }
        mActivity = params;
        locationResponse = response;
        // Cancelling the old timer before scheduling a new one keeps repeated starts from running
        // two timer tasks at the same time.
        if (saveLocationTimer != null) {
            saveLocationTimer.cancel();
        }
        // The permission request is only made when both fine and coarse permissions are missing.
        // Execution then moves straight on to the listener registration below.
        if (androidx.core.content.ContextCompat.checkSelfPermission(params, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(params, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                ActivityCheckerUtility.requestAppPermissions(params, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
            }
        }
        // The manager is fetched once and reused on later starts, so removeUpdates in
        // StopGettingLocation reaches the same manager the listener was registered on.
        if (networkLocationManager == null) {
            int i = flipState + 95;
            flipCounter = i % 128;
            int i2 = i % 2;
            networkLocationManager = (LocationManager) mActivity.getSystemService("location");
            int i3 = flipCounter + 11;
            flipState = i3 % 128;
            int i4 = i3 % 2;
        }
        networkLocationManager.isProviderEnabled("network");
        // The network listener asks for updates no more often than every 60000 ms and only after
        // the device has moved at least 5 metres.
        networkLocationManager.requestLocationUpdates("network", MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this.networkLocationListener);
        // locationClient is assigned before the timer is scheduled.
        locationClient = LocationServices.getFusedLocationProviderClient(params);
        if (gpsLocationManager == null) {
            gpsLocationManager = (LocationManager) mActivity.getSystemService("location");
        }
        // Without a location permission this throws SecurityException, which is not caught here
        // and reaches the caller before the timer is started.
        gpsLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, gpsLocationListener);
        // The first pass runs 3000 ms from now and then every 60000 ms. The task reads both
        // managers and locationClient, which are assigned above.
        saveLocationTimer = new Timer();
        saveLocationTimer.schedule(new getLocation(), MIN_TIME_TO_START_TIMER, PERIOD_TIMER);
        // The GPS status is reported once here. Later changes reach the caller through the GPS
        // listener's onProviderEnabled and onProviderDisabled. When GPS is on, the callback gets
        // true and the method returns true.
        boolean isProviderEnabled = gpsLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean z = false;
        if (isProviderEnabled) {
            locationResponse.onGPSStatusResponse(true);
            return true;
        }
        int i5 = flipState + 81;
        flipCounter = i5 % 128;
        if (i5 % 2 != 0) {
            locationResponse.onGPSStatusResponse(true);
            z = true;
        } else {
            locationResponse.onGPSStatusResponse(false);
        }
        return z;
    }


    /**
     * Device location change listener for setting the last know location
     */
    private LocationListener networkLocationListener = new LocationListener() {
        public void onStatusChanged(String source, int status, Bundle extras) {
            int i = networkListenerCounter + 45;
            networkListenerState = i % 128;
            char c = '6';
            if (i % 2 == 0) {
                c = 'Z';
            }
            try {
                if (c != 'Z') {
                    return;
                }
                int i2 = 83 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }

        public void onProviderEnabled(String provider) {
            int i = networkListenerCounter + 3;
            networkListenerState = i % 128;
            int i2 = i % 2;
        }

        public void onProviderDisabled(String provider) {
            int i = networkListenerState + 61;
            networkListenerCounter = i % 128;
            int i2 = i % 2;
        }

        // Stores each new network fix. GetLastKnowLocation reports it only when neither a GPS fix
        // nor a Play Services fix is stored.
        public void onLocationChanged(Location location) {
            int i = networkListenerCounter + 43;
            networkListenerState = i % 128;
            int i2 = i % 2;
            setNetLocation(location);
            int i3 = networkListenerState + 75;
            networkListenerCounter = i3 % 128;
            int i4 = i3 % 2;
        }
    };
    /**
     * Device location change listener for setting the last know location
     */
    private LocationListener gpsLocationListener = new LocationListener() {

        public void onStatusChanged(String provider, int status, Bundle extras) {
            int i = gpsListenerState + 83;
            gpsListenerCounter = i % 128;
            if ((i % 2 != 0 ? 'G' : 2) != 'G') {
                return;
            }
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        }

        // Tells the caller that GPS was switched on after startGettingLocation, through the same
        // onGPSStatusResponse used at start.
        public void onProviderEnabled(String provider) {
            int i = gpsListenerCounter + 31;
            gpsListenerState = i % 128;
            int i2 = i % 2;
            locationResponse.onGPSStatusResponse(true);
            int i3 = gpsListenerState + 49;
            gpsListenerCounter = i3 % 128;
            if (i3 % 2 != 0) {
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable th) {
                    throw th;
                }
            }
        }

        // Tells the caller that GPS was switched off. The stored GPS fix is kept, so it is still
        // reported first on later passes.
        public void onProviderDisabled(String provider) {
            int i = gpsListenerState + 115;
            gpsListenerCounter = i % 128;
            int i2 = i % 2;
            locationResponse.onGPSStatusResponse(false);
            int i3 = gpsListenerCounter + 59;
            gpsListenerState = i3 % 128;
            if (i3 % 2 == 0) {
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable th) {
                    throw th;
                }
            }
        }

        // Stores each new GPS fix, which then takes priority over the Play Services and network
        // fixes on the next timer pass.
        public void onLocationChanged(Location location) {
            int i = gpsListenerCounter + 31;
            gpsListenerState = i % 128;
            int i2 = i % 2;
            setGpsLocation(location);
            int i3 = gpsListenerCounter + 93;
            gpsListenerState = i3 % 128;
            if (i3 % 2 == 0) {
                try {
                    ((Object) null).hashCode();
                } catch (Throwable th) {
                    throw th;
                }
            }
        }
    };
}
