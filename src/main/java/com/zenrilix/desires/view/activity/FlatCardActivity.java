/*
 * Shows one flat's fields and image. A Flat passed in the intent under "flat" is shown at once;
 * otherwise the id under FLAT_ID is fetched from Firestore and shown when it arrives. Both paths
 * end in show, which fills the text views and loads the image.
 */
package com.zenrilix.desires.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilix.desires.AppData;
import com.zenrilix.desires.entity.Flat;
import com.google.firebase.firestore.FirebaseFirestore;
import com.squareup.picasso.Picasso;

import ru.evelinestudio.flatinfo.R;

/**
 * One flat's card: the flat given under "flat", or the one stored under FLAT_ID.
 */
public class FlatCardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flat_card);
        // A Flat passed in the intent spares a database read.
        Flat flat = getIntent().getParcelableExtra("flat");
        if (flat != null) {
            show(flat);
        } else {
            // Reached only when no Flat was passed; the string under FLAT_ID then names the
            // document.
            FirebaseFirestore.getInstance().collection(AppData.FB_FC_FLAT)
                    .document(getIntent().getStringExtra(AppData.FLAT_ID)).get()
                    .addOnSuccessListener(document -> {
                        // A missing document leaves every field blank.
                        if (document.exists()) {
                            show(document.toObject(Flat.class));
                        }
                    });
        }
    }

    /**
     * Sets each text view from the Flat; price and date are put in as stored.
     */
    private void show(Flat flat) {
        ((TextView) findViewById(R.id.tvTitle)).setText(flat.title);
        ((TextView) findViewById(R.id.tvDesc)).setText(flat.desc);
        ((TextView) findViewById(R.id.tvPrice)).setText(flat.price);
        ((TextView) findViewById(R.id.tvAddress)).setText(flat.address);
        ((TextView) findViewById(R.id.tvPhone)).setText(flat.phone);
        ((TextView) findViewById(R.id.tvDate)).setText(flat.date);
        // Picasso is called only for a non-empty image url, so a flat without one keeps the
        // layout's image view as it is.
        if (flat.image != null && !flat.image.isEmpty()) {
            Picasso.with(this).load(flat.image).into((ImageView) findViewById(R.id.ivImage));
        }
    }
}
