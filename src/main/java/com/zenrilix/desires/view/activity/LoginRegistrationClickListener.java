/*
 * Sends registration button clicks to LoginActivity.onRegistrationClick, which opens
 * RegistrationActivity.
 */
package com.zenrilix.desires.view.activity;

import android.view.View;

/**
 * Forwards clicks to LoginActivity.onRegistrationClick.
 */
final class LoginRegistrationClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    public LoginRegistrationClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        handleClick(view);
    }

    private final void handleClick(View view) {
        activity.onRegistrationClick(view);
    }
}
