package com.alroro.sarbjit.sarvasikhyaabhiyaan.mLocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.orhanobut.logger.Logger;

/**
 * Base of the two home screens: location checks from LocationManager. Subclasses set their own
 * layout and implement onConnectionFailed.
 */
public abstract class MLocationActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    public boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null
                && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Returns the last known location of the enabled providers, or null. When a listener is given
     * it is registered on those providers for later updates.
     */
    @SuppressLint("MissingPermission")
    public Location getCurrentLocation(LocationListener listener) {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }
        Location bestLocation = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                if (listener != null) {
                    locationManager.requestLocationUpdates(provider, 1000, 0, listener);
                }
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy())) {
                    bestLocation = location;
                }
            }
        } catch (SecurityException e) {
            Logger.i(String.valueOf(e.getMessage()));
        }
        return bestLocation;
    }
}
