package com.zenrilix.desires.view.activity;

import com.zenrilix.desires.entity.User;

import io.reactivex.functions.Consumer;

/**
 * Captures the activity and the post's title, description and price at construction. On each
 * emitted User it passes them in the same order.
 */
final class NewPostUserConsumer implements Consumer<User> {
    private final NewPostActivity activity;
    private final String title;
    private final String description;
    private final String price;

    public NewPostUserConsumer(NewPostActivity activity, String title, String description, String price) {
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.price = price;
    }

    @Override
    public final void accept(User user) throws Exception {
        handleAccept(user);
    }

    private final void handleAccept(User user) throws Exception {
        activity.handleUser(title, description, price, user);
    }
}
