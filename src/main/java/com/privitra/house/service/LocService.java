package com.privitra.house.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.privitra.house.PrivitraConst;
import com.privitra.house.util.PrivitraLogUtil;

import java.util.List;
import java.util.Locale;

/**
 * Finds the device's city once and stops: the newest last known fix of the enabled providers, else
 * one update from the best enabled provider; Geocoder turns it into the city name (e.g. "长沙市")
 * that goes in PrivitraConst.LOC_NAME_GPS.
 */
public class LocService extends Service {
    private LocationManager locationManager;
    /**
     * Made once in onCreate; package-visible so that a test can give it addresses.
     */
    Geocoder geocoder;
    private Handler handler = new Handler(Looper.getMainLooper());

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            locationManager.removeUpdates(this);
            findCity(location);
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
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        geocoder = new Geocoder(this, Locale.CHINA);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            Location last = null;
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            String provider = locationManager.getBestProvider(new Criteria(), true);
            if (last != null) {
                findCity(last);
            } else if (provider != null) {
                locationManager.requestSingleUpdate(provider, locationListener, Looper.getMainLooper());
            } else {
                stopSelf();
            }
        } catch (SecurityException e) {
            // No location permission: the default city name stays.
            PrivitraLogUtil.e(e.getMessage());
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    /**
     * Geocoder may block on the network, so it runs off the main thread; the name is stored and
     * the service stopped back on the main thread.
     */
    private void findCity(final Location location) {
        new Thread() {
            @Override
            public void run() {
                String city = null;
                try {
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && addresses.size() > 0) {
                        city = addresses.get(0).getLocality();
                    }
                } catch (Exception e) {
                    PrivitraLogUtil.e(e.getMessage());
                }
                final String cityName = city;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(cityName)) {
                            PrivitraConst.LOC_NAME_GPS = cityName;
                        }
                        stopSelf();
                    }
                });
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }
}
