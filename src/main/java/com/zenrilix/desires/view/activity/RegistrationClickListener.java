package com.zenrilix.desires.view.activity;

import android.view.View;

/**
 * Forwards clicks to RegistrationActivity.handleClick0. The cast happens on each click, so any
 * other owner type fails only then.
 */
final class RegistrationClickListener implements View.OnClickListener {
    private final Object activity;

    public RegistrationClickListener(Object object) {
        this.activity = object;
    }

    @Override
    public final void onClick(View view) {
        handleClick(view);
    }

    private final void handleClick(View view) {
        ((RegistrationActivity) activity).handleClick0(view);
    }
}
