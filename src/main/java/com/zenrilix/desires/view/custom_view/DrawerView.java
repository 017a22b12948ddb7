/*
 * Builds a navigation drawer panel from a layout, where each menu item opens an activity through
 * the constructor's context and the exit item signs out before opening login. A Firebase auth
 * listener tracks the signed-in user and attaches a realtime database listener to that user's
 * record, which fills in the name and avatar whenever the record changes. The fields userRef and
 * postListener are shared by the auth callback and onDetachedFromWindow, which detaches both
 * listeners when the view leaves the window.
 */
package com.zenrilix.desires.view.custom_view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilix.desires.entity.User;
import com.zenrilix.desires.view.activity.LoginActivity;
import com.zenrilix.desires.view.activity.DesireListActivity;
import com.zenrilix.desires.view.activity.PickupActivity;
import com.zenrilix.desires.view.activity.ProfileActivity;
import com.zenrilix.desires.view.activity.UserListActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import ru.evelinestudio.flatinfo.R;

/**
 * Only the two attribute-taking constructors exist, so this view is created with an AttributeSet,
 * as when it is inflated from XML.
 */
public class DrawerView extends FrameLayout {
    private final String LOG_TAG = "@@DrawerView";

    private TextView tvName;
    private ImageView ivAvatar;

    private View ivExit;
    private View tvUsers;
    private View tvDesires;
    private View tvPickUp;
    private View tvMap;
    private View btProfile;

    /**
     * Kept from the constructor and used both to start activities and as the Picasso context.
     */
    private Context context;
    private FirebaseAuth.AuthStateListener mAuthListener;
    /**
     * userRef and postListener are always assigned together in the signed-in branch, so a non-null
     * userRef means postListener is set too; both stay null until the first signed-in callback.
     */
    private DatabaseReference userRef;
    private ValueEventListener postListener;

    public DrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DrawerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as root attaches the layout's children to this FrameLayout, so the lookups
        // below search inside this view.
        View view = inflate(getContext(), R.layout.view_drawer, this);

        tvName = (TextView) view.findViewById(R.id.tvName);
        ivAvatar = (ImageView) view.findViewById(R.id.ivAvatar);

        ivExit = view.findViewById(R.id.ivExit);
        // After signOut the auth listener runs again with no user: it detaches the record listener
        // and only logs.
        ivExit.setOnClickListener(view1 -> {
            FirebaseAuth.getInstance().signOut();
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        });

        tvUsers = view.findViewById(R.id.tvUsers);
        tvUsers.setOnClickListener(view1 -> {
            Intent intent = new Intent(context, UserListActivity.class);
            context.startActivity(intent);
        });

        tvDesires = view.findViewById(R.id.tvChat);
        tvDesires.setOnClickListener(view1 -> {
            Intent intent = new Intent(context, DesireListActivity.class);
            context.startActivity(intent);
        });

        tvPickUp = view.findViewById(R.id.tvPickUp);
        tvPickUp.setOnClickListener(view1 -> {
            Intent intent = new Intent(context, PickupActivity.class);
            context.startActivity(intent);
        });

        tvMap = view.findViewById(R.id.tvMap);

        // Firebase runs this once with the current state when it is registered, then on every
        // sign-in or sign-out. The previous user's record listener is detached first.
        mAuthListener = firebaseAuth -> {
            // Without this step, each sign-in would stack another listener, and older records
            // could overwrite the displayed name and avatar.
            if (userRef != null) {
                userRef.removeEventListener(postListener);
            }
            FirebaseUser user = firebaseAuth.getCurrentUser();
            if (user != null) {
                String userId = user.getUid();
                DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();
                postListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // getValue maps the snapshot's fields onto User and yields null when the
                        // node does not exist, for example a new user with no record yet; the
                        // views then keep what they showed before.
                        User userData = dataSnapshot.getValue(User.class);
                        if (userData != null) {
                            tvName.setText(userData.name);
                            // Picasso fetches the photo asynchronously and sets it on ivAvatar
                            // when it arrives.
                            Picasso.with(context).load(userData.photo).into(ivAvatar);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Log.i(LOG_TAG, "loadPost:onCancelled", databaseError.toException());
                    }
                };
                // The record lives at users/<uid>, so a uid of abc reads users/abc.
                userRef = mDatabase.child("users").child(userId);
                // Fires once with the current data, then on every change, until removed.
                userRef.addValueEventListener(postListener);
            } else {
                Log.i(LOG_TAG, "onAuthStateChanged signed_out");
            }
        };
        // Registration happens at construction; the matching removal is in onDetachedFromWindow.
        FirebaseAuth.getInstance().addAuthStateListener(mAuthListener);

        btProfile = view.findViewById(R.id.btProfile);
        btProfile.setOnClickListener(view1 -> {
            Intent intent = new Intent(context, ProfileActivity.class);
            context.startActivity(intent);
        });
        // Asks for a new measure and layout pass now that the children have been inflated.
        requestLayout();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing both listeners stops Firebase callbacks from updating this view's widgets after
        // it leaves the window.
        FirebaseAuth.getInstance().removeAuthStateListener(mAuthListener);
        if (userRef != null) {
            userRef.removeEventListener(postListener);
        }
    }

    public void setTitle(String text) {

    }
}
