/*
 * Shows one user's card from Firestore: name and age from the user document, and photos from a
 * subcollection. Both reads start together and finish in either order; each fills only its own
 * views.
 */
package com.zenrilix.desires.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenrilix.desires.AppData;
import com.zenrilix.desires.entity.UserFC;
import com.zenrilix.desires.entity.UserPhoto;
import com.zenrilix.desires.view.adapter.BindAdapter;
import com.zenrilix.desires.view.adapter.UserPhotoHolder;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ru.evelinestudio.flatinfo.R;

/**
 * One user's card: name, age and photos of the user given under USER_ID.
 */
public class UserCardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_card);
        TextView tvName = (TextView) findViewById(R.id.tvName);
        TextView tvAge = (TextView) findViewById(R.id.tvAge);
        // Each photo row inflates list_row_photo_user and is bound by UserPhotoHolder.
        BindAdapter<UserPhoto, UserPhotoHolder> adapter =
                new BindAdapter<>(R.layout.list_row_photo_user, UserPhotoHolder::new, UserPhotoHolder::bind);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The same uid keys the user document and the photo folder.
        String userUid = getIntent().getStringExtra(AppData.USER_ID);
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection(AppData.FB_FC_USER).document(userUid).get().addOnSuccessListener(document -> {
            UserFC user = document.toObject(UserFC.class);
            // A missing document yields null, leaving name and age blank.
            if (user != null) {
                tvName.setText(user.name);
                // the age as UserFcHolder shows it
                tvAge.setText(String.valueOf((int) (Calendar.getInstance().get(Calendar.YEAR) - user.bornDate)));
            }
        });
        // Photos are read from FB_FC_USER_PHOTO/uid/FB_FC_USER_PHOTO_LIST, once and not live.
        db.collection(AppData.FB_FC_USER_PHOTO).document(userUid).collection(AppData.FB_FC_USER_PHOTO_LIST).get()
                .addOnSuccessListener(snapshot -> {
                    List<UserPhoto> photos = new ArrayList<>();
                    // Rows come in the order Firestore returns the documents.
                    for (DocumentSnapshot document : snapshot) {
                        photos.add(document.toObject(UserPhoto.class));
                    }
                    adapter.setItems(photos);
                });
    }
}
