/*
 * Tests the profile screen, the desire list and the pickup task list. The profile loads from the
 * Firestore user document and saves to the Realtime Database node users/<uid>, with a born year
 * that cannot be read stored as 0. Desires are added through a dialog fragment, and only the
 * current user's desires are listed. Pickup tasks must show sorted by level whatever order they
 * were written in.
 */
package com.zenrilix.desires;

import static com.zenrilix.desires.Support.idle;
import static com.zenrilix.desires.Support.read;
import static com.zenrilix.desires.Support.signUp;
import static com.zenrilix.desires.Support.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenrilix.desires.entity.Desire;
import com.zenrilix.desires.entity.User;
import com.zenrilix.desires.view.activity.DesireListActivity;
import com.zenrilix.desires.view.activity.PickupActivity;
import com.zenrilix.desires.view.activity.ProfileActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import ru.evelinestudio.flatinfo.R;

@RunWith(RobolectricTestRunner.class)
public class ProfileDesiresPickupTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void profileLoadsAndSavesWithAnUnreadableYearAsZero() {
        String uid = signUp("profile@example.com");
        FirebaseFirestore.getInstance().collection(AppData.FB_FC_USER).document(uid).set(Map.of(
                "name", "Olga", "phone", "+7 222", "bornDate", 1992L, "gender", AppData.FB_USER_GENDER_FEMELE));
        ActivityController<ProfileActivity> first = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity activity = first.get();
        idle();
        // Searching the decor view lets the same text helper read the destroyed activity's screen
        // later.
        View screen = activity.getWindow().getDecorView();
        assertEquals("Olga", text(screen, R.id.etName));
        assertEquals("+7 222", text(screen, R.id.etPhone));
        assertEquals("1992", text(screen, R.id.etBornYear));
        assertTrue(((RadioButton) activity.findViewById(R.id.rbFemale)).isChecked());

        ((EditText) activity.findViewById(R.id.etName)).setText("Olga K");
        activity.findViewById(R.id.btSave).performClick();
        User saved = read("users/" + uid, User.class);
        assertEquals("Olga K", saved.name);
        // The born year is saved in age, and index joins a gender prefix to that year, giving
        // fem_1992 here.
        assertEquals(Long.valueOf(1992), saved.age);
        assertEquals("fem_1992", saved.index);
        assertEquals("+7 222", saved.phone);
        assertEquals("profile@example.com", saved.email);
        // After destroy, the old screen is edited. A fresh activity must show the saved name,
        // while the destroyed one keeps the edit, so it gets no later loads.
        first.destroy();
        ((EditText) activity.findViewById(R.id.etName)).setText("closed");
        FirebaseAuth.getInstance().signInWithEmailAndPassword("profile@example.com", "secret1");
        activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        idle();
        assertEquals("Olga K", text(activity.getWindow().getDecorView(), R.id.etName));
        assertEquals("closed", text(first.get().getWindow().getDecorView(), R.id.etName));

        ((EditText) activity.findViewById(R.id.etBornYear)).setText("nineteen");
        activity.findViewById(R.id.rbMale).performClick();
        activity.findViewById(R.id.btSave).performClick();
        saved = read("users/" + uid, User.class);
        // Text that is not a number saves as 0, and the index follows it, giving male_0.
        assertEquals(Long.valueOf(0), saved.age);
        assertEquals(AppData.FB_USER_GENDER_MALE, saved.gender);
        assertEquals("male_0", saved.index);
        activity.findViewById(R.id.btCancel).performClick();
        // Cancel finishes the screen.
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens the add dialog, finds it by its fragment tag desire, types a name and presses save or
     * cancel; idle after each step lets the dialog appear and the write finish.
     */
    private static void addDesire(DesireListActivity activity, String name, int button) {
        activity.findViewById(R.id.btAdd).performClick();
        idle();
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("desire").getView();
        ((EditText) dialog.findViewById(R.id.etName)).setText(name);
        dialog.findViewById(button).performClick();
        idle();
    }

    @Test
    public void desiresOfTheUserAreListedAndAddedThroughTheDialog() {
        // Another user's desire is stored first, so the list must filter by userUid.
        Desire other = new Desire();
        other.name = "Not mine";
        other.userUid = "someone";
        write(AppData.FB_DESIRE + "/x", other);
        String uid = signUp("desires@example.com");
        DesireListActivity activity = Robolectric.buildActivity(DesireListActivity.class).setup().get();
        addDesire(activity, "Travel", R.id.btSave);
        addDesire(activity, "Cancelled", R.id.btCancel);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Only the saved desire is shown; the other user's and the cancelled one are not.
        assertEquals(1, list.getChildCount());
        assertEquals("Travel", text(list.getChildAt(0), R.id.tvName));
        Map<?, ?> stored = read(AppData.FB_DESIRE, Map.class);
        // The store holds exactly the other user's entry and the new one, which has only name and
        // userUid.
        assertEquals(2, stored.size());
        assertTrue(stored.values().contains(Map.of("name", "Travel", "userUid", uid)));
    }

    @Test
    public void pickupTasksAreListedByLevel() {
        // Tasks are written out of order, with levels 3, 1 and 2, so the screen must sort them in
        // ascending order.
        write(AppData.FB_PICKUP_TASK + "/a", Map.of("title", "Third", "text", "t3", "advice", "a3", "level", 3));
        write(AppData.FB_PICKUP_TASK + "/b", Map.of("title", "First", "text", "t1", "advice", "a1", "level", 1));
        write(AppData.FB_PICKUP_TASK + "/c", Map.of("title", "Second", "text", "t2", "advice", "a2", "level", 2));
        PickupActivity activity = Robolectric.buildActivity(PickupActivity.class).setup().get();
        idle();
        LinearLayout tasks = activity.findViewById(R.id.llTasks);
        // One child view per task, each showing title, text and advice.
        assertEquals(3, tasks.getChildCount());
        assertEquals("First", text(tasks.getChildAt(0), R.id.tvTitle));
        assertEquals("t1", text(tasks.getChildAt(0), R.id.tvText));
        assertEquals("a1", text(tasks.getChildAt(0), R.id.tvAdvice));
        assertEquals("Second", text(tasks.getChildAt(1), R.id.tvTitle));
        assertEquals("Third", text(tasks.getChildAt(2), R.id.tvTitle));
    }
}
