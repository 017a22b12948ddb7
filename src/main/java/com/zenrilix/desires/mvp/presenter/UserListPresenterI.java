/*
 * The user list presenter, which reads the filter and sends back a query.
 */
package com.zenrilix.desires.mvp.presenter;

import com.zenrilix.desires.mvp.view.UserListViewI;

/**
 * Builds the user search from the view's filter.
 */
public interface UserListPresenterI {
    void bindView(UserListViewI userListViewI);

    /**
     * Reads the filter from the bound view and answers with setQuery.
     */
    void clickOnFilterButton();
}
