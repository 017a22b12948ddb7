/*
 * Forwards editor actions from a text field to the LoginActivity given at construction. It passes
 * the view, action id and key event unchanged, and returns that activity's boolean as the handled
 * flag.
 */
package com.zenrilix.desires.view.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    /**
     * The activity that decides how each editor action is handled.
     */
    private final LoginActivity activity;

    public LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return this.handleEditorAction(textView, actionId, keyEvent);
    }

    private final boolean handleEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return activity.handleEditorAction(textView, actionId, keyEvent);
    }
}
