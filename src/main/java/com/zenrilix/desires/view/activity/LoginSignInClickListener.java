/*
 * Sends sign-in button clicks to LoginActivity.onSignInClick, which starts the sign-in request.
 */
package com.zenrilix.desires.view.activity;

import android.view.View;

/**
 * Forwards clicks to LoginActivity.onSignInClick.
 */
final class LoginSignInClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    public LoginSignInClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        handleClick(view);
    }

    private final void handleClick(View view) {
        activity.onSignInClick(view);
    }
}
