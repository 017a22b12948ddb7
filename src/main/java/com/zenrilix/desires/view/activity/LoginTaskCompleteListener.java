/*
 * Holds the LoginActivity given at construction. When a Play services Task completes, it calls
 * that activity's handleTaskComplete with the same Task.
 */
package com.zenrilix.desires.view.activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Forwards the finished Task to LoginActivity, whether it succeeded or failed.
 */
final class LoginTaskCompleteListener implements OnCompleteListener {
    private final LoginActivity activity;

    public LoginTaskCompleteListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        handleTaskComplete(task);
    }

    private final void handleTaskComplete(Task task) {
        activity.handleTaskComplete(task);
    }
}
