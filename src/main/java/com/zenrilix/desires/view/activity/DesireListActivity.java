/*
 * Shows the signed-in user's desires in a list that stays live: a Realtime Database listener on
 * desires filtered by userUid refills the BindAdapter on every change. The add button is wired to
 * a listener, and handleClick opens DesireEditDialog in create mode. Each snapshot replaces the
 * whole list, so no item state carries over between updates.
 */
package com.zenrilix.desires.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenrilix.desires.AppData;
import com.zenrilix.desires.entity.Desire;
import com.zenrilix.desires.helper.firebase_db.UserDao;
import com.zenrilix.desires.view.adapter.BindAdapter;
import com.zenrilix.desires.view.adapter.DesireProfileHolder;
import com.zenrilix.desires.view.dialog.DesireEditDialog;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import ru.evelinestudio.flatinfo.R;

/**
 * The signed-in user's desires, kept live; the add button opens DesireEditDialog.
 */
public class DesireListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desire_list);
        // DesireListClickListener is the add button's listener; handleClick below is what it
        // opens.
        findViewById(R.id.btAdd).setOnClickListener(new DesireListClickListener());
        // Each row inflates list_row_desire, becomes a DesireProfileHolder and is filled by its
        // bind.
        BindAdapter<Desire, DesireProfileHolder> adapter =
                new BindAdapter<>(R.layout.list_row_desire, DesireProfileHolder::new, DesireProfileHolder::bind);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // orderByChild plus equalTo keeps only desires whose USER_UID child equals the signed-in
        // uid; addValueEventListener fires once with the current data and again after every
        // change.
        FirebaseDatabase.getInstance().getReference().child(AppData.FB_DESIRE)
                .orderByChild(AppData.USER_UID).equalTo(new UserDao().getCurentUserUid())
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        List<Desire> desires = new ArrayList<>();
                        // Children come in the query's order, so the list follows it.
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            desires.add(child.getValue(Desire.class));
                        }
                        // setItems swaps in the new list and redraws every row.
                        adapter.setItems(desires);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    /**
     * Static, so it reaches the activity only through the clicked view; the view's context must be
     * an AppCompatActivity for the cast and the fragment manager to work.
     */
    static void handleClick(View view) {
        DesireEditDialog dialog = new DesireEditDialog();
        Bundle args = new Bundle();
        // MODE_CRAET tells DesireEditDialog to start a new desire.
        args.putInt(DesireEditDialog.MODE, DesireEditDialog.MODE_CRAET);
        dialog.setArguments(args);
        dialog.show(((AppCompatActivity) view.getContext()).getSupportFragmentManager(), "desire");
    }
}
