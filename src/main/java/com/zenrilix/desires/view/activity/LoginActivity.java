/*
 * The launch screen for e-mail and password sign-in. The buttons and the password field's editor
 * action all lead to signIn, which starts the Firebase Auth request. handleTaskComplete then opens
 * UserListActivity on success or shows the error text. The small listener classes call back into
 * the package-private methods.
 */
package com.zenrilix.desires.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import ru.evelinestudio.flatinfo.R;

/**
 * The launcher: signs in with e-mail and password, or opens the registration.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText etEmail;
    private EditText etPassword;
    /**
     * Shows the message of the last failed sign-in.
     */
    private TextView tvError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etPassword = (EditText) findViewById(R.id.etPassword);
        tvError = (TextView) findViewById(R.id.tvError);
        // Lets the keyboard action on the password field sign in, like the button.
        etPassword.setOnEditorActionListener(new LoginEditorActionListener(this));
        findViewById(R.id.btSignIn).setOnClickListener(new LoginSignInClickListener(this));
        findViewById(R.id.btRegistration).setOnClickListener(new LoginRegistrationClickListener(this));
        findViewById(R.id.btCancel).setOnClickListener(new LoginCancelClickListener(this));
    }

    /**
     * Reads both fields when called, so the latest text is sent; the result arrives later in
     * handleTaskComplete.
     */
    private void signIn() {
        FirebaseAuth.getInstance()
                .signInWithEmailAndPassword(etEmail.getText().toString(), etPassword.getText().toString())
                .addOnCompleteListener(new LoginTaskCompleteListener(this));
    }

    void onSignInClick(View view) {
        signIn();
    }

    void onRegistrationClick(View view) {
        startActivity(new Intent(this, RegistrationActivity.class));
    }

    void onCancelClick(View view) {
        finish();
    }

    /**
     * Signs in whatever the action id, and returning true consumes the event.
     */
    boolean handleEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        signIn();
        return true;
    }

    /**
     * On success finish() drops this screen, so Back from UserListActivity does not return to it;
     * on failure the exception's message goes to tvError.
     */
    void handleTaskComplete(Task task) {
        if (task.isSuccessful()) {
            startActivity(new Intent(this, UserListActivity.class));
            finish();
        } else {
            tvError.setText(task.getException().getMessage());
        }
    }
}
