/*
 * Posts a new flat. On submit, the three text fields are read and the signed-in user's profile is
 * requested; NewPostUserConsumer carries the texts to handleUser. handleUser fills a Flat with the
 * author's name and phone, the uid and a timestamp, writes it to Firestore and closes the screen.
 */
package com.zenrilix.desires.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.zenrilix.desires.AppData;
import com.zenrilix.desires.entity.Flat;
import com.zenrilix.desires.entity.User;
import com.zenrilix.desires.helper.firebase_db.UserDao;
import com.zenrilix.desires.mvp.model.ProfileInfoModel;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.Date;

import ru.evelinestudio.flatinfo.R;

/**
 * A new flat: title, description and price, posted with the signed-in user's profile.
 */
public class NewPostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_post);
        EditText etTitle = (EditText) findViewById(R.id.etTitle);
        EditText etDescription = (EditText) findViewById(R.id.etDescription);
        EditText etPrice = (EditText) findViewById(R.id.etPrice);
        // The texts are read at click time and captured in the consumer, so edits made while the
        // profile loads are not posted.
        findViewById(R.id.btSubmit).setOnClickListener(view -> new ProfileInfoModel().getProfile()
                .subscribe(new NewPostUserConsumer(this, etTitle.getText().toString(),
                        etDescription.getText().toString(), etPrice.getText().toString())));
    }

    /**
     * Called with the texts from the click and the loaded profile.
     */
    void handleUser(String title, String description, String price, User user) {
        // document() creates the id on the device before any write, so flatId can be saved inside
        // the flat itself and match its document id.
        DocumentReference document = FirebaseFirestore.getInstance().collection(AppData.FB_FC_FLAT).document();
        Flat flat = new Flat();
        flat.flatId = document.getId();
        flat.title = title;
        flat.desc = description;
        flat.price = price;
        flat.author = user.name;
        flat.phone = user.phone;
        flat.userId = new UserDao().getCurentUserUid();
        // Two-digit day, month and year, then 24-hour time, taken from the device clock and time
        // zone.
        flat.date = new SimpleDateFormat("dd/MM/yy HH:mm").format(new Date());
        // The write is not awaited; finish() runs at once and the upload goes on in the
        // background.
        document.set(flat);
        finish();
    }
}
