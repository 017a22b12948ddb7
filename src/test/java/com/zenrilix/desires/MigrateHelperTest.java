/*
 * Tests the data moves in MigrateHelper. Old Realtime Database users move into the Firestore user
 * collection with a born year and a filtered photo map. Photos are copied into two Firestore
 * lists, and flats move from the city and type tree into the flat collection. The collection
 * deletions are tested as well. Each test writes data in the old shape, runs one migration, calls
 * idle() and reads the results back.
 */
package com.zenrilix.desires;

import static com.zenrilix.desires.Support.document;
import static com.zenrilix.desires.Support.idle;
import static com.zenrilix.desires.Support.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenrilix.desires.entity.User;
import com.zenrilix.desires.helper.MigrateHelper;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MigrateHelperTest {

    private static List<DocumentSnapshot> list(String collection) {
        List<DocumentSnapshot> documents = new ArrayList<>();
        FirebaseFirestore.getInstance().collection(collection).get().getResult().forEach(documents::add);
        return documents;
    }

    /**
     * Writes a user in the old shape under FB_USERS/<key>; the key and userUid may differ, and a
     * null uid marks a record that must not be moved.
     */
    private static void oldUser(String key, String uid, Long age) {
        User user = new User();
        user.userUid = uid;
        user.name = "name " + key;
        user.age = age;
        write(AppData.FB_USERS + "/" + key, user);
    }

    @Test
    public void usersMoveWithTheirBornYearAndUsablePhotos() {
        oldUser("a", "a", 27L);
        oldUser("b", "b", 1985L);
        oldUser("c", "c", null);
        oldUser("d", null, 30L);
        // Of the three photos only p1 survives; p2's url is just the word url, and p3 has no url.
        write("users/a/photoMap", Map.of("p1", Map.of("url", "file:///p1.png"), "p2", Map.of("url", "url"),
                "p3", Map.of("isTitle", true)));
        // A leftover document in the photo collection must be removed by the migration.
        FirebaseFirestore.getInstance().collection(AppData.FB_FC_USER_PHOTO).document("a").set(Map.of("x", 1));
        new MigrateHelper().magrateUserFromFbToFcDb2WithPhoto();
        idle();
        Map<String, Object> a = document(AppData.FB_FC_USER, "a");
        // Ages become born years: 27 gives 1990, and later 30 gives 1987 and 20 gives 1997, one
        // year earlier for each year of age. A value of 1985 is already a year and is kept, and a
        // missing age gives 1990.
        assertEquals(1990L, a.get("bornDate"));
        assertEquals("name a", a.get("name"));
        // Migrated users start at pickup level 1.
        assertEquals(1L, a.get("currentPickupLevel"));
        // A kept photo gains isTitle false.
        assertEquals(Map.of("p1", Map.of("url", "file:///p1.png", "isTitle", false)), a.get("photoMap"));
        assertEquals(1985L, document(AppData.FB_FC_USER, "b").get("bornDate"));
        assertEquals(1990L, document(AppData.FB_FC_USER, "c").get("bornDate"));
        // A user with no userUid is skipped.
        for (DocumentSnapshot migrated : list(AppData.FB_FC_USER)) {
            assertNotEquals("name d", migrated.getData().get("name"));
        }
        assertNull(document(AppData.FB_FC_USER_PHOTO, "a"));

        User single = new User();
        single.userUid = "e";
        single.age = 30L;
        // The single-user form applies the same age rule.
        new MigrateHelper().magrateV1ToV2(single);
        idle();
        assertEquals(1987L, document(AppData.FB_FC_USER, "e").get("bornDate"));
    }

    @Test
    public void photosOfEveryUserAreCopiedOnceToBothLists() {
        oldUser("a", "a", 20L);
        oldUser("b", "b", 30L);
        write("users/a/photoMap", Map.of("p1", Map.of("url", "file:///p1.png"), "p2", Map.of("url", "url"),
                "p3", Map.of("isTitle", true)));
        write("users/b/photoMap", Map.of("p4", Map.of("url", "file:///p4.png")));
        // Called with one uid, yet both users' photos and a's born year are moved, so the uid does
        // not limit which users are processed.
        new MigrateHelper().migratePhotoV1ToV2("a");
        idle();
        // A user added after the run must not start another copy; the list sizes of 1 below show
        // nothing was copied twice.
        oldUser("c", "c", 40L);
        idle();
        assertEquals(1997L, document(AppData.FB_FC_USER, "a").get("bornDate"));
        for (String uid : new String[]{"a", "b"}) {
            List<DocumentSnapshot> first = list("userPhoto/" + uid + "/userPhotoList");
            List<DocumentSnapshot> second = list("userV3/" + uid + "/userPhotoList");
            assertEquals(1, first.size());
            assertEquals("file:///p" + (uid.equals("a") ? 1 : 4) + ".png", first.get(0).getData().get("url"));
            assertEquals(1, second.size());
            // The second list links back to the first by storing the first photo's document id in
            // uid.
            assertEquals(first.get(0).getId(), second.get(0).getData().get("uid"));
        }
    }

    @Test
    public void flatTitlesAreTheFirstTwentyCharactersOfTheDescription() {
        // Paths run city/type/key; the city segment becomes the flat's city, and subid becomes its
        // id and flatId.
        write("flatrentcity_type/Moscow/Dorm/x", Map.of("subid", "f1", "desc", "A room near the metro, quiet and warm"));
        write("flatrentcity_type/Moscow/Dorm/y", Map.of("subid", "f2", "desc", "Room", "price", "100"));
        new MigrateHelper().migrateFlatsV1ToV2();
        idle();
        // The title is the first 20 characters plus an ellipsis, and the ellipsis is added even to
        // a shorter description, as Room... shows.
        assertEquals("A room near the metr...", document(AppData.FB_FC_FLAT, "f1").get("title"));
        Map<String, Object> f2 = document(AppData.FB_FC_FLAT, "f2");
        assertEquals("Room...", f2.get("title"));
        assertEquals("100", f2.get("price"));
        assertEquals("Moscow", f2.get("city"));
        assertEquals("f2", f2.get("flatId"));
    }

    @Test
    public void deletionsClearTheirCollectionOnly() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection(AppData.FB_FC_USER_PHOTO).document("a").set(Map.of("x", 1));
        db.collection(AppData.FB_FC_USER_PHOTO).document("b").set(Map.of("x", 2));
        db.collection(AppData.FB_FC_USER).document("a").set(Map.of("name", "A"));
        // Each delete clears only its own collection.
        new MigrateHelper().deleteUsersPhotoFbFc();
        idle();
        assertTrue(list(AppData.FB_FC_USER_PHOTO).isEmpty());
        assertEquals("A", document(AppData.FB_FC_USER, "a").get("name"));
        new MigrateHelper().deleteUsersV2();
        idle();
        assertNull(document(AppData.FB_FC_USER, "a"));
    }
}
