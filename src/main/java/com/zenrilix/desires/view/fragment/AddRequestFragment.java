/*
 * The request tab: reads a gender and two born year bounds and saves them as the signed-in user's
 * FlatFilter in the Realtime Database.
 */
package com.zenrilix.desires.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenrilix.desires.AppData;
import com.zenrilix.desires.entity.FlatFilter;
import com.zenrilix.desires.helper.firebase_db.UserDao;
import com.zenrilix.desires.view.custom_view.GenderGroup;
import com.google.firebase.database.FirebaseDatabase;

import ru.evelinestudio.flatinfo.R;

/**
 * The request tab: gender and born year bounds saved as the user's FlatFilter.
 */
public class AddRequestFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_request, container, false);
        EditText etAgeFrom = (EditText) view.findViewById(R.id.etAgeFrom);
        EditText etAgeTo = (EditText) view.findViewById(R.id.etAgeTo);
        GenderGroup rgGender = (GenderGroup) view.findViewById(R.id.rgGender);
        // The fields are read at click time; saving again replaces the filter under the same uid.
        view.findViewById(R.id.btSave).setOnClickListener(v -> {
            FlatFilter flatFilter = new FlatFilter();
            flatFilter.gender = rgGender.getGender();
            flatFilter.bornYearFrom = year(etAgeFrom);
            flatFilter.bornYearTo = year(etAgeTo);
            // The filter goes under FLAT_REQUEST/uid, and the write is not awaited.
            FirebaseDatabase.getInstance().getReference().child(AppData.FLAT_REQUEST)
                    .child(new UserDao().getCurentUserUid()).setValue(flatFilter);
        });
        return view;
    }

    /** An unset year bound stays 0, as FlatFilter says. */
    private static int year(EditText editText) {
        // parseInt accepts only an optional sign and digits: "85" gives 85, while "", " 85" or "x"
        // throw and give 0.
        try {
            return Integer.parseInt(editText.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
