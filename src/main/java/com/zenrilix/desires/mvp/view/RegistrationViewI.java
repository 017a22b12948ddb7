/*
 * Inputs that a registration presenter reads, each as raw text.
 */
package com.zenrilix.desires.mvp.view;

/**
 * The registration form.
 */
public interface RegistrationViewI {
    String getEmail();

    String getPassword();

    String getName();

    String getBornYear();

    /**
     * The stored gender value from GenderGroup.
     */
    String getGender();

    String getPhone();

    void showNotification(String message);

    void finish();
}
