package com.zenrilix.desires.view.activity;

import com.zenrilix.desires.entity.User;

import io.reactivex.functions.Consumer;

/**
 * Captures the activity and three strings at construction. On each emitted User it passes them in
 * the same order. A non-User emission fails the cast.
 */
final class NewPostUserConsumer implements Consumer {
    private final Object activity;
    private final Object text1;
    private final Object text2;
    private final Object text3;

    public NewPostUserConsumer(Object object, Object object2, Object object3, Object object4) {
        this.activity = object;
        this.text1 = object2;
        this.text2 = object3;
        this.text3 = object4;
    }

    @Override
    public final void accept(Object object) throws Exception {
        handleAccept(object);
    }

    private final void handleAccept(Object object) throws Exception {
        ((NewPostActivity) activity).handleUser((String) text1, (String) text2, (String) text3, (User) object);
    }
}
