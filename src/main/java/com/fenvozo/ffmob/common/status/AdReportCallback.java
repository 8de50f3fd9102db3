package com.fenvozo.ffmob.common.status;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Takes the first location update into DeviceStatus, then stops listening.
 */
class AdReportCallback implements LocationListener {
    private final DeviceStatus status;
    private final LocationManager manager;

    AdReportCallback(DeviceStatus status, LocationManager manager) {
        this.status = status;
        this.manager = manager;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            status.latitude = "" + location.getLatitude();
            status.longitude = "" + location.getLongitude();
        }
        try {
            manager.removeUpdates(this);
        } catch (Throwable ignored) {
        }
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
