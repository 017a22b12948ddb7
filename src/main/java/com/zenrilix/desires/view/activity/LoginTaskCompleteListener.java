package com.zenrilix.desires.view.activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Forwards the finished Task to LoginActivity, whether it succeeded or failed. The owner is cast
 * on every completion.
 */
final class LoginTaskCompleteListener implements OnCompleteListener {
    private final Object activity;

    public LoginTaskCompleteListener(Object object) {
        this.activity = object;
    }

    @Override
    public final void onComplete(Task task) {
        handleTaskComplete(task);
    }

    private final void handleTaskComplete(Task task) {
        ((LoginActivity) activity).handleTaskComplete(task);
    }
}
