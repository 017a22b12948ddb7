/*
 * The flats tab: a list of every flat in Firestore, read again on each resume, and a button to
 * post a new one. The fragment and its adapter share one list; the fetch refills that list in
 * place and then notifies the adapter.
 */
package com.zenrilix.desires.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrilix.desires.AppData;
import com.zenrilix.desires.entity.Flat;
import com.zenrilix.desires.view.activity.NewPostActivity;
import com.zenrilix.desires.view.adapter.CustomRecyclerAdapterFlats;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;

import ru.evelinestudio.flatinfo.R;

/**
 * The flats tab: every stored flat, read again on each resume, and a button to post a new one.
 */
public class AddFlatFragment extends Fragment {

    /**
     * Handed to the adapter and refilled in place, so the adapter always sees the same list
     * object.
     */
    private final ArrayList<Flat> flats = new ArrayList<>();
    private CustomRecyclerAdapterFlats adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_flat, container, false);
        adapter = new CustomRecyclerAdapterFlats(flats);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Opens NewPostActivity; the onResume refetch shows the new flat on return.
        view.findViewById(R.id.btAdd).setOnClickListener(v -> startActivity(new Intent(getContext(), NewPostActivity.class)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A one-time read on every resume, not a live listener.
        FirebaseFirestore.getInstance().collection(AppData.FB_FC_FLAT).get().addOnSuccessListener(snapshot -> {
            // Cleared before refilling so flats are not listed twice.
            flats.clear();
            for (DocumentSnapshot document : snapshot) {
                flats.add(document.toObject(Flat.class));
            }
            adapter.notifyDataSetChanged();
        });
    }
}
