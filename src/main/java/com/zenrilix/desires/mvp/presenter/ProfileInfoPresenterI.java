/*
 * Button and lifecycle events that ProfileActivity hands on.
 */
package com.zenrilix.desires.mvp.presenter;

/**
 * Actions the profile screen forwards to its presenter.
 */
public interface ProfileInfoPresenterI {
    void onCancelButtonClick();

    void onSaveProfileButtonClick();

    void setUser();

    /**
     * ProfileActivity calls this from its own onDestroy, before super.onDestroy.
     */
    void onDestroy();
}
