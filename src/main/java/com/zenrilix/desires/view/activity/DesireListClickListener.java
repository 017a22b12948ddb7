/*
 * Passes every click it receives, with the clicked view unchanged, to the static
 * DesireListActivity.handleClick.
 */
package com.zenrilix.desires.view.activity;

import android.view.View;

final class DesireListClickListener implements View.OnClickListener {

    public DesireListClickListener() {
    }

    @Override
    public final void onClick(View view) {
        handleClick(view);
    }

    private final void handleClick(View view) {
        DesireListActivity.handleClick(view);
    }
}
