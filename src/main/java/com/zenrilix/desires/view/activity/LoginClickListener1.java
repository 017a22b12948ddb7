package com.zenrilix.desires.view.activity;

import android.view.View;

/**
 * Forwards clicks to LoginActivity.handleClick1. The cast happens on each click, so any other
 * owner type fails only then.
 */
final class LoginClickListener1 implements View.OnClickListener {
    private final Object activity;

    public LoginClickListener1(Object object) {
        this.activity = object;
    }

    @Override
    public final void onClick(View view) {
        handleClick(view);
    }

    private final void handleClick(View view) {
        ((LoginActivity) activity).handleClick1(view);
    }
}
