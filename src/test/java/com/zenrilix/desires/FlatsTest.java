/*
 * Tests the flat screens under Robolectric: the flats tab of UserListActivity, opening a flat card
 * by id or from a parcelled Flat, and saving a new post with its author's profile. It also covers
 * the Flat parcel round trip and the filter saved from the request tab. Data is put straight into
 * Firestore or written through the Support helpers. idle() comes between each action and any check
 * that depends on an asynchronous load or write.
 */
package com.zenrilix.desires;

import static com.zenrilix.desires.Support.idle;
import static com.zenrilix.desires.Support.read;
import static com.zenrilix.desires.Support.signUp;
import static com.zenrilix.desires.Support.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrilix.desires.entity.Flat;
import com.zenrilix.desires.entity.FlatFilter;
import com.zenrilix.desires.entity.User;
import com.zenrilix.desires.view.activity.FlatCardActivity;
import com.zenrilix.desires.view.activity.NewPostActivity;
import com.zenrilix.desires.view.activity.UserListActivity;
import com.zenrilix.desires.view.adapter.FlatHolder;
import com.zenrilix.desires.view.fragment.AddFlatFragment;
import com.zenrilix.desires.view.fragment.AddRequestFragment;
import com.zenrilix.desires.view.fragment.FlatListMapFragment;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.evelinestudio.flatinfo.R;

@RunWith(RobolectricTestRunner.class)
public class FlatsTest {

    /**
     * Switches the pager with no animation, then returns the view of the first attached fragment
     * of the given type; the AssertionError means that page created no fragment of that type.
     */
    private static View tab(UserListActivity activity, int position, Class<? extends Fragment> type) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position, false);
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /**
     * Builds a complete Flat fixture; a test can null out one field to check how a missing value
     * is shown.
     */
    private static Flat flat(String id, String title) {
        Flat flat = new Flat();
        flat.flatId = id;
        flat.title = title;
        flat.price = "500";
        flat.date = "01/02/26 10:00";
        flat.image = "file:///flat.png";
        return flat;
    }

    @Test
    public void flatsTabListsTheFlatsAndOpensTheirCardById() {
        signUp("flats@example.com");
        FirebaseFirestore.getInstance().collection(AppData.FB_FC_FLAT).document("f1").set(flat("f1", "Studio"));
        Flat noImage = flat("f2", "Loft");
        // A flat with no image must still give a row, which is why the list below counts 2.
        noImage.image = null;
        FirebaseFirestore.getInstance().collection(AppData.FB_FC_FLAT).document("f2").set(noImage);
        ActivityController<UserListActivity> home = Robolectric.buildActivity(UserListActivity.class).setup();
        UserListActivity activity = home.get();
        idle();
        // Tab 1 is the map; a root view with children shows that the map tab was inflated.
        assertTrue(((ViewGroup) tab(activity, 1, FlatListMapFragment.class)).getChildCount() > 0);
        View flats = tab(activity, 2, AddFlatFragment.class);
        // The list is checked only after a pause and resume cycle, so it must still hold its rows
        // when the activity comes back.
        home.pause().resume();
        idle();
        RecyclerView list = flats.findViewById(R.id.recyclerView);
        // Rows follow document order, f1 then f2, so the price and names are read from known
        // positions.
        assertEquals(2, list.getChildCount());
        assertEquals("500", ((TextView) list.getChildAt(0).findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("Studio", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("Loft", ((TextView) list.getChildAt(1).findViewById(R.id.tvName)).getText().toString());
        list.getChildAt(0).performClick();
        // The row click carries only the flat id, so the card must load the flat itself to show
        // the stored title.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("f1", intent.getStringExtra(AppData.FLAT_ID));
        FlatCardActivity card = Robolectric.buildActivity(FlatCardActivity.class, intent).setup().get();
        idle();
        assertEquals("Studio", ((TextView) card.findViewById(R.id.tvTitle)).getText().toString());
        flats.findViewById(R.id.btAdd).performClick();
        assertEquals(NewPostActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewPostIsSavedWithItsAuthorsProfile() {
        String uid = signUp("author@example.com");
        User user = new User();
        user.name = "Ivan";
        user.phone = "+7 111";
        // The author profile is in the Realtime Database under users/<uid>, while the post goes to
        // Firestore; the fields checked below show the post copies that profile.
        write("users/" + uid, user);
        NewPostActivity activity = Robolectric.buildActivity(NewPostActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etTitle)).setText("Loft");
        ((EditText) activity.findViewById(R.id.etDescription)).setText("Bright loft");
        ((EditText) activity.findViewById(R.id.etPrice)).setText("900");
        activity.findViewById(R.id.btSubmit).performClick();
        idle();
        List<DocumentSnapshot> flats = new ArrayList<>();
        // getResult is read at once, which works only because idle() above let the task finish.
        FirebaseFirestore.getInstance().collection(AppData.FB_FC_FLAT).get().getResult().forEach(flats::add);
        assertEquals(1, flats.size());
        Map<String, Object> flat = flats.get(0).getData();
        // flatId must match the generated document id.
        assertEquals(flats.get(0).getId(), flat.get("flatId"));
        assertEquals("Loft", flat.get("title"));
        assertEquals("900", flat.get("price"));
        assertEquals("Ivan", flat.get("author"));
        assertEquals("+7 111", flat.get("phone"));
        assertEquals(uid, flat.get("userId"));
        // Saving also finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void flatHolderOpensTheCardWithTheParcelledFlat() {
        UserListActivity activity = Robolectric.buildActivity(UserListActivity.class).setup().get();
        View row = LayoutInflater.from(activity).inflate(R.layout.list_row_user, null);
        // This flat is never stored, so the card can show its title only from the Flat passed with
        // the intent; FlatHolder binds onto the list_row_user layout.
        new FlatHolder(row).bind(flat("f9", "Not stored"));
        row.performClick();
        FlatCardActivity card = Robolectric.buildActivity(FlatCardActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Not stored", ((TextView) card.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void flatSurvivesAParcel() {
        Flat flat = flat("f1", "Studio");
        flat.city = "Moscow";
        Parcel parcel = Parcel.obtain();
        flat.writeToParcel(parcel, 0);
        // Rewinds to the start before reading; otherwise createFromParcel would read from the end
        // of the written data.
        parcel.setDataPosition(0);
        Flat back = (Flat) Flat.CREATOR.createFromParcel(parcel);
        assertEquals("f1", back.flatId);
        assertEquals("Studio", back.title);
        assertEquals("01/02/26 10:00", back.date);
        assertEquals("Moscow", back.city);
    }

    @Test
    public void requestTabSavesTheFilter() {
        String uid = signUp("request@example.com");
        UserListActivity activity = Robolectric.buildActivity(UserListActivity.class).setup().get();
        // Tab 3 is the request form.
        View request = tab(activity, 3, AddRequestFragment.class);
        ((EditText) request.findViewById(R.id.etAgeFrom)).setText("1980");
        ((EditText) request.findViewById(R.id.etAgeTo)).setText("1995");
        request.findViewById(R.id.rbFemale).performClick();
        request.findViewById(R.id.btSave).performClick();
        // The born-year texts must be parsed into the ints bornYearFrom and bornYearTo and stored
        // under FLAT_REQUEST/<uid>, with the chosen gender.
        FlatFilter saved = read(AppData.FLAT_REQUEST + "/" + uid, FlatFilter.class);
        assertEquals(AppData.FB_USER_GENDER_FEMELE, saved.gender);
        assertEquals(1980, saved.bornYearFrom);
        assertEquals(1995, saved.bornYearTo);
    }
}
