/*
 * Actions the registration screen forwards: cancel, photo add, register and the chosen image.
 */
package com.zenrilix.desires.mvp.presenter;

import android.net.Uri;

public interface RegistrationPresenterI {
    void onCancelButtonClick();

    void onPhotoAddButtonClick();

    void onRegistrButtonClick();

    void setImage(Uri uri);
}
