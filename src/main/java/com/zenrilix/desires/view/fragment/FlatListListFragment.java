/*
 * Shows the users found by a search in a RecyclerView and passes the search inputs to a presenter.
 * onCreateView finds the born-year fields and the gender group, and sets up a BindAdapter that
 * builds and binds UserFcHolder rows. It then binds a new UserListPresenter to this fragment and
 * sends each btFilter press to that presenter. The results come back as a Firestore Query through
 * setQuery. The three getters read the live views, so they work only after onCreateView has run.
 */
package com.zenrilix.desires.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenrilix.desires.entity.UserFC;
import com.zenrilix.desires.mvp.presenter.UserListPresenter;
import com.zenrilix.desires.mvp.presenter.UserListPresenterI;
import com.zenrilix.desires.mvp.view.UserListViewI;
import com.zenrilix.desires.view.adapter.BindAdapter;
import com.zenrilix.desires.view.adapter.UserFcHolder;
import com.zenrilix.desires.view.custom_view.GenderGroup;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;

import java.util.ArrayList;
import java.util.List;

import ru.evelinestudio.flatinfo.R;

/**
 * The list tab: users searched by gender and born year.
 */
public class FlatListListFragment extends Fragment implements UserListViewI {

    private EditText etAgeFrom;
    private EditText etAgeTo;
    private GenderGroup rgGender;
    /**
     * A new adapter is made on each onCreateView, and setQuery fills whichever adapter is current
     * when its query finishes.
     */
    private BindAdapter<UserFC, UserFcHolder> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_search, container, false);
        etAgeFrom = (EditText) view.findViewById(R.id.etAgeFrom);
        etAgeTo = (EditText) view.findViewById(R.id.etAgeTo);
        rgGender = (GenderGroup) view.findViewById(R.id.rgGender);
        adapter = new BindAdapter<>(R.layout.list_row_user, UserFcHolder::new, UserFcHolder::bind);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Only the click listener below and its lambda hold the presenter, and bindView hands the
        // presenter this fragment.
        UserListPresenterI presenter = new UserListPresenter();
        presenter.bindView(this);
        view.findViewById(R.id.btFilter).setOnClickListener(v -> presenter.clickOnFilterButton());
        return view;
    }

    @Override
    public String getAgeFrom() {
        // Returns the raw text, which may be empty; no number parsing happens here.
        return etAgeFrom.getText().toString();
    }

    @Override
    public String getAgeTo() {
        return etAgeTo.getText().toString();
    }

    @Override
    public String getGender() {
        return rgGender.getGender();
    }

    @Override
    public void setQuery(Query query) {
        // This is a one-time get, not a snapshot listener, so later changes to users show only
        // after the filter is pressed again. Only success is handled, so if the query fails the
        // current rows stay.
        query.get().addOnSuccessListener(snapshot -> {
            List<UserFC> users = new ArrayList<>();
            for (DocumentSnapshot document : snapshot) {
                // Each document is mapped to UserFC by field name, in the order the query returned
                // them.
                users.add(document.toObject(UserFC.class));
            }
            // The new list replaces the old rows instead of adding to them, so a second search
            // shows only its own results.
            adapter.setItems(users);
        });
    }
}
