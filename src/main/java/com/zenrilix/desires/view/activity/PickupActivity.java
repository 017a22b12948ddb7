/*
 * Lists pickup tasks from the Realtime Database, ordered by level. A value listener rebuilds the
 * whole LinearLayout on every change, inflating one row per task with its title, text and advice.
 */
package com.zenrilix.desires.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilix.desires.AppData;
import com.zenrilix.desires.entity.PickUpTask;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import ru.evelinestudio.flatinfo.R;

/**
 * The pickup tasks ordered by level, each with its title, text and advice.
 */
public class PickupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup);
        LinearLayout llTasks = (LinearLayout) findViewById(R.id.llTasks);
        // orderByChild makes the snapshot's children come sorted by FB_PICKUP_TASK_LEVEL.
        FirebaseDatabase.getInstance().getReference().child(AppData.FB_PICKUP_TASK)
                .orderByChild(AppData.FB_PICKUP_TASK_LEVEL)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Clears old rows first, so each update rebuilds the list instead of
                        // adding to it.
                        llTasks.removeAllViews();
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            PickUpTask task = child.getValue(PickUpTask.class);
                            // Inflating with the parent but attachToRoot false gives the row its
                            // layout params; addView below attaches it.
                            View row = getLayoutInflater().inflate(R.layout.list_row_pickup, llTasks, false);
                            ((TextView) row.findViewById(R.id.tvTitle)).setText(task.title);
                            ((TextView) row.findViewById(R.id.tvText)).setText(task.text);
                            ((TextView) row.findViewById(R.id.tvAdvice)).setText(task.advice);
                            llTasks.addView(row);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }
}
