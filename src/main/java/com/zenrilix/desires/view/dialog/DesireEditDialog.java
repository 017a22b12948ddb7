/*
 * Dialog for entering a desire's name, with its behaviour set by an integer mode read from the
 * fragment arguments in onCreate, before onCreateView runs. In create mode, Save builds a Desire
 * from the typed name and the signed-in user's uid, stores it through DesireDao, then closes. In
 * any other mode Save only closes, and Cancel always just closes.
 */
package com.zenrilix.desires.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.zenrilix.desires.entity.Desire;
import com.zenrilix.desires.helper.firebase_db.DesireDao;
import com.google.firebase.auth.FirebaseAuth;

import ru.evelinestudio.flatinfo.R;

public class DesireEditDialog extends DialogFragment {
    private final static String LOG_TAG = "@@BrandSelect";

    /**
     * Values the caller puts under the MODE key in the arguments bundle.
     */
    public final static int MODE_EDIT = 1;
    public final static int MODE_CRAET = 2;

    public final static String MODE = "mode";

    private Context context;
    private Bundle args;
    /**
     * Stays 0 when no arguments are given, which matches neither mode.
     */
    private int mode;

    private View rootView;
    private View btCancel;
    private View btSave;
    private EditText etName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = getArguments();
        if (args!=null) {
            // getInt returns 0 when the key is absent.
            mode = args.getInt(MODE);
            if (mode==MODE_CRAET) {
                args.get("USER_ID");
            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        rootView = inflater.inflate(R.layout.dialog_desire_edit, container, false);
        etName = (EditText) rootView.findViewById(R.id.etName);

        // Removes the dialog's title bar so only the inflated layout shows.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        btSave = rootView.findViewById(R.id.btSave);
        btSave.setOnClickListener(view -> {
            // The current user's uid is recorded as the owner of the new desire.
            String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
            if (mode==MODE_CRAET) {
                Desire desire = new Desire();
                // Taken exactly as typed, so this may be an empty string.
                desire.name = etName.getText().toString();
                desire.userUid = userId;
                new DesireDao().save(desire);
            }
            // Runs in every mode, so the dialog always closes on Save.
            dismiss();
        });

        btCancel = rootView.findViewById(R.id.btCancel);
        btCancel.setOnClickListener(view -> dismiss());


        ((Button) rootView.findViewById(R.id.btCancel)).setOnClickListener((view) -> {
         dismiss();
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
