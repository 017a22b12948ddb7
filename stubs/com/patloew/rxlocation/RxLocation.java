// Stand-in for RxLocation (not served): location updates from Android's LocationManager at the
// request's interval, removed when the subscription is disposed.
package com.patloew.rxlocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

import io.reactivex.Observable;

public class RxLocation {
    private final Context context;

    public RxLocation(Context context) {
        this.context = context.getApplicationContext();
    }

    public LocationUpdates location() {
        return new LocationUpdates();
    }

    public class LocationUpdates {

        @SuppressLint("MissingPermission")
        public Observable<Location> updates(LocationRequest request) {
            return Observable.create(emitter -> {
                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                LocationListener listener = emitter::onNext;
                // Only the GPS provider and the request's interval are used; priority and the
                // request's other settings are ignored, unlike the fused provider the real library
                // uses.
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0f,
                        listener, Looper.getMainLooper());
                emitter.setCancellable(() -> manager.removeUpdates(listener));
            });
        }
    }
}
