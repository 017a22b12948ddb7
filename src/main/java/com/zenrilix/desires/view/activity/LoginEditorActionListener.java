package com.zenrilix.desires.view.activity;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Forwards editor actions to LoginActivity. Its boolean goes back to the TextView, where true
 * marks the action as handled.
 */
final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    private final Object activity;

    public LoginEditorActionListener(Object object) {
        this.activity = object;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int n, KeyEvent keyEvent) {
        return this.handleEditorAction(textView, n, keyEvent);
    }

    private final boolean handleEditorAction(TextView textView, int n, KeyEvent keyEvent) {
        return ((LoginActivity) activity).handleEditorAction(textView, n, keyEvent);
    }
}
