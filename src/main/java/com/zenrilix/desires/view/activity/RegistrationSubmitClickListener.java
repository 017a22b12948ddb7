/*
 * Sends register button clicks to RegistrationActivity.onRegistrationClick, which hands them to
 * the presenter.
 */
package com.zenrilix.desires.view.activity;

import android.view.View;

/**
 * Forwards clicks to RegistrationActivity.onRegistrationClick.
 */
final class RegistrationSubmitClickListener implements View.OnClickListener {
    private final RegistrationActivity activity;

    public RegistrationSubmitClickListener(RegistrationActivity activity) {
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
