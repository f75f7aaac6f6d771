/*
 * The constructor looks up LocationManager and calls getLocation once, so the fields may hold a
 * fix as soon as the object is built. After that, updates from the registered providers reach
 * onLocationChanged, which overwrites latitude and longitude, and the getters only read those
 * fields.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.orhanobut.logger.Logger;

/**
 * Device location from LocationManager's GPS and network providers. The coordinates are 0 until a
 * fix is known; getLocation() asks for updates again and refreshes them.
 */
public class LocationTrack implements LocationListener {

    private LocationManager locationManager;
    private double latitude;
    private double longitude;

    public LocationTrack(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        getLocation();
    }

    /**
     * This is true when either provider is switched on; it does not show that permission is
     * granted or that a fix exists.
     */
    public boolean canGetLocation() {
        return locationManager != null
                && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    // Permissions are requested by SplashActivity; a refusal only leaves the coordinates at 0.
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        if (locationManager == null) {
            return null;
        }
        Location best = null;
        try {
            // GPS is tried first, and best is set only while it is still null, so a GPS last-known
            // fix wins over a network one.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.isProviderEnabled(provider)) {
                    // Each enabled provider then sends this listener updates at most every 60000
                    // ms or every 10 m of movement.
                    locationManager.requestLocationUpdates(provider, 60000, 10, this);
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (best == null && location != null) {
                        best = location;
                    }
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // A refused permission or an unknown provider is only logged, so any best fix found
            // before the exception is still used.
            Logger.i(String.valueOf(e.getMessage()));
        }
        // Feeding best through onLocationChanged fills the getters at once instead of waiting for
        // the first update.
        if (best != null) {
            onLocationChanged(best);
        }
        return best;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
