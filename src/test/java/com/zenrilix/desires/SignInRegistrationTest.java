package com.zenrilix.desires;

import static com.zenrilix.desires.Support.document;
import static com.zenrilix.desires.Support.idle;
import static com.zenrilix.desires.Support.signUp;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrilix.desires.view.activity.LoginActivity;
import com.zenrilix.desires.view.activity.RegistrationActivity;
import com.zenrilix.desires.view.activity.UserListActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.evelinestudio.flatinfo.R;

/**
 * Robolectric gives each test a new Application, and StandInApp drops every kept service when the
 * application changes, so each test starts with no accounts and empty stores.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInRegistrationTest {

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void signInOpensTheHomeScreenAndAWrongPasswordStays() {
        signUp("user@example.com");
        FirebaseAuth.getInstance().signOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etEmail, "user@example.com");
        type(login, R.id.etPassword, "wrong12");
        ((EditText) login.findViewById(R.id.etPassword)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Any completion listener on the already complete task still runs through the main looper,
        // so it fires only here.
        idle();
        assertFalse(((TextView) login.findViewById(R.id.tvError)).getText().toString().isEmpty());
        assertFalse(login.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        type(login, R.id.etPassword, "secret1");
        login.findViewById(R.id.btSignIn).performClick();
        idle();
        assertEquals(UserListActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    private RegistrationActivity registration(String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btRegistration).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
        type(activity, R.id.etEmail, email);
        type(activity, R.id.etPassword, "secret1");
        type(activity, R.id.etName, "Olga");
        type(activity, R.id.etBornYear, "1992");
        type(activity, R.id.etPhone, "+7 900 000");
        activity.findViewById(R.id.rbFemale).performClick();
        return activity;
    }

    /**
     * Checks that the photo button asks for content with ACTION_GET_CONTENT, then answers that
     * request as a picker would, with RESULT_OK and the file Uri of picked.
     */
    private static void pick(RegistrationActivity activity, File picked) {
        activity.findViewById(R.id.btPhoto).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    @Test
    public void registrationStoresTheProfileWithOrWithoutAPhoto() throws Exception {
        RegistrationActivity activity = registration("olga@example.com");
        // Copies the app's own no-photo image into the cache folder, so the picked file holds
        // known bytes to compare with the stored copy.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "olga.png");
        byte[] bytes = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_no_photo.png"));
        Files.write(picked.toPath(), bytes);
        pick(activity, picked);

        activity.findViewById(R.id.btRegistration).performClick();
        idle();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, Object> profile = document(AppData.FB_FC_USER, uid);
        assertEquals("Olga", profile.get("name"));
        // Firestore returns whole numbers as Long, so the typed year is compared with 1992L.
        assertEquals(1992L, profile.get("bornDate"));
        assertEquals(AppData.FB_USER_GENDER_FEMELE, profile.get("gender"));
        assertEquals("+7 900 000", profile.get("phone"));
        List<Map<String, Object>> photos = new ArrayList<>();
        for (DocumentSnapshot photo : FirebaseFirestore.getInstance().collection(AppData.FB_FC_USER_PHOTO)
                .document(uid).collection(AppData.FB_FC_USER_PHOTO_LIST).get().getResult()) {
            photos.add(photo.getData());
        }
        assertEquals(1, photos.size());
        assertEquals(profile.get("photo"), photos.get(0).get("url"));
        // The stored photo URL is read as a file Uri, and its file must hold exactly the picked
        // bytes.
        assertArrayEquals(bytes, Files.readAllBytes(new File(Uri.parse((String) profile.get("photo")).getPath()).toPath()));
        assertEquals("Вы успешно зарегестрированы", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        FirebaseAuth.getInstance().signOut();
        // A second account picks the same file name, now holding one byte. profile still holds
        // Olga's earlier fields, so her photo file must keep the original bytes: one upload must
        // not overwrite another account's file.
        activity = registration("anna@example.com");
        Files.write(picked.toPath(), new byte[]{1});
        pick(activity, picked);
        activity.findViewById(R.id.btRegistration).performClick();
        idle();
        assertArrayEquals(bytes, Files.readAllBytes(new File(Uri.parse((String) profile.get("photo")).getPath()).toPath()));

        FirebaseAuth.getInstance().signOut();
        // A third account registers without a photo; its profile must still be saved and the
        // screen closed.
        activity = registration("nophoto@example.com");
        activity.findViewById(R.id.btRegistration).performClick();
        idle();
        assertEquals("Olga", document(AppData.FB_FC_USER, FirebaseAuth.getInstance().getCurrentUser().getUid()).get("name"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedRegistrationShowsTheErrorAndStays() {
        signUp("taken@example.com");
        RegistrationActivity activity = registration("taken@example.com");
        activity.findViewById(R.id.btRegistration).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Ошибка оегистрации:"));
        assertFalse(activity.isFinishing());
    }
}
