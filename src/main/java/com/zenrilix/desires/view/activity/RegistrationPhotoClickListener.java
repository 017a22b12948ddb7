/*
 * Sends photo button clicks to RegistrationActivity.onPhotoClick, which opens the image picker.
 */
package com.zenrilix.desires.view.activity;

import android.view.View;

/**
 * Forwards clicks to RegistrationActivity.onPhotoClick.
 */
final class RegistrationPhotoClickListener implements View.OnClickListener {
    private final RegistrationActivity activity;

    public RegistrationPhotoClickListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        handleClick(view);
    }

    private final void handleClick(View view) {
        activity.onPhotoClick(view);
    }
}
