/*
 * Sends cancel button clicks to LoginActivity.onCancelClick, which closes the login screen.
 */
package com.zenrilix.desires.view.activity;

import android.view.View;

/**
 * Forwards clicks to LoginActivity.onCancelClick.
 */
final class LoginCancelClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    public LoginCancelClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        handleClick(view);
    }

    private final void handleClick(View view) {
        activity.onCancelClick(view);
    }
}
