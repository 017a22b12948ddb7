/*
 * Builds the main screen: a toolbar with a navigation drawer, and four tabs kept in step with a
 * ViewPager of fragments. It also tracks the device's location. onCreate requests fine and coarse
 * location permission. If permission is granted, it subscribes to high-accuracy updates every 5000
 * ms and stores each one for the signed-in user through UserDao. That subscription is held in a
 * CompositeDisposable, which onDestroy disposes. The Play services check runs last, after the
 * drawer and tabs are built.
 */
package com.zenrilix.desires.view.activity;

import android.Manifest;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.zenrilix.desires.helper.firebase_db.UserDao;
import com.zenrilix.desires.helper.location.GeoLocationHelper;
import com.zenrilix.desires.view.fragment.AddFlatFragment;
import com.zenrilix.desires.view.fragment.AddRequestFragment;
import com.zenrilix.desires.view.fragment.FlatListListFragment;
import com.zenrilix.desires.view.fragment.FlatListMapFragment;
import com.google.android.gms.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.LocationRequest;
import com.patloew.rxlocation.RxLocation;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

public class UserListActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private final String LOG_TAG = "@@UserListActivity";

    /**
     * Request code handed to the Play services error dialog, so the dialog's result can be told
     * apart from other results.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final int MY_LOCATION_REQUEST_CODE = 55;
    private GeoLocationHelper geoLocationHelper;
    /**
     * The location updates subscription, disposed in onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Returns true only when the availability status is SUCCESS. For a user-resolvable error it
     * shows the error dialog; for any other error it logs and closes the activity. Both failure
     * paths return false.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i("@@", "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Makes the toolbar the action bar and ties the drawer toggle icon to the drawer's open and
     * closed state. Menu selections in the navigation view go to this activity's
     * onNavigationItemSelected.
     */
    private void setDrawer() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final DrawerLayout drawer = (DrawerLayout) findViewById(ru.evelinestudio.flatinfo.R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar,
                ru.evelinestudio.flatinfo.R.string.navigation_drawer_open,
                ru.evelinestudio.flatinfo.R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Aligns the toggle icon with the drawer's current state, because the listener alone only
        // reacts to later changes.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(ru.evelinestudio.flatinfo.R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * The order of the addTab calls fixes the tab positions 0 to 3, and these must match the cases
     * in PagerAdapter.getItem.
     */
    private void setTabs() {
        Resources res = getResources();
        final TabLayout tabLayout = (TabLayout) findViewById(ru.evelinestudio.flatinfo.R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(res.getString(ru.evelinestudio.flatinfo.R.string.list)));
        tabLayout.addTab(tabLayout.newTab().setText(res.getString(ru.evelinestudio.flatinfo.R.string.map)));
        tabLayout.addTab(tabLayout.newTab().setText(res.getString(ru.evelinestudio.flatinfo.R.string.addflat)));
        tabLayout.addTab(tabLayout.newTab().setText(res.getString(ru.evelinestudio.flatinfo.R.string.addrequest)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final ViewPager viewPager = (ViewPager) findViewById(ru.evelinestudio.flatinfo.R.id.pager);
        // The tabs are already added, so getTabCount is 4 and the pager offers exactly one page
        // per tab.
        final UserListActivity.PagerAdapter adapter = new UserListActivity.PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping the pager moves the tab indicator, and the listener below does the reverse, so a
        // tapped tab selects its page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Back first closes the drawer if it is open at the start edge; only a closed drawer lets the
     * default back behaviour run.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(ru.evelinestudio.flatinfo.R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ru.evelinestudio.flatinfo.R.layout.activity_user_list);
        // Create a new instance of an RxLocation:
        RxLocation rxLocation = new RxLocation(this);
        // Create a location request:
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(5000);
        // The updates observable is only built here; it is subscribed later, and only if
        // permission is granted.
        Observable<Location> locationUpdatesObservable = rxLocation.location().updates(locationRequest);

        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    // RxPermissions emits true only when all requested permissions are granted.
                    // Any denial leaves location tracking off for this activity.
                    if (granted) {
                        // Store each location update as the current user's position
                        disposables.add(locationUpdatesObservable.subscribe(location -> {
                            // The user id is read again on each update, so a null id (no one
                            // signed in) skips the write instead of failing.
                            UserDao userDao = new UserDao();
                            String userId = userDao.getCurentUserUid();
                            Log.i("@@UserListActivity", "location" + location.getLatitude() + " " + location.getLongitude());
                            if (userId != null) {
                                userDao.setUserPosition(userId, location);
                            }
                        }));
                    }
                });

        // If Play services is missing and cannot be resolved, checkPlayServices finishes the
        // activity even though the drawer and tabs are already built.
        setDrawer();
        setTabs();
        checkPlayServices();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops location updates, so no positions are written after the activity is
        // destroyed.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(ru.evelinestudio.flatinfo.R.menu.user_list, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        item.getItemId();

        // The drawer closes after any item is selected. Returning true marks the tapped item as
        // selected in the navigation view.
        DrawerLayout drawer = (DrawerLayout) findViewById(ru.evelinestudio.flatinfo.R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == ru.evelinestudio.flatinfo.R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates each tab's fragment on demand. The page count is fixed when the adapter is built.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {
        int numOfTabs;

        PagerAdapter(FragmentManager fm, int numOfTabs) {
            super(fm);
            this.numOfTabs = numOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            // Each new fragment gets its own bundle with USER_ID set to "1".
            Bundle bundle = new Bundle();
            bundle.putString("USER_ID", "1");
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new FlatListListFragment();
                    break;
                case 1:
                    fragment = new FlatListMapFragment();
                    break;
                case 2:
                    fragment = new AddFlatFragment();
                    break;
                case 3:
                    fragment = new AddRequestFragment();
                    break;
                // The count is 4 and positions run only from 0 to 3, so this branch is not reached
                // through the pager.
                default:
                    return null;

            }
            // The arguments are set before the adapter returns the fragment, so they are in place
            // when the fragment is attached.
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return numOfTabs;
        }
    }

}
