/*
 * Profile access that the profile and new post screens use.
 */
package com.zenrilix.desires.mvp.model;

import com.zenrilix.desires.entity.User;

import io.reactivex.Maybe;

/**
 * Reads and saves the signed-in user's profile.
 */
public interface ProfileInfoModelI {
    /**
     * A Maybe, so it may complete with no User at all.
     */
    Maybe<User> getProfile();

    void saveProfile(User user);
}
