/*
 * Draws one map marker for each stored user position and keeps the markers in step with the
 * Realtime Database. When the map is ready, a value listener on the AppData.USER_GEOFIRE node
 * redraws every marker each time that node changes. Each marker is titled with its child key. The
 * other methods forward the fragment's lifecycle to the MapView, which gets onCreate first and
 * then each later call in step with the fragment.
 */
package com.zenrilix.desires.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrilix.desires.AppData;
import com.zenrilix.desires.entity.Position;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import ru.evelinestudio.flatinfo.R;

/**
 * The map tab: a marker for each user position stored under AppData.USER_GEOFIRE. Without Google
 * Play services the MapView shows the library's own notice instead of a map.
 */
public class FlatListMapFragment extends Fragment {

    private MapView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = (MapView) inflater.inflate(R.layout.fragment_map, container, false);
        // Must run with the saved state and before getMapAsync, so the MapView can restore itself.
        mapView.onCreate(savedInstanceState);
        // The database listener is attached only once the map exists, so onDataChange always has a
        // map to draw on.
        mapView.getMapAsync(map -> FirebaseDatabase.getInstance().getReference().child(AppData.USER_GEOFIRE)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Each change delivers the whole node, so all markers are dropped and
                        // redrawn; without clear, a user who moved would keep a stale marker.
                        map.clear();
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            // Each child must hold lat and lon fields; its key, which the location
                            // test writes as the user's uid, becomes the marker title.
                            Position position = child.getValue(Position.class);
                            map.addMarker(new MarkerOptions().position(new LatLng(position.lat, position.lon))
                                    .title(child.getKey()));
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                }));
        return mapView;
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        // Pause, stop and destroy reach the MapView before super, the reverse of the start and
        // resume order.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The MapView belongs to the fragment's view, so it is destroyed with that view and not
        // with the fragment.
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
}
