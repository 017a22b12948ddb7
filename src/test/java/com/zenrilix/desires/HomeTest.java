/*
 * Tests the home screen, UserListActivity, and the data it keeps in sync. That covers the tabs,
 * the drawer that follows the signed-in user's name, location fixes written to
 * AppData.USER_GEOFIRE, the online timestamp, and user search with the user card. startHome grants
 * location permissions before setup and keeps the controller in home. Tests use that controller to
 * destroy the activity, then check that its listeners and location writes have stopped.
 */
package com.zenrilix.desires;

import static com.zenrilix.desires.Support.document;
import static com.zenrilix.desires.Support.idle;
import static com.zenrilix.desires.Support.read;
import static com.zenrilix.desires.Support.signUp;
import static com.zenrilix.desires.Support.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrilix.desires.entity.Position;
import com.zenrilix.desires.entity.User;
import com.zenrilix.desires.view.activity.DesireListActivity;
import com.zenrilix.desires.view.activity.LoginActivity;
import com.zenrilix.desires.view.activity.UserCardActivity;
import com.zenrilix.desires.view.activity.UserListActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import ru.evelinestudio.flatinfo.R;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private ActivityController<UserListActivity> home;

    private UserListActivity startHome() {
        // Granted before the activity is built, so location updates can start during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        home = Robolectric.buildActivity(UserListActivity.class).setup();
        idle();
        return home.get();
    }

    /**
     * A HashMap is used because Map.of rejects null values, and a user who was never online has a
     * null lastTimeOnline; bornDate holds a year, not a timestamp.
     */
    private static void user(String uid, String name, String gender, long bornDate, Long lastTimeOnline) {
        Map<String, Object> user = new HashMap<>(Map.of("userUid", uid, "name", name, "gender", gender,
                "bornDate", bornDate));
        user.put("lastTimeOnline", lastTimeOnline);
        FirebaseFirestore.getInstance().collection(AppData.FB_FC_USER).document(uid).set(user);
    }

    @Test
    public void homeScreenHasItsTabsAndDrawerThatFollowsTheUser() {
        String uid = signUp("home@example.com");
        User user = new User();
        user.name = "Anna";
        write("users/" + uid, user);
        UserListActivity activity = startHome();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Map", tabs.getTabAt(1).getText());
        // A dialog is already showing right after start.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        View drawerView = activity.findViewById(R.id.nav_view);
        TextView name = drawerView.findViewById(R.id.tvName);
        assertEquals("Anna", name.getText().toString());
        // Changing only the name node must update the drawer label live.
        write("users/" + uid + "/name", "Anna K");
        idle();
        assertEquals("Anna K", name.getText().toString());
        drawerView.findViewById(R.id.tvChat).performClick();
        assertEquals(DesireListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        drawerView.findViewById(R.id.ivExit).performClick();
        // Exit signs the user out and routes to login.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        String other = signUp("other@example.com");
        // After sign-out, the old user's next rename no longer reaches the label, which keeps the
        // last value.
        write("users/" + uid + "/name", "Anna L");
        idle();
        assertEquals("Anna K", name.getText().toString());

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes it and the activity keeps running; with the
        // drawer closed, back finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        drawer.closeDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        home.destroy();
        // Even with a new user signed in, a destroyed activity must not pick up that user's name.
        write("users/" + other + "/name", "Boris");
        idle();
        assertEquals("Anna K", name.getText().toString());
    }

    @Test
    public void eachLocationUpdateIsStoredForTheSignedInUser() {
        String uid = signUp("walker@example.com");
        startHome();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(55.75673);
        location.setLongitude(37.61541);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // The simulated fix must be stored under USER_GEOFIRE/<uid> with both coordinates
        // unchanged.
        shadowOf(manager).simulateLocation(location);
        idle();
        Position stored = read(AppData.USER_GEOFIRE + "/" + uid, Position.class);
        assertEquals(55.75673, stored.lat, 1e-9);
        assertEquals(37.61541, stored.lon, 1e-9);
        home.destroy();
        // The second fix has a later elapsed time and a different latitude, so a stored latitude
        // that stays the same shows updates stopped once the activity was destroyed.
        location.setElapsedRealtimeNanos(Duration.ofSeconds(6).toNanos());
        location.setLatitude(1);
        shadowOf(manager).simulateLocation(location);
        idle();
        assertEquals(55.75673, read(AppData.USER_GEOFIRE + "/" + uid, Position.class).lat, 1e-9);
    }

    @Test
    public void signingInKeepsTheOnlineTimeFresh() throws InterruptedException {
        long before = System.currentTimeMillis();
        String uid = signUp("online@example.com");
        Map<String, Object> stored = null;
        // Polls up to 50 times at 100 ms apart, about 5 seconds, because the online time is
        // written some time after sign-up; it stops as soon as the field appears.
        for (int i = 0; i < 50 && (stored == null || !stored.containsKey("lastTimeOnline")); i++) {
            Thread.sleep(100);
            stored = document(AppData.FB_FC_USER, uid);
        }
        // The time taken before sign-up is a lower bound for the stored value.
        assertTrue((Long) stored.get("lastTimeOnline") >= before);
    }

    @Test
    public void searchShowsOnlyUsersOfTheGenderAndYearsAndOpensTheirCard() {
        signUp("searcher@example.com");
        // These fixtures test a male search from 1985 to 1995. The 1990 and 1995 users match, so
        // both ends are inclusive. The 1980 and 1996 users fall outside. The female 1990 user is
        // dropped by gender, which is male when no radio button is pressed.
        user("u1", "Ivan", AppData.FB_USER_GENDER_MALE, 1990, System.currentTimeMillis());
        user("u2", "Oleg", AppData.FB_USER_GENDER_MALE, 1980, null);
        user("u3", "Olga", AppData.FB_USER_GENDER_FEMELE, 1990, null);
        user("u4", "Petr", AppData.FB_USER_GENDER_MALE, 1996, null);
        user("u5", "Yuri", AppData.FB_USER_GENDER_MALE, 1995, System.currentTimeMillis() - 180_000);
        UserListActivity activity = startHome();
        ((EditText) activity.findViewById(R.id.etAgeFrom)).setText("1985");
        ((EditText) activity.findViewById(R.id.etAgeTo)).setText("1995");
        activity.findViewById(R.id.btFilter).performClick();
        idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getChildCount());
        View ivan = list.getChildAt(0);
        assertEquals("Ivan", ((TextView) ivan.findViewById(R.id.tvName)).getText().toString());
        // A lastTimeOnline of now shows the online icon; one 180,000 ms, three minutes, earlier
        // already hides it.
        assertEquals(View.VISIBLE, ivan.findViewById(R.id.ivOnline).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.ivOnline).getVisibility());
        ivan.performClick();
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCardActivity.class.getName(), card.getComponent().getClassName());
        // The card is opened with the user id only.
        assertEquals("u1", card.getStringExtra(AppData.USER_ID));

        ((EditText) activity.findViewById(R.id.etAgeFrom)).setText("");
        // With the lower bound empty, that limit is dropped: the male users born 1980, 1990 and
        // 1995 match, giving 3 rows, while the female and 1996 users stay out.
        activity.findViewById(R.id.btFilter).performClick();
        idle();
        assertEquals(3, list.getChildCount());
    }

    @Test
    public void userCardShowsNameAgeAndPhotos() {
        signUp("viewer@example.com");
        user("u1", "Ivan", AppData.FB_USER_GENDER_MALE, 1990, null);
        // The photo goes into FB_FC_USER_PHOTO/u1/FB_FC_USER_PHOTO_LIST, where the card's photo
        // list reads it.
        FirebaseFirestore.getInstance().collection(AppData.FB_FC_USER_PHOTO).document("u1")
                .collection(AppData.FB_FC_USER_PHOTO_LIST).add(Map.of("url", "file:///photo.png", "uid", "u1"));
        UserCardActivity card = Robolectric.buildActivity(UserCardActivity.class,
                new Intent().putExtra(AppData.USER_ID, "u1")).setup().get();
        idle();
        assertEquals("Ivan", ((TextView) card.findViewById(R.id.tvName)).getText().toString());
        // The age is worked out from the current calendar year, not stored, so the expected value
        // is computed when the test runs.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1990),
                ((TextView) card.findViewById(R.id.tvAge)).getText().toString());
        assertNotNull(((RecyclerView) card.findViewById(R.id.recyclerView)).getChildAt(0));
    }
}
